/*
 * Holds a latitude and longitude in degrees with value equality. The equals and hashCode methods
 * compare the exact bit patterns of both doubles, so instances work as keys in hash collections.
 * Melkman reads the public fields directly as y and x.
 */
package com.selvovan.base.nationmap.model;

import java.io.Serializable;

/**
 * A map position in degrees, independent of the map provider.
 */
public class NationLatLng implements Serializable {
    /**
     * Public and mutable; changing a field of an instance already used as a HashMap or HashSet key
     * changes its hash and makes it unfindable.
     */
    public double latitude;
    public double longitude;

    public NationLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NationLatLng)) return false;
        NationLatLng other = (NationLatLng) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. That matches
        // the doubleToLongBits values used by hashCode, so equal objects always get equal hashes.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes both coordinates' 64-bit patterns; the multiplication may overflow, which only
        // wraps and is harmless for hashing.
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        // Folds the long into an int by XOR of its high and low halves, the same fold
        // Long.hashCode uses.
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "NationLatLng(" + latitude + "," + longitude + ")";
    }
}
