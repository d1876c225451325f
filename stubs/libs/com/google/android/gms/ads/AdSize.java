// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served in a usable form), so the
// app's ad slots run: no ad is ever loaded; the size asked of an ad view.
package com.google.android.gms.ads;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    private final int width;
    private final int height;

    /** width and height in dp; FULL_WIDTH (-1) for the width of the screen. */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
