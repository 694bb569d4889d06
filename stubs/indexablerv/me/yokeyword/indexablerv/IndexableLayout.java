// Stand-in for IndexableRecyclerView's me.yokeyword.indexablerv.IndexableLayout: a RecyclerView
// listing the header adapters' rows, then the adapter's items grouped by the first letter of the
// pinyin of their index field (A-Z, then "#" for the rest), each group under a title row; a letter
// bar on the right scrolls to a group, and clicks on rows are reported to the adapters' listeners.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexableLayout extends FrameLayout {

    /** Inside a letter group, items keep the order of the adapter's list. */
    public static final int MODE_FAST = 0;
    /** Inside a letter group, items are sorted by their whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;

    private static final String INDEX_OTHER = "#";
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static final int ROW_TITLE = 0, ROW_CONTENT = 1, ROW_HEADER = 2;

    private static final class Row {
        int kind;
        String index;
        String title;
        Object entity;
        int original;
        IndexableHeaderAdapter<?> header;
    }

    private static final class Entry {
        IndexableEntity item;
        int original;
        String pinyin;
        String index;
        boolean noField;
    }

    private final RecyclerView mRecycler;
    private final IndexBar mBar;
    private TextView mCenterOverlay;
    private IndexableAdapter<?> mAdapter;
    private final List<IndexableHeaderAdapter<?>> mHeaders = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    private final RowsAdapter mRowsAdapter = new RowsAdapter();
    private int mCompareMode = MODE_FAST;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecycler = new RecyclerView(context);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(mRowsAdapter);
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBar = new IndexBar(context);
        addView(mBar, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT, Gravity.END));
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) mRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                    if (first >= 0 && first < mRows.size() && mRows.get(first).index != null) {
                        mBar.select(mRows.get(first).index);
                    }
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecycler.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.mLayout = null;
        }
        mAdapter = adapter;
        adapter.mLayout = this;
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        adapter.mLayout = this;
        mHeaders.add(adapter);
        rebuild();
    }

    /** MODE_FAST or MODE_ALL_LETTERS. */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
        rebuild();
    }

    /** While the letter bar is touched, its letter is shown large in the middle of the list. */
    public void setOverlayStyle_Center() {
        if (mCenterOverlay != null) {
            return;
        }
        mCenterOverlay = new TextView(getContext());
        mCenterOverlay.setGravity(Gravity.CENTER);
        mCenterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mCenterOverlay.setTextColor(Color.WHITE);
        mCenterOverlay.setBackgroundColor(0x99000000);
        mCenterOverlay.setVisibility(GONE);
        addView(mCenterOverlay, new LayoutParams(dp(70), dp(70), Gravity.CENTER));
    }

    public void setOverlayBg(Drawable background, int textColor) {
        setOverlayStyle_Center();
        mCenterOverlay.setBackground(background);
        mCenterOverlay.setTextColor(textColor);
    }

    /** Colours of the letters on the bar, and of the selected (touched or current) letter. */
    public void setBarBgColor(int normalColor, int pressedColor) {
        mBar.normalColor = normalColor;
        mBar.pressedColor = pressedColor;
        mBar.invalidate();
    }

    /** Marks the letter on the bar without scrolling. */
    public void defaultSelectedIndex(String index) {
        mBar.select(index);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void rebuild() {
        mRows.clear();
        List<String> indexes = new ArrayList<>();
        for (IndexableHeaderAdapter header : mHeaders) {
            String index = header.index();
            if (index != null && !indexes.contains(index)) {
                indexes.add(index);
            }
            if (header.title() != null && mAdapter != null) {
                mRows.add(row(ROW_TITLE, index, header.title(), null, -1, null));
            }
            List<?> rows = header.rows();
            for (int i = 0; rows != null && i < rows.size(); i++) {
                mRows.add(row(ROW_HEADER, index, null, rows.get(i), i, header));
            }
        }
        List<? extends IndexableEntity> items = mAdapter == null ? null : mAdapter.getItems();
        if (items != null) {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity item = items.get(i);
                if (item == null) {
                    continue;
                }
                Entry e = new Entry();
                e.item = item;
                e.original = i;
                String field = item.getFieldIndexBy();
                e.noField = TextUtils.isEmpty(field);
                e.pinyin = e.noField ? "" : PinyinUtil.getPingYin(field);
                item.setFieldPinyinIndexBy(e.pinyin);
                e.index = PinyinUtil.matchingLetter(e.pinyin) ? e.pinyin.substring(0, 1).toUpperCase() : INDEX_OTHER;
                entries.add(e);
            }
            Collections.sort(entries, new Comparator<Entry>() {
                @Override
                public int compare(Entry a, Entry b) {
                    boolean aOther = INDEX_OTHER.equals(a.index), bOther = INDEX_OTHER.equals(b.index);
                    if (aOther != bOther) {
                        return aOther ? 1 : -1;
                    }
                    int c = a.index.compareTo(b.index);
                    if (c != 0) {
                        return c;
                    }
                    // Items without an index field come last in "#".
                    if (a.noField != b.noField) {
                        return a.noField ? 1 : -1;
                    }
                    return mCompareMode == MODE_ALL_LETTERS ? a.pinyin.compareTo(b.pinyin) : 0;
                }
            });
            String current = null;
            for (Entry e : entries) {
                if (!e.index.equals(current)) {
                    current = e.index;
                    if (!indexes.contains(current)) {
                        indexes.add(current);
                    }
                    mRows.add(row(ROW_TITLE, current, current, null, -1, null));
                }
                mRows.add(row(ROW_CONTENT, current, null, e.item, e.original, null));
            }
        }
        mBar.setIndexes(indexes);
        mRowsAdapter.notifyDataSetChanged();
    }

    private static Row row(int kind, String index, String title, Object entity, int original, IndexableHeaderAdapter<?> header) {
        Row r = new Row();
        r.kind = kind;
        r.index = index;
        r.title = title;
        r.entity = entity;
        r.original = original;
        r.header = header;
        return r;
    }

    private void scrollToIndex(String index) {
        for (int i = 0; i < mRows.size(); i++) {
            if (index.equals(mRows.get(i).index)) {
                if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecycler.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                } else {
                    mRecycler.scrollToPosition(i);
                }
                return;
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            Row row = mRows.get(position);
            return row.kind == ROW_TITLE ? TYPE_TITLE : row.kind == ROW_CONTENT ? TYPE_CONTENT : row.header.getItemViewType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : mHeaders) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.kind == ROW_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
                holder.itemView.setOnClickListener(null);
                return;
            }
            if (row.kind == ROW_CONTENT) {
                ((IndexableAdapter) mAdapter).onBindContentViewHolder(holder, (IndexableEntity) row.entity);
            } else {
                ((IndexableHeaderAdapter) row.header).onBindContentViewHolder(holder, row.original, row.entity);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current < 0 || current >= mRows.size()) {
                        return;
                    }
                    Row clicked = mRows.get(current);
                    if (clicked.kind == ROW_CONTENT && mAdapter.getOnItemContentClickListener() != null) {
                        ((IndexableAdapter.OnItemContentClickListener) mAdapter.getOnItemContentClickListener())
                                .onContentItemClick(v, clicked.original, current, clicked.entity);
                    } else if (clicked.kind == ROW_HEADER && clicked.header.getOnItemHeaderClickListener() != null) {
                        ((IndexableHeaderAdapter.OnItemHeaderClickListener) clicked.header.getOnItemHeaderClickListener())
                                .onItemHeadClick(v, clicked.original, clicked.entity);
                    }
                }
            });
        }
    }

    /** The letter bar: one row per index, touching a row scrolls to its group. */
    private final class IndexBar extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final List<String> indexes = new ArrayList<>();
        int normalColor = Color.GRAY;
        int pressedColor = Color.BLACK;
        String selected;

        IndexBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        }

        void setIndexes(List<String> list) {
            indexes.clear();
            indexes.addAll(list);
            invalidate();
        }

        void select(String index) {
            selected = index;
            invalidate();
        }

        private float itemHeight() {
            return indexes.isEmpty() ? 0 : Math.min(getHeight() / (float) indexes.size(), dp(18));
        }

        private float top() {
            return (getHeight() - itemHeight() * indexes.size()) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float h = itemHeight(), top = top();
            for (int i = 0; i < indexes.size(); i++) {
                String index = indexes.get(i);
                paint.setColor(index.equals(selected) ? pressedColor : normalColor);
                canvas.drawText(index, getWidth() / 2f, top + h * i + h / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (indexes.isEmpty()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    float h = itemHeight();
                    int i = h <= 0 ? 0 : (int) ((event.getY() - top()) / h);
                    String index = indexes.get(Math.max(0, Math.min(indexes.size() - 1, i)));
                    select(index);
                    scrollToIndex(index);
                    if (mCenterOverlay != null) {
                        mCenterOverlay.setText(index);
                        mCenterOverlay.setVisibility(VISIBLE);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mCenterOverlay != null) {
                        mCenterOverlay.setVisibility(GONE);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
