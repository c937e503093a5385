/*
 * Reads the account and password text from EditText fields for the model layer.
 */
package com.selvovan.login.model;

import android.widget.EditText;

import com.selvovan.base.base.BaseModel;

/**
 * Describe :对于用户信息的操作接口
 */
public interface IUserModel extends BaseModel{

    String getAccount(EditText editText);

    String getPassword(EditText editText);

}
