/*
 * Holds a camera state record as strings: a command id, a state, and a nested parameter block with
 * an SD value and total and used figures. Nothing is parsed or checked, so callers convert the
 * strings themselves, and every field stays null until it is set.
 */
package com.selvovan.gcs.model;

public class CameraStateModel {

    private String CmdId;
    private String State;
    private CameraParameter Parameter;

    public String getCmdId() {
        return CmdId;
    }

    public void setCmdId(String CmdId) {
        this.CmdId = CmdId;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public CameraParameter getParameter() {
        return Parameter;
    }

    public void setParameter(CameraParameter Parameter) {
        this.Parameter = Parameter;
    }

    /**
     * Static nested holder for the storage values, so it can be built without a CameraStateModel.
     */
    public static class CameraParameter {

        private String SDOK;
        private String total;
        private String used;

        public String getSDOK() {
            return SDOK;
        }

        public void setSDOK(String SDOK) {
            this.SDOK = SDOK;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }
    }
}
