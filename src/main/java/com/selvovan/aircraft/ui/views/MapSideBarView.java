/*
 * Builds a side bar of four map icons from one layout in every constructor and forwards each click
 * to a SideBarItemClickListener. The lock icon also keeps a locked flag: each click flips it,
 * swaps the icon, then reports the new value. The other icons just pass their own view to the
 * listener. Until a listener is set, every click is ignored, including the lock toggle.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvovan.aircraft.R;

public class MapSideBarView extends LinearLayout implements View.OnClickListener {

    private ImageView mShowIcon;
    private ImageView mSwitchIcon;
    private ImageView mAutoLockIcon;
    private ImageView mLocationIcon;

    /**
     * Starts locked, so the first lock click reports false.
     */
    private boolean isMapLocked = true;

    private SideBarItemClickListener mSideBarItemClickListener;

    public MapSideBarView(Context context) {
        super(context);
        initViews(context);
    }

    public MapSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MapSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public MapSideBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
       // With this view as the root, inflate returns this same view, so the lookups below search
       // this view's children.
       View view = inflate(context, R.layout.aircraft_find_aircraft_side_bar, this);
       mShowIcon = view.findViewById(R.id.side_bar_show_icon);
       mSwitchIcon = view.findViewById(R.id.side_bar_map_switch_mode);
       mAutoLockIcon = view.findViewById(R.id.side_bar_map_lock);
       mLocationIcon = view.findViewById(R.id.side_bar_location);
       setListener();
    }

    private void setListener() {
        mShowIcon.setOnClickListener(this);
        mSwitchIcon.setOnClickListener(this);
        mAutoLockIcon.setOnClickListener(this);
        mLocationIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Returning before the branches means that, with no listener, the lock flag and icon stay
        // unchanged.
        if (mSideBarItemClickListener == null) return;
        if (id == R.id.side_bar_show_icon) {
            mSideBarItemClickListener.onClickShow(mShowIcon);
        } else if (id == R.id.side_bar_map_switch_mode) {
            mSideBarItemClickListener.onClickSwitchMode(mSwitchIcon);
        } else if (id == R.id.side_bar_map_lock) {
            // Example: from true, a click sets false, shows aircraft_map_lock_icon and calls
            // onClickLock(false). The next click restores true and the locked icon.
            isMapLocked = !isMapLocked;
            if (isMapLocked) {// 锁定
                mAutoLockIcon.setImageResource(R.mipmap.aircraft_map_locked_icon);
            } else {
                mAutoLockIcon.setImageResource(R.mipmap.aircraft_map_lock_icon);
            }

            mSideBarItemClickListener.onClickLock(isMapLocked);
        } else if (id == R.id.side_bar_location) {
            mSideBarItemClickListener.onClickLocation(mLocationIcon);
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes the bar ignore clicks again.
     */
    public void setSideBarItemClickListener(SideBarItemClickListener listener){
        this.mSideBarItemClickListener = listener;
    }

    /**
     * The show, switch-mode and location callbacks receive the clicked icon, for example to change
     * its image. The lock callback receives the flag after it has been flipped.
     */
    public interface SideBarItemClickListener{
        void onClickShow(View v);
        void onClickSwitchMode(View v);
        void onClickLock(boolean lock);
        void onClickLocation(View v);
    }
}
