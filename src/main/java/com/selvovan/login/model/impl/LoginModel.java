/*
 * Gives the login model its account and password, each read as the field's current text with
 * surrounding whitespace trimmed.
 */
package com.selvovan.login.model.impl;

import android.widget.EditText;

import com.selvovan.login.model.ILoginModel;

public class LoginModel implements ILoginModel {

    @Override
    public String getAccount(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public String getPassword(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public String login(String account, String password) {
        return null;
    }
}
