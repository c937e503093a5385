package com.selvovan.map.model;

import com.google.gson.JsonObject;

/**
 * A rule of an airspace; airports carry their shape here.
 */
public class RulesBean {

    private JsonObject geometry;

    public JsonObject getGeometry() {
        return geometry;
    }
}
