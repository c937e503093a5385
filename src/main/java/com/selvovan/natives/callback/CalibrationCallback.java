package com.selvovan.natives.callback;

/**
 * calibration callback
 */

public class CalibrationCallback {

    /**
     * Codes run 0 to 8 in the same order as the setters below. Only two setters carry a value:
     * progress while calibrating, and time remaining while retrying after motion.
     */
    public interface Ap03NotifyOnGyroCalibrationStatusListener {

        /**
         * start gyroscope calibration successfully
         */
        int GYRO_CALIBRATION_STATUS_START_SUCCESS = 0;

        /**
         * starting the gyroscope calibration failed
         */
        int GYRO_CALIBRATION_STATUS_START_FAILED = 1;

        /**
         * the gyroscope calibration
         */
        int GYRO_CALIBRATION_STATUS_CALIBRATION = 2;

        /**
         * the gyroscope calibration cannot be performed during aircraft
         * movement, suspended state is entered to retry the calibration
         */
        int GYRO_CALIBRATION_STATUS_MOTION_RETRYING = 3;

        /**
         * abort the gyroscope correction process because the aircraft moved
         * during the calibration
         */
        int GYRO_CALIBRATION_STATUS_MOTION_DURING_CALIBRATION = 4;

        /**
         * Failed to set the gyroscope bias parameter
         */
        int GYRO_CALIBRATION_STATUS_FAILED_TO_SET_PARAMS = 5;

        /**
         * the gyroscope calibration failed
         */
        int GYRO_CALIBRATION_STATUS_CALIBRATION_FAILED = 6;

        /**
         * the gyroscope calibration succeeded
         */
        int GYRO_CALIBRATION_STATUS_CALIBRATION_SUCCESS = 7;

        /**
         * the gyroscope calibration timed out
         */
        int GYRO_CALIBRATION_STATUS_CALIBRATION_TIMEOUT = 8;

        void setGyroCalibrationStatusStartSuccess();

        void setGyroCalibrationStatusStartFailed();

        void setGyroCalibrationStatusCalibration(int progress);

        void setGyroCalibrationStatusMotionRetrying(int timeRemaining);

        void setGyroCalibrationStatusMotionDuringCalibration();

        void setGyroCalibrationStatusFailedToSetParams();

        void setGyroCalibrationStatusCalibrationFailed();

        void setGyroCalibrationStatusCalibrationSuccess();

        void setGyroCalibrationStatusCalibrationTimeout();
    }

    /**
     * Codes run 0 to 9, one more than the gyro list. Orientation detected passes a direction,
     * while side done, pending and already completed pass a progress value.
     */
    public interface Ap03NotifyOnAccCalibrationStatusListener {

        /**
         * start accelerator calibration successfully
         */
        int ACC_CALIBRATION_STATUS_START_SUCCESS = 0;

        /**
         * start accelerometer calibration failed
         */
        int ACC_CALIBRATION_STATUS_START_FAILED = 1;

        /**
         * is accelerometer calibrating
         */
        int ACC_CALIBRATION_STATUS_CALIBRATION = 2;

        /**
         * First phase of correction complete, detected 1 direction
         */
        int ACC_CALIBRATION_STATUS_ORIENTATION_DETECTED = 3;

        /**
         * One direction completed
         */
        int ACC_CALIBRATION_STATUS_SIDE_DONE = 4;

        /**
         * Accelerometer calibration suspended
         */
        int ACC_CALIBRATION_STATUS_PENDING = 5;

        /**
         * Accelerometer calibration has been completed
         */
        int ACC_CALIBRATION_STATUS_ALREADY_COMPLETED = 6;

        /**
         * Accelerometer calibration failed
         */
        int ACC_CALIBRATION_STATUS_CALIBRATION_FAILED = 7;

        /**
         * the accelerometer calibration succeeded
         */
        int ACC_CALIBRATION_STATUS_CALIBRATION_SUCCESS = 8;

        /**
         * Accelerometer calibration timeout
         */
        int ACC_CALIBRATION_STATUS_CALIBRATION_TIMEOUT = 9;

        void setAccCalibrationStatusStartSuccess();

        void setAccCalibrationStatusStartFailed();

        void setAccCalibrationStatusCalibration(int progress);

        void setAccCalibrationStatusOrientationDetected(int orientation);

        void setAccCalibrationStatusSideDone(int progress);

        void setAccCalibrationStatusPending(int progress);

        void setAccCalibrationStatusAlreadyCompleted(int progress);

        void setAccCalibrationStatusCalibrationFailed();

        void setAccCalibrationStatusCalibrationSuccess();

        void setAccCalibrationStatusCalibrationTimeout();
    }

    /**
     * Same values 0 to 9 and the same setter shapes as the accelerometer listener, so code
     * handling both can rely on equal numbers.
     */
    public interface Ap03NotifyOnMagCalibrationStatusListener {
        /**
         * The magnetometer has started correcting successfully
         */
        int MAG_CALIBRATION_STATUS_START_SUCCESS = 0;

        /**
         * The magnetometer failed to start calibrating
         */
        int MAG_CALIBRATION_STATUS_START_FAILED = 1;

        /**
         * The magnetometer is calibrating
         */
        int MAG_CALIBRATION_STATUS_CALIBRATION = 2;

        /**
         * First phase of correction complete, detected 1 direction
         */
        int MAG_CALIBRATION_STATUS_ORIENTATION_DETECTED = 3;

        /**
         * One direction completed
         */
        int MAG_CALIBRATION_STATUS_SIDE_DONE = 4;

        /**
         * Magnetometer calibration suspended
         */
        int MAG_CALIBRATION_STATUS_PENDING = 5;

        /**
         * Magnetometer calibration has been completed
         */
        int MAG_CALIBRATION_STATUS_ALREADY_COMPLETED = 6;

        /**
         * Magnetometer calibration failed
         */
        int MAG_CALIBRATION_STATUS_CALIBRATION_FAILED = 7;

        /**
         * the magnetometer calibration succeeded
         */
        int MAG_CALIBRATION_STATUS_CALIBRATION_SUCCESS = 8;

        /**
         * Magnetometer calibration timed out
         */
        int MAG_CALIBRATION_STATUS_CALIBRATION_TIMEOUT = 9;

        void setMagCalibrationStatusStartSuccess();

        void setMagCalibrationStatusStartFailed();

        void setMagCalibrationStatusCalibration(int progress);

        void setMagCalibrationStatusOrientationDetected(int orientation);

        void setMagCalibrationStatusSideDone(int progress);

        void setMagCalibrationStatusPending(int progress);

        void setMagCalibrationStatusAlreadyCompleted(int progress);

        void setMagCalibrationStatusCalibrationFailed();

        void setMagCalibrationStatusCalibrationSuccess();

        void setMagCalibrationStatusCalibrationTimeout();
    }

    /**
     * Timeout is 1 and failed is 2. COMMON_RESULT_TIMEOU is a public name, so renaming it breaks
     * every caller that uses it.
     */
    public interface Ap03NotifyOnCancelCalibrationResultListener {

        /**
         * correction process cancellation succeeded
         */
        int COMMON_RESULT_SUCCESS = 0;

        /**
         * correct process cancellation timeout
         */
        int COMMON_RESULT_TIMEOU = 1;

        /**
         * correction process cancellation failed
         */
        int COMMON_RESULT_FAILED = 2;

        void setCancelCalibrationSuccess();

        void setCancelCalibrationTimeOut();

        void setCancelCalibrationFailed();

    }

    /**
     * Passes yaw and pitch as floats, with no status code.
     */
    public interface Ap03NotifyOnCalibrationOffsetListener {

        /**
         * get calibration offset
         */
        void getCalibrationOffset(float yaw, float pitch);

    }

}
