/*
 * Draws a copy of the current section header over the top of a RecyclerView on every frame.
 * onDrawOver walks back from the first visible row to the nearest position the PinnedHeaderAdapter
 * marks as pinned. It binds that position into one cached view holder, measures and lays the view
 * out by hand, and shifts it up once the next pinned row comes within one header height. The drawn
 * bounds and position are kept in fields, which the getters expose so touch handling can test taps
 * against the last frame drawn.
 */
package com.selvovan.base.pinnedrecycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of a list drawn over it, pushed up by the next
 * header. Works with a PinnedHeaderAdapter; remembers where the header was drawn so that
 * PinnedHeaderRecyclerView can hand taps on it on.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements IPinnedHeaderDecoration {
    /**
     * Bounds of the header in the last frame, in the RecyclerView's own coordinates, and empty
     * when none was drawn. The getter returns this same instance, so its values change on the next
     * draw.
     */
    private final Rect mPinnedHeaderRect = new Rect();
    /**
     * -1 means no header was drawn on the last frame, and callers check it before trusting the
     * rect.
     */
    private int mPinnedHeaderPosition = -1;
    /**
     * A single holder is reused across frames and rebound each time. It is only recreated when the
     * header's view type differs from mHeaderType.
     */
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderType = -1;

    public PinnedHeaderItemDecoration() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reset first so that every early return leaves the decoration reporting no header.
        mPinnedHeaderPosition = -1;
        mPinnedHeaderRect.setEmpty();
        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) return;
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) parent.getAdapter();
        // If the top child has no adapter position (-1), the loop below never runs and nothing is
        // drawn. If the top row is itself pinned, it is its own header.
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = -1;
        for (int i = first; i >= 0; i--) {
            if (adapter.isPinnedPosition(i)) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition < 0) return;
        int type = adapter.getItemViewType(headerPosition);
        if (mHeaderHolder == null || mHeaderType != type) {
            mHeaderHolder = adapter.onCreatePinnedViewHolder(parent, type);
            mHeaderType = type;
        }
        adapter.onBindPinnedViewHolder(mHeaderHolder, headerPosition);
        View header = mHeaderHolder.itemView;
        // The width is exactly the parent's inner width. For height, a fixed layout height is used
        // as is (lp.height 48 gives exactly 48 px), while MATCH_PARENT and WRAP_CONTENT are
        // negative, fall through, and let the content choose.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // The view is never attached to the window, so it must be measured and laid out here
        // before draw. It is laid out at y 0 and then placed by translating the canvas.
        header.layout(parent.getPaddingLeft(), 0, parent.getPaddingLeft() + header.getMeasuredWidth(), header.getMeasuredHeight());
        int top = parent.getPaddingTop();
        // The next header pushes this one up.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION && adapter.isPinnedPosition(position)) {
                // Worked case: a header 100 px tall with padding top 0, and the next pinned row's
                // top at 60. That gives limit -40, so the header is drawn 40 px above the edge.
                // Once that row is 100 px or more down, limit is not below top and the header
                // stays at the padding.
                int limit = child.getTop() - header.getMeasuredHeight();
                if (limit < top) top = limit;
                break;
            }
        }
        // save and restore keep the translation from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
        // Recorded in the same coordinates MotionEvent.getX and getY use for this view, so
        // PinnedHeaderRecyclerView can hit-test it directly.
        mPinnedHeaderRect.set(parent.getPaddingLeft(), top, parent.getPaddingLeft() + header.getMeasuredWidth(), top + header.getMeasuredHeight());
        mPinnedHeaderPosition = headerPosition;
    }

    @Override
    public Rect getPinnedHeaderRect() {
        return mPinnedHeaderRect;
    }

    @Override
    public int getPinnedHeaderPosition() {
        return mPinnedHeaderPosition;
    }
}
