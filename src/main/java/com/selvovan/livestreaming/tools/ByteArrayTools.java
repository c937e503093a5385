/*
 * Writes an int into a caller-owned byte array in big-endian order, either all four bytes or only
 * the low two, starting at the given offset; nothing checks bounds, so the array must have room or
 * Java throws ArrayIndexOutOfBoundsException.
 */
package com.selvovan.livestreaming.tools;

public class ByteArrayTools {

    /**
     * 将int数值转换为占四个字节的byte数组，高位在前，低位在后
     */
    public static void intToByteArrayFull(byte[] bytes, int offset, int value){
        bytes[offset] = (byte) ((value >> 24) & 0xFF);
        bytes[offset+1] = (byte) ((value >> 16) & 0xFF);   // 将Integer 1 右移16位，得到0x00000000，然后再与0xFF进行与运算，得到00000000 00000000 00000000 00000000
        bytes[offset+2] = (byte) ((value >> 8) & 0xFF);
        bytes[offset+3] = (byte) (value & 0xFF);              // 将Integer 1 右移0位，即左边24位全部是0，结果为00000000 00000000 00000000 00000001
    }

    /**
     * 将整数的低两个字节按高字节在前、低字节在后写入字节数组
     * @param bytes   字节数组
     * @param offset  字节数组的开始地址
     * @param value   要转换的整数
     */
    public static void intToByteArrayTwoByte(byte[] bytes, int offset, int value){
        // Bits above the low 16 are lost, e.g. 0x12345 is written as 0x23 then 0x45.
        bytes[offset] = (byte) ((value >> 8) & 0xFF);      // 将Integer 1 右移8位，得到0x00000000，然后再与0xFF进行与运算，得到00000000 00000000 00000000 00000000
        bytes[offset+1] = (byte) (value & 0xFF);    // 将Integer 1 右移0位，即左边24位全部是0，结果为00000000 00000000 00000000 00000001
    }

}
