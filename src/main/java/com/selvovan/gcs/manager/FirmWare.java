/*
 * Groups firmware entries into four lists by module, each entry being a FirmBean with file, MD5
 * and version strings. The lists start as null, not empty, until they are set, so callers must
 * check them before iterating.
 */
package com.selvovan.gcs.manager;

import java.util.List;

/**
 * 固件更新类，包括MCU，WIFI1，WIFI2，DL01
 */
public class FirmWare {

    private List<FirmBean> MCU;
    private List<FirmBean> WIFI_1;
    private List<FirmBean> WIFI_2;
    private List<FirmBean> DL01;

    public List<FirmBean> getMCU() {
        return MCU;
    }

    public void setMCU(List<FirmBean> MCU) {
        this.MCU = MCU;
    }

    public List<FirmBean> getWIFI_1() {
        return WIFI_1;
    }

    public void setWIFI_1(List<FirmBean> WIFI_1) {
        this.WIFI_1 = WIFI_1;
    }

    public List<FirmBean> getWIFI_2() {
        return WIFI_2;
    }

    public void setWIFI_2(List<FirmBean> WIFI_2) {
        this.WIFI_2 = WIFI_2;
    }

    public List<FirmBean> getDL01() {
        return DL01;
    }

    public void setDL01(List<FirmBean> DL01) {
        this.DL01 = DL01;
    }

    /**
     * Static nested class, so a FirmBean can exist without a FirmWare; all three fields are null
     * until set.
     */
    public static class FirmBean {
        private String FILE;
        /**
         * Checksum is stored as text; this class neither computes nor compares it.
         */
        private String MD5;
        private String VERSION;

        public void setVERSION(String VERSION) {
            this.VERSION = VERSION;
        }

        public String getVERSION() {
            return VERSION;
        }

        public String getFILE() {
            return FILE;
        }

        public void setFILE(String FILE) {
            this.FILE = FILE;
        }

        public String getMD5() {
            return MD5;
        }

        public void setMD5(String MD5) {
            this.MD5 = MD5;
        }
    }
}
