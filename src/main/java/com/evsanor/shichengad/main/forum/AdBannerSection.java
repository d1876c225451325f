/*
 * Shows one banner ad view as the header of a list section that has no content items. Each header
 * bind detaches the shared ad view from whatever parent holds it and adds it to the header
 * container, so the single ad instance moves into whichever header holder is bound.
 */
package com.evsanor.shichengad.main.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.BaseAdView;
import com.evsanor.shichengad.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

public class AdBannerSection extends StatelessSection {
    Context context;
    private int mode = 0;
    private BaseAdView adView;

    public AdBannerSection(Context context, int mode, BaseAdView adView) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.forum_index_section_item)
                .headerResourceId(R.layout.gad_banner_ad_container)
                .build());
        this.context = context;
        this.mode = mode;
        this.adView = adView;
    }

    @Override
    public int getContentItemsTotal() {
        // Zero items means the section renders only its header, which is why the item binding
        // method is empty and the item holder factory returns null.
        return 0;
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        AdViewHolder adViewHolder = (AdViewHolder) holder;
        ViewGroup container = ((ViewGroup) adViewHolder.itemView);
        // Clears anything left in the container from the layout or an earlier bind, so the ad view
        // ends up as its only child.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // A view can have only one parent, and addView throws IllegalStateException if the ad view
        // is still attached elsewhere, such as to a previously bound header.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new AdViewHolder(view);
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View itemView) {
            super(itemView);
        }
    }

}
