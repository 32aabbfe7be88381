/*
 * Wraps an InputStream and counts, in a ProgressInfo, the bytes that each read returns, reporting
 * that object to an optional ProgressRequest after every read. The other methods delegate to the
 * wrapped stream; skip is not counted, and reset starts the count over.
 */
package com.renrelor.resource;

import com.renrelor.network.ProgressRequest;
import com.renrelor.network.ProgressRequest.ProgressInfo;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {
	
	InputStream stream;
	ProgressInfo progress;
	ProgressRequest listener;
	long totalLength;
	
	/**
	 * Rejects a null stream up front so that later delegation cannot fail on it; totalLength is
	 * kept so that reset can rebuild the progress.
	 */
	public ProgressInputStream(InputStream inputStream,long totalLength,ProgressRequest listener) throws IOException{
		if(inputStream==null){
			throw new IOException();
		}
		this.totalLength = totalLength;
		this.listener = listener;
		progress = new ProgressInfo(totalLength);
		stream = inputStream;
	}

	@Override
	public int available() throws IOException {
		return stream.available();
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}

	@Override
	public void mark(int readlimit) {
		stream.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		return stream.markSupported();
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		int len = stream.read(buffer);
		if(len>0){
			progress.addProgress(len);
		}
		// The listener is called even when the read returns -1 or 0, so it also sees the final
		// state at the end of the stream.
		if(listener!=null){
			listener.statusCallback(progress);
		}
		return len;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int len = stream.read(buffer,offset,length);
		if(len>0){
			progress.addProgress(len);
		}
		if(listener!=null){
			listener.statusCallback(progress);
		}
		return len;
	}

	@Override
	public synchronized void reset() throws IOException {
		// A new ProgressInfo zeroes the count after rewinding, because the bytes after the mark
		// will be read and counted again.
		stream.reset();
		progress = new ProgressInfo(totalLength);
		if(listener!=null){
			listener.statusCallback(progress);
		}
	}

	@Override
	public long skip(long byteCount) throws IOException {
		return stream.skip(byteCount);
	}

	@Override
	public int read() throws IOException {
		int len = stream.read();
		// Counts one byte per call, unless the end of the stream was reached.
		if(len!=-1){
			progress.addProgress(1);
		}
		if(listener!=null){
			listener.statusCallback(progress);
		}
		return len;
	}
	

}
