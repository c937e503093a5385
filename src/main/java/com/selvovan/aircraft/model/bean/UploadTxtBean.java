/*
 * Gson-serializable shape for uploaded zone data: a list of beans, each with ids, type, nested
 * coordinate rings, lat, lon and update time.
 */
package com.selvovan.aircraft.model.bean;

import java.util.List;

public class UploadTxtBean {

    public List<Bean> data;

    public static class Bean {
        public String airspace_udid;
        public String type;
        public List<List<List<Double>>> coordinates;
        public Double lat;
        public Double lon;
        public String last_updated;
    }
}
