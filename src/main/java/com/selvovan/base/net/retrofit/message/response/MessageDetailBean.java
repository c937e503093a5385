/*
 * Holds the fields of one message in the list that a DetailResponse carries.
 */
package com.selvovan.base.net.retrofit.message.response;

public class MessageDetailBean {

    public String title;
    public String context;
    public String send_date;
    public String type;
    public String image_url;
    public String link;
    /*
    <data> (string) link后面跟的是链接地址
     */
}
