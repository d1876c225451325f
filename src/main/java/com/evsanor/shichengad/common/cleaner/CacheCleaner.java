/*
 * Deletes the app's stored data: internal cache, external cache, databases, shared preferences,
 * files, chat files, external pictures and any caller-given paths. Every public method ends up
 * calling deleteRecursively, which empties a directory but keeps the directory itself. clearAll
 * runs the five standard cleanups and then each extra path; it does not touch the chat or picture
 * folders.
 */
package com.evsanor.shichengad.common.cleaner;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除应用缓存及数据
 */

public class CacheCleaner {
    /**
     * 清除所有
     */
    public static void clearAll(Context context, String... paths){
        clearCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFiles(context);
        // With no extra paths given, the varargs array is empty and the loop does nothing.
        for(String path:paths){
            clearPath(path);
        }
    }

    /**
     * 清除目录及文件(保留顶层目录)
     */
    public static void clearDirectory(File f){
        deleteRecursively(f);
    }

    /**
     * 清除目录及文件(保留顶层目录)
     */
    public static void clearPath(String path){
        deleteRecursively(new File(path));
    }


    /**
     * 清除单个数据库
     */
    public static void clearDatabase(Context context,String dbName){
        // This goes through Context.deleteDatabase, so the database is removed through the
        // framework rather than by deleting a directory.
        context.deleteDatabase(dbName);
    }

    /**
     * 清除所有数据库
     */
    public static void clearDatabases(Context context) {
        // The path to the app's private data directory is built from the package name.
        deleteRecursively(new File("/data/data/"+context.getPackageName()+"/databases"));
    }

    /**
     * 清除外部cache下的内容
     */
    public static void clearExternalCache(Context context){
        // External storage is only touched when its state is MEDIA_MOUNTED.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            deleteRecursively(context.getExternalCacheDir());
    }

    /**
     * 清除聊天记录所有文件
     */
    public static void clearChatFiles(Context context){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // The chat folder is Android/data/<package>/chat under the external storage root.
            deleteRecursively(new File(Environment.getExternalStorageDirectory(),"/Android/data/" + context.getApplicationInfo().packageName + "/chat/"));
        }
    }

    /**
     * 清除外部图片目录下的内容
     */
    public static void clearExternalPictures(Context context){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            deleteRecursively(new File ( context.getExternalFilesDir ( Environment.DIRECTORY_PICTURES).getAbsolutePath()));
        }
    }

    /**
     * 清除files下的内容
     */
    public static void clearFiles(Context context){
        deleteRecursively(context.getFilesDir());
    }

    /**
     * 清除缓存目录
     */
    public static void clearCache(Context context){
        deleteRecursively(context.getCacheDir());
    }

    /**
     * 清除SharedPreferences
     */
    public static void clearSharedPrefs(Context context) {
        deleteRecursively(new File("/data/data/"+context.getPackageName()+"/shared_prefs"));
    }



    /**
     * 清除目录下的子目录及文件
     */
    private static void deleteRecursively(File dir) {
        // A null, missing or non-directory argument is a no-op.
        if (dir!=null && dir.exists() && dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                if (child.isDirectory()) {
                    // Children are emptied first so that deleting a subdirectory succeeds, since
                    // File.delete fails on non-empty directories.
                    deleteRecursively(child);
                }
                child.delete();
            }
        }
    }
}
