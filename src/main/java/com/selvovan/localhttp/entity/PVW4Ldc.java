/*
 * Gson-mapped value from JSON key "var enable", kept as String, unlike PVW4Dis.
 */
package com.selvovan.localhttp.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 镜头校正
 */

public class PVW4Ldc {
    @SerializedName("var enable")
    public String var_enable;
}
