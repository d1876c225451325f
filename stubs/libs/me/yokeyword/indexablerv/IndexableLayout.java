// Working replacement of IndexableRecyclerView (me.yokeyword.indexablerv): a RecyclerView list
// grouped by the first pinyin letter of each entry (header groups first, then A-Z, then #), with an
// index bar on the right that jumps to a group and an optional letter overlay in the centre.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups and lists the rows synchronously on the calling thread, with no group title pinned over
 * the top of the list, unlike IndexableRecyclerView, which sorts on a background thread and keeps
 * the current group's title stuck at the top while scrolling.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class IndexableLayout extends FrameLayout {
    /** Entries of a group keep their given order. */
    public static final int MODE_FAST = 0;
    /** Entries of a group are sorted by their whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_HEADER_CONTENT = 2;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final TextView overlay;
    private boolean showOverlay;
    private int compareMode = MODE_FAST;
    private IndexableAdapter adapter;
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    private final List<EntityWrapper> rows = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xAA000000);
        bg.setCornerRadius(dp(8));
        overlay.setBackground(bg);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(dp(70), dp(70), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setCompareMode(int mode) {
        this.compareMode = mode;
        rebuild();
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (this.adapter != null) this.adapter.layout = null;
        this.adapter = adapter;
        adapter.layout = this;
        recyclerView.setAdapter(rowAdapter);
        rebuild();
    }

    /** Shows the touched index letter in a box in the middle of the layout. */
    public void setOverlayStyle_Center() {
        showOverlay = true;
    }

    public void addHeaderAdapter(IndexableHeaderAdapter adapter) {
        headers.add(adapter);
        rebuild();
    }

    /** Recomputes the rows from the headers and the adapter's data. */
    void rebuild() {
        if (adapter == null) return;
        Comparator<String> letters = new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (a.equals(b)) return 0;
                if (a.equals("#")) return 1;
                if (b.equals("#")) return -1;
                return a.compareTo(b);
            }
        };
        Map<String, List<Object[]>> groups = new TreeMap<>(letters);
        List<IndexableEntity> datas = adapter.datas;
        for (int i = 0; i < datas.size(); i++) {
            IndexableEntity entity = datas.get(i);
            String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy().trim();
            String pinyin = Pinyin.toPinyin(field, "").toLowerCase();
            entity.setFieldPinyinIndexBy(pinyin);
            char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            List<Object[]> group = groups.get(letter);
            if (group == null) groups.put(letter, group = new ArrayList<>());
            group.add(new Object[]{pinyin, entity, i});
        }
        rows.clear();
        List<String> indexes = new ArrayList<>();
        List<Integer> indexRows = new ArrayList<>();
        for (IndexableHeaderAdapter header : headers) {
            indexes.add(header.index);
            indexRows.add(rows.size());
            rows.add(new EntityWrapper(header.index, header.indexTitle, null, -1, header));
            for (Object data : header.datas) {
                rows.add(new EntityWrapper(header.index, header.indexTitle, data, -1, header));
            }
        }
        List<EntityWrapper> mainRows = new ArrayList<>();
        for (Map.Entry<String, List<Object[]>> group : groups.entrySet()) {
            List<Object[]> items = group.getValue();
            if (compareMode == MODE_ALL_LETTERS) {
                Collections.sort(items, new Comparator<Object[]>() {
                    @Override
                    public int compare(Object[] a, Object[] b) {
                        return ((String) a[0]).compareTo((String) b[0]);
                    }
                });
            }
            indexes.add(group.getKey());
            indexRows.add(rows.size());
            mainRows.add(new EntityWrapper(group.getKey(), group.getKey(), null, -1, null));
            for (Object[] item : items) {
                mainRows.add(new EntityWrapper(group.getKey(), group.getKey(), item[1], (Integer) item[2], null));
            }
            rows.addAll(mainRows.subList(mainRows.size() - items.size() - 1, mainRows.size()));
        }
        indexBar.setIndexes(indexes, indexRows);
        rowAdapter.notifyDataSetChanged();
        IndexableAdapter.IndexCallback callback = adapter.callback;
        adapter.callback = null;
        if (callback != null) callback.onFinished(mainRows);
    }

    private void scrollToRow(int position) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            EntityWrapper row = rows.get(position);
            if (row.isTitle()) return TYPE_TITLE;
            return row.header == null ? TYPE_CONTENT : TYPE_HEADER_CONTENT + headers.indexOf(row.header);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder;
            if (viewType == TYPE_TITLE) return adapter.onCreateTitleViewHolder(parent);
            if (viewType == TYPE_CONTENT) {
                holder = adapter.onCreateContentViewHolder(parent);
            } else {
                holder = headers.get(viewType - TYPE_HEADER_CONTENT).onCreateContentViewHolder(parent);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || adapter.contentClickListener == null) return;
                    EntityWrapper row = rows.get(position);
                    adapter.contentClickListener.onItemClick(v, row.originalPosition, position, row.data);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EntityWrapper row = rows.get(position);
            if (row.isTitle()) {
                adapter.onBindTitleViewHolder(holder, row.indexTitle);
            } else if (row.header == null) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            } else {
                row.header.onBindContentViewHolder(holder, row.data);
            }
        }
    }

    /** The column of index letters; touching a letter scrolls to its group. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> indexes = new ArrayList<>();
        private List<Integer> indexRows = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        }

        void setIndexes(List<String> indexes, List<Integer> indexRows) {
            this.indexes = indexes;
            this.indexRows = indexRows;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = indexes.size() * dp(16) + dp(8);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(dp(24), height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (indexes.isEmpty()) return;
            float line = (getHeight() - dp(8)) / (float) indexes.size();
            for (int i = 0; i < indexes.size(); i++) {
                canvas.drawText(indexes.get(i), getWidth() / 2f, dp(4) + line * (i + 0.75f), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (indexes.isEmpty()) return false;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                overlay.setVisibility(GONE);
                return true;
            }
            float line = (getHeight() - dp(8)) / (float) indexes.size();
            int i = Math.max(0, Math.min(indexes.size() - 1, (int) ((event.getY() - dp(4)) / line)));
            scrollToRow(indexRows.get(i));
            if (showOverlay) {
                overlay.setText(indexes.get(i));
                overlay.setVisibility(VISIBLE);
            }
            return true;
        }
    }
}
