/*
 * Holds a reply made of a status string and a list of AirMapInfo entries. Setters store values as
 * given, getters return the same list reference, and toString embeds the list's own text.
 */
package com.selvovan.map.model;

import java.util.List;

public class AirMapBean {


    private String status;


    private List<AirMapInfo> data;


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public List<AirMapInfo> getData() {
        return data;
    }


    public void setData(List<AirMapInfo> data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "AirMapBean{" +
                "status='" + status + '\'' +
                ", data=" + data +
                '}';
    }
}
