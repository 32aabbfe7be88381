/*
 * Stores a resource's downloaded bytes and returns the file that holds them; writeWithProgress
 * also takes the expected length and a progress listener.
 */
package com.renrelor.resource;

import com.renrelor.network.ProgressRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ResourceWriter<T> {
	public File getFile(Resource resource);
	public void write(Resource resource,InputStream inputStream) throws IOException;
	public void writeWithProgress(Resource resource,InputStream inputStream,long totalLength,ProgressRequest listener) throws IOException;
}
