/*
 * Writes Speex packets into an Ogg file in this order: open a file, call writeHeaders once, call
 * writePacket for each packet, then close. Packets collect in pageData with one lacing byte each.
 * A page is written once more than 250 packets are pending, and close writes the last page marked
 * as end of stream. Each page's CRC covers its header, with the CRC field zero, then its body, and
 * is patched in at offset 22.
 */
package com.bradaza.mm.audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class OggSpeexWriter extends AudioFileWriter {
	private static Logger logger = Logger.getInstance(OggSpeexWriter.class);

	private OutputStream output;
	private int bandMode;
	private int sampleRate;
	private int channels;
	private int framesPerPacket;
	private boolean vbr;

	private int streamSerial;
	private byte[] pageData;
	private int pageDataLength;
	private byte[] segmentTable;
	private int segmentCount;
	private int pageSequence;
	private int packetCount;
	private long granulePosition;

	public OggSpeexWriter() {
		// Always true here because the field starts at 0, so each writer gets a random stream
		// serial.
		if (streamSerial == 0) {
			Random rand = new Random();
			streamSerial = rand.nextInt();
		}
		this.pageData = new byte[65565];
		this.pageDataLength = 0;
		this.segmentTable = new byte[255];
		this.segmentCount = 0;
		this.pageSequence = 0;
		this.packetCount = 0;
		this.granulePosition = 0;
	}

	/**
	 * The no-argument constructor leaves the format fields at zero; this one sets them before
	 * writeHeaders uses them.
	 */
	public OggSpeexWriter(int bandMode, int sampleRate, int channels,
			int framesPerPacket, boolean vbr) {
		this();
		configure(bandMode, sampleRate, channels, framesPerPacket, vbr);
	}

	private void configure(int bandMode, int sampleRate, int channels,
			int framesPerPacket, boolean vbr) {
		this.bandMode = bandMode;
		this.sampleRate = sampleRate;
		this.channels = channels;
		this.framesPerPacket = framesPerPacket;
		this.vbr = vbr;
	}

	public void close() throws IOException {
		try {
			// Even with nothing pending this writes an empty end-of-stream page; the finally still
			// closes the stream if the flush throws.
			flushPage(true);
		} finally {
			output.close();
		}
	}

	public void openFile(File file) throws IOException {
		if(file.exists())
		{
			file.delete();
		}
		output = new FileOutputStream(file);
	}

	public void openPath(String path) throws IOException {
		openFile(new File(path));
	}

	public void writeHeaders(String comment) throws IOException {
		// First page: beginning-of-stream flag 0x02 and one 80-byte segment holding the Speex
		// header.
		byte[] oggSpeexHeader = AudioFileWriter.createOggPage(0x02, 0,
				streamSerial, pageSequence++, 1, new byte[] { 80 });
		byte[] speexHeader = AudioFileWriter.createSpeexHeader(sampleRate,
				bandMode, channels, vbr, framesPerPacket);
		int checksum = OggCrc.update(0, oggSpeexHeader, 0,
				oggSpeexHeader.length);
		checksum = OggCrc.update(checksum, speexHeader, 0, speexHeader.length);
		AudioFileWriter.writeInt32LE(oggSpeexHeader, 22, checksum);
		output.write(oggSpeexHeader);
		output.write(speexHeader);

		byte[] commentHeader = AudioFileWriter.createCommentHeader(comment);
		// A 28-byte header gives lacing [28], 300 bytes give [255, 45], and exactly 255 gives
		// [255, 0]; the final value under 255 ends the packet.
		byte[] commentLacing = new byte[commentHeader.length / 255 + 1];
		for (int i = 0; i < commentLacing.length - 1; i++) {
			commentLacing[i] = (byte) 255;
		}
		commentLacing[commentLacing.length - 1] = (byte) (commentHeader.length % 255);
		byte[] oggCommentHeader = AudioFileWriter.createOggPage(0x00, 0,
				streamSerial, pageSequence++, commentLacing.length,
				commentLacing);
		checksum = OggCrc.update(0, oggCommentHeader, 0,
				oggCommentHeader.length);
		checksum = OggCrc.update(checksum, commentHeader, 0,
				commentHeader.length);
		AudioFileWriter.writeInt32LE(oggCommentHeader, 22, checksum);
		output.write(oggCommentHeader);
		output.write(commentHeader);
	}

	public void writePacket(byte[] data, int offset, int length)
			throws IOException {
		logger.info("**************************data=" + data.toString()
				+ " len=" + length);
		if (length > 0) {
			// Flushes before the 252nd packet, so a page stays within the 255 lacing entries it
			// can hold.
			if (packetCount > 250) {
				// Bigger than 255 - protect for extreme cases
				flushPage(false);
			}
			System.arraycopy(data, offset, pageData, pageDataLength, length);
			pageDataLength += length;
			// Each packet gets one lacing byte, so each packet must be shorter than 255 bytes.
			segmentTable[segmentCount++] = (byte) length;
			packetCount++;
			// Samples per frame for the band mode times frames per packet; band mode 1 with 2
			// frames adds 640.
			granulePosition += (bandMode == 2 ? 640 : (bandMode == 1 ? 320
					: 160))
					* framesPerPacket;
		}
	}

	private void flushPage(boolean eos) throws IOException {
		// packetCount serves as the segment count; it equals segmentCount because the two always
		// grow together.
		byte[] oggPageHeader = AudioFileWriter.createOggPage(eos ? 0x04 : 0,
				granulePosition, streamSerial, pageSequence++, packetCount,
				segmentTable);
		int checksum = OggCrc.update(0, oggPageHeader, 0, oggPageHeader.length);
		checksum = OggCrc.update(checksum, pageData, 0, pageDataLength);
		AudioFileWriter.writeInt32LE(oggPageHeader, 22, checksum);
		output.write(oggPageHeader);
		output.write(pageData, 0, pageDataLength);
		// Only the page contents reset; granulePosition and pageSequence carry on into the next
		// page.
		pageDataLength = 0;
		segmentCount = 0;
		packetCount = 0;
	}
}
