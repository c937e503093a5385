package com.selvovan.natives.callback;

/**
 * activation callback
 */

public class ActivationCallback {

    /**
     * activation link connect result notify callback
     */
    public interface Ap03NotifyOnConnectActivationResultListener{
        /**
         * activation link connected successfully
         */
        int CONNECT_ACTIVATION_LINK_SUCCESS = 0;
        /**
         * activation link connect failed
         */
        int CONNECT_ACTIVATION_LINK_FAILED = 1;
        /**
         * activation link connect timeout
         */
        int CONNECT_ACTIVATION_LINK_TIMEOUT = 2;

        /**
         * activation link disconnected
         */
        int CONNECT_ACTIVATION_LINK_DISCONNECT = 3;

        /**
         * Each setter matches one of the constants above by name, so adding a result code needs
         * both a constant and a setter.
         */
        void setConnectActivationLinkSuccess();

        void setConnectActivationLinkFailed();

        void setConnectActivationLinkTimeout();

        void setConnectActivationLinkDisconnect();
    }

    /**
     * Codes 0 to 2 follow the order of the setters below, with 0 meaning the device is activated.
     */
    public interface Ap03NotifyOnQueryActivationStatusListener {

        /**
         * device has been activated successfully
         */
        int QUERY_ACTIVATION_RESULT_ENABLE = 0;
        /**
         * device has not been activated
         */
        int QUERY_ACTIVATION_RESULT_DISABLE = 1;
        /**
         * query actvation command timeout
         */
        int QUERY_ACTIVATION_RESULT_TIMEOUT = 2;

        void setQueryActivationResultEnable();

        void setQueryActivationResultDisable();

        void setQueryActivationResultTimeout();
    }

    /**
     * Here success is 0, failed 1 and timeout 2, the same numbering as the connect codes without
     * the disconnect code.
     */
    public interface Ap03NotifyOnEnableActivationListener {

        /**
         * enable activation status successfully
         */
        int ENABLE_ACTIVATION_RESULT_SUCCESS = 0;

        /**
         * enable activation status failed
         */
        int ENABLE_ACTIVATION_RESULT_FAILED = 1;

        /**
         * enable activation result timeout
         */
        int ENABLE_ACTIVATION_RESULT_TIMEOUT = 2;

        void setEnableActivationResultSuccess();

        void setEnableActivationResultFailed();

        void setEnableActivationResultTimeout();
    }

    /**
     * Only success and timeout exist, so timeout is 1 here, not 2 as in the listeners above. Only
     * the success setter carries a value, the code as a string.
     */
    public interface Ap03NotifyOnGetActivationCodeListener {
        /**
         * get activation code successfully
         */
        int GET_ACTIVATION_CODE_RESULT_SUCCESS = 0;

        /**
         * Get the activation code timeout
         */
        int GET_ACTIVATION_CODE_RESULT_TIMEOUT = 1;

        void setGetActivationCodeResultSuccess(String activationCode);

        void setGetActivationCodeResultTimeout();
    }


    /**
     * As with the activation code, timeout is 1, and the code passes only on success.
     */
    public interface Ap03NotifyOnGetActivationSnCodeListener {
        /**
         * Get the psn code succeeded
         */
        int GET_ACTIVATION_SN_CODE_RESULT_SUCCESS = 0;

        /**
         * Get the psn code timeout
         */
        int GET_ACTIVATION_SN_CODE_RESULT_TIMEOUT = 1;

        void setGetPSNCodeResultSuccess(String psnCode);

        void setGetPSNCodeResultTimeout();

    }

    /**
     * Same two codes as the PSN listener, 0 for success and 1 for timeout, with the hardware code
     * passed as a string on success.
     */
    public interface Ap03NotifyonGetActivationHwCodeListener {
        /**
         * Get the hardware code successfully
         */
        int GET_ACTIVATION_HW_CODE_RESULT_SUCCESS = 0;

        /**
         * Get hardware code timed out
         */
        int GET_ACTIVATION_HW_CODE_RESULT_TIMEOUT = 1;

        void setGetHwCodeResultSuccess(String hwCode);

        void setGetHwCodeResultTimeout();

    }

}
