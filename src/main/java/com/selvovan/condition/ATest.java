/*
 * Writes the given string to the warning log under a fixed tag.
 */
package com.selvovan.condition;

import android.util.Log;

public class ATest {

    public void setString(String string) {
        Log.w("lzqCondition", string);
    }
}
