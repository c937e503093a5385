/*
 * Mutable record for one point of interest: description, address, a position held as a single
 * latlng String, an int type and an image file String.
 */
package com.selvovan.gcs.model.ship;

public class ShipInterestModel {
    private String interestDesc;
    private String interestAddress;
    private String interestLatlng;
    /**
     * Plain int with no checked range; it reads 0 until set.
     */
    private int type;
    private String imgFile;

    public String getInterestDesc() {
        return interestDesc;
    }

    public void setInterestDesc(String interestDesc) {
        this.interestDesc = interestDesc;
    }

    public String getInterestAddress() {
        return interestAddress;
    }

    public void setInterestAddress(String interestAddress) {
        this.interestAddress = interestAddress;
    }

    public String getInterestLatlng() {
        return interestLatlng;
    }

    public void setInterestLatlng(String interestLatlng) {
        this.interestLatlng = interestLatlng;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }
}
