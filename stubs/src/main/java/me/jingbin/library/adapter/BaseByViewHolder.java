// Stand-in for ByRecyclerView (me.jingbin.library), not served by any registry: a row holder with chainable setters; its clicks go to the ByRecyclerView's listeners.
package me.jingbin.library.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.jingbin.library.ByRecyclerView;

public abstract class BaseByViewHolder<T> extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private BaseByRecyclerViewAdapter<T, ? extends BaseByViewHolder<T>> mAdapter;

    public BaseByViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseByViewHolder(View view) {
        super(view);
        view.setOnClickListener(v -> {
            ByRecyclerView rv = recyclerView();
            int position = position();
            if (rv != null && rv.getOnItemClickListener() != null && position != RecyclerView.NO_POSITION) {
                rv.getOnItemClickListener().onClick(v, position);
            }
        });
    }

    void bind(BaseByRecyclerViewAdapter<T, ? extends BaseByViewHolder<T>> adapter, T item, int position) {
        mAdapter = adapter;
        onBaseBindView(this, item, position);
    }

    protected abstract void onBaseBindView(BaseByViewHolder<T> holder, T bean, int position);

    private ByRecyclerView recyclerView() {
        return mAdapter == null ? null : mAdapter.getRecyclerView();
    }

    private int position() {
        int position = getAdapterPosition();
        ByRecyclerView rv = recyclerView();
        return position == RecyclerView.NO_POSITION || rv == null ? position : position - rv.getCustomTopItemViewCount();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseByViewHolder<T> setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseByViewHolder<T> setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /** visible: VISIBLE, else GONE. */
    public BaseByViewHolder<T> setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Clicks on this child view go to the ByRecyclerView's OnItemChildClickListener. */
    public BaseByViewHolder<T> addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                ByRecyclerView rv = recyclerView();
                int position = position();
                if (rv != null && rv.getOnItemChildClickListener() != null && position != RecyclerView.NO_POSITION) {
                    rv.getOnItemChildClickListener().onItemChildClick(v, position);
                }
            });
        }
        return this;
    }
}
