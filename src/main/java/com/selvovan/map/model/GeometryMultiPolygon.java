package com.selvovan.map.model;

import java.util.List;

/**
 * GeoJSON MultiPolygon: polygons of rings of [lon, lat] points.
 */
public class GeometryMultiPolygon {

    private String type;
    private List<List<List<List<Double>>>> coordinates;

    public List<List<List<List<Double>>>> getCoordinates() {
        return coordinates;
    }
}
