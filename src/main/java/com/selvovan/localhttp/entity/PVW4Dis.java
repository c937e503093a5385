/*
 * Gson-mapped single integer read from the JSON key "var enable".
 */
package com.selvovan.localhttp.entity;

import com.google.gson.annotations.SerializedName;

/**
 * dis setting
 */

public class PVW4Dis {
    @SerializedName("var enable")
    public int var_enable;
}
