/*
 * Receives one zone from the server's JSON list, field by field, under the JSON key names, since
 * Gson matches field names by default. Each field has a plain getter and setter. Unlike GeoData,
 * geometry and point arrive as nested objects and the key field is named _id.
 */
package com.selvovan.base.db.model;

/**
 * One no-fly zone as the zone server sends it (gson bean); DBManager stores it as GeoData.
 */
public class GeoOnLineData {
    /**
     * This holds the server key _id; renaming any field here changes the JSON key it is read from.
     */
    private long _id;
    private String city;
    private String update_time;
    private String color;
    private String country;
    private String description;
    private String operating;
    /**
     * The numeric fields are primitives, so a missing or null value in the JSON leaves 0 rather
     * than null.
     */
    private int height;
    private double radius;
    private String url;
    private String name;
    private int layer_type;
    private int nofly_level;
    /**
     * The bounding box is kept as sent; no ordering is checked.
     */
    private double xmin;
    private double xmax;
    private double ymin;
    private double ymax;
    /**
     * These are nested objects here; turning them into text for GeoData goes through their
     * toString.
     */
    private Geometry geometry;
    private Point point;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOperating() {
        return operating;
    }

    public void setOperating(String operating) {
        this.operating = operating;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLayer_type() {
        return layer_type;
    }

    public void setLayer_type(int layer_type) {
        this.layer_type = layer_type;
    }

    public int getNofly_level() {
        return nofly_level;
    }

    public void setNofly_level(int nofly_level) {
        this.nofly_level = nofly_level;
    }

    public double getXmin() {
        return xmin;
    }

    public void setXmin(double xmin) {
        this.xmin = xmin;
    }

    public double getXmax() {
        return xmax;
    }

    public void setXmax(double xmax) {
        this.xmax = xmax;
    }

    public double getYmin() {
        return ymin;
    }

    public void setYmin(double ymin) {
        this.ymin = ymin;
    }

    public double getYmax() {
        return ymax;
    }

    public void setYmax(double ymax) {
        this.ymax = ymax;
    }

    /**
     * May be null when the JSON has no geometry key, so callers reading its coordinates must check
     * first.
     */
    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
