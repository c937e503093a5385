/*
 * Converts single points and lists between Google Maps LatLng and NationLatLng by copying latitude
 * and longitude.
 */
package com.selvovan.condition.utils;

import com.google.android.gms.maps.model.LatLng;
import com.selvovan.base.nationmap.model.NationLatLng;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {

    public static LatLng convertNationToAmap(NationLatLng nationLatLng) {
        // A null point maps to null, never to a zero coordinate.
        if (nationLatLng == null) {
            return null;
        }
        return new LatLng(nationLatLng.latitude, nationLatLng.longitude);
    }

    public static NationLatLng convertAmapToNation(LatLng amapLatLng) {
        if (amapLatLng == null) {
            return null;
        }
        return new NationLatLng(amapLatLng.latitude, amapLatLng.longitude);
    }

    public static List<LatLng> convertNationListToAmapList(List<NationLatLng> nationLatLngList) {
        // A null list yields a new empty list, so callers can iterate without a null check.
        if (nationLatLngList == null) {
            return new ArrayList<>();
        }
        List<LatLng> latLngList = new ArrayList<>();
        for (NationLatLng nationLatLng : nationLatLngList) {
            // Keeps the order, and null elements become null entries through the single-point
            // conversion.
            latLngList.add(convertNationToAmap(nationLatLng));
        }
        return latLngList;
    }

    public static List<NationLatLng> convertAmapListToNationList(List<LatLng> amapLatLngList) {
        if (amapLatLngList == null) {
            return new ArrayList<>();
        }
        List<NationLatLng> nationLatLngList = new ArrayList<>();
        for (LatLng amapLatLng : amapLatLngList) {
            // Follows the same null and ordering rules as the NationLatLng-to-LatLng list
            // conversion.
            nationLatLngList.add(convertAmapToNation(amapLatLng));
        }
        return nationLatLngList;
    }

}
