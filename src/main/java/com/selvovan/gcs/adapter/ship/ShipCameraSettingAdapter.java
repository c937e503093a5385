/*
 * Feeds an ExpandableListView of camera settings from a list of maps, one map per group, read by
 * the keys "type", "title", "items" and "value". When "items" holds a String array, the group
 * shows its current "value" and an arrow, and it expands into one child row per array entry. The
 * entry equal to "value" is drawn selected. A group without "items" has no children and hides its
 * value and arrow. Row views are recycled via holder tags, and the backing list is held by
 * reference and read again on each redraw.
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

public class ShipCameraSettingAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Every map must have "type" and "title" entries, plus "value" whenever "items" exists. Each
     * is read with toString, so a missing one throws NullPointerException.
     */
    private ArrayList<HashMap<String, Object>> list;
    public OnChildScrollSelect onChildScrollSelect;

    public ShipCameraSettingAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null "items" entry means 0 children. Otherwise the String[] length is used, for
        // example {"4K","1080P","720P"} gives 3.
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
        // Ids equal positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups and identify a child only together with its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only "normal" is handled. Other types leave the switch and return convertView as given.
        String type = list.get(groupPosition).get("type").toString();
        switch (type) {
            case "normal":
                NormalGroupHolder normalGroupHolder;
                // A row is inflated only when the list offers no recycled view. The holder caches
                // the child lookups, and reuse casts the tag back, assuming the view came from
                // this branch.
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

                // Visibility is set in both branches because recycled rows keep their previous
                // state. Otherwise an arrow could appear on a group without options.
                if (list.get(groupPosition).get("items") != null) {
                    normalGroupHolder.selectName.setVisibility(View.VISIBLE);
                    normalGroupHolder.arrow.setVisibility(View.VISIBLE);
                    // Shows the currently chosen option next to the title. For example, value
                    // "1080P" appears as the row's value text.
                    normalGroupHolder.selectName.setText(list.get(groupPosition).get("value").toString());
                    Log.i("camtrace", "----------------------" + list.get(groupPosition).get("value").toString());

                    // Down arrow when expanded, right arrow when collapsed, taken from the state
                    // the list passes in.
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
                // Selection is decided by string equality with "value". With items {"4K","1080P"}
                // and value "1080P", child 1 is selected and child 0 is not. A value that is not a
                // String never matches.
                if (list.get(groupPosition).get("items") != null) {
                    String ls = ((String[]) list.get(groupPosition).get("items"))[childPosition];
                    if (ls.equals(list.get(groupPosition).get("value"))) {
                        // The flag is written in both cases so a recycled child does not keep an
                        // old selection.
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
        // true allows the ExpandableListView to deliver child clicks.
        return true;
    }

    public void setOnChildScrollSelect(ShipCameraSettingAdapter.OnChildScrollSelect onChildScrollSelect) {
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

    private static class SlidChildHolder {
        public ShipSelectTextView childName;
    }

    public interface OnChildScrollSelect {
        /**
         * Callback with the group position and child position of a picked option.
         */
        void OnItemSelect(int parentPosition, int childPosition);
    }
}
