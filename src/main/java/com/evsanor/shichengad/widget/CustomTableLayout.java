/*
 * A TableLayout subclass with no added behaviour; each constructor passes its arguments straight
 * to TableLayout.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class CustomTableLayout extends TableLayout {
    public CustomTableLayout(Context context) {
        super(context);
    }

    public CustomTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
