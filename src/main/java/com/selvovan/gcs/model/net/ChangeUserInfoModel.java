/*
 * Empty model with no fields or methods, so an instance carries no data.
 */
package com.selvovan.gcs.model.net;

public class ChangeUserInfoModel {
}
