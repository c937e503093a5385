/*
 * A plain row object whose public fields GeoDataDao reads and writes directly; it has getters but
 * no setters.
 */
package com.selvovan.base.db.model;

/**
 * One no-fly zone of powerdata.db (table GEO_DATA, greenDAO entity). geometry and point hold JSON
 * texts; xmin..ymax are the zone's bounding box in degrees (x longitude, y latitude).
 */
public class GeoData {
    /**
     * Primary key (column ID). Being a primitive, it always has a value: 0 until it is set or
     * until an insert writes the row id back.
     */
    public long id;
    public String city;
    public String update_time;
    public String geometry;
    public String color;
    public String country;
    public String description;
    public String operating;
    /**
     * The int and double fields map to NOT NULL columns. The String fields may be null and are
     * then stored as NULL.
     */
    public int height;
    public String point;
    public double radius;
    public String url;
    public String name;
    public int layer_type;
    public int nofly_level;
    /**
     * Nothing orders the box: an xmin above xmax is stored as given.
     */
    public double xmin;
    public double xmax;
    public double ymin;
    public double ymax;

    public GeoData() {
    }

    public long getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getGeometry() {
        return geometry;
    }

    public String getColor() {
        return color;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getOperating() {
        return operating;
    }

    public int getHeight() {
        return height;
    }

    public String getPoint() {
        return point;
    }

    public double getRadius() {
        return radius;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getLayer_type() {
        return layer_type;
    }

    public int getNofly_level() {
        return nofly_level;
    }

    public double getXmin() {
        return xmin;
    }

    public double getXmax() {
        return xmax;
    }

    public double getYmin() {
        return ymin;
    }

    public double getYmax() {
        return ymax;
    }
}
