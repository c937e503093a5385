/*
 * Lazily creates a single process-wide helper that owns one ConnectionManager. getInstance is
 * synchronized so concurrent first calls cannot create two helpers.
 */
package com.selvovan.gcs.mina;

public class MinaConnectionHelper {
    private static MinaConnectionHelper instance;
    private final ConnectionManager connectionManager = new ConnectionManager();

    public static synchronized MinaConnectionHelper getInstance() {
        if (instance == null) {
            instance = new MinaConnectionHelper();
        }
        return instance;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }
}
