/*
 * Carries one command code with its status and a string value; all fields stay publicly writable.
 */
package com.selvovan.gcs.view.ship.model;

public class RemoteInfoDetail {
    public int command;
    public int status;
    public String value;

    public RemoteInfoDetail(int command, int status, String value) {
        this.command = command;
        this.status = status;
        this.value = value;
    }
}
