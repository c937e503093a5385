/*
 * Generic response envelope; isPVW4Success treats only a zero uppercase State as success.
 */
package com.selvovan.localhttp.entity;

public class BaseModel <T> {

    public int CmdId = -1;
    public int State;
    public int state;
    public T Parameter;
    public String storage_state;

    public boolean isPVW4Success() {
        return this.State == 0;
    }

}
