/*
 * Gson model of a camera message with a command id, a state and one parameter object. The field
 * names are the JSON keys as written, capitals included, so renaming a field stops it from being
 * filled.
 */
package com.selvovan.gcs.model.ship;

public class ShipCameraWB {

    private int CmdId;
    private ParameterBean Parameter;
    private int State;

    public int getCmdId() {
        return CmdId;
    }

    public void setCmdId(int CmdId) {
        this.CmdId = CmdId;
    }

    public ParameterBean getParameter() {
        return Parameter;
    }

    public void setParameter(ParameterBean Parameter) {
        this.Parameter = Parameter;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public static class ParameterBean {

        /**
         * Filled from the JSON key of the same name; the value stays a string as sent.
         */
        private String normal_photo_exposure_wbVal;

        public String getNormal_photo_exposure_wbVal() {
            return normal_photo_exposure_wbVal;
        }

        public void setNormal_photo_exposure_wbVal(String value) {
            this.normal_photo_exposure_wbVal = value;
        }
    }
}
