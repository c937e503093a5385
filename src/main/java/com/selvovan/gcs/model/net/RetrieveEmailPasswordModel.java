package com.selvovan.gcs.model.net;

/**
 * 邮箱找回密码
 */
public class RetrieveEmailPasswordModel {
}
