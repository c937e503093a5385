/*
 * Mutable description, address and position of one fish entry. The position is a single latlng
 * String, so its format is whatever the writer used.
 */
package com.selvovan.gcs.model.ship;

public class ShipFishModel {
    private String fishDesc;
    private String fishAddress;
    private String fishLatlng;

    public String getFishDesc() {
        return fishDesc;
    }

    public void setFishDesc(String fishDesc) {
        this.fishDesc = fishDesc;
    }

    public String getFishAddress() {
        return fishAddress;
    }

    public void setFishAddress(String fishAddress) {
        this.fishAddress = fishAddress;
    }

    public String getFishLatlng() {
        return fishLatlng;
    }

    public void setFishLatlng(String fishLatlng) {
        this.fishLatlng = fishLatlng;
    }
}
