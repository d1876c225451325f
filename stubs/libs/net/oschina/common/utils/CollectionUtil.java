// Working replacement of the OSChina common module (net.oschina.common): list/array conversions.
package net.oschina.common.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<T> items, Class<T> clazz) {
        if (items == null) return (T[]) Array.newInstance(clazz, 0);
        return items.toArray((T[]) Array.newInstance(clazz, items.size()));
    }

    /** A null array gives an empty list. */
    public static <T> ArrayList<T> toArrayList(T[] items) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) Collections.addAll(list, items);
        return list;
    }
}
