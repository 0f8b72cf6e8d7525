/*
 * Converts between an int and a four-byte little-endian array: toBytes fills only the low bytes
 * the value needs (0 gives one byte, 256 gives two, the rest stay zero), and toInt reads four
 * bytes back starting at an offset.
 */
package com.main.common.component.tcp.push2;

/**
 * 字节转换器
 */
public class ByteConverter {

    public static byte[] toBytes(int num) {
        int bitCount = 40 - Integer.numberOfLeadingZeros(num < 0 ? ~num : num);
        int byteCount = bitCount / 8;
        byte[] bytes = new byte[4];
        for(int i=0; i<byteCount; i++) {
            bytes[i] = (byte)(num>>>(i*8));
        }
        return bytes;
    }

    public static int toInt(byte[] b, int offset) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value += ((int)b[i + offset] & 0xFF) << (8 * i);
        }
        return value;
    }

}
