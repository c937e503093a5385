/*
 * Holds one message made of a channel number, a byte packet and a type. index stays 0 unless the
 * four-argument constructor sets it.
 */
package com.selvovan.gcs.usb2;

public class Msg {

    public int channel;
    public int type=0;
    public int index=0;
    public byte[] packet;

    public Msg(int channel, byte[] packet, int type) {
        this.channel = channel;
        this.packet = packet;
        this.type = type;
    }
    public Msg(int channel, byte[] packet,int type,int index) {
        this.channel = channel;
        this.packet = packet;
        this.type = type;
        this.index=index;
    }
}
