package com.selvovan.gcs.model.ship;

/**
 * One warning banner: type 1 stays until closed, type 2 hides itself; message is its text.
 */
public class ShipWarning {
    private int type;
    private String message;

    public ShipWarning(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
