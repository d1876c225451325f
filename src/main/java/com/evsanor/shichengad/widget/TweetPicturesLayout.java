/*
 * Shows up to nine picture attachments as a square-cell grid, three per row, with hand-written
 * measuring and layout. setImage rebuilds the children and the images list in step, one ImageView
 * per kept attachment in the same order. Because of that pairing, a tapped child's index is also
 * its attachment's index. That index is the start position passed with the full picture URLs to
 * ImageGalleryHelper.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.AttachmentBean;
import com.evsanor.shichengad.helper.ImageGalleryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of a post's pictures as square cells, three to a row and at most nine. Tapping one
 * opens the full pictures in the gallery at that picture.
 */
public class TweetPicturesLayout extends ViewGroup implements View.OnClickListener {

    private static final int COLUMNS = 3;
    private static final int MAX_COUNT = 9;

    /**
     * Gap between cells, 4dp in pixels, used both across and down.
     */
    private final int spacing;
    /**
     * Kept parallel to the child views: entry i is the attachment shown by child i.
     */
    private final List<AttachmentBean> images = new ArrayList<>();

    public TweetPicturesLayout(Context context) {
        this(context, null);
    }

    public TweetPicturesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TweetPicturesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Attachments failing AttachmentBean.check are skipped; with none left the layout hides
     * itself.
     */
    public void setImage(List<AttachmentBean> attachments) {
        removeAllViews();
        images.clear();
        if (attachments != null) {
            for (AttachmentBean attachment : attachments) {
                // Checked before the filter, so the count counts only kept pictures; the tenth
                // valid attachment onward is ignored.
                if (images.size() == MAX_COUNT) {
                    break;
                }
                if (!AttachmentBean.check(attachment)) {
                    continue;
                }
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(this);
                addView(imageView);
                images.add(attachment);
                // The cell shows the thumbnail, while the gallery is given the full attachment
                // URL.
                Glide.with(getContext()).load(attachment.getAttachment_thumb())
                        .placeholder(R.color.grey_300).centerCrop().dontAnimate().into(imageView);
            }
        }
        setVisibility(images.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        String[] urls = new String[images.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = images.get(i).getAttachment();
        }
        // The view's child index selects the starting picture, and the view itself is passed as
        // the tapped cell.
        ImageGalleryHelper.showGallery(getContext(), urls, indexOfChild(v), v);
    }

    /**
     * Splits the width inside the padding, minus two gaps, into three. For example, width 300, no
     * padding and an 8px gap give (300 - 16) / 3 = 94.
     */
    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        // Rounds the row count up: 4 pictures give (4 + 2) / 3 = 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        // A width too small for the padding and gaps gives a negative cell, which is floored at 0
        // for the children.
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // No children means zero content height. With 2 rows of 94 and an 8px gap, the content
        // height is 2 * 94 + 8 = 196.
        int height = getPaddingTop() + getPaddingBottom()
                + (rows == 0 ? 0 : rows * cell + (rows - 1) * spacing);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits at column i % 3 and row i / 3. With the 94px cell and 8px gap, the
            // fifth picture (i = 4) lands at left 102 and top 102.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
