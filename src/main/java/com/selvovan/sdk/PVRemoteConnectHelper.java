package com.selvovan.sdk;

public class PVRemoteConnectHelper {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static PVRemoteConnectHelper mHelper = new PVRemoteConnectHelper();

    public static PVRemoteConnectHelper getInstance() {

        return mHelper;
    }


    /**
     * Codes 0 to 9 match the ten callbacks in declared order: CHAIN for phone to aircraft, DEVICE
     * for remote to aircraft, HEARTBEAT for the remote data stream. Interface fields are
     * implicitly public static final.
     */
    public interface ConnectListener
    {

        /**
         * Aircraft successfully connected to the phone
         */
         int CHAIN_CONNECTED = 0;
        /**
         * The aircraft is connected to the phone fails
         */
         int CHAIN_CONNECT_FAILED = 1;
        /**
         * Pairs of planes successfully disconnected
         */
         int CHAIN_DISCONNECTED = 2;
        /**
         * Aircraft connected to mobile phone timeout
         */
         int CHAIN_CONNECT_TIMEOUT = 3;

        /**
         * Remote control successfully connected to plane
         */
         int DEVICE_CONNECTED = 4;
        /**
         * The remote control connection to the aircraft failed
         */
         int DEVICE_CONNECT_FAILED = 5;
        /**
         * Pair remote DISCONNECT
         */
         int DEVICE_DISCONNECT = 6;
        /**
         * Remote connection to the aircraft timeout
         */
         int DEVICE_CONNECT_TIMEOUT = 7;
        /**
         * Remote DATA flow has resumed
         */
         int HEARTBEAT_RECOVERY = 8;

        /**
         * No remote data streams
         */
         int HEARTBEAT_TIMEOUT = 9;

        /**
         * Aircraft successfully connected to the phone
         */
        void onRemoteChainConnected();

        /**
         * The aircraft is connected to the phone fails
         */
        void onRemoteChainConnectFailed();

        /**
         * Pairs of planes successfully disconnected
         */
        void onRemoteChainDisconnected();


        /**
         * Aircraft connected to mobile phone timeout
         */
        void onRemoteChainConnectTimeout();


        /**
         * Remote control successfully connected to plane
         */
        void onRemoteConnected();


        /**
         * The remote control connection to the aircraft failed
         */
        void onRemoteConnectFailed();



        /**
         * Pair remote DISCONNECT
         */
        void onRemoteDisConnect();


        /**
         * Remote connection to the aircraft timeout
         */
        void onRemoteConnectTimeout();




        /**
         * Remote DATA flow has resumed
         */
        void onRemoteHeartbeatRecovery();

        /**
         * No remote data streams
         */
        void onRemoteHeartbeatTimeout();


    }













}
