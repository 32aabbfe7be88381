/*
 * Builds, once when the class loads, the lookup tables for the standard Base64 alphabet.
 * encodeTable maps a 6-bit value to its character, and decodeTable maps an ASCII code back to that
 * value.
 */
package com.bradaza.homeworkhelper.alipay;

public final class Base64 {

    private static char[] encodeTable;
    private static byte[] decodeTable;
    private static char padChar;

    static { // set up the encode and decode tables

        // With 128 entries, any 7-bit character indexes decodeTable directly. Entries not set
        // below stay -1 to mark characters outside the alphabet.
        decodeTable = new byte[128];
        encodeTable = new char[64];

        int i;
        int j;
        // initialise to an illegal value

        for (i = 0; i < 128; i++)
            decodeTable[i] = -1;

        // Each range is an offset from its first character: 'C' gives 2, 'c' gives 28, '5' gives
        // 57.
        for (i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte) (i - 'A');

        for (i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte) (i - 'a' + 26);

        for (i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte) (i - '0' + 52);

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (i = 0; i <= 25; i++)
            encodeTable[i] = (char) ('A' + i);

        for (i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (char) ('a' + j);

        for (i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (char) ('0' + j);

        encodeTable[62] = '+';
        encodeTable[63] = '/';

        // '=' fills out the final group when the input does not divide evenly into 3-byte blocks.
        padChar = '=';
    }

}
