/*
 * Backs an ExpandableListView of image settings from a list of maps, one per group, keyed by
 * "type", "title", "items" and "value". A group holding a String array under "items" expands into
 * one child row per entry, and the child whose text equals "value" is drawn selected. Group rows
 * show the title and a direction arrow, and the value text stays hidden. The first group also
 * changes its background color depending on its value. Rows are recycled through holders kept as
 * view tags, and the list is read live on every redraw.
 */
package com.selvovan.gcs.adapter.ship;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.selvovan.gcs.R;
import com.selvovan.gcs.view.ship.ShipScollSelectView;
import com.selvovan.gcs.view.ship.ShipSelectTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ShipCameraImageSettingAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Maps read by key. "type" and "title" are needed for every group, and "value" is needed for
     * group 0 and for any group with "items", because those entries are turned into strings with
     * toString.
     */
    private ArrayList<HashMap<String, Object>> list;
    public OnChildScrollSelect onChildScrollSelect;

    public ShipCameraImageSettingAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing "items" entry gives 0 children. Otherwise it must be a String[]: three entries
        // mean three child rows.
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
        // Position-based ids, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Serializes the whole list to JSON with Gson and logs it on every group redraw. The cost
        // grows with the list size.
        Log.e("haha", "getGroupView: "+new Gson().toJson(list));
        String type = list.get(groupPosition).get("type").toString();
        // Only "normal" groups are built. Any other type returns convertView unchanged.
        switch (type) {
            case "normal":
                NormalGroupHolder normalGroupHolder;
                // A fresh row is inflated only when there is no recycled view. Otherwise the
                // stored holder is reused, which assumes the view was built here.
                if (convertView == null) {
                    normalGroupHolder = new NormalGroupHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.gcs_ship_camera_video_setting_items, null);
                    normalGroupHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
                    normalGroupHolder.groupName = (TextView) convertView.findViewById(R.id.ship_camara_item_name);
                    normalGroupHolder.selectName = (TextView) convertView.findViewById(R.id.ship_camara_item_value);
                    normalGroupHolder.arrow = (ImageView) convertView.findViewById(R.id.ship_camara_item_arrow);
                    convertView.setTag(normalGroupHolder);
                } else {
                    normalGroupHolder = (NormalGroupHolder) convertView.getTag();
                }
                normalGroupHolder.groupName.setText(list.get(groupPosition).get("title").toString());
                // Groups with options show the arrow, and groups without options hide it. The
                // value text ends up invisible either way.
                if (list.get(groupPosition).get("items") != null) {
                    normalGroupHolder.selectName.setVisibility(View.VISIBLE);
                    normalGroupHolder.arrow.setVisibility(View.VISIBLE);
                    normalGroupHolder.selectName.setVisibility(View.INVISIBLE);
                    // The arrow is drawn down when the group is expanded and right when it is
                    // collapsed.
                    if (isExpanded) {
                        normalGroupHolder.arrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
                    } else {
                        normalGroupHolder.arrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
                    }
                } else {
                    normalGroupHolder.selectName.setVisibility(View.INVISIBLE);
                    normalGroupHolder.arrow.setVisibility(View.INVISIBLE);
                }
                // The first group is highlighted when its value is set and differs from "10"
                if(groupPosition==0&&!TextUtils.isEmpty(list.get(0).get("value").toString())&&!"10".equals(list.get(0).get("value").toString())){
                    // Example: value "20" is non-empty and is not "10", so the row gets this
                    // color. A value of "10" or "" falls to the else branch.
                    normalGroupHolder.contentLayout.setBackgroundResource(R.color.ship_color_camera_set);
                }else{
                    // Setting the default color explicitly matters here, because a recycled row
                    // that once showed group 0 would otherwise keep its highlight.
                    normalGroupHolder.contentLayout.setBackgroundResource(R.color.ku_ya_black);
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
                // A child is marked selected when its text equals the group's "value". For
                // example, with items {"Low","High"} and value "High", only child 1 is selected. A
                // non-String value never matches.
                if (list.get(groupPosition).get("items") != null) {
                    String ls = ((String[]) list.get(groupPosition).get("items"))[childPosition];
                    if (ls.equals(list.get(groupPosition).get("value"))) {
                        // Both outcomes set the flag so that recycled child views drop a stale
                        // selection.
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
        // Making every child selectable lets the list report child clicks.
        return true;
    }

    public void setOnChildScrollSelect(ShipCameraImageSettingAdapter.OnChildScrollSelect onChildScrollSelect) {
        this.onChildScrollSelect = onChildScrollSelect;
    }

    private static class NormalGroupHolder {
        public TextView groupName;
        public TextView selectName;
        public ImageView arrow;
        public RelativeLayout contentLayout;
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
         * Reports the group and child positions of a chosen option.
         */
        void OnItemSelect(int parentPosition, int childPosition);
    }
}
