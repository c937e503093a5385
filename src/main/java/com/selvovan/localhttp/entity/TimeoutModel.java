/*
 * Pairs a command id with a state value, both set by the constructor.
 */
package com.selvovan.localhttp.entity;

public class TimeoutModel {

    public int CmdId;
    public int State;
    public TimeoutModel(int cmdId,int state){
        this.CmdId = cmdId;
        State = state;

    }
}
