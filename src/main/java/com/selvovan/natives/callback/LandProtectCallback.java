/*
 * Declares two listener contracts, each pairing int codes 0 to 2 with one no-argument callback per
 * code.
 */
package com.selvovan.natives.callback;

//Fearless landing callback class
public class LandProtectCallback {

    public interface Ap03NotifyOnLandProtectStatusListener {
        int LAND_PROTECT_STATUS_INFO_JUDGE_FAILED = 0;
        int LAND_PROTECT_STATUS_INFO_JUDGE_NOT_GOOD = 1;
        int LAND_PROTECT_STATUS_INFO_JUDGE_GOOD = 2;

        void setLandProtectStatusInfoJudgeFailed();

        void setLandProtectStatusInfoJudgeNotGood();

        void setLandProtectStatusInfoJudgeGood();
    }

    //Fearless landing results
    public interface Ap03NotifyOnLandProtectUserFeedbackResultListener {
        /**
         * Codes are declared success, timeout, failed, but the methods below list failed before
         * timeout; match them by name, not position.
         */
        int COMMON_RESULT_SUCCESS = 0;
        int COMMON_RESULT_TIMEOUT = 1;
        int COMMON_RESULT_FAILED = 2;

        void setCommonResultSuccess();

        void setCommonResultFailed();

        void setCommonResultTimeout();
    }

}
