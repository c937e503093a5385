/*
 * Groups sensor callback interfaces. The magnetometer calibration listener has one method for each
 * state: the end states (time-out, failure, done, cancelled, invalid), guidance to rotate or to
 * slow down, a detected orientation for each of six faces, and a finished mark for each face.
 */
package com.selvovan.natives.callback;

/**
 * 传感器回调
 */
public class SensorCallback {

    /**
     * 磁力计校准: one call per step the device reports.
     */
    public interface MagnetometerCalibrateListener {
        void onMagnetometerCalibrateTimeOut();

        void onMagnetometerCalibrateFailed();

        void onMagnetometerCalibrateDone();

        void onMagnetometerCalibrateCancelled();

        void onMagnetometerCalibrateInvalid();

        void onMagnetometerCalibrateNeedsRotation();

        void onMagnetometerCalibrateTooFast();

        void onMagnetometerCalibrateUpOrientationDetected();

        void onMagnetometerCalibrateDownOrientationDetected();

        void onMagnetometerCalibrateLeftOrientationDetected();

        void onMagnetometerCalibrateRightOrientationDetected();

        void onMagnetometerCalibrateFrontOrientationDetected();

        void onMagnetometerCalibrateBackOrientationDetected();

        /**
         * One SideDone method per face, in the same up, down, left, right, front, back order as
         * the orientation methods above.
         */
        void onMagnetometerCalibrateUpSideDone();

        void onMagnetometerCalibrateDownSideDone();

        void onMagnetometerCalibrateLeftSideDone();

        void onMagnetometerCalibrateRightSideDone();

        void onMagnetometerCalibrateFrontSideDone();

        void onMagnetometerCalibrateBackSideDone();
    }
}
