package com.selvovan.gcs.model.net;

/**
 * 用户修改密码
 */

public class ModifyPasswordModel {
}
