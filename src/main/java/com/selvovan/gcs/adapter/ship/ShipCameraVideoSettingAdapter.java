/*
 * Supplies an ExpandableListView of video settings from a list of maps, one per group, read by
 * "type", "title", "items" and "value". A group with a String array under "items" expands into one
 * child per entry, and the entry equal to "value" is shown selected. Group rows display the title
 * and an arrow that tracks the expanded state, and the value text stays hidden. Views are recycled
 * through holder tags, and the list is held by reference and read afresh on each redraw.
 */
package com.selvovan.gcs.adapter.ship;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.selvovan.gcs.R;
import com.selvovan.gcs.view.ship.ShipScollSelectView;
import com.selvovan.gcs.view.ship.ShipSelectTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ShipCameraVideoSettingAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Every map needs "type" and "title", and "value" is needed when "items" exists. These entries
     * are read with toString or compared directly.
     */
    private ArrayList<HashMap<String, Object>> list;
    public OnChildScrollSelect onChildScrollSelect;

    public ShipCameraVideoSettingAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No "items" entry means 0 children. Otherwise the entry must be a String[], whose length,
        // say 2 for {"On","Off"}, is the child count.
        return list.get(groupPosition).get("items") == null ? 0 : ((String[]) list.get(groupPosition).get("items")).length;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).get("items") != null ? list.get(groupPosition).get("items") : "";
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, in line with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids start from 0 in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only "normal" groups get a view built. Other types return convertView untouched.
        String type = list.get(groupPosition).get("type").toString();
        switch (type) {
            case "normal":
                NormalGroupHolder normalGroupHolder;
                // A row is inflated only without a recycled view. Reuse reads the holder back from
                // the tag, assuming the view was created here.
                if (convertView == null) {
                    normalGroupHolder = new NormalGroupHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.gcs_ship_camera_video_setting_items, null);
                    normalGroupHolder.groupName = (TextView) convertView.findViewById(R.id.ship_camara_item_name);
                    normalGroupHolder.selectName = (TextView) convertView.findViewById(R.id.ship_camara_item_value);
                    normalGroupHolder.arrow = (ImageView) convertView.findViewById(R.id.ship_camara_item_arrow);
                    convertView.setTag(normalGroupHolder);
                } else {
                    normalGroupHolder = (NormalGroupHolder) convertView.getTag();
                }
                normalGroupHolder.groupName.setText(list.get(groupPosition).get("title").toString());
                // Groups with options show the arrow, and groups without options hide it. The
                // value text is invisible in every case.
                if (list.get(groupPosition).get("items") != null) {
                    normalGroupHolder.selectName.setVisibility(View.VISIBLE);
                    normalGroupHolder.arrow.setVisibility(View.VISIBLE);
                    normalGroupHolder.selectName.setVisibility(View.INVISIBLE);
                    // The arrow points down for an expanded group and right for a collapsed one.
                    if (isExpanded) {
                        normalGroupHolder.arrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
                    } else {
                        normalGroupHolder.arrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
                    }
                } else {
                    normalGroupHolder.selectName.setVisibility(View.INVISIBLE);
                    normalGroupHolder.arrow.setVisibility(View.INVISIBLE);
                }
                break;


        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String type = list.get(groupPosition).get("type").toString();
        switch (type) {
            case "normal":
                NormalChildHolder normalChildHolder;
                if (convertView == null) {
                    normalChildHolder = new NormalChildHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.gcs_ship_camera_video_setting_child_items, null);
                    normalChildHolder.childName = (ShipSelectTextView) convertView.findViewById(R.id.ship_camara_item_child_text);
                    convertView.setTag(normalChildHolder);
                } else {
                    normalChildHolder = (NormalChildHolder) convertView.getTag();
                }
                // A child is selected when its text equals "value". For example, with {"On","Off"}
                // and value "Off", child 1 is selected. A non-String value matches nothing.
                if (list.get(groupPosition).get("items") != null) {
                    String ls = ((String[]) list.get(groupPosition).get("items"))[childPosition];
                    if (ls.equals(list.get(groupPosition).get("value"))) {
                        // Setting the flag in both branches clears a selection left on a recycled
                        // child view.
                        normalChildHolder.childName.setSelected(true);
                    } else {
                        normalChildHolder.childName.setSelected(false);
                    }
                    normalChildHolder.childName.setText(ls);
                }
                break;


        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list reports child clicks.
        return true;
    }

    public void setOnChildScrollSelect(OnChildScrollSelect onChildScrollSelect) {
        this.onChildScrollSelect = onChildScrollSelect;
    }

    private class NormalGroupHolder {
        public TextView groupName;
        public TextView selectName;
        public ImageView arrow;
    }

    public static class NochildViewHolder {
        public TextView groupName;
        public TextView selectName;
        public ImageView arrow;
    }

    public static class SlideViewHolder {
        public TextView title;
        public TextView values;
        public ShipScollSelectView scollSelectView;
        public SwitchButton mSwtich;
    }

    private static class NormalChildHolder {
        public ShipSelectTextView childName;
    }

    private static class SlidChildHolder {
        public ShipSelectTextView childName;
    }

    public interface OnChildScrollSelect {
        /**
         * Callback carrying the group and child positions of a chosen option.
         */
        void OnItemSelect(int parentPosition, int childPosition);
    }
}
