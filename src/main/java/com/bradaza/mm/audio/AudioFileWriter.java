/*
 * Static helpers that lay out an Ogg page header, the 80-byte Speex header and a comment header as
 * little-endian bytes. Each can write into a caller's buffer at an offset or into a new array
 * sized to fit. Each write method returns the number of bytes it wrote, and each create method
 * allocates exactly that many. The Ogg CRC field is left zero, so a caller can compute the
 * checksum over the finished page and patch it in at offset 22, as OggSpeexWriter does.
 */
package com.bradaza.mm.audio;

public abstract class AudioFileWriter {

    public static int writeOggPage(byte[] buf, int offset, int headerType, long granulePosition, int streamSerial, int pageSequence, int segmentCount, byte[] segmentTable) {
        writeAscii(buf, offset, "OggS");
        buf[offset + 4] = 0;
        buf[offset + 5] = (byte) headerType;
        writeInt64LE(buf, offset + 6, granulePosition);
        writeInt32LE(buf, offset + 14, streamSerial);
        writeInt32LE(buf, offset + 18, pageSequence);
        // The CRC must be zero while the checksum is computed; the caller overwrites these four
        // bytes afterwards.
        writeInt32LE(buf, offset + 22, 0);
        buf[offset + 26] = (byte) segmentCount;
        // segmentTable must hold at least segmentCount bytes; the header is 27 fixed bytes plus
        // one lacing byte per segment, so 3 segments give 30.
        System.arraycopy(segmentTable, 0, buf, offset + 27, segmentCount);
        return 27 + segmentCount;
    }

    public static byte[] createOggPage(int headerType, long granulePosition, int streamSerial, int pageSequence, int segmentCount, byte[] segmentTable) {
        byte[] header = new byte[27 + segmentCount];
        writeOggPage(header, 0, headerType, granulePosition, streamSerial, pageSequence, segmentCount, segmentTable);
        return header;
    }

    public static int writeSpeexHeader(byte[] buf, int offset, int sampleRate, int bandMode, int channelCount, boolean vbr, int framesPerPacket) {
        writeAscii(buf, offset, "Speex   ");
        writeAscii(buf, offset + 8, "speex-1.2rc");
        // Zero-pads the 11-byte version string to fill the 20-byte field that ends at offset 28.
        System.arraycopy(new byte[9], 0, buf, offset + 19, 9);
        writeInt32LE(buf, offset + 28, 1);
        // Header-size field, matching the 80 bytes this method returns.
        writeInt32LE(buf, offset + 32, 80);
        writeInt32LE(buf, offset + 36, sampleRate);
        writeInt32LE(buf, offset + 40, bandMode);
        writeInt32LE(buf, offset + 44, 4);
        writeInt32LE(buf, offset + 48, channelCount);
        writeInt32LE(buf, offset + 52, -1);
        int nb_frame_size = 160;
        // Frame size per band mode: 160 for mode 0, 320 for mode 1, 640 for mode 2.
        writeInt32LE(buf, offset + 56, nb_frame_size << bandMode);
        if (vbr) {
            writeInt32LE(buf, offset + 60, 1);
        } else {
            writeInt32LE(buf, offset + 60, 0);
        }
        writeInt32LE(buf, offset + 64, framesPerPacket);
        writeInt32LE(buf, offset + 68, 0);
        writeInt32LE(buf, offset + 72, 0);
        writeInt32LE(buf, offset + 76, 0);
        return 80;
    }

    public static byte[] createSpeexHeader(int sampleRate, int bandMode, int channelCount, boolean vbr, int framesPerPacket) {
        byte[] header = new byte[80];
        writeSpeexHeader(header, 0, sampleRate, bandMode, channelCount, vbr, framesPerPacket);
        return header;
    }

    public static int writeCommentHeader(byte[] buf, int offset, String comment) {
        // The length is counted in chars while writeAscii copies encoded bytes, so the sizes agree
        // only when each character encodes to one byte.
        int commentLength = comment.length();
        writeInt32LE(buf, offset, commentLength);
        writeAscii(buf, offset + 4, comment);
        // A zero count follows the string; "abc" gives 3,0,0,0 then 'a','b','c' then 0,0,0,0,
        // which is 11 bytes.
        writeInt32LE(buf, offset + 4 + commentLength, 0);
        return 8 + commentLength;
    }

    public static byte[] createCommentHeader(String comment) {
        byte[] header = new byte[8 + comment.length()];
        writeCommentHeader(header, 0, comment);
        return header;
    }

    public static void writeInt32LE(byte[] buf, int offset, int value) {
        // Least significant byte first: 0x12345678 is stored as 78 56 34 12.
        buf[offset] = (byte) (value & 0xff);
        buf[offset + 1] = (byte) ((value >>> 8) & 0xff);
        buf[offset + 2] = (byte) ((value >>> 16) & 0xff);
        buf[offset + 3] = (byte) ((value >>> 24) & 0xff);
    }

    public static void writeInt64LE(byte[] buf, int offset, long value) {
        buf[offset] = (byte) (value & 0xff);
        buf[offset + 1] = (byte) ((value >>> 8) & 0xff);
        buf[offset + 2] = (byte) ((value >>> 16) & 0xff);
        buf[offset + 3] = (byte) ((value >>> 24) & 0xff);
        buf[offset + 4] = (byte) ((value >>> 32) & 0xff);
        buf[offset + 5] = (byte) ((value >>> 40) & 0xff);
        buf[offset + 6] = (byte) ((value >>> 48) & 0xff);
        buf[offset + 7] = (byte) ((value >>> 56) & 0xff);
    }

    public static void writeAscii(byte[] buf, int offset, String str) {
        byte[] raw = str.getBytes();
        System.arraycopy(raw, 0, buf, offset, raw.length);
    }
}
