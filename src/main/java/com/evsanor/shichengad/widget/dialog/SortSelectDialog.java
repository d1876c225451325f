/*
 * Shows a dialog listing a forum's thread sorts, and a tap on one starts PostActivity in
 * new-thread mode for that forum and sort. The constructor builds the view and the list adapter,
 * and setForum then fills the list. The tap handler indexes the forum's sort types by row
 * position, so setForum needs a non-null forum before any tap.
 */
package com.evsanor.shichengad.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.annotation.NonNull;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.ui.activity.forum.PostActivity;
import com.evsanor.shichengad.ui.adapter.SortTypeAdapter;
import com.evsanor.shichengad.widget.BaseDialog;

public class SortSelectDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private ListView listView;
    private View contentView;
    private SortTypeAdapter adapter;
    private ForumBean forumBean;
    public SortSelectDialog(@NonNull Context context, boolean cancelable) {
        super(context, cancelable);
        this.context = context;
        initView();
    }
    private void initView() {
        // The view is inflated once and reused if initView runs again.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.view_selectsortid_operator, null, false);
        }
        setContentView(contentView);
        TextView textView = (TextView) contentView.findViewById(R.id.title);
        textView.setText("选择分类");
        listView = (ListView) contentView.findViewById(R.id.listview);
        // The content view may have no parent yet. When it has one, that parent gets a transparent
        // background so only the dialog layout's own background shows.
        final ViewGroup view = (ViewGroup) contentView.getParent();
        if (view != null) {
            view.setBackgroundResource(R.color.transparent);
        }
        adapter = new SortTypeAdapter(context);
        listView.setAdapter(adapter);
        //item点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog is cancelled only while it is showing, to avoid cancelling one that
                // is already gone.
                if(SortSelectDialog.this.isShowing()){
                    SortSelectDialog.this.cancel();
                }
                FormPostBean bean=new FormPostBean();
                bean.setAction("newthread");
                bean.setFid(forumBean.getFid());
                // Row position maps straight into getThreadsorts().getTypes(), which is the same
                // list setForum gave the adapter, so the two stay aligned. For example, tapping
                // row 2 posts with the sortid of the third type.
                bean.setSortid(forumBean.getThreadsorts().getTypes().get(position).getSortid());
                // The context is cast to Activity, because startPostForResult needs one, so this
                // dialog must be built with an Activity context.
                PostActivity.startPostForResult((Activity) context,bean,PostActivity.sNewMode);
                dismiss();
            }
        });
    }
    public void setForum(ForumBean forum){
        this.forumBean = forum;
        // A null forum or null sorts empties the list.
        if(forum != null && forum.getThreadsorts() != null){
            adapter.setItems(forum.getThreadsorts().getTypes());
        } else {
            adapter.setItems(new ArrayList<>());
        }
    }
    @Override
    public void onClick(View v) {

    }
}
