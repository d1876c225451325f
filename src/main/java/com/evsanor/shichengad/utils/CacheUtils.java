package com.evsanor.shichengad.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;

/**
 * File cache in the app's cache directory.
 * <ul>
 * <li>Objects are kept as JSON: saveObject writes the file named exactly as given (callers add
 * ".json"), readObject reads the key plus ".json".</li>
 * <li>Lists are kept with Java serialization under the key itself: saveList and getList. Their
 * items must be Serializable.</li>
 * </ul>
 * Nothing here throws: a failed write returns false, a missing or unreadable entry reads as null
 * (or the given default for lists).
 */
public final class CacheUtils {

    private static final Gson GSON = new Gson();

    private CacheUtils() {
    }

    public static boolean saveObject(Context context, String fileName, Object object) {
        File file = new File(context.getCacheDir(), fileName);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            GSON.toJson(object, writer);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /**
     * Reads the JSON file key + ".json" as the given type (a class or a TypeToken type).
     */
    @SuppressWarnings("unchecked")
    public static <T> T readObject(Context context, String key, Type type) {
        File file = new File(context.getCacheDir(), key + ".json");
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return (T) GSON.fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean saveList(Context context, String key, List list) {
        File file = new File(context.getCacheDir(), key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /**
     * Returns the list saveList stored under key, or defValue when there is none or it cannot be
     * read.
     */
    public static List getList(Context context, String key, List defValue) {
        File file = new File(context.getCacheDir(), key);
        if (!file.exists()) {
            return defValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
