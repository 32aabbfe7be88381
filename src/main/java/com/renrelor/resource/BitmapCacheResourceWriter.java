/*
 * Stores downloaded resource bytes in a DiskCache keyed by the resource's URI, and looks up the
 * stored file by the same key.
 */
package com.renrelor.resource;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.renrelor.cache.DiskCache;
import com.renrelor.network.ProgressRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapCacheResourceWriter implements ResourceWriter<BitmapDrawable>{
	DiskCache cache;
	
	public BitmapCacheResourceWriter(Context context,DiskCache cache) {
		this.cache = cache;
	}

	@Override
	public File getFile(Resource resource) {
		File f = cache.getFile(resource.getUri());
		return f==null?null:f;
	}

	@Override
	public void write(Resource resource, InputStream inputStream)
			throws IOException {
		cache.put(resource.getUri(), inputStream);
	}

	@Override
	public void writeWithProgress(Resource resource,InputStream inputStream,long totalLength,ProgressRequest listener)
			throws IOException {
		// The wrapper reports each read to the listener while the cache consumes the stream; a
		// null stream makes the wrapper throw IOException before anything is written.
		ProgressInputStream pinputStream = new ProgressInputStream(inputStream,totalLength,listener);
		write(resource, pinputStream);
	}

}
