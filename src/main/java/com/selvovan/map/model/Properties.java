/*
 * Carries eleven values, eight strings, two booleans and one int, each with a getter and a setter,
 * and a toString that prints them all. Field names keep their snake_case spelling, so a
 * reflection-based mapper that matches on field names reads and writes keys spelled the same way.
 * Values never set keep the Java defaults of null, false and 0.
 */
package com.selvovan.map.model;

public class Properties {


    /**
     * Kept as text; nothing here checks that it forms a valid address.
     */
    private String url;


    private String icao;


    private boolean laanc;


    /**
     * Whole numbers only; a value of 0 cannot be told apart from an unset one, since 0 is also the
     * int default.
     */
    private int ceiling;


    private String airport_id;


    private String facility_id;


    private String airport_name;


    /**
     * Primitive boolean, so a missing value and an explicit false look the same.
     */
    private boolean authorization;


    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String last_edit_date;


    private String airspace_classification;


    private String airspace_class;


    public String getUrl() {
        return url;
    }


    /**
     * Setters store values unchecked, so a null string passes through and later prints as the word
     * null in toString.
     */
    public void setUrl(String url) {
        this.url = url;
    }


    public String getIcao() {
        return icao;
    }


    public void setIcao(String icao) {
        this.icao = icao;
    }


    public boolean getLaanc() {
        return laanc;
    }


    public void setLaanc(boolean laanc) {
        this.laanc = laanc;
    }


    public int getCeiling() {
        return ceiling;
    }


    public void setCeiling(int ceiling) {
        this.ceiling = ceiling;
    }


    public String getAirport_id() {
        return airport_id;
    }


    public void setAirport_id(String airport_id) {
        this.airport_id = airport_id;
    }


    public String getFacility_id() {
        return facility_id;
    }


    public void setFacility_id(String facility_id) {
        this.facility_id = facility_id;
    }


    public String getAirport_name() {
        return airport_name;
    }


    public void setAirport_name(String airport_name) {
        this.airport_name = airport_name;
    }


    public boolean isAuthorization() {
        return authorization;
    }


    public void setAuthorization(boolean authorization) {
        this.authorization = authorization;
    }


    public String getLast_edit_date() {
        return last_edit_date;
    }


    public void setLast_edit_date(String last_edit_date) {
        this.last_edit_date = last_edit_date;
    }


    public String getAirspace_classification() {
        return airspace_classification;
    }


    public void setAirspace_classification(String airspace_classification) {
        this.airspace_classification = airspace_classification;
    }


    public String getAirspace_class() {
        return airspace_class;
    }


    public void setAirspace_class(String airspace_class) {
        this.airspace_class = airspace_class;
    }


    /**
     * Builds one line holding every field; string values sit inside single quotes, laanc is quoted
     * the same way, and ceiling and authorization are printed bare.
     */
    @Override
    public String toString() {
        return "Properties{" +
                "url='" + url + '\'' +
                ", icao='" + icao + '\'' +
                ", laanc='" + laanc + '\'' +
                ", ceiling=" + ceiling +
                ", airport_id='" + airport_id + '\'' +
                ", facility_id='" + facility_id + '\'' +
                ", airport_name='" + airport_name + '\'' +
                ", authorization=" + authorization +
                ", last_edit_date='" + last_edit_date + '\'' +
                ", airspace_classification='" + airspace_classification + '\'' +
                ", airspace_class='" + airspace_class + '\'' +
                '}';
    }
}
