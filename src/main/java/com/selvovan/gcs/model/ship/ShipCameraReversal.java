/*
 * Gson model of a camera message with a command id, a state and one parameter object holding one
 * int. CmdId, Parameter and State match their JSON keys by name, capitals included.
 */
package com.selvovan.gcs.model.ship;

import com.google.gson.annotations.SerializedName;

public class ShipCameraReversal {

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
         * The JSON key contains a space, so this annotation alone links it to the field; renaming
         * the field or its accessors does not affect parsing.
         */
        @SerializedName("var enable")
        private int varXXenableXX;

        public int get_$VarEnable85() {
            return varXXenableXX;
        }

        public void set_$VarEnable85(int value) {
            this.varXXenableXX = value;
        }
    }
}
