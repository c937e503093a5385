/*
 * Declares an empty model class with no fields or methods.
 */
package com.selvovan.base.model.net;

public class SendEmailModel {
}
