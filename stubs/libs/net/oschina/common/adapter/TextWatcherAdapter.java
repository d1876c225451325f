// Working replacement of the OSChina common module (net.oschina.common): a TextWatcher whose
// methods do nothing, to override only the ones needed.
package net.oschina.common.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
