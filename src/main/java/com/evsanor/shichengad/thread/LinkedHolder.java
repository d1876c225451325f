/*
 * Wraps an item with an optional link to a parent holder, forming a chain that can be walked
 * upward and cut one link at a time.
 */
package com.evsanor.shichengad.thread;

import androidx.annotation.NonNull;

public class LinkedHolder<T> {
    private LinkedHolder<T> parent;
    public T item;

    public LinkedHolder(@NonNull T item) {
        this.item = item;
    }

    public LinkedHolder<T> setParent(LinkedHolder<T> parent) {
        this.parent = parent;
        return this;
    }

    public T getItem() {
        return item;
    }

    public boolean hasParent() {
        return parent != null;
    }

    /**
     * Returns the old parent and clears the link, so hasParent is false afterwards.
     */
    public LinkedHolder<T> detachParent() {
        LinkedHolder<T> parent = this.parent;
        this.parent = null;
        return parent;
    }

    @Override
    public String toString() {
        // Printing the parent calls its toString in turn, so the output covers the whole chain up
        // to the root.
        return "ParentLinkedHolder{" +
                "item=" + item +
                ", parentLinkedHolder=" + parent +
                '}';
    }
}
