/*
 * Camera reply with CmdId, State and a nested Parameter carrying the SD card state, total and
 * used, all as Strings. getParameter returns null until a Parameter is set.
 */
package com.selvovan.gcs.model.ship;

public class ShipCameraSDRemainMode {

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
     * Free space is not stored. A caller parses total and used and subtracts: for example, total
     * "100" and used "40" leave 60 in the same unit.
     */
    public static class ParameterBean {

        private String sdstate;
        private String total;
        private String used;

        public String getSdstate() {
            return sdstate;
        }

        public void setSdstate(String sdstate) {
            this.sdstate = sdstate;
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
