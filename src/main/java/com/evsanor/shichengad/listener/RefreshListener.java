package com.evsanor.shichengad.listener;

/**
 * Single no-argument callback that is invoked to request a refresh.
 */
public interface RefreshListener {
    void onRefresh();
}
