package com.evsanor.shichengad.utils;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A list dialog of actions built in a chain: items added with visible false are left out, and
 * tapping an item closes the list and runs its action.
 */
public class ActionMenu {

    private final Context context;
    private final List<String> titles = new ArrayList<>();
    private final List<Runnable> actions = new ArrayList<>();

    private ActionMenu(Context context) {
        this.context = context;
    }

    public static ActionMenu with(Context context) {
        return new ActionMenu(context);
    }

    public ActionMenu addItem(boolean visible, int titleRes, Runnable action) {
        if (visible) {
            titles.add(context.getString(titleRes));
            actions.add(action);
        }
        return this;
    }

    /**
     * Shows nothing when no item is visible.
     */
    public void show() {
        if (titles.isEmpty()) {
            return;
        }
        DialogUtils.getDialog(context)
                .setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actions.get(which).run();
                    }
                })
                .show();
    }
}
