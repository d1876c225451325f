package com.evsanor.shichengad.base.activities;

/**
 * Toolbar activity whose toolbar always shows the back arrow; navigating up finishes it.
 */
public abstract class BaseActionBarActivity extends ToolbarActivity {

    @Override
    protected void initWidget() {
        setBackEnabled(true);
        super.initWidget();
    }
}
