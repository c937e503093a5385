/*
 * Lazily creates and returns one shared instance that holds no state and offers nothing besides
 * get.
 */
package com.selvovan.gcs.usb2;

public class SDKThreadDataManager {
    private static SDKThreadDataManager sdkThreadDataManager;
    private SDKThreadDataManager(){

    }

    public static SDKThreadDataManager get(){
        if(sdkThreadDataManager==null){
            sdkThreadDataManager=new SDKThreadDataManager();
        }
        return  sdkThreadDataManager;
    }


}
