/*
 * Holds one airspace read from JSON: its id, type, centre coordinates, update time, properties,
 * rules and raw geometry. There are only getters, so the fields are filled from the JSON keys
 * whose names they carry.
 */
package com.selvovan.map.model;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * One airspace of the limited-fly-zone answer (an element of AirMapBean.data).
 */
public class AirMapInfo {

    private String airspace_uuid;
    private String type;
    /**
     * Boxed Double, so a missing coordinate stays null; check it before unboxing.
     */
    private Double latitude;
    private Double longitude;
    private String last_updated;
    private Properties properties;
    private List<RulesBean> rules;
    /**
     * Kept as an untyped JsonObject, so it can hold either a polygon or a multipolygon shape.
     */
    private JsonObject geometry;

    public String getAirspace_uuid() {
        return airspace_uuid;
    }

    public String getType() {
        return type;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public Properties getProperties() {
        return properties;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public JsonObject getGeometry() {
        return geometry;
    }
}
