package com.selvovan.oss.bean;

import java.util.List;

/**
 * Flight-log sync answer of the log server: status 0 is success.
 */
public class FlightLogUserAllData {
    private int status;
    private List<Object> flyLogs;

    public int getStatus() {
        return status;
    }

    public List<Object> getFlyLogs() {
        return flyLogs;
    }
}
