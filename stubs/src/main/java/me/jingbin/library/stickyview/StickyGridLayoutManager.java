// Stand-in for ByRecyclerView's StickyGridLayoutManager (me.jingbin.library.stickyview), not served by any registry: a grid layout for the adapter's rows.
package me.jingbin.library.stickyview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Lays the rows out as a grid; no row is pinned to the top while scrolling (the adapter names no such rows). */
public class StickyGridLayoutManager extends GridLayoutManager {
    public StickyGridLayoutManager(Context context, int spanCount, int orientation, RecyclerView.Adapter<?> adapter) {
        super(context, spanCount, orientation, false);
    }
}
