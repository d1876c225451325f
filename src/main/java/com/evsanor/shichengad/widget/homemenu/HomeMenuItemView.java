/*
 * Lays out one home-menu entry as an icon, a title and an optional corner tag, and picks its
 * layout from the homeMenuStyle attribute when it is built. Content comes either from resource ids
 * through bindResources, or from an image URL and plain text through bindRemote, which loads the
 * URL into the icon with Glide. Clicks on the inner group are forwarded to whichever listener was
 * last passed to setOnClickListener.
 */
package com.evsanor.shichengad.widget.homemenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;

import com.evsanor.shichengad.R;

public class HomeMenuItemView extends RelativeLayout implements View.OnClickListener {

    private ImageView iconView;
    private TextView titleView;
    private ImageView tagView;

    private OnClickListener clickListener;

    private int menuStyle;

    /**
     * Kept apart from getContext() because init inflates with this field, so each constructor
     * assigns it before calling init; the last constructor stores its final argument here rather
     * than the context given to super.
     */
    private Context context;

    public HomeMenuItemView(Context context) {
        super(context);
        this.context = context;
        init(null, 0, 0);
    }

    public HomeMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0, 0);
    }

    public HomeMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = 21)
    public HomeMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,Context context1) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context1;
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        int[] mIntArray = new int[]{R.attr.homeMenuStyle};
        TypedArray ta = getContext().obtainStyledAttributes(attrs, mIntArray);
        // Style 2 selects the small layout and style 1 turns the title white; any other value,
        // including the default 0 when the attribute is absent, uses the regular layout.
        menuStyle = ta.getInt(0, 0);
        ta.recycle();

        inflate(context, menuStyle == 2 ? R.layout.layout_home_menu_item_small : R.layout.layout_home_menu_item, this);
        setGravity(Gravity.CENTER);

        iconView = (ImageView) findViewById(R.id.iv);
        titleView = (TextView) findViewById(R.id.tv);
        tagView = (ImageView) findViewById(R.id.iv_tag);
        // The listener sits on the inner group rather than on this view, so the forwarded click
        // carries that group as its view argument.
        findViewById(R.id.ll_parent_group).setOnClickListener(this);

        if (menuStyle == 1)
            titleView.setTextColor(Color.WHITE);
    }


    public void bindResources(int layoutId,int imgResId, int textResId, int tagResId) {
if(layoutId>0) {
    inflate(context,layoutId,this);
}
        setImage(imgResId);
        // setImage has just made the tag visible whenever the icon resolves, so this check must
        // come after it to hide the tag again when tagResId is 0 or negative.
        if (tagResId > 0)
            setTag(tagResId);
        else
            tagView.setVisibility(View.GONE);
        setText(textResId);
    }

    public void bindRemote(int layoutId,String imgUrl, String text, int tagResId) {
        if(layoutId>0) {
            inflate(context,layoutId,this);
        }
        // The placeholder stays in the icon until the bitmap has loaded.
        Glide.with(context).load(imgUrl).asBitmap().fitCenter().placeholder(R.mipmap.ic_split_graph).into(iconView);
        if (tagResId > 0)
            setTag(tagResId);
        else
            tagView.setVisibility(View.GONE);
        setText(text);
    }

    /**
     * An int argument resolves to this overload rather than View.setTag(Object), so it sets the
     * tag image and stores no view tag.
     */
    public void setTag(int tagResId) {
        if (context.getResources().getDrawable(tagResId) != null)
            tagView.setImageResource(tagResId);
    }

    public void setImage(int imgResId) {
        if (context.getResources().getDrawable(imgResId) != null) {
            tagView.setVisibility(View.VISIBLE);
            iconView.setImageResource(imgResId);
        }
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setText(int textResId) {
        if (context.getResources().getString(textResId) != null)
            titleView.setText(textResId);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Only records the listener; it is invoked from onClick when the inner group is clicked.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }
}
