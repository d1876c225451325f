// Working replacement of the OSChina common module (net.oschina.common): stores the fields of a
// bean in SharedPreferences named after its class, and reads them back.
package net.oschina.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class SharedPreferencesHelper {
    private SharedPreferencesHelper() {
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** Replaces what was stored for the bean's class; fields of other than primitive/String type are skipped. */
    public static boolean save(Context context, Object bean) {
        SharedPreferences.Editor editor = context.getSharedPreferences(bean.getClass().getName(), Context.MODE_PRIVATE).edit().clear();
        try {
            for (Field f : fields(bean.getClass())) {
                Class<?> t = f.getType();
                String key = f.getName();
                if (t == int.class || t == Integer.class) {
                    if (f.get(bean) != null) editor.putInt(key, (Integer) f.get(bean));
                } else if (t == long.class || t == Long.class) {
                    if (f.get(bean) != null) editor.putLong(key, (Long) f.get(bean));
                } else if (t == float.class || t == Float.class) {
                    if (f.get(bean) != null) editor.putFloat(key, (Float) f.get(bean));
                } else if (t == boolean.class || t == Boolean.class) {
                    if (f.get(bean) != null) editor.putBoolean(key, (Boolean) f.get(bean));
                } else if (t == String.class) {
                    editor.putString(key, (String) f.get(bean));
                }
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        return editor.commit();
    }

    /** Returns null when nothing is stored for the class or it cannot be built. */
    public static <T> T load(Context context, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences(clazz.getName(), Context.MODE_PRIVATE);
        if (sp.getAll().isEmpty()) return null;
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Field f : fields(clazz)) {
                String key = f.getName();
                if (!sp.contains(key)) continue;
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) f.set(bean, sp.getInt(key, 0));
                else if (t == long.class || t == Long.class) f.set(bean, sp.getLong(key, 0));
                else if (t == float.class || t == Float.class) f.set(bean, sp.getFloat(key, 0));
                else if (t == boolean.class || t == Boolean.class) f.set(bean, sp.getBoolean(key, false));
                else if (t == String.class) f.set(bean, sp.getString(key, null));
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
