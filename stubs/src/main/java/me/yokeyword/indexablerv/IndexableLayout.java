// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), not served by any registry: a list grouped under index letters, with a letter bar that jumps to a group.
package me.yokeyword.indexablerv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Items are sorted by their pinyin (else their index text) and shown under a title row per index
 * letter (A-Z, "#" for the rest, last). Compare mode {@link #MODE_FAST} sorts by the letter only
 * (the given order stays within a group), {@link #MODE_ALL_LETTERS} by the whole spelling.
 */
public class IndexableLayout extends FrameLayout {
    public static final int MODE_FAST = 0;
    public static final int MODE_ALL_LETTERS = 1;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;

    private final RecyclerView mRecycler;
    private final IndexBar mIndexBar;
    private TextView mCenterOverlay;
    private IndexableAdapter mAdapter;
    private int mCompareMode = MODE_FAST;
    /** Rows: a String is a title row, an Integer the original position of an item row. */
    private final List<Object> mRows = new ArrayList<>();
    private final Inner mInner = new Inner();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        addView(mRecycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(dp(24), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecycler.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        mRecycler.setAdapter(mInner);
        rebuild();
    }

    /** Shows the touched letter large in the middle while the letter bar is touched. */
    public void setOverlayStyle_Center() {
        if (mCenterOverlay != null) {
            return;
        }
        mCenterOverlay = new TextView(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xAA000000);
        bg.setCornerRadius(dp(8));
        mCenterOverlay.setBackground(bg);
        mCenterOverlay.setTextColor(Color.WHITE);
        mCenterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mCenterOverlay.setGravity(Gravity.CENTER);
        mCenterOverlay.setVisibility(GONE);
        addView(mCenterOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        rebuild();
    }

    static String spelling(IndexableEntity e) {
        String s = e.getFieldPinyinIndexBy();
        if (s == null || s.isEmpty()) {
            s = e.getFieldIndexBy();
        }
        return s == null ? "" : s.trim();
    }

    /**
     * A spelling that does not start with a Latin letter goes under "#" here, because this stub
     * never turns Chinese characters into pinyin; IndexableRecyclerView fills in the pinyin itself
     * and files such items under the pinyin's first letter.
     */
    static String letterOf(IndexableEntity e) {
        String s = spelling(e);
        char c = s.isEmpty() ? '#' : Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        mRows.clear();
        if (mAdapter == null) {
            mInner.notifyDataSetChanged();
            return;
        }
        final List<IndexableEntity> items = mAdapter.getItems();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, (a, b) -> {
            String la = letterOf(items.get(a));
            String lb = letterOf(items.get(b));
            if (!la.equals(lb)) {
                return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
            }
            if (mCompareMode == MODE_ALL_LETTERS) {
                return spelling(items.get(a)).toUpperCase(Locale.ROOT).compareTo(spelling(items.get(b)).toUpperCase(Locale.ROOT));
            }
            return 0;
        });
        List<String> letters = new ArrayList<>();
        for (Integer i : order) {
            String letter = letterOf(items.get(i));
            if (letters.isEmpty() || !letters.get(letters.size() - 1).equals(letter)) {
                letters.add(letter);
                mRows.add(letter);
            }
            mRows.add(i);
        }
        mIndexBar.setLetters(letters);
        mInner.notifyDataSetChanged();
    }

    private void jumpTo(String letter) {
        int row = mRows.indexOf(letter);
        if (row < 0) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecycler.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(row, 0);
        } else {
            mRecycler.scrollToPosition(row);
        }
    }

    private class Inner extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                int row = holder.getAdapterPosition();
                IndexableAdapter.OnItemContentClickListener listener = mAdapter.getOnItemContentClickListener();
                if (row == RecyclerView.NO_POSITION || listener == null || !(mRows.get(row) instanceof Integer)) {
                    return;
                }
                int original = (Integer) mRows.get(row);
                listener.onItemClick(v, original, row, mAdapter.getItems().get(original));
            });
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = mRows.get(position);
            if (row instanceof String) {
                mAdapter.onBindTitleViewHolder(holder, (String) row);
            } else {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) mAdapter.getItems().get((Integer) row));
            }
        }
    }

    /** The column of index letters; touching a letter jumps to its group. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> letters = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        }

        void setLetters(List<String> letters) {
            this.letters = letters;
            invalidate();
        }

        private float rowHeight() {
            return paint.getTextSize() * 1.5f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float top = (getHeight() - rowHeight() * letters.size()) / 2f;
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, top + rowHeight() * (i + 1) - paint.descent(), paint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            float top = (getHeight() - rowHeight() * letters.size()) / 2f;
            int i = (int) ((event.getY() - top) / rowHeight());
            i = Math.max(0, Math.min(letters.size() - 1, i));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    jumpTo(letters.get(i));
                    if (mCenterOverlay != null) {
                        mCenterOverlay.setText(letters.get(i));
                        mCenterOverlay.setVisibility(VISIBLE);
                    }
                    return true;
                default:
                    if (mCenterOverlay != null) {
                        mCenterOverlay.setVisibility(GONE);
                    }
                    return true;
            }
        }
    }
}
