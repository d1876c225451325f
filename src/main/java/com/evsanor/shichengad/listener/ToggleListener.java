package com.evsanor.shichengad.listener;

/**
 * Callback reporting a switch's new state together with sub and position.
 */
public interface ToggleListener {
    void onToggle(boolean switchState, int sub, int position);
}
