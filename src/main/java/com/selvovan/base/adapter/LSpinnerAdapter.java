/*
 * Supplies plain TextViews for a Spinner from a list of strings: the closed spinner shows white
 * text, and the drop-down paints the row at the spinner's selected position blue and the other
 * rows dark grey. Both kinds of view come from one helper that reuses a recycled TextView or
 * builds a new one.
 */
package com.selvovan.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

/**
 * Texts of a Spinner; in the drop-down the entry the spinner holds is drawn highlighted.
 */
public class LSpinnerAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mItems;
    private final Spinner mSpinner;

    public LSpinnerAdapter(Spinner spinner, List<String> items) {
        this(spinner.getContext(), items, spinner);
    }

    public LSpinnerAdapter(Context context, List<String> items, Spinner spinner) {
        mContext = context;
        mItems = items;
        mSpinner = spinner;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner never calls getItem on it.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the list order and changes when the list does.
        return position;
    }

    private TextView text(View convertView, int position) {
        // A recycled view of another type is not reused; a new TextView is built instead.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 8 dp converted to pixels for this screen, e.g. 16 px at density 2, set on all four
        // sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(getItem(position));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = text(convertView, position);
        view.setTextColor(Color.WHITE);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = text(convertView, position);
        // Without a spinner no row is highlighted; the selection is read at draw time, so the
        // highlight follows the current choice.
        boolean selected = mSpinner != null && mSpinner.getSelectedItemPosition() == position;
        view.setTextColor(selected ? Color.parseColor("#1E88E5") : Color.DKGRAY);
        return view;
    }
}
