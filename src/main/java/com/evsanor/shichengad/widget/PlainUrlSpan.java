/*
 * URLSpan that draws as plain black text with no underline and ignores clicks. A URL kept in the
 * text therefore shows no link styling and opens nothing when tapped.
 */
package com.evsanor.shichengad.widget;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class PlainUrlSpan extends URLSpan {

    public PlainUrlSpan(String url) {
        super(url);
    }

    public PlainUrlSpan(Parcel src) {
        super(src);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(Color.BLACK);
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View textView) {
        //do nothing
    }

}
