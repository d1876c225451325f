/*
 * Turns an activity's action bar into a search bar by installing a custom layout with a back area,
 * an editable search field and a search button. The constructor does all the setup and makes the
 * back area call the activity's onBackPressed. The other methods only attach listeners to the
 * field and button, or set text in the field.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.shichengad.R;

public class SearchToolbar {

    private View homeLayout;
    private CleanableEditText searchEdit;
    private TextView searchButton;
    private Context appContext;

    public SearchToolbar(ActionBar actionBar, final AppCompatActivity activity) {
        // Only the three flags in the mask change: home, title and custom are turned on.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_TITLE,
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_TITLE);

        actionBar.setCustomView(R.layout.search_action_bar);
        appContext = actionBar.getThemedContext();
        View view = actionBar.getCustomView();
        // The cast requires the custom view's parent to be a Toolbar; clearing its content insets
        // lets the search layout run from edge to edge.
        Toolbar parent = (Toolbar) view.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        homeLayout = view.findViewById(R.id.home_layout);
        searchEdit = view.findViewById(R.id.search_textview);
        searchButton = view.findViewById(R.id.search_btn);

        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    //获取编辑框
    public TextView getSearchEdit() {
        // Returned as a TextView, so callers can read or change the query through it.
        return searchEdit;
    }

    public void setSearchKeyListener(View.OnKeyListener listener) {
        searchEdit.setOnKeyListener(listener);
    }

    //设置搜索按钮的响应事件
    public void setSearchClickListener(View.OnClickListener listener) {
        searchButton.setOnClickListener(listener);
    }

    //设置搜索内容
    public void setSearchText(CharSequence c) {
        // c must not be null, since its length is read next.
        searchEdit.setText(c);
        //把光标设置到最后
        searchEdit.setSelection(c.length());
    }

    /**
     * Unlike setSearchText, a null or empty keyword is allowed; only the cursor move is skipped.
     */
    public void setSearchTextAtEnd(String keyword) {
        searchEdit.setText(keyword);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchEdit.setSelection(keyword.length());
    }

}
