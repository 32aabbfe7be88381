/*
 * Computes the Ogg page CRC-32 with polynomial 0x04c11db7, most significant bit first, from a
 * 256-entry table built when the class loads.
 */
package com.bradaza.mm.audio;

public class OggCrc {

    private static int[] crcTable = new int[256];

    static {
        for (int i = 0; i < crcTable.length; i++) {
            int r = i << 24;
            for (int j = 0; j < 8; j++) {
                if ((r & 0x80000000) != 0) {
                    r = (r << 1) ^ 0x04c11db7;
                } else {
                    r <<= 1;
                }
            }

            crcTable[i] = r & 0xffffffff;
        }
    }

    public static int update(int r, byte[] buf, int offset, int length) {
        int end = offset + length;
        for (int i = offset; i < end; i++) {
            // Each byte is combined with the top byte of the running value to pick a table entry;
            // start from 0 and pass the result on to cover several buffers.
            r = ((r << 8) ^ crcTable[((r >>> 24) & 0xff) ^ (buf[i] & 0xff)]);
        }
        return r;
    }
}
