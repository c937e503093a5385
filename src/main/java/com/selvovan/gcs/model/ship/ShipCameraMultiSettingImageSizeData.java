/*
 * Camera reply with CmdId, State and a nested Parameter of mode and resolution Strings. It does
 * not extend ShipCameraBaseModel and has no success helper, so callers compare State themselves.
 * getParameter returns null until a Parameter is set.
 */
package com.selvovan.gcs.model.ship;

public class ShipCameraMultiSettingImageSizeData {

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

    /**
     * Every value here is a String, so numeric modes or resolutions must be parsed by the caller,
     * and any field left unset reads null.
     */
    public static class ParameterBean {

        private String workMode;
        private String subMode;
        private String multi_photo_burst_resolution;
        private String resolutionVal;

        public String getWorkMode() {
            return workMode;
        }

        public void setWorkMode(String workMode) {
            this.workMode = workMode;
        }

        public String getSubMode() {
            return subMode;
        }

        public void setSubMode(String subMode) {
            this.subMode = subMode;
        }

        /**
         * The accessor names keep the field's underscores unchanged.
         */
        public String getMulti_photo_burst_resolution() {
            return multi_photo_burst_resolution;
        }

        public void setMulti_photo_burst_resolution(String multi_photo_burst_resolution) {
            this.multi_photo_burst_resolution = multi_photo_burst_resolution;
        }

        public String getResolutionVal() {
            return resolutionVal;
        }

        public void setResolutionVal(String resolutionVal) {
            this.resolutionVal = resolutionVal;
        }
    }
}
