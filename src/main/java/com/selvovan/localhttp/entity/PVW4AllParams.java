/*
 * Gson-mapped settings bundle whose annotated fields read JSON keys containing spaces.
 */
package com.selvovan.localhttp.entity;

import com.google.gson.annotations.SerializedName;

public class PVW4AllParams {
    public int mode;
    public int resolution;//当前分辨率
    public String ev;
    public String iso;
    /**
     * Each key with a space, such as "timing time", is mapped by annotation, because a Java field
     * name cannot hold a space; renaming a field keeps the mapping.
     */
    @SerializedName("timing time")
    public String timing_time;
    @SerializedName("continue val")
    public int continue_val;
    @SerializedName("delay time")
    public String delay_time;
    @SerializedName("burst val")
    public int burst_val;
    @SerializedName("ldc val")
    public String ldc_val;
    @SerializedName("dis val")
    public String dis_val;
    @SerializedName("flip val")
    public String flip_val;
    @SerializedName("metering mode")
    public String metering_mode;
    @SerializedName("white balance")
    public String white_balance;

}
