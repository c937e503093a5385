package com.selvovan.gcs.manager;

/**
 * A firmware release note in Chinese, Japanese and English.
 */
public class Description {
    private String zh;
    private String ja;
    private String en;

    public String getZh() {
        return zh;
    }

    public String getJa() {
        return ja;
    }

    public String getEn() {
        return en;
    }
}
