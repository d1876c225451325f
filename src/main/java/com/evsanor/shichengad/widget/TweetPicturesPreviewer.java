/*
 * Keeps the list of image paths for a post being composed and shows them in a horizontal
 * RecyclerView. An extra add cell follows while fewer than nine paths are held. The paths list is
 * the single state that the adapter, set, addPicture and removePicture all read or change; each
 * change is followed by notifyDataSetChanged. User actions go out through
 * OnPicturesChangeListener: a tap on a picture calls onInsert, the corner button calls onDelete
 * after the path is removed, and the add cell opens the picker. The picker's result goes to
 * onPicturesChanged.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.main.media.SelectImageActivity;
import com.evsanor.shichengad.main.media.image.MediaPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row of the pictures of a post being written, followed by an add cell while fewer than nine are
 * there. Tapping a picture asks for it to be inserted into the text, its corner button removes
 * it, and the add cell opens the image picker.
 */
public class TweetPicturesPreviewer extends FrameLayout {

    private static final int MAX_COUNT = 9;

    /**
     * Ordered paths; adapter position i shows paths[i], and the add cell sits at position
     * paths.size().
     */
    private final List<String> paths = new ArrayList<>();
    private final PicturesAdapter adapter = new PicturesAdapter();
    private final int cellSize;
    private OnPicturesChangeListener listener;

    public TweetPicturesPreviewer(Context context) {
        this(context, null);
    }

    public TweetPicturesPreviewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TweetPicturesPreviewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each cell is a fixed 80dp square, converted to pixels once.
        cellSize = (int) (80 * getResources().getDisplayMetrics().density);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTweetPicturesChangeListener(OnPicturesChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the pictures; a null array empties the row. No listener call.
     */
    public void set(String[] paths) {
        this.paths.clear();
        if (paths != null) {
            this.paths.addAll(Arrays.asList(paths));
        }
        // Rebinds every cell, so the add cell appears or disappears as the count crosses nine.
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends one picture. No listener call.
     */
    public void addPicture(String path) {
        paths.add(path);
        adapter.notifyDataSetChanged();
    }

    public String[] getPaths() {
        // Returns a new array, so later changes to the row do not show in it.
        return paths.toArray(new String[0]);
    }

    /**
     * Lets the user pick as many pictures as still fit; they are appended and reported through
     * onPicturesChanged.
     */
    public void showPicker() {
        // Free slots: with 6 pictures held, the picker allows 3 more; with 9, only the toast is
        // shown.
        int free = MAX_COUNT - paths.size();
        if (free <= 0) {
            ToastUtils.showToast(getContext(), "最多只能选择" + MAX_COUNT + "张图片");
            return;
        }
        SelectImageActivity.show(getContext(), new MediaPicker.ImagePickerBuilder()
                .setHasCamera(true)
                .setSelectCount(free)
                .setCallback(new MediaPicker.ImageSelectCallback() {
                    @Override
                    public void doSelected(String[] selected) {
                        // The listener adds each picture once it is taken (PostFragment: uploaded).
                        if (listener != null) {
                            // Only the picked paths are passed on here; paths is left unchanged,
                            // so the row grows only when addPicture or set is called.
                            listener.onPicturesChanged(selected);
                        }
                    }
                }).build());
    }

    private void removePicture(int position) {
        // Removed before the listener call, so onDelete sees the list already shorter and the
        // index it gets refers to the old order.
        paths.remove(position);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onDelete(position);
        }
    }

    public interface OnPicturesChangeListener {
        /** Pictures newly picked and appended. */
        void onPicturesChanged(String[] paths);

        /** The picture at position was tapped to go into the text. */
        void onInsert(int position);

        /** The picture at position was removed. */
        void onDelete(int position);
    }

    private class PicturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Adds one cell for the add button below the limit: 3 paths give 4 cells, 9 give 9.
            return paths.size() < MAX_COUNT ? paths.size() + 1 : paths.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            FrameLayout cell = new FrameLayout(context);
            // Every cell gets the same square size, with a right margin of a tenth of it as the
            // gap.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(cellSize, cellSize);
            params.rightMargin = cellSize / 10;
            cell.setLayoutParams(params);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView delete = new ImageView(context);
            delete.setImageResource(android.R.drawable.ic_delete);
            // The delete button is a third of the cell, pinned to the top end corner, above the
            // image.
            cell.addView(delete, new LayoutParams(cellSize / 3, cellSize / 3, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            View delete = cell.getChildAt(1);
            // The add cell; the listeners set here replace any left on a recycled picture cell.
            if (position == paths.size()) {
                // Cancels any pending image load on a recycled cell, so a late picture cannot
                // overwrite the plus icon.
                Glide.clear(image);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setBackgroundResource(R.color.grey_300);
                image.setImageResource(android.R.drawable.ic_input_add);
                delete.setVisibility(GONE);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicker();
                    }
                });
                return;
            }
            // A recycled add cell left a centred scale, a grey background and the plus icon; these
            // are reset before the picture loads.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundResource(0);
            Glide.with(getContext()).load(paths.get(position)).centerCrop().into(image);
            delete.setVisibility(VISIBLE);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, not the bound one, because earlier
                    // removals shift the cells. The range check drops clicks on cells that are
                    // being removed or are no longer bound.
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < paths.size()) {
                        removePicture(index);
                    }
                }
            });
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same live position and range check as for delete, so a stale cell cannot
                    // insert the wrong picture.
                    int index = holder.getAdapterPosition();
                    if (listener != null && index >= 0 && index < paths.size()) {
                        listener.onInsert(index);
                    }
                }
            });
        }
    }
}
