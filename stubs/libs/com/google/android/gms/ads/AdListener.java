// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served in a usable form), so the
// app's ad slots run: no ad is ever loaded; told how an ad load ended.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
