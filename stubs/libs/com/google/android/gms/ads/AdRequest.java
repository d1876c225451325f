// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served in a usable form), so the
// app's ad slots run: no ad is ever loaded; a request for an ad.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
