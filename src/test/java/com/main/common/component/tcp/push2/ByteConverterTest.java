package com.main.common.component.tcp.push2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteConverterTest {

    @Test
    public void lengthsGoLittleEndianAndComeBackFromAnyOffset() {
        assertArrayEquals(new byte[]{0x2C, 0x01, 0, 0}, ByteConverter.toBytes(300));
        for (int n : new int[]{0, 1, 255, 300, 65536, 0x01020304, Integer.MAX_VALUE}) {
            byte[] frame = new byte[6];
            System.arraycopy(ByteConverter.toBytes(n), 0, frame, 2, 4);
            assertEquals(n, ByteConverter.toInt(frame, 2));
        }
    }
}
