/*
 * Holds a URL with start and end points and a download flag that defaults to false; toString
 * prints all four fields.
 */
package com.selvovan.localhttp.entity;

public class Request {
    public String url;
    public long startPoint;
    public long endPoint;
    public boolean isDownLoad = false;

    @Override
    public String toString() {
        return "Request{" +
                "url='" + url + '\'' +
                ", startPoint=" + startPoint +
                ", endPoint=" + endPoint +
                ", isDownLoad=" + isDownLoad +
                '}';
    }
}
