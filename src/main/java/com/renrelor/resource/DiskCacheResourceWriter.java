/*
 * Stores resource bytes in a DiskCacheWrapper keyed by the resource URI and finds the stored file
 * by that key. Every method first checks that the cache, the resource and its URI are all
 * non-null.
 */
package com.renrelor.resource;

import android.content.Context;

import com.renrelor.cache.DiskCacheWrapper;
import com.renrelor.network.ProgressRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DiskCacheResourceWriter implements ResourceWriter<File>{
    public DiskCacheWrapper cache;

    public DiskCacheResourceWriter(Context context, DiskCacheWrapper diskcache) {
        this.cache = diskcache;
    }

    @Override
    public File getFile(Resource resource) {
        File file = null;
        // Returns null when the cache, the resource or its URI is null.
        if (cache != null && resource != null && resource.getUri() != null) {
            file = cache.getFile(resource.getUri());
        }
        return file;
    }

    @Override
    public void write(Resource resource, InputStream inputStream) throws IOException {
        if (cache != null && resource != null && resource.getUri() != null) {
            cache.put(resource.getUri(), inputStream);
        }
    }

    @Override
    public void writeWithProgress(Resource resource, InputStream inputStream, long totalLength,
                                  ProgressRequest listener) throws IOException {
        // The check comes before wrapping, so a null cache or URI skips the write without creating
        // a ProgressInputStream.
        if (cache != null && resource != null && resource.getUri() != null) {
            ProgressInputStream pinputStream = new ProgressInputStream(inputStream, totalLength, listener);
            write(resource, pinputStream);
        }
    }

}
