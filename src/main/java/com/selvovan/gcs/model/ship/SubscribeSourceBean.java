/*
 * Static builders of SQL text and where-clauses for the interest table.
 */
package com.selvovan.gcs.model.ship;

public class SubscribeSourceBean {
    public static String queryInterestAll(){
        StringBuilder append = new StringBuilder();
        append.append("SELECT  * FROM ");
        append.append("interest");
        return append.toString();
    }

    /**
     * Appends desc as given right after " = ", so "a" yields SELECT  * FROM interest WHERE
     * interest_desc = a.
     */
    public static String queryInterestDesc(String desc){
        StringBuilder append = new StringBuilder();
        append.append("SELECT  * FROM ");
        append.append("interest" + " WHERE interest_desc" + " = ").append(desc);
        return append.toString();
    }
    /**
     * Returns a where-clause with one ? placeholder, so the caller passes exactly one bind
     * argument.
     */
    public static String deleteByDesc(){
        return  "interest_desc=?";
    }

    public static String deleteByLatlng(){
        return  "interest_latlng=?";
    }

}
