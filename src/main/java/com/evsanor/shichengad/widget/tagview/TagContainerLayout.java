/*
 * Turns a list of strings into single-line TextViews inside a FlowLayout, one per entry, each with
 * a rounded grey background. Each view has its own click and long-click handlers, which pass the
 * entry's index and text to the one shared listener. That listener is read at click time, so it
 * can be set before or after setTags.
 */
package com.evsanor.shichengad.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;

import net.oschina.common.widget.FlowLayout;

import java.util.List;

/**
 * Rounded text tags laid out left to right, wrapping onto new lines. Clicks and long clicks report
 * the tag's position and text.
 */
public class TagContainerLayout extends FlowLayout {

    private TagViewEvents.OnTagClickListener listener;

    public TagContainerLayout(Context context) {
        super(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts dp to pixels, truncating: at density 2.75, dp(8) is 22 and dp(14) is 38.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(TagViewEvents.OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all tags; null clears them.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        int gap = dp(8);
        for (int i = 0; i < tags.size(); i++) {
            // Copied into finals so each handler reports its own tag and not the last one of the
            // loop.
            final int position = i;
            final String text = tags.get(i);
            TextView tag = new TextView(getContext());
            tag.setText(text);
            tag.setSingleLine(true);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
            // The gap to the next tag and line is an inset of the background, as FlowLayout
            // places the views edge to edge.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(14));
            shape.setColor(ContextCompat.getColor(getContext(), R.color.grey_300));
            // The shape is inset by the gap on the right and bottom only, which leaves a
            // transparent strip there.
            tag.setBackground(new InsetDrawable(shape, 0, 0, gap, gap));
            // The right and bottom padding add the same gap, so the text stays inside the visible
            // shape, e.g. 12 dp plus 8 dp on the right.
            tag.setPadding(dp(12), dp(5), dp(12) + gap, dp(5) + gap);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click does nothing.
                    if (listener != null) {
                        listener.onTagClick(position, text);
                    }
                }
            });
            tag.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onTagLongClick(position, text);
                    }
                    // Always true, so a long click is consumed and no click follows it, whether or
                    // not a listener is set.
                    return true;
                }
            });
            addView(tag);
        }
    }
}
