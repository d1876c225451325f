// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served in a usable form), so the
// app's ad slots run: no ad is ever loaded; the banner ad view (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
