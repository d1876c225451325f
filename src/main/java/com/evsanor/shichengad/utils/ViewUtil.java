/*
 * Holds one static helper that sets a passed view to VISIBLE.
 */
package com.evsanor.shichengad.utils;

import android.view.View;

/**
 * View visibility helpers.
 */
public class ViewUtil {

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
