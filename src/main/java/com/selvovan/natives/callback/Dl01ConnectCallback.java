/*
 * Groups two listener contracts for link events, Dl01GrondConnectListener and
 * Dl01AirConnectListener, each pairing six string labels and six integer codes with six
 * no-argument callbacks, one per outcome. Both interfaces declare the same constant names and
 * values, so code that maps a code or label to a callback can handle either interface the same
 * way; only the method names differ.
 */
package com.selvovan.natives.callback;

public class Dl01ConnectCallback {

    public interface Dl01GrondConnectListener{

        /**
         * Each label string lines up with the integer constant in the same position below; the
         * check-success label is the text CheckOK while the matching int constant is named
         * CheckOk.
         */
        public static final String CONNECT_LINK_CALLBACK_INFO_SUCCESS = "Success";
        public static final String CONNECT_LINK_CALLBACK_INFO_DISCONNECTED = "Disconnected";
        public static final String CONNECT_LINK_CALLBACK_INFO_TIMEOUT = "Timeout";
        public static final String CONNECT_LINK_CALLBACK_INFO_FAILED = "Failed";
        public static final String CONNECT_LINK_CALLBACK_INFO_MESSAGE_ERROR = "CheckError";
        public static final String CONNECT_LINK_CALLBACK_INFO_MESSAGE_SUCCESS = "CheckOK";

        /**
         * Codes are chained by adding one to the previous, giving Success 0, Disconnected 1,
         * Timeout 2, Failed 3, CheckError 4 and CheckOk 5; inserting a constant in the middle
         * renumbers every one after it.
         */
        public static final int Success = 0;

        public static final int Disconnected = Success + 1;

        public static final int Timeout = Disconnected + 1;

        public static final int Failed = Timeout + 1;

        public static final int CheckError = Failed + 1;

        public static final int CheckOk = CheckError + 1;

        void onLinkDisconnect();

        void onConnectLinkSuccess();

        void onConnectLinkTimeOut();

        void onConnectLinkFailed();

        void onCheckError();

        void onCheckOk();
    }

    /**
     * Same labels and codes as the interface above, declared again here rather than shared, so
     * editing one set leaves the other unchanged.
     */
    public interface Dl01AirConnectListener{

        public static final String CONNECT_LINK_CALLBACK_INFO_SUCCESS = "Success";
        public static final String CONNECT_LINK_CALLBACK_INFO_DISCONNECTED = "Disconnected";
        public static final String CONNECT_LINK_CALLBACK_INFO_TIMEOUT = "Timeout";
        public static final String CONNECT_LINK_CALLBACK_INFO_FAILED = "Failed";
        public static final String CONNECT_LINK_CALLBACK_INFO_MESSAGE_ERROR = "CheckError";
        public static final String CONNECT_LINK_CALLBACK_INFO_MESSAGE_SUCCESS = "CheckOK";

        public static final int Success = 0;

        public static final int Disconnected = Success + 1;

        public static final int Timeout = Disconnected + 1;

        public static final int Failed = Timeout + 1;

        public static final int CheckError = Failed + 1;

        public static final int CheckOk = CheckError + 1;

        void onAirDisconnect();

        void onConnectAirSuccess();

        void onConnectAirTimeOut();

        void onConnectAirFailed();

        void onAirCheckError();

        void onAirCheckOk();
    }
}
