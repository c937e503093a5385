package com.selvovan.media.widgets.gridviewgroup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose items fall into groups: items with the same grouped id in a run share one
 * header, built by getGroupedView for the first item of the run.
 */
public interface GridGroupedsSimpleAdapter extends ListAdapter {

    long getGroupedId(int position);

    View getGroupedView(int position, View convertView, ViewGroup parent);
}
