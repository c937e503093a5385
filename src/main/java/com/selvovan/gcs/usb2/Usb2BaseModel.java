/*
 * Holds one public CmdId string field and no behavior.
 */
package com.selvovan.gcs.usb2;

public class Usb2BaseModel {

    public String CmdId;

}
