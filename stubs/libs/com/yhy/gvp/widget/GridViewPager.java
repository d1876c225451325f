// Working replacement of GridViewPager (com.yhy.gvp): a ViewPager whose pages are grids of
// page_size cells in num_columns columns (XML attributes app:num_columns, app:page_size; defaults 4
// and 8). Its height is that of the tallest page when not given exactly.
package com.yhy.gvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class GridViewPager extends ViewPager {
    private int numColumns = 4;
    private int pageSize = 8;
    private GVPAdapter gvpAdapter;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("num_columns".equals(name)) numColumns = parse(attrs.getAttributeValue(i), numColumns);
                if ("page_size".equals(name)) pageSize = parse(attrs.getAttributeValue(i), pageSize);
            }
        }
        setAdapter(new Pages());
    }

    private static int parse(String value, int fallback) {
        try {
            return Math.max(1, Integer.decode(value));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public void setGVPAdapter(GVPAdapter adapter) {
        this.gvpAdapter = adapter;
        notifyDataSetChanged();
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        notifyDataSetChanged();
    }

    /** Rebuilds the pages from the adapter's current data. */
    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            int childWidth = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            if (gvpAdapter == null) return 0;
            return (gvpAdapter.getData().size() + pageSize - 1) / pageSize;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            Context context = container.getContext();
            final List data = gvpAdapter.getData();
            LinearLayout grid = new LinearLayout(context);
            grid.setOrientation(LinearLayout.VERTICAL);
            LinearLayout row = null;
            int end = Math.min(data.size(), (page + 1) * pageSize);
            for (int i = page * pageSize; i < end; i++) {
                if ((i - page * pageSize) % numColumns == 0) {
                    row = new LinearLayout(context);
                    row.setWeightSum(numColumns);
                    grid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                final int position = i;
                View cell = LayoutInflater.from(context).inflate(gvpAdapter.getLayoutId(), row, false);
                gvpAdapter.bind(cell, position, data.get(position));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gvpAdapter.getOnItemClickListener() != null) {
                            gvpAdapter.getOnItemClickListener().onItemClick(v, position, data.get(position));
                        }
                    }
                });
                row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
