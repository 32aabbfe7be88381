/*
 * LRU map of bitmaps that weighs each entry by its pixel memory, so the limit given to the
 * constructor is a budget in bytes.
 */
package com.bradaza.qa;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapSizeCache extends LruCache<String, Bitmap> {
    final ImageLoaderHolder.BitmapImageCache outerCache;

    BitmapSizeCache(ImageLoaderHolder.BitmapImageCache bitMapImageCache, int maxSize) {
        super(maxSize);
        this.outerCache = bitMapImageCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Row bytes times height is the bitmap's byte size, e.g. 400 x 100 = 40000 for a
        // 100-pixel-wide ARGB_8888 image; the value is also stored in the owning cache's field.
        outerCache.cacheSize = value.getRowBytes() * value.getHeight();
        return outerCache.cacheSize;
    }
}
