/*
 * Gives each ImageView its own Volley image listener and shares one ImageLoader, backed by an
 * in-memory LRU bitmap cache, across all holders. The first constructor call builds the request
 * queue and the cache. getImageLoader().get(url, getImageListener()) then loads a URL into the
 * holder's view, using cached bitmaps when the URL is already stored.
 */
package com.bradaza.qa;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ImageLoaderHolder {

    private ImageLoader.ImageListener imageListener;

    private static ImageLoader imageLoader = null;

    public ImageLoaderHolder(Context context, ImageView imageView) {

        // Zero resource ids make the listener leave the view's current image in place while
        // loading and on error.
        imageListener = ImageLoader.getImageListener(imageView, 0, 0);
        // One queue and one cache serve every holder: each queue starts threads that never stop.
        if (imageLoader == null) {
            // Using the application context keeps the long-lived queue from holding on to the
            // Activity or view context passed in.
            RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            imageCache=new BitmapImageCache();
            imageLoader = new ImageLoader(requestQueue, imageCache);
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ImageLoader.ImageListener getImageListener() {
        return imageListener;
    }
    
    /**
     * Assigned once, together with imageLoader, and shared by every holder.
     */
    private static BitmapImageCache imageCache;

    /** 图片缓存技术的核心类，用于缓存所有下载好的图片 */
    static class BitmapImageCache implements ImageLoader.ImageCache {
        /**
         * Last byte size computed by BitmapSizeCache.sizeOf; nothing in this class reads it.
         */
        int cacheSize;

        public BitmapImageCache() {
        }

        /**
         * 第一个参数是图片的唯一标识符，这边我们直接将图片的URL作为唯一标识符了
         * 第二个参数是刚刚下载好的Bitmap对象，这里就可以将它存入缓存中
         */
        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            // The URL is the cache key, so the same URL always maps to one stored bitmap.
            bitmapCache.put(url, bitmap);
        }

        /**
         * 第一个参数同样是图片的唯一标识符，我们将图片URL传入
         * 该方法会帮我们到缓存中去找，看看是否有相应的图片可以被找到，
         * 如果有的话就直接返回，没有的话返回null
         */
        @Override
        public Bitmap getBitmap(String url) {

            return bitmapCache.get(url);
        }

        /**
         * The limit is 10 * 1024 * 1024 = 10485760 bytes, because sizeOf returns byte sizes; least
         * recently used bitmaps are evicted once the total goes over it.
         */
        private android.support.v4.util.LruCache<String, Bitmap> bitmapCache = new BitmapSizeCache(
                BitmapImageCache.this, 10 * 1024 * 1024);

    }

}
