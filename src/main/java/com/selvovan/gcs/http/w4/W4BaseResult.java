/*
 * Holds a command reply with id, state and parameter text; success means State is zero.
 */
package com.selvovan.gcs.http.w4;

public class W4BaseResult<T> {
    public int CmdId;

    public int State;

    public String Parameter;

    public boolean isResultSuccess() {

        return State == 0;
    }
}
