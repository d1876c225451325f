// Working replacement of Banner 1.x (com.youth.banner): click listener of a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
