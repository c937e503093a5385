/*
 * Serves zone data and time-lapse option rules for the aircraft model. Zones come either from the
 * local database, filtered in getPolygonData by the distance from the query point to each zone's
 * bounding-box midpoint, or from the online API in getLimitedPolygon, which sends a box of 100000
 * m half-size built by getMaxAndMin. resetData turns an AirMapBean into UploadTxtBean JSON and
 * hands it to CacheUtil to write to a file. The time-lapse methods hold two fixed option lists and
 * two maps that give, for a pick in one list, the allowed prefix of the other, plus helpers that
 * check a pair or return the first allowed index.
 */
package com.selvovan.aircraft.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvovan.aircraft.model.IAircraftModel;
import com.selvovan.aircraft.model.bean.UploadTxtBean;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.db.DBManager;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.model.LatLong;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.map.manager.AirMapManager;
import com.selvovan.map.model.AirMapBean;
import com.selvovan.map.model.AirMapInfo;
import com.selvovan.map.model.GeometryMultiPolygon;
import com.selvovan.map.model.GeometryPolygon;
import com.selvovan.map.model.RulesBean;
import com.selvovan.airmap.utils.PositionUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AircraftModel implements IAircraftModel {

    @Override
    public void getTopMenuValue() {

    }

    @Override
    public void getBottomMenuValue() {

    }

    @Override
    public int getAircraftBattery() {
        return 0;
    }

    @Override
    public int getRCBattery() {
        return 0;
    }

    @Override
    public int getRCSignal() {
        return 0;
    }

    @Override
    public String getFlyTime() {
        return null;
    }

    @Override
    public int getSatelliteNum() {
        return 0;
    }

    /**
     * The result comes unchanged from DBManager.queryByVersion for the caller's timestamp.
     */
    @Override
    public List<GeoData> getCompareData(String timestamp) {
        return DBManager.getInstance().queryByVersion(timestamp);
    }

    /**
     * Thin wrapper; the full table scan and the distance filter live in getPolygonData.
     */
    @Override
    public List<GeoData> getNativePolygon(double lat, double lon) {

        return getPolygonData(lat, lon);
    }

    /**
     * The box uses a 100000 m radius, so the request spans about 0.8985 degrees of latitude on
     * each side. The zone filter value comes from Ap03GlobalConfig, and the Observable is passed
     * back to the caller without being subscribed here.
     */
    @Override
    public Observable<List<GeoOnLineData>> getLimitedPolygon(double lat, double lon) {
        Map<String, String> maxAndMin = getMaxAndMin(lat, lon, 100000d);
        return AirMapManager.getInstance().getAirMapApi().getLimitedPolygonMap(Ap03GlobalConfig.getLimitedFlyZone(), maxAndMin);
    }

    /**
     * Converts each AirMapInfo into an UploadTxtBean.Bean, flattening its polygon geometry into
     * one list of rings, serializes all beans with Gson and returns whatever
     * CacheUtil.writeFenceToFile returns for that text. A null bean returns an empty string and
     * writes nothing. An entry whose geometry fails to parse as JSON is logged and left out, and
     * the loop goes on with the rest.
     */
    public String resetData(AirMapBean airMapBean) {
        if (airMapBean == null) {
            return "";
        }
        UploadTxtBean uploadTxtBean = new UploadTxtBean();
        List<UploadTxtBean.Bean> uploadBeans = new ArrayList<>();
        for (AirMapInfo info : airMapBean.getData()) {
            UploadTxtBean.Bean uploadBean = new UploadTxtBean.Bean();
            uploadBean.airspace_udid = info.getAirspace_uuid();
            uploadBean.type = info.getType();
            uploadBean.lat = info.getLatitude();
            uploadBean.lon = info.getLongitude();
            uploadBean.last_updated = info.getLast_updated();
            // A fresh Bean's coordinates are null, so this starts the empty ring list that both
            // geometry branches append to.
            if (uploadBean.coordinates == null) {
                uploadBean.coordinates = new ArrayList<>();
            }

            try {
                // Airports take their geometry from their first rule rather than from the info
                // itself. An airport with no rules is still added, with an empty coordinates list.
                if (uploadBean.type.equals("airport")) {
                    List<RulesBean> rules = info.getRules();
                    if (rules != null && rules.size() > 0) {
                        // The geometry is turned into text and parsed with org.json only to read
                        // its type field; Gson then parses the same text into the matching shape
                        // class.
                        String geometry = rules.get(0).getGeometry().toString();
                        JSONObject geometryJson = new JSONObject(geometry);
                        String type = geometryJson.optString("type");
                        if ("Polygon".equals(type)) {
                            // A Polygon's coordinates are already a list of rings, so they are
                            // appended as they are.
                            GeometryPolygon polygon = new Gson().fromJson(geometry, GeometryPolygon.class);
                            List<List<List<Double>>> childCoordinates = polygon.getCoordinates();
                            uploadBean.coordinates.addAll(childCoordinates);

                        } else if ("MultiPolygon".equals(type)) {
                            // A MultiPolygon has one more level of nesting, so each polygon's
                            // rings are appended in turn and the grouping by polygon is dropped.
                            // For example, two polygons with 1 and 2 rings give 3 rings. Any other
                            // geometry type leaves coordinates empty.
                            GeometryMultiPolygon multiPolygon = new Gson().fromJson(geometry, GeometryMultiPolygon.class);
                            List<List<List<List<Double>>>> polygons = multiPolygon.getCoordinates();
                            for (int i = 0; i < polygons.size(); i++) {
                                uploadBean.coordinates.addAll(polygons.get(i));
                            }

                        }
                    }
                } else {
                    // Non-airport entries use the info's own Gson JsonObject geometry, converted
                    // to org.json for the type check and then parsed the same way as the airport
                    // branch.
                    JsonObject jsonObject = info.getGeometry();
                    JSONObject geometryJson = new JSONObject(jsonObject.toString());
                    String type = geometryJson.optString("type");
                    if ("Polygon".equals(type)) {
                        GeometryPolygon polygon = new Gson().fromJson(geometryJson.toString(), GeometryPolygon.class);
                        List<List<List<Double>>> childCoordinates = polygon.getCoordinates();
                        uploadBean.coordinates.addAll(childCoordinates);

                    } else if ("MultiPolygon".equals(type)) {
                        GeometryMultiPolygon multiPolygon = new Gson().fromJson(geometryJson.toString(), GeometryMultiPolygon.class);

                        List<List<List<List<Double>>>> polygons = multiPolygon.getCoordinates();
                        for (int i = 0; i < polygons.size(); i++) {
                            uploadBean.coordinates.addAll(polygons.get(i));
                        }

                    }
                }
                // Reached only when parsing succeeded, so a JSONException drops just this entry.
                uploadBeans.add(uploadBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        uploadTxtBean.data = uploadBeans;
        // Gson uses the field names as JSON keys (airspace_udid, type, coordinates, lat, lon,
        // last_updated) and by default omits fields that are null.
        String text = new Gson().toJson(uploadTxtBean);
        LogUtils.e("text === " + text);
        return CacheUtil.getInstance(BaseApplication.getInstanceApp()).writeFenceToFile(text, "");

    }

    /**
     * 获取本地数据库中附近的区域数据
     */
    private List<GeoData> getPolygonData(double mLatitude, double mLongitude) {
        // Loads every stored zone and keeps those whose bounding-box midpoint is within 100000 of
        // the query point by PositionUtil.getDistance. The whole table is scanned on each call.
        LatLong latLong = new LatLong(mLatitude, mLongitude);
        List<GeoData> allGeoData = DBManager.getInstance().queryAll(); //获取本地数据
        List<GeoData> geoData = new ArrayList<>();
        for (GeoData allGeoDatum : allGeoData) {
            // Y bounds are latitudes and X bounds longitudes; getCenterLatLng takes ymax, xmax,
            // ymin, xmin in that order.
            LatLong mLatLong = getCenterLatLng(allGeoDatum.getYmax(), allGeoDatum.getXmax(), allGeoDatum.getYmin(), allGeoDatum.getXmin());
            double distance = PositionUtil.getDistance(latLong, mLatLong);
            // Only the midpoint is tested, so a large zone whose edge is near the point but whose
            // midpoint lies beyond the threshold is not returned.
            if (distance < 100000) {
                geoData.add(allGeoDatum);
            }
        }


        LogUtils.d("fly", "geoData = " + geoData.size());
        LogUtils.e("--------=========2222222222 222211  " + geoData.size());
        return geoData;
    }

    /**
     * Plain averages of the bounds. For example, ymax 31, ymin 30, xmax 121, xmin 120 give (30.5,
     * 120.5). Longitudes are averaged as plain numbers, so bounds of 179 and -179 give 0.
     */
    private LatLong getCenterLatLng(double ymax, double xmax, double ymin, double xmin) {
        double latitude = (ymax + ymin) / 2;
        double longitude = (xmax + xmin) / 2;
        return new LatLong(latitude, longitude);
    }

    /**
     * Builds a box around (lat, lon) with a half-size of radius metres, using a fixed
     * metres-per-degree value. The longitude half-width is divided by cos(lat) because degrees of
     * longitude shrink away from the equator. For example, lat 30 and radius 100000 give dlat ≈
     * 0.8985 and dlng ≈ 100000 / (111293.64 × 0.8660) ≈ 1.0375.
     */
    public Map<String, String> getMaxAndMin(Double lat, Double lon, Double radius) {
        Map<String, String> map = new HashMap<>();
        // 0.017453292519943295 is π/180, which turns lat into radians for Math.cos. Near the poles
        // the cosine approaches zero, so dlng grows very large.
        Double metersPerDegree = 111293.63611111112;
        // the sign is stripped from the text form so the divisor is positive
        Double dlng = 1.0 / Double.parseDouble(("" + metersPerDegree * Math.cos(lat * 0.017453292519943295)).replace("-", "")) * radius;

        Double xmin = lon - dlng;
        Double xmax = lon + dlng;

        Double dlat = 1.0 / metersPerDegree * radius;
        Double ymin = lat - dlat;
        Double ymax = lat + dlat;

        // xmin and xmax are longitudes and ymin and ymax are latitudes, each stored as the
        // Double's default text form.
        map.put("xmin", "" + xmin);
        map.put("xmax", "" + xmax);
        map.put("ymin", "" + ymin);
        map.put("ymax", "" + ymax);
        return map;
    }

    /**
     * 获取对应列表
     */
    public List<String> getLapseVideoLength() {
        // Lengths 2 to 15 in steps of one, 14 entries. getVideoLengthMap keeps prefixes of this
        // list by count, so reordering or adding entries changes which lengths each interval
        // allows.
        List<String> lapseVideoLength = new ArrayList<>();
        lapseVideoLength.add("2");
        lapseVideoLength.add("3");
        lapseVideoLength.add("4");
        lapseVideoLength.add("5");
        lapseVideoLength.add("6");
        lapseVideoLength.add("7");
        lapseVideoLength.add("8");
        lapseVideoLength.add("9");
        lapseVideoLength.add("10");
        lapseVideoLength.add("11");
        lapseVideoLength.add("12");
        lapseVideoLength.add("13");
        lapseVideoLength.add("14");
        lapseVideoLength.add("15");
        return lapseVideoLength;
    }

    public List<String> getLapseShootingInterval() {
        // Ten interval values from 1 to 20 with gaps; the local name says length but the list
        // holds intervals. getIntervalMap keeps prefixes of this list by count.
        List<String> lapseVideoLength = new ArrayList<>();
        lapseVideoLength.add("1");
        lapseVideoLength.add("2");
        lapseVideoLength.add("3");
        lapseVideoLength.add("4");
        lapseVideoLength.add("5");
        lapseVideoLength.add("6");
        lapseVideoLength.add("8");
        lapseVideoLength.add("10");
        lapseVideoLength.add("15");
        lapseVideoLength.add("20");

        return lapseVideoLength;
    }

    /**
     * Maps each of the fourteen length options to the intervals allowed with it, each a prefix of
     * getLapseShootingInterval, so longer lengths allow only shorter intervals. With 10 intervals,
     * length 5 keeps subList(0, 7) = 1, 2, 3, 4, 5, 6, 8, and length 15 keeps subList(0, 2) = 1,
     * 2. Each call builds a fresh list, and the sublists are views backed by it.
     */
    public HashMap<String, List<String>> getIntervalMap() {
        HashMap<String, List<String>> trailCaptureIntervalMap = new HashMap<>();
        List<String> lapseShootingInterval = getLapseShootingInterval();
        int length = lapseShootingInterval.size();
        trailCaptureIntervalMap.put("2", lapseShootingInterval);
        trailCaptureIntervalMap.put("3", lapseShootingInterval.subList(0, length - 2));
        trailCaptureIntervalMap.put("4", lapseShootingInterval.subList(0, length - 2));
        trailCaptureIntervalMap.put("5", lapseShootingInterval.subList(0, length - 3));
        trailCaptureIntervalMap.put("6", lapseShootingInterval.subList(0, length - 4));
        trailCaptureIntervalMap.put("7", lapseShootingInterval.subList(0, length - 5));
        trailCaptureIntervalMap.put("8", lapseShootingInterval.subList(0, length - 5));
        trailCaptureIntervalMap.put("9", lapseShootingInterval.subList(0, length - 6));
        trailCaptureIntervalMap.put("10", lapseShootingInterval.subList(0, length - 6));
        trailCaptureIntervalMap.put("11", lapseShootingInterval.subList(0, length - 7));
        trailCaptureIntervalMap.put("12", lapseShootingInterval.subList(0, length - 7));
        trailCaptureIntervalMap.put("13", lapseShootingInterval.subList(0, length - 7));
        trailCaptureIntervalMap.put("14", lapseShootingInterval.subList(0, length - 8));
        trailCaptureIntervalMap.put("15", lapseShootingInterval.subList(0, length - 8));
        return trailCaptureIntervalMap;
    }

    /**
     * Maps each of the ten interval options to the lengths allowed with it, each a prefix of
     * getLapseVideoLength. For example, interval 6 keeps subList(0, 5) = 2 to 6, and intervals 15
     * and 20 keep only 2. Checked pair by pair, this is the same pairing as getIntervalMap seen
     * from the other side (length 7 allows intervals only up to 5), so any change must be made in
     * both tables.
     */
    public HashMap<String, List<String>> getVideoLengthMap() {
        HashMap<String, List<String>> trailCaptureLengthMap = new HashMap<>();
        List<String> lapseVideoLength = getLapseVideoLength();
        int length = lapseVideoLength.size();
        trailCaptureLengthMap.put("1", lapseVideoLength);
        trailCaptureLengthMap.put("2", lapseVideoLength);
        trailCaptureLengthMap.put("3", lapseVideoLength.subList(0, length - 2));
        trailCaptureLengthMap.put("4", lapseVideoLength.subList(0, length - 5));
        trailCaptureLengthMap.put("5", lapseVideoLength.subList(0, length - 7));
        trailCaptureLengthMap.put("6", lapseVideoLength.subList(0, length - 9));
        trailCaptureLengthMap.put("8", lapseVideoLength.subList(0, length - 10));
        trailCaptureLengthMap.put("10", lapseVideoLength.subList(0, length - 11));
        trailCaptureLengthMap.put("15", lapseVideoLength.subList(0, length - 13));
        trailCaptureLengthMap.put("20", lapseVideoLength.subList(0, length - 13));
        return trailCaptureLengthMap;
    }


    /**
     * Returns true only when lengthOption is a key of getIntervalMap, StringUtils.isListValid
     * accepts its list, and that list contains interval. For example, interval 8 with length 5
     * gives true, and interval 10 with length 5 gives false. The argument order is the reverse of
     * checkCurrentLengthSuitForInterval.
     */
    public boolean checkCurrentIntervalSuitForLength(String interval, String lengthOption) {
        Log.d("onItemSelected", "checkCurrentIntervalSuitForLength: : interval = " + interval + "  videoLength = " + lengthOption);
        List<String> opt = getIntervalMap().get(lengthOption); // 获取当前长度可选的间隔选择
        if (StringUtils.isListValid(opt)) {
            if (opt.contains(interval)) { // 当前间隔满足长度选择需求
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror check against getVideoLengthMap. For example, length 6 with interval 6 gives true,
     * and length 7 with interval 6 gives false. Because the two tables agree, both checks give the
     * same answer for any pair taken from the two option lists.
     */
    public boolean checkCurrentLengthSuitForInterval(String lengthOption, String interval) {
        Log.d("onItemSelected", "checkCurrentLengthSuitForInterval: interval = " + interval + "  videoLength = " + lengthOption);
        List<String> opt = getVideoLengthMap().get(interval);  // 获取当前间隔可选的长度选择
        if (StringUtils.isListValid(opt)) {
            if (opt.contains(lengthOption)) { // 当前长度满足间隔选择需求
                return true;
            }
        }
        return false;
    }

    /**
     * interval must be one of the ten keys of getVideoLengthMap, or opt is null and opt.get(0)
     * throws. Every list there starts with 2, so the result for a known interval is 0.
     */
    public int getCurrentLengthIndexByInterval(String interval) {
        Log.d("onItemSelected", "getCurrentLengthIndexByInterval: " + interval);
        List<String> opt = getVideoLengthMap().get(interval);  // 获取当前间隔可选的长度选择
        String firstOne = opt.get(0);
        return getLapseVideoLength().indexOf(firstOne);

    }

    /**
     * length must be one of the fourteen keys of getIntervalMap, or opt is null and opt.get(0)
     * throws. Every allowed list there starts with 1, so the result for a known length is 0.
     */
    public int getCurrentIntervalIndexByLength(String length) {
        Log.d("onItemSelected", "getCurrentIntervalIndexByLength: " + length);
        List<String> opt = getIntervalMap().get(length); // 获取当前长度可选的间隔选择
        String firstOne = opt.get(0);
        return getLapseShootingInterval().indexOf(firstOne);
    }

}
