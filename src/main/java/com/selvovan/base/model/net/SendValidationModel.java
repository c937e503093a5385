/*
 * Plain data holder pairing a user phone number with a vCode string.
 */
package com.selvovan.base.model.net;

public class SendValidationModel {

    public String userPhone;
    public String vCode;
}
