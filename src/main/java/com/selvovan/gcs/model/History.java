package com.selvovan.gcs.model;

/**
 * A recorded sonar session: date, clock time, length ("&lt;n&gt;mins"), file path and line count.
 */
public class History {
    public String Date;
    public String clock;
    public String time;
    public String path;
    public int lineLen;
}
