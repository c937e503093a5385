package com.selvovan.gcs.model.net;

/**
 * 手机号重置密码
 */

public class RetrieveMobilePasswordModel {
}
