/*
 * Builds the list for picking a point of interest: row 0 is a fixed header for choosing not to
 * show a location, and each later row shows one POI from mItems with its name and address
 * shortened. setPois replaces the list and stores the latitude and longitude that every POI row
 * hands back. Tapping any row puts poi_name, longitude and latitude extras into an Intent, sets it
 * as the OK result on the stored PostChoosePoiActivity and finishes it. Clicks therefore need the
 * four-argument constructor, the only one that sets that activity.
 */
package com.evsanor.shichengad.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.LocationPoiEntity;
import com.evsanor.shichengad.ui.activity.forum.PostChoosePoiActivity;

import java.util.List;

public class PoiChooseAdapter extends BaseListAdapter<LocationPoiEntity.ResultEntity.PoisEntity> {

    /**
     * View types: the header row at position 0 uses TYPE_HEADER and every other position uses
     * TYPE_POI.
     */
    private static final int TYPE_POI = 0;
    private static final int TYPE_HEADER = 1;

    private HeaderViewHolder headerHolder;
    private PoiViewHolder itemHolder;
    /**
     * Empty until setPois runs. Every POI row returns these same coordinates, not coordinates of
     * its own.
     */
    private String latitude = "";
    private String longitude = "";
    private Handler handler;
    /**
     * Receives the chosen result. It stays null when the two-argument constructor is used.
     */
    private PostChoosePoiActivity activity;

    public PoiChooseAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    /**
     * Layout 0 is passed up because onCreateDefaultViewHolder inflates fixed layouts for each view
     * type.
     */
    public PoiChooseAdapter(Context context, int itemLayoutRes, Handler handler, PostChoosePoiActivity activity) {
        super(context, 0);
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows one row.
        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_POI;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(mInflater.inflate(R.layout.item_choosepoi_head, parent, false));
        } else if (viewType == TYPE_POI) {
            return new PoiViewHolder(mInflater.inflate(R.layout.item_choosepoi, parent, false));
        }
        // Any other view type also gets a POI row.
        return new PoiViewHolder(mInflater.inflate(R.layout.item_choosepoi, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, LocationPoiEntity.ResultEntity.PoisEntity item, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_POI) {
            PoiViewHolder poiHolder = (PoiViewHolder) holder;
            // The header takes position 0, so the POI index is one less. For example, position 1
            // reads mItems.get(0).
            LocationPoiEntity.ResultEntity.PoisEntity poi = mItems.get(position - 1);

            // 设置地址文本，如果长度超过18个字符则进行裁剪，并添加省略号
            String addr = "";
            // An address of up to 18 characters is kept whole. A 19-character address becomes its
            // first 17 characters plus "...", which is 20 characters.
            if (poi.getAddr().length() <= 18) {
                addr = poi.getAddr();
            } else {
                addr = poi.getAddr().substring(0, 17) + "...";
            }
            poiHolder.locationText.setText(addr);

            // 设置POI名称，如果长度超过12个字符则进行裁剪，并添加省略号
            String name = "";
            // A 12-character name is kept. A 13-character name becomes 11 characters plus "...",
            // which is 14 characters.
            if (poi.getName().length() <= 12) {
                name = poi.getName();
            } else {
                name = poi.getName().substring(0, 11) + "...";
            }
            poiHolder.infoText.setText(name);

            // 设置点击事件，点击后将POI名称、经度和纬度返回给目标Activity
            poiHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The full name is returned, not the shortened text shown in the row.
                    intent.putExtra("poi_name", poi.getName());
                    // The coordinates are read from the fields when the row is clicked, so a later
                    // setPois call changes what an earlier-bound row returns.
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        } else if (type == TYPE_HEADER) {
            HeaderViewHolder headHolder = (HeaderViewHolder) holder;
            // The header is styled the same way each time it is bound: blue text, divider hidden,
            // check icon shown.
            headHolder.infoText.setText("不显示位置");
            headHolder.infoText.setTextColor(mContext.getResources().getColor(R.color.blue_53BCF5));
            headHolder.divider.setVisibility(View.GONE);
            headHolder.chooseIcon.setVisibility(View.VISIBLE);

            // 设置点击事件，点击后以"显示位置"作为POI名称、经纬度置空返回给目标Activity
            headHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("poi_name", "显示位置");
                    intent.putExtra("longitude", "");
                    intent.putExtra("latitude", "");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
    }

    /**
     * The list is cleared before the null check, so passing null empties mItems and still updates
     * the coordinates. In that case no change notification is sent.
     */
    public void setPois(List<LocationPoiEntity.ResultEntity.PoisEntity> pois, String latitude, String longitude) {
        mItems.clear();
        this.latitude = latitude;
        this.longitude = longitude;
        if (pois != null) {
            mItems.addAll(pois);
            notifyDataSetChanged();
        }
    }

    /**
     * Header row views; unlike a POI row it has a divider and no address text.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView infoText;
        RelativeLayout container;
        View divider;
        ImageView chooseIcon;

        public HeaderViewHolder(View view) {
            super(view);
            infoText = view.findViewById(R.id.poi_info);
            container = view.findViewById(R.id.poi_ll);
            divider = view.findViewById(R.id.line);
            chooseIcon = view.findViewById(R.id.ic_choose);
        }
    }

    /**
     * POI row views: name, address, clickable container and check icon.
     */
    static class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView infoText;
        TextView locationText;
        RelativeLayout container;
        ImageView chooseIcon;

        public PoiViewHolder(View view) {
            super(view);
            infoText = view.findViewById(R.id.poi_info);
            container = view.findViewById(R.id.poi_ll);
            locationText = view.findViewById(R.id.poi_location);
            chooseIcon = view.findViewById(R.id.ic_choose);
        }
    }
}
