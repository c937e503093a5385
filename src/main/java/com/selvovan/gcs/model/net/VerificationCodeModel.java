/*
 * Two public String fields, vCode and userPhone, each null until assigned.
 */
package com.selvovan.gcs.model.net;

public class VerificationCodeModel {

    public String vCode;
    public String userPhone;
}
