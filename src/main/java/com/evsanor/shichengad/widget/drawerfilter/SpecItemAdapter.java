/*
 * Lists spec item names as tappable labels in a RecyclerView and keeps at most one item selected.
 * The selection lives in the selected flag of each bean in the list handed to the constructor, so
 * a tap writes into the caller's objects. Each row takes its color from that flag when it is
 * bound. Each tap rewrites the flags and then rebinds every row.
 */
package com.evsanor.shichengad.widget.drawerfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.GoodsFilterInfoBean;

import java.util.List;

public class SpecItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean selectionFlag;
    private Context context;
    private List<GoodsFilterInfoBean.SpecBean.SpecItemBean> specItems;

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return specItems == null ? 0 : specItems.size();
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, final int position) {

        // Any exception while binding, such as a holder of another type failing the cast, is
        // printed, and the rest of the binding for that row is skipped.
        try {
            final GoodsFilterInfoBean.SpecBean.SpecItemBean specItem = specItems.get(position);
            SpecViewHolder myHolder = (SpecViewHolder)holder;
            myHolder.label.setText(specItem.getName());

            if (specItem.isSelected() == false) {
                myHolder.label.setTextColor(context.getResources().getColor(R.color.color_666666));
            } else {
                myHolder.label.setTextColor(context.getResources().getColor(R.color.color_main));
            }
            myHolder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping toggles the tapped item and clears every other one. With B selected,
                    // tapping C selects C and clears B. Tapping C again leaves nothing selected.
                    for (int i = 0; i < specItems.size(); i++) {
                        if (i == position) {
                            if (specItems.get(position).isSelected() == false) {
                                specItems.get(position).setSelected(true);
                            } else {
                                specItems.get(position).setSelected(false);
                            }
                        } else {
                            specItems.get(i).setSelected(false);
                        }
                    }
                    // Rebinds all rows, since the tap may have cleared the flag on any other row.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forumdisplay_filter_menu_sub, parent, false);
        return new SpecViewHolder(view);
    }

    /**
     * Only the list reference is stored, so selection changes land in the beans the caller passed
     * in.
     */
    public SpecItemAdapter(Context context, List<GoodsFilterInfoBean.SpecBean.SpecItemBean> specItems) {
        this.context = context;
        this.specItems = specItems;
    }

    private static class SpecViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public SpecViewHolder(View view) {
            super(view);
            label = (TextView)view.findViewById(R.id.btn_content);
        }
    }
}
