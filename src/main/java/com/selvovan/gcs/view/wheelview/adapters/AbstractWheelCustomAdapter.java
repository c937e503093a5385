/*
 * Builds wheel item views from one layout resource. getItem checks the index against the
 * subclass's count, inflates the layout only when no recycled view is passed in, then has the
 * subclass fill the view. Observers registered by the wheel are kept in a list and told of data
 * changes through notifyDataChangedEvent, which subclasses call after changing their data.
 */
package com.selvovan.gcs.view.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter that inflates one item layout and lets the subclass fill it.
 */
public abstract class AbstractWheelCustomAdapter implements WheelViewAdapter {

    protected Context context;
    protected int itemResourceId;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelCustomAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
    }

    protected abstract void configureItemView(View convertView, int index);

    @Override
    public abstract int getItemsCount();

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0 to count-1 yields null, so with a count of 0 every call returns null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A passed-in view is reused as it is, so configureItemView must overwrite everything that
        // was set for a previous index.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        configureItemView(convertView, index);
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // Iterating a copy lets an observer unregister itself inside onChanged without a
        // ConcurrentModificationException.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
