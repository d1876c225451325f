/*
 * Declares one callback with no arguments, so a caller reports a change without passing any data.
 */
package com.evsanor.shichengad.widget.drawerfilter;

public interface FilterChangeListener {
    void onFilterChanged();
}
