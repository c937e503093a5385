/*
 * Gson-mapped integer read from the JSON key "var enable", like PVW4Dis.
 */
package com.selvovan.localhttp.entity;

import com.google.gson.annotations.SerializedName;

/**
 * flip
 */

public class PVW4Flip {
    @SerializedName("var enable")
    public int var_enable;
}
