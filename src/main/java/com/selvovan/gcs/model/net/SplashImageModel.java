/*
 * Public fields for one splash image entry; unset id and duration read 0, and unset String fields
 * read null.
 */
package com.selvovan.gcs.model.net;

/**
 * 加载启动页广告列表图推荐
 */
public class SplashImageModel {

    public long id;
    public String countryCode;
    public String countryName;
    public String mdCode;
    public String resolution;
    public int duration;
    public String openImage;
    public String addTime;
    public String addUser;
    public String languageCode;
}
