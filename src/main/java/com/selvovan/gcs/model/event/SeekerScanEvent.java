package com.selvovan.gcs.model.event;

/**
 * The text a QR scan decoded.
 */
public class SeekerScanEvent {
    private String result;

    public SeekerScanEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
