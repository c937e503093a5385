/*
 * Pairs a packet with the channel number it arrived on.
 */
package com.selvovan.gcs.usb2;

public class SdkAOAMsg {
    public SdkAOAMsg(int channel, byte[] packet) {
        this.channel = channel;
        this.packet = packet;
    }
    int channel;
    byte[] packet;
}
