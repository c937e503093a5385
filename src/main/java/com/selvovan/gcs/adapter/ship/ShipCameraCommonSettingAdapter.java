/*
 * Backs an ExpandableListView of camera settings from a list of maps, one map per group row, read
 * by the keys "type", "title", "items" and "value". A group whose "items" entry is a String array
 * expands into one child row per entry, and the child whose text equals the group's "value" is
 * drawn selected. A group without "items" has no children and hides its value text and arrow. Rows
 * are recycled through holder objects kept as view tags, and the list is held by reference, so
 * edits to its maps show only once the adapter's views are rebuilt, for example through
 * notifyDataSetChanged.
 */
package com.selvovan.gcs.adapter.ship;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.selvovan.gcs.R;
import com.selvovan.gcs.view.ship.AutoLocateHorizontalView;
import com.selvovan.gcs.view.ship.ShipSelectTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ShipCameraCommonSettingAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group data. Every map needs "type" and "title" entries, plus a "value" entry whenever
     * "items" is present, because those are read with toString and a missing one throws
     * NullPointerException.
     */
    private ArrayList<HashMap<String, Object>> list;
    public OnChildScrollSelect onChildScrollSelect;

    public ShipCameraCommonSettingAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no "items" entry the count is 0. Otherwise the entry must be a String[]: for
        // example {"Auto","Manual"} gives 2 children, and any other type fails the cast.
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
        // Ids are the positions themselves, which matches hasStableIds returning false, since they
        // shift when groups are added or removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only together with the group
        // id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only the "normal" type builds a row. Any other value skips the switch, and convertView
        // is returned exactly as it was passed in.
        String type = list.get(groupPosition).get("type").toString();
        switch (type) {
            case "normal":
                NormalGroupHolder normalGroupHolder;
                // Inflation happens only when no recycled view is offered, and the holder spares
                // the findViewById calls on reuse. The cast in the else branch assumes every
                // recycled view came from this branch.
                if (convertView == null) {
                    normalGroupHolder = new NormalGroupHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.gcs_ship_camera_basic_setting_items, null);
                    normalGroupHolder.groupName = (TextView) convertView.findViewById(R.id.ship_camara_item_name);
                    normalGroupHolder.selectName = (TextView) convertView.findViewById(R.id.ship_camara_item_value);
                    normalGroupHolder.arrow = (ImageView) convertView.findViewById(R.id.ship_camara_item_arrow);
                    convertView.setTag(normalGroupHolder);
                } else {
                    normalGroupHolder = (NormalGroupHolder) convertView.getTag();
                }
                normalGroupHolder.groupName.setText(list.get(groupPosition).get("title").toString());
                // Both branches set visibility because a recycled row keeps whatever the previous
                // group left. Setting it in only one branch would carry a shown or hidden arrow
                // over to another group.
                if (list.get(groupPosition).get("items") != null) {
                    normalGroupHolder.selectName.setVisibility(View.VISIBLE);
                    normalGroupHolder.arrow.setVisibility(View.VISIBLE);
                    normalGroupHolder.selectName.setText(list.get(groupPosition).get("value").toString());
                    Log.i("camtrace", "----------------------" + list.get(groupPosition).get("value").toString());
                    // The arrow points down while the group is open and right while it is closed.
                    // The list passes the expanded state in on each redraw.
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
                    convertView = LayoutInflater.from(context).inflate(R.layout.gcs_ship_camera_basic_setting_child_items, null);
                    normalChildHolder.childName = (ShipSelectTextView) convertView.findViewById(R.id.ship_camara_item_child_text);
                    convertView.setTag(normalChildHolder);
                } else {
                    normalChildHolder = (NormalChildHolder) convertView.getTag();
                }
                // The selected child is chosen by text: with items {"Auto","Manual"} and value
                // "Manual", child 1 is selected and child 0 is cleared. equals only matches a
                // value that is a String with the same text, so a numeric value selects nothing.
                if (list.get(groupPosition).get("items") != null) {
                    String ls = ((String[]) list.get(groupPosition).get("items"))[childPosition];
                    if (ls.equals(list.get(groupPosition).get("value"))) {
                        // The flag is set in both cases because recycled child views keep their
                        // earlier selected state.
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
        // Returning true lets the ExpandableListView pass child clicks to its child-click
        // listener.
        return true;
    }

    public void setOnChildScrollSelect(OnChildScrollSelect onChildScrollSelect) {
        this.onChildScrollSelect = onChildScrollSelect;
    }

    private static class NormalGroupHolder {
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
        public AutoLocateHorizontalView scollSelectView;
        public SwitchButton mSwtich;
    }

    private static class NormalChildHolder {
        public ShipSelectTextView childName;
    }

    private class SlidChildHolder {
        public ShipSelectTextView childName;
    }

    /**
     * Callback carrying the group position and the child position of a chosen option.
     */
    public interface OnChildScrollSelect {
        void OnItemSelect(int parentPosition, int childPosition);
    }
}
