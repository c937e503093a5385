/*
 * Holds one queued connection status code together with its time value.
 */
package com.selvovan.natives.connect;

public class Ask {
    public Ask(int time , int questNum){
        this.time = time;
        this.questNum = questNum;
    }
    int time = 0;
    int questNum = 0;
}
