/*
 * Data holder for a camera detail reply: a command id, a state code and a nested ParameterBean
 * with name, sensor and two version strings. Unlike W4BaseResult, Parameter here is a structured
 * object rather than a string. CmdId and State default to 0, while Parameter and every
 * ParameterBean string stay null until they are set.
 */
package com.selvovan.gcs.manager;

public class CameraDetailModel {

    private int CmdId = 0;
    private ParameterBean Parameter;
    private int State = 0;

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
     * Static nested class, so it can be created without an enclosing CameraDetailModel.
     */
    public static class ParameterBean {

        private String name;
        private String sensor;
        private String updateversion;
        private String softversion;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSensor() {
            return sensor;
        }

        public void setSensor(String sensor) {
            this.sensor = sensor;
        }

        public String getSoftversion() {
            return softversion;
        }

        public void setSoftversion(String softversion) {
            this.softversion = softversion;
        }

        public String getUpdateversion() {
            return updateversion;
        }

        public void setUpdateversion(String updateversion) {
            this.updateversion = updateversion;
        }
    }
}
