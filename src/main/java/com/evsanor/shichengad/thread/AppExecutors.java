/*
 * Provides shared process-wide singletons: a fixed pool of six background threads, a main-thread
 * Handler, and a Gson instance with custom deserializers for numbers, strings and attachments.
 * Each is created lazily on first use and then reused by every caller. It also builds Glide URLs
 * from plain strings.
 */
package com.evsanor.shichengad.thread;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.evsanor.shichengad.bean.AttachmentBean;
import com.evsanor.shichengad.json.FloatJsonDeserializer;
import com.evsanor.shichengad.json.DoubleJsonDeserializer;
import com.evsanor.shichengad.json.ImageJsonDeserializer;
import com.evsanor.shichengad.json.IntegerJsonDeserializer;
import com.evsanor.shichengad.json.StringJsonDeserializer;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    private static volatile ExecutorService threadPool;
    private static Handler mainHandler;
    private static Gson gson;

    /**
     * Double-checked locking on the volatile field creates the pool only once, even when several
     * threads call at the same moment; nothing here shuts the pool down.
     */
    public static Executor getThreadPool() {
        if (threadPool == null) {
            synchronized (AppExecutors.class) {
                if (threadPool == null) {
                    threadPool = Executors.newFixedThreadPool(6);
                }
            }
        }
        return threadPool;
    }

    public static com.bumptech.glide.load.model.GlideUrl fromUrl(String url) {
        return new com.bumptech.glide.load.model.GlideUrl(url);
    }

    /**
     * Synchronized so that concurrent first calls share one instance; createGson stays public for
     * callers that need a separate one.
     */
    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = createGson();
        }
        return gson;
    }

    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Dates use a year-month-day hour:minute:second pattern.
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");

        // One deserializer instance serves both the primitive and the boxed type, so int and
        // Integer fields are parsed the same way.
        IntegerJsonDeserializer integerTypeAdapter = new IntegerJsonDeserializer();
        builder.registerTypeAdapter(int.class, integerTypeAdapter);
        builder.registerTypeAdapter(Integer.class, integerTypeAdapter);

        FloatJsonDeserializer floatTypeAdapter = new FloatJsonDeserializer();
        builder.registerTypeAdapter(float.class, floatTypeAdapter);
        builder.registerTypeAdapter(Float.class, floatTypeAdapter);

        DoubleJsonDeserializer doubleTypeAdapter = new DoubleJsonDeserializer();
        builder.registerTypeAdapter(double.class, doubleTypeAdapter);
        builder.registerTypeAdapter(Double.class, doubleTypeAdapter);

        builder.registerTypeAdapter(String.class, new StringJsonDeserializer());
        // AttachmentBean values go through the image deserializer instead of Gson's default
        // reflection.
        builder.registerTypeAdapter(AttachmentBean.class, new ImageJsonDeserializer());
        return builder.create();

    }

    /**
     * 在主线程执行
     * @param runnable 任务
     */
    public static void runOnMainThread(Runnable runnable) {
        // The Handler is bound to the main Looper, so posted tasks run on the UI thread whichever
        // thread calls this.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /**
     * 在线程池中执行
     *
     * @param runnable
     */
    public static void runInBackground(Runnable runnable) {
        // Tasks wait in the pool's queue while all six threads are busy.
        getThreadPool().execute(runnable);

    }
}
