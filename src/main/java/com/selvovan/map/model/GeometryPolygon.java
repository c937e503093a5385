package com.selvovan.map.model;

import java.util.List;

/**
 * GeoJSON Polygon: rings of [lon, lat] points.
 */
public class GeometryPolygon {

    private String type;
    private List<List<List<Double>>> coordinates;

    public List<List<List<Double>>> getCoordinates() {
        return coordinates;
    }
}
