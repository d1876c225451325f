/*
 * Fixed-size stack of weak references. push stores the newest item and pop returns it, or null if
 * it has been collected. push returns false once every slot is filled.
 */
package com.evsanor.shichengad.text;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public final class WeakObjectPool<T> {
    private WeakReference<T>[] items;
    private int top = -1;
    private int capacity;

    public WeakObjectPool() {
        this(5);
    }

    public WeakObjectPool(int size) {
        capacity = size;
        items = (WeakReference<T>[]) Array.newInstance(WeakReference.class, size);
    }

    public void clear2() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                items[i].clear();
            }
            items[i] = null;
        }
        top = -1;
    }

    public synchronized T pop() {
        T obj = null;
        if (top != -1 && top <= items.length) {
            // Returns null when the referent has been collected, but the slot is still freed and
            // top still moves down.
            obj = items[top].get();
            items[top] = null;
            top--;
        }
        return obj;
    }

    public synchronized boolean push(T value) {
        // Full when top reaches the last index. For example, the default size 5 takes five pushes,
        // then rejects the sixth.
        if (top != -1 && top >= items.length - 1) {
            return false;
        }
        top++;
        items[top] = new WeakReference<T>(value);
        return true;
    }

    public int getCapacity() {
        return null == items ? 0 : items.length;
    }
}
