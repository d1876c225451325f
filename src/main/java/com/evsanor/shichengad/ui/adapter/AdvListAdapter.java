/*
 * Shows a list of AdvBean entries as two kinds of row: a plain row with the entry's name, and a
 * banner row that hosts a BaseAdView taken from the entry. getItemViewType picks type 99 for ad
 * entries whose first ad view is a BaseAdView. onCreateDefaultViewHolder inflates the matching
 * layout, and onBindItem fills it.
 */
package com.evsanor.shichengad.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.bean.AdvBean;

public class AdvListAdapter extends BaseRecyclerAdapter<AdvBean> {
    private static final int TYPE_AD = 99;
    private static final int TYPE_ITEM = 0;

    public AdvListAdapter(BaseRecyclerAdapter.AdapterHost host, int itemLayoutId) {
        super(host, itemLayoutId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class AdBannerViewHolder extends RecyclerView.ViewHolder {
        AdBannerViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, AdvBean mIndexBean, int pos) {
        if (mIndexBean == null) {
            return;
        }
        // Any type other than 99 is treated as a plain row, so the holder is cast to ViewHolder.
        if (getItemViewType(pos) != 99) {
            ((ViewHolder) viewHolder).mTitle.setText(mIndexBean.getName());
            return;
        }
        AdBannerViewHolder holder = (AdBannerViewHolder) viewHolder;
        // Only the first ad view is used; getItemViewType has already checked that the list is
        // non-empty and that this element is a BaseAdView.
        com.google.android.gms.ads.BaseAdView adView = (com.google.android.gms.ads.BaseAdView) mIndexBean.getAdViewList().get(0);
        ViewGroup gadLayout = (ViewGroup) holder.itemView;
        // Empties the recycled container so it ends up holding only this entry's ad.
        if (gadLayout.getChildCount() > 0) {
            gadLayout.removeAllViews();
        }
        // The ad view may still be attached to a previously bound container
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        gadLayout.addView(adView);
    }

    @Override
    public int getItemViewType(int position) {
        AdvBean mIndexBean = getItem(position);
        if (mIndexBean != null) {
            // Non-ad entries are type 0; ad entries fall through unless their first view is a
            // BaseAdView.
            if (!mIndexBean.isAdView()) {
                return 0;
            }
            if (mIndexBean.isAdView() && mIndexBean.getAdViewList().size() > 0
                    && (mIndexBean.getAdViewList().get(0) instanceof com.google.android.gms.ads.BaseAdView)) {
                return 99;
            }
        }
        // Null entries, and ad entries without a usable BaseAdView, get the base class's type.
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int viewType) {
        // Banner rows get an empty container that onBindItem fills with the ad view; every other
        // type gets the title row.
        if (viewType == 99) {
            return new AdBannerViewHolder(mInflater.inflate(R.layout.gad_banner_ad_container, viewGroup, false));
        }
        return new ViewHolder(mInflater.inflate(R.layout.item_list_adv, viewGroup, false));
    }
}
