/*
 * Builds a forum options dialog: the forum's icon and name, plus two grids of filter chips, one
 * for thread types and one for thread sort choices. setForum must run before the dialog is shown,
 * because it stores the forum and only then inflates and wires the views. Tapping a chip builds a
 * one-entry filter list and opens the forum listing through ForumdisplayActivity with that filter.
 * Tapping the forum header or the show button opens the forum by fid instead. Every one of these
 * paths dismisses the dialog, and a grid with no entries is hidden.
 */
package com.evsanor.shichengad.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.banner.ImageTransformation;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.GoodsFilterResultBean;
import com.evsanor.shichengad.bean.MuliThreadTypesBean;
import com.evsanor.shichengad.bean.MuliThreadsortsBean;
import com.evsanor.shichengad.ui.activity.forum.ForumdisplayActivity;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.widget.BaseDialog;
import com.evsanor.shichengad.widget.WrapContentGridView;

import java.util.ArrayList;
import java.util.List;

public class ForumOptionsDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    /**
     * Set only by setForum and read later by the click handlers, so those handlers see whichever
     * forum was last passed in.
     */
    private ForumBean forumBean;
    public ForumOptionsDialog(@NonNull Context context, boolean cancelable) {
        super(context, cancelable);
        this.context = context;
    }

    /**
     * Each call inflates a fresh layout and replaces the content view, so the views always reflect
     * the current forumBean. forumBean must be non-null here, since it is dereferenced right away.
     */
    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.view_forum_options_dialog,null,false);
        this.setContentView(view);
        TextView title = (TextView) view.findViewById(R.id.title);
        LinearLayout ll_forum = (LinearLayout) view.findViewById(R.id.ll_forum);
        ImageView icon = (ImageView) view.findViewById(R.id.forum_icon);
        TextView name = (TextView) view.findViewById(R.id.forum_name);
        Button bt_show = (Button) view.findViewById(R.id.bt_show);
        GridView gridview_types = (WrapContentGridView) view.findViewById(R.id.wr_gridview);
        GridView gridview_sorts = (WrapContentGridView) view.findViewById(R.id.wr_gridview2);
        ll_forum.setOnClickListener(this);
        bt_show.setOnClickListener(this);

        // The types grid only gets an adapter and click listener when the list is non-null and
        // non-empty; the matching visibility check further down hides it otherwise.
        if(forumBean.getMuli_threadtypes() != null && forumBean.getMuli_threadtypes().size()>0){
            gridview_types.setAdapter(new ThreadTypeAdapter(context,forumBean.getMuli_threadtypes()));
            //item点击
            gridview_types.setOnItemClickListener(new AdapterView.OnItemClickListener (){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<GoodsFilterResultBean> resultBeans=new ArrayList<>();
                    // The filter key is the fixed name "typeid" and the value is the tapped type's
                    // id as a string; for example, typeid 5 gives the pair ("typeid", "5").
                    GoodsFilterResultBean resultBean=new GoodsFilterResultBean("typeid",""+forumBean.getMuli_threadtypes().get(position).getTypeid()) ;
                    resultBeans.add(resultBean);
                    ForumdisplayActivity.startForumWithFilters(context,forumBean.getFid(),resultBeans);
                    dismiss();
                }
            });
        }
        // The sorts grid is filled from the sort bean's choice list, and only when that bean
        // exists and has at least one choice.
        if(forumBean.getMuli_threadsorts() != null && forumBean.getMuli_threadsorts().getChoice().size()>0){
            gridview_sorts.setAdapter(new ThreadSortAdapter(context,forumBean.getMuli_threadsorts().getChoice()));
            //item点击
            gridview_sorts.setOnItemClickListener(new AdapterView.OnItemClickListener (){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<GoodsFilterResultBean> resultBeans=new ArrayList<>();
                    // Unlike the types grid, the key here comes from the sort bean's identifier
                    // and the value is the tapped choice's val. The adapter shows the same choice
                    // list, so the grid position indexes it directly.
                    GoodsFilterResultBean resultBean=new GoodsFilterResultBean(forumBean.getMuli_threadsorts().getIdentifier(),
                            ""+forumBean.getMuli_threadsorts().getChoice().get(position).getVal()) ;
                    resultBeans.add(resultBean);
                    ForumdisplayActivity.startForumWithFilters(context,forumBean.getFid(),resultBeans);
                    dismiss();
                }
            });
        }
        title.setText("选择分类");
        // Glide shows the default forum icon while loading, center-crops the loaded image and then
        // applies ImageTransformation before setting it into the icon view.
        Glide.with(context).load(forumBean.getIcon())
                .centerCrop()
                .placeholder(R.mipmap.ic_forum_default_icon)
                .transform(new ImageTransformation(context))
                .into(icon);
        name.setText(forumBean.getName());
        //如果子论坛种类标签和主题分类标签为空 就设置为gone
        if(forumBean.getMuli_threadtypes() == null || forumBean.getMuli_threadtypes().size() == 0){
            // This mirrors the condition used when attaching the adapter, so a grid that was never
            // given an adapter is hidden and not left as empty space.
            gridview_types.setVisibility(View.GONE);
        }
        if(forumBean.getMuli_threadsorts() == null || forumBean.getMuli_threadsorts().getChoice().size() == 0){
            gridview_sorts.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header row and the button share one action, opening the forum by fid and then
        // closing the dialog.
        if (id == R.id.bt_show || id == R.id.ll_forum) {
            // 去子论坛
            BrowserUtils.openForum(context,forumBean.getFid());
            dismiss();
        }
    }
    // 定义 BaseAdapter 中的数据传输方式
    private class BaseListAdapter<T> extends BaseAdapter {
        protected Context context;
        /**
         * The constructor and setItems replace this list reference outright, and getCount treats a
         * null list as empty.
         */
        protected List<T> items = new ArrayList<T>();

        public BaseListAdapter(Context ctx, List<T> items) {
            this.context = ctx;
            this.items = items;
        }

        public void setItems(List<T> items) {
            this.items = items;
            // Tells the attached grid to redraw rows from the new list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, because the items carry no ids of their
            // own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            T infoObject = items.get(position);
            if (convertView == null) {
                final ViewHolder viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_list_info_adv, null);
                viewHolder.titleView= (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                ViewHolder mHolder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }
    }
    // 申明 ViewHolder 内部类
    class ViewHolder {
        /**
         * Cached in the row's tag so that a recycled row can reuse the title view without looking
         * it up again.
         */
        TextView titleView;// 标题
    }


    // 定义 内部类 规范化UI
    private class ThreadTypeAdapter extends BaseListAdapter<MuliThreadTypesBean> {
        public ThreadTypeAdapter(Context ctx, List items) {
            super(ctx, items);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The raw List from the constructor is read here as MuliThreadTypesBean, so the caller
            // must pass a list of that type or a ClassCastException follows.
            final MuliThreadTypesBean infoBean = items.get(position);

            ViewHolder mHolder;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_info_adv, null);
                mHolder.titleView= (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(mHolder);
            } else {
                // A recycled row already carries its holder in its tag, which was stored when the
                // row was first inflated.
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.titleView.setText(infoBean.getName());
            return convertView;
        }
    }
    private class ThreadSortAdapter extends BaseListAdapter<MuliThreadsortsBean.MuliThreadsortsChoiceBean> {
        public ThreadSortAdapter(Context ctx, List items) {
            super(ctx, items);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Items are read as choice beans from the sort's choice list, which is the list
            // initViews passes in.
            final MuliThreadsortsBean.MuliThreadsortsChoiceBean infoBean = items.get(position);

            ViewHolder mHolder;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_info_adv, null);
                mHolder.titleView= (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            // Only the choice name is shown; the val used for filtering is read by the grid's
            // click listener.
            mHolder.titleView.setText(infoBean.getName());
            return convertView;
        }
    }
    /**
     * A second call re-inflates the whole dialog content for the new forum.
     */
    public void setForum(ForumBean forum){
        this.forumBean = forum;
        initViews();
    }
}
