/*
 * Generic serializable holder for a camera command reply: a command id string, an integer state
 * and a parameter of any type T, each with a plain getter and setter.
 */
package com.selvovan.gcs.model.ship.camera;

import java.io.Serializable;

public class BaseModelCameraBack<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String CmdId;
    /**
     * Starts at -1000 rather than 0, so a state that was never set differs from one explicitly set
     * to 0.
     */
    private int State = -1000;
    private T Parameter;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getCmdId() {
        return CmdId;
    }

    public void setCmdId(String cmdId) {
        CmdId = cmdId;
    }
    
    public T getParameter() {
        return Parameter;
    }
    
    public void setParameter(T parameter) {
        Parameter = parameter;
    }

}
