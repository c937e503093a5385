/*
 * Leaves afterTextChanged abstract and gives the other two callbacks empty bodies, which keeps
 * anonymous subclasses short.
 */
package com.selvovan.gcs.utils;

import android.text.TextWatcher;

/**
 * A TextWatcher whose users only need afterTextChanged.
 */
public abstract class SimpeTextWather implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
