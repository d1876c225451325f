/*
 * Fills an indexable country list with area codes. The indexable library asks for title holders
 * for its index headers and content holders for each AreaCodeBean. This adapter inflates
 * item_index_city or item_city for those holders and writes the header text, or the country name
 * and code, into their views. One inflater, made from the constructor's context, serves both kinds
 * of row.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.AreaCodeBean;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 区号适配器
 */

public class AreaCodeAdapter extends IndexableAdapter<AreaCodeBean> {


    /**
     * Created once in the constructor and reused for every row, so each create call only inflates
     * a layout.
     */
    private LayoutInflater inflater;

    public AreaCodeAdapter(Context context) {
        inflater=LayoutInflater.from(context);
    }

    /**
     * Writes the title into the index row. The cast holds only for holders made by onCreateTitleViewHolder.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder viewHolder, String title) {
        ((IndexViewHolder) viewHolder).indexView.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView adds the view itself while the parent's layout
        // params still shape it.
        View view = inflater.inflate(R.layout.item_city,parent,false);
        CityViewHolder holder = new CityViewHolder(view);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // The header layout is separate from the content layout, and its holder type is what the
        // title bind cast relies on.
        View view = inflater.inflate(R.layout.item_index_city,parent,false);
        IndexViewHolder holder = new IndexViewHolder(view);
        return holder;
    }

    /**
     * The cast holds only for holders made by onCreateContentViewHolder. The area code gets a leading plus, so 65 is shown
     * as "+65".
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, AreaCodeBean entity) {
        ((CityViewHolder) viewHolder).nameView.setText(entity.getCountry());
        ((CityViewHolder) viewHolder).codeView.setText("+"+entity.getAreacode());
    }

    /**
     * Keeps the name and code views found once per holder, so rebinding a recycled row skips
     * findViewById.
     */
    private class CityViewHolder extends RecyclerView.ViewHolder{
        TextView nameView,codeView;

        public CityViewHolder(View view) {
            super(view);
            nameView=(TextView)view.findViewById(R.id.tv_name);
            codeView=(TextView)view.findViewById(R.id.tv_code);
        }
    }
    /**
     * Holder for an index header row; its one text view shows the title passed to
     * onBindTitleViewHolder.
     */
    private class IndexViewHolder extends RecyclerView.ViewHolder{
        TextView indexView;

        public IndexViewHolder(View view) {
            super(view);
            indexView=(TextView) view.findViewById(R.id.tv_index);
        }
    }
}
