/*
 * Keeps one process-wide LruCache that maps file paths to bitmaps. It is created lazily through
 * getInstance, sized at an eighth of the heap limit in bytes, and evicts the least recently used
 * bitmaps once that budget is exceeded.
 */
package com.evsanor.shichengad.common.cache;

import androidx.collection.LruCache;

import android.graphics.Bitmap;

/**
 * use:Bitmap缓存到内存中
 */


public class BitmapMemoryCache {

    private static BitmapMemoryCache instance ;

    private LruCache<String,Bitmap> cache = null ;

    private BitmapMemoryCache() {
        //取1/8缓存最大允许使用的内存
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(cacheSize){

            /**
            * override how size of Bitmap made
             */
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Row bytes times height is the bitmap's byte size, so entries are measured in the
                // same unit as cacheSize.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * 获取实例
     */
    public static synchronized BitmapMemoryCache getInstance() {
        if (instance == null) {
            instance = new BitmapMemoryCache();
        }
        return instance;
    }

    /**
     * 根据key取缓存中的bitmap
     */
    public Bitmap get(String key) {
        return cache.get(key);
    }

    /**
     * put mapping<path,bitmap> to memory
     * 存储文件路径与bitmap的映射
     */
    public Bitmap put(String path, Bitmap bmp) {
        // Returns the bitmap previously stored under this path, or null if there was none.
        return cache.put(path,bmp);
    }
}
