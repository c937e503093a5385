/*
 * Plain mutable holder that pairs an int map type with float latitude, longitude and altitude, set
 * field by field or all at once.
 */
package com.selvovan.sdk.dto;

public class MapLocationDto {
    public int mapType;
    public float lat;
    public float lon;
    public float alt;
    public MapLocationDto(){}
    public MapLocationDto(int mapType, float lat, float lon, float alt){
        this.mapType = mapType;
        this.lat = lat;
        this.lon = lon;
        this.alt = alt;
    }
}
