// Working replacement of MNImageBrowser (com.maning.imagebrowserlibrary): told the page shown.
package com.maning.imagebrowserlibrary.listeners;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
