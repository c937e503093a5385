/*
 * Feeds an expandable self-check list for a ship, where the position of each group row, 0 to 6,
 * fixes which check it shows: sensors, ship battery, battery temperature, SD card, fish-finder
 * recognition, remote control mode or remote battery. Callers push readings in through setAdapter,
 * setBatteryData, setRemoteMode, setRemoteBatteryData and setSdCardRemain, and each of the first
 * four calls notifyDataSetChanged so the list rebinds. During binding, getGroupView writes a
 * NORMAL or ERROR verdict for the checks it judges into one shared SlefCheckModel, which callers
 * read through getCheckStatus. getChildType and getChildView choose and fill one child layout per
 * group.
 */
package com.selvovan.gcs.adapter.ship;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.FormatUtils;
import com.selvovan.gcs.utils.UnitConversionUtils;

import java.util.List;

/**
 * Holds the latest readings in fields and turns them into row text and colors only when the list
 * binds a row, so values set before the list is shown appear on the first bind.
 */
public class ShipSelfCheckAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "ShipSelfCheckAdapter";
    /**
     * Filled from the parent of the first bound row and then kept; getGroupView and getChildView
     * set it before reading any string, color or layout.
     */
    private Context mContext;
    /**
     * Child view types; getChildTypeCount returns 4 so that each of these values 0 to 3 falls
     * inside the range the list uses for its separate recycling pools.
     */
    private final int MUTIPLY_SENSERS = 0;
    private final int FISH_FINDER_RECOG = 1;
    private final int CONTROL_MODE_TYPE = 2;
    private final int EMPTY_VIEW_TYPE = 3;
    /**
     * Called each time group 0 is bound, after the sensor verdict in checkStatus has been written.
     */
    OnCheckListener onCheckListener;
    /**
     * -1 means no reading yet; setBatteryData replaces this and the temperature together.
     */
    private int mBatteryCapacity = -1;
    private int mTemperature = -1;
    /**
     * Shared verdict record; each bind of a judged row overwrites its field, so it reflects only
     * rows bound since the last data change.
     */
    private final SlefCheckModel checkStatus;
    /**
     * Stays 0 until setRemoteBatteryData is called, and any value of 0 or below leaves the
     * placeholder in row 6.
     */
    private int remoteBattery;
    private String remoteMode;
    /**
     * Row 3 text; it counts as an error only when it equals the PVW4_Check_18 string, the same
     * text the sensor rows use for a failing check.
     */
    private String sdCardRemain;

    /**
     * Returns the live model held by the adapter, so later binds change the values the caller
     * reads from it.
     */
    public SlefCheckModel getCheckStatus() {
        return checkStatus;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onCheck();
    }

    /**
     * One label per group, but only its size is used while drawing; getGroupView sets each title
     * from string resources by position.
     */
    List<String> group_head;
    /**
     * Per-group child values read by getChild; getChildView builds its views without them.
     */
    List<List<String>> child;

    /**
     * Both lists are kept by reference, so changes made to them later show on the next rebind.
     */
    public ShipSelfCheckAdapter(List<String> group_head, List<List<String>> child) {
        this.group_head = group_head;
        this.child = child;
        checkStatus = new SlefCheckModel();
    }

    @Override
    public int getGroupCount() {
        // One group per header entry; positions beyond 6 match no case in getGroupView.
        return group_head.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports exactly one child, including groups whose child is the empty layout.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_head.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // A null entry comes back as an empty string; an index out of range still throws from
        // List.get.
        return child.get(groupPosition).get(childPosition) != null ? child.get(groupPosition).get(childPosition) : "";
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so the stable ids declared below hold only while the group order
        // stays fixed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; BaseExpandableListAdapter combines them with the group
        // id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Log.w("lzqCheckView", "getGroupView  " + parent.getMeasuredHeight() + "    position " + groupPosition + "   hight " + parent.getHeight());
        if (mContext == null) {
            mContext = parent.getContext();
        }
        NormalGroupHolder holder;
        // Inflates ship_self_check_item once and caches its three views in a NormalGroupHolder
        // tag, which a recycled row hands back.
        if (convertView == null) {
            holder = new NormalGroupHolder();
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied; the list gives the row default ones.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ship_self_check_item, null);
            holder.groupValue = (TextView) convertView.findViewById(R.id.tv_check_self_desc);
            holder.groupName = (TextView) convertView.findViewById(R.id.ship_camara_item_name);
            holder.arrow = (ImageView) convertView.findViewById(R.id.ship_camara_item_arrow);
            convertView.setTag(holder);
        } else {
            holder = (NormalGroupHolder) convertView.getTag();
        }

        // Rows are recycled across positions, so the arrow is hidden first and only groups 0 and 4
        // turn it back on.
        holder.arrow.setVisibility(View.GONE);
        switch (groupPosition) {
            case 0:
                holder.groupName.setText(mContext.getResources().getString(R.string.PVW4_Check_8));
                // With fewer than three statuses, the placeholder is shown in white and
                // checkStatus.sensors is left as it was.
                if (statuDatas != null && statuDatas.size() > 2) {
                    // A status of 1 in any of the first three slots marks the sensors as failing:
                    // for example [0, 1, 0] shows PVW4_Check_18 in red and stores ERROR, while [0,
                    // 0, 0] shows PVW4_Check_17 in white and stores NORMAL. Entries past index 2
                    // are ignored.
                    if (statuDatas.get(0) == 1 || statuDatas.get(1) == 1 || statuDatas.get(2) == 1) {
                        holder.groupValue.setText(mContext.getResources().getString(R.string.PVW4_Check_18));
                        holder.groupValue.setTextColor(Color.RED);
                        checkStatus.setSensors(SlefCheckModel.ERROR);

                    } else {
                        holder.groupValue.setText(mContext.getResources().getString(R.string.PVW4_Check_17));
                        holder.groupValue.setTextColor(Color.WHITE);
                        checkStatus.setSensors(SlefCheckModel.NORMAL);
                    }
                } else {
                    holder.groupValue.setText(R.string.battery_display);
                    holder.groupValue.setTextColor(Color.WHITE);
                }
                holder.arrow.setVisibility(View.VISIBLE);
                // Down arrow when the group is expanded, right arrow when collapsed.
                if (isExpanded) {
                    holder.arrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
                } else {
                    holder.arrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
                }
                // Fires after the sensor verdict is written so the listener can read it, and runs
                // on every bind of this row, including rebinds from scrolling or
                // notifyDataSetChanged.
                if (onCheckListener != null) {
                    onCheckListener.onCheck();
                }

                break;
            case 1:
                holder.groupName.setText(mContext.getResources().getString(R.string.PVW4_Check_10));
                Log.e(TAG, "getGroupView: " + mBatteryCapacity);
                // The placeholder is set first and replaced by the percentage only for a positive
                // capacity.
                holder.groupValue.setText(R.string.battery_display);
                // Zero or negative capacity, including the initial -1, is stored as ERROR and
                // keeps the placeholder text.
                if (mBatteryCapacity <= 0) {
                    holder.groupValue.setTextColor(Color.RED);
                    checkStatus.setShipBatteryPower(SlefCheckModel.ERROR);
                } else {
                    holder.groupValue.setTextColor(Color.WHITE);
                    checkStatus.setShipBatteryPower(SlefCheckModel.NORMAL);
                    holder.groupValue.setText(mBatteryCapacity + "%");
                }
                // This second check sets the final color: 15 ends red showing "15%", 60 ends white
                // showing "60%", and 0 or -1 end white with the placeholder while the stored
                // verdict stays ERROR.
                if (mBatteryCapacity <= 20 && mBatteryCapacity > 0) {
                    holder.groupValue.setTextColor(Color.RED);
                } else {
                    holder.groupValue.setTextColor(Color.WHITE);
                }
                break;
            case 2:
                holder.groupName.setText(mContext.getResources().getString(R.string.PVW4_Check_11));
                holder.groupValue.setText(R.string.battery_display);
                // A negative temperature, including the initial -1, leaves the placeholder and
                // returns early. In that case the text is white and checkStatus is not touched.
                if (mTemperature < 0) {
                    holder.groupValue.setTextColor(Color.WHITE);
                    break;
                }
                // Red at 72 and above, white below; the threshold is applied to the Celsius value
                // before any unit conversion.
                if (mTemperature >= 72) {
                    holder.groupValue.setTextColor(Color.RED);
                } else {
                    holder.groupValue.setTextColor(Color.WHITE);
                }
                // A temperature of 72 or higher is stored as ERROR, anything lower as NORMAL.
                checkStatus.setShipBatteryTemperature(mTemperature >= 72 ? SlefCheckModel.ERROR : SlefCheckModel.NORMAL);
                // Unit mode MODE_METRIC (0) shows the raw value with the Celsius sign U+2103; any
                // other mode converts through UnitConversionUtils.celsiusToFahrenheit, formats
                // with FormatUtils.getLastOneNum and appends the Fahrenheit sign U+2109.
                if (SPHelperUtils.getInstance().getUnitMode() == MODE_METRIC) {
                    holder.groupValue.setText(mTemperature + "\u2103");
                } else {
                    String pre = FormatUtils.getLastOneNum(UnitConversionUtils.celsiusToFahrenheit(mTemperature));
                    holder.groupValue.setText(pre + "\u2109");
                }
                break;
            case 3:
                holder.groupName.setText(mContext.getResources().getString(R.string.PVW4_Check_12));
                holder.groupValue.setText(R.string.battery_display);
                // An error is signalled only by the caller passing exactly the PVW4_Check_18 text;
                // null, empty or any other text stores NORMAL in white.
                if (TextUtils.equals(sdCardRemain, mContext.getResources().getString(R.string.PVW4_Check_18))) {
                    checkStatus.setCammeraSDCardCapacity(SlefCheckModel.ERROR);
                    holder.groupValue.setTextColor(Color.RED);
                } else {
                    checkStatus.setCammeraSDCardCapacity(SlefCheckModel.NORMAL);
                    holder.groupValue.setTextColor(mContext.getResources().getColor(R.color.white));
                }

                // Null or empty keeps the placeholder; any other value, the error text included,
                // replaces it.
                if (!TextUtils.isEmpty(sdCardRemain)) {
                    holder.groupValue.setText(sdCardRemain);
                }
                break;
            case 4:
                // The fish-finder verdict comes from the application-wide isShowSonar flag rather
                // than adapter fields: false shows PVW4_Check_7 and stores ERROR, true shows
                // PVW4_Check_17 and stores NORMAL, both in white.
                if (!BaseApplication.getInstanceApp().isShowSonar) {
                    holder.groupValue.setText(R.string.PVW4_Check_7);
                    checkStatus.setFindFishDiscern(SlefCheckModel.ERROR);
                    holder.groupValue.setTextColor(Color.WHITE);
                } else {
                    checkStatus.setFindFishDiscern(SlefCheckModel.NORMAL);
                    holder.groupValue.setText(R.string.PVW4_Check_17);
                    holder.groupValue.setTextColor(Color.WHITE);
                }
                holder.arrow.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    holder.arrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
                } else {
                    holder.arrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
                }
                holder.groupName.setText(mContext.getResources().getString(R.string.PVW4_Check_13));
                break;
            case 5:
                // Row 5 writes no verdict to checkStatus; it only displays remoteMode or the
                // placeholder.
                holder.groupName.setText(mContext.getResources().getString(R.string.PVW4_Check_14));
                holder.groupValue.setText(R.string.battery_display);
                holder.groupValue.setTextColor(mContext.getResources().getColor(R.color.white));
                if (!TextUtils.isEmpty(remoteMode)) {
                    holder.groupValue.setText(remoteMode);
                }
                break;

            case 6:
                holder.groupName.setText(R.string.PVW4_StatusBar_5);
                holder.groupValue.setText(R.string.battery_display);
                // For example 45 shows "45%" in white, 12 shows "12%" in red, and 0 or below keeps
                // the placeholder in white; row 6 writes nothing to checkStatus.
                if (remoteBattery > 0) {
                    holder.groupValue.setText(remoteBattery + "%");
                }
                if (remoteBattery <= 20 && remoteBattery > 0) {
                    holder.groupValue.setTextColor(Color.RED);
                } else {
                    holder.groupValue.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
        }


        // Positions outside 0 to 6 return the row with whatever texts it was inflated or recycled
        // with.
        return convertView;
    }

    /**
     * Views of one group row, kept as that row's tag.
     */
    private static class NormalGroupHolder {
        public TextView groupName;
        public TextView groupValue;
        public ImageView arrow;
    }

    /**
     * Views of the sensor child, created anew on every bind because that child is never recycled.
     */
    private static class SensorsChildHolder {
        public TextView mTvImu;
        public TextView mTvMaget;
        public TextView mTvGps;
    }



    /**
     * Four mode tabs, each with an underline and a detail panel; after any tab handler runs,
     * exactly one underline and one panel are visible.
     */
    private static class RemoteChildHolder {
        public TextView shipRemoteRockMode1Btn;
        public View shipRemoteRockMode1Line;
        public TextView shipRemoteRockMode2Btn;
        public View shipRemoteRockMode2Line;
        public TextView shipRemoteRockMode3Btn;
        public View shipRemoteRockMode3Line;
        public TextView shipRemoteRockMode4Btn;
        public View shipRemoteRockMode4Line;
        public RelativeLayout shipRemoteRockMode1Detail;
        public RelativeLayout shipRemoteRockMode2Detail;
        public RelativeLayout shipRemoteRockMode3Detail;
        public RelativeLayout shipRemoteRockMode4Detail;
    }

    private static class EmptyViewHolder {
    }

    /**
     * Used only as the tag of the fish-finder child, whose layout is inflated with no data bound.
     */
    private static class FishFinderHolder {
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Log.w("lzqCheckView", "getChildView");
        if (mContext == null) {
            mContext = parent.getContext();
        }

        // The type from getChildType decides both the layout and whether convertView may be
        // reused.
        int type = getChildType(groupPosition, childPosition);
        if (type == MUTIPLY_SENSERS) {
            // Layouts of the other types hold no adapter data, only tab state at most, so reusing
            // a recycled one is enough.
            convertView = null;
        }
        RemoteChildHolder holder = null;
        if (convertView == null) {
            switch (type) {
                case MUTIPLY_SENSERS:
                    SensorsChildHolder sensorsChildHolder = new SensorsChildHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ship_self_check_mutiply_sensors, null);
                    sensorsChildHolder.mTvImu = (TextView) convertView.findViewById(R.id.tv_check_self_imu);
                    sensorsChildHolder.mTvMaget = (TextView) convertView.findViewById(R.id.tv_check_self_magnet);
                    sensorsChildHolder.mTvGps = (TextView) convertView.findViewById(R.id.ship_self_gps);
                    // The sensor row is inflated on every bind, so its texts always follow the
                    // current statuDatas.
                    if (statuDatas == null || statuDatas.size() == 0) {
                        sensorsChildHolder.mTvImu.setText(R.string.battery_display);
                        sensorsChildHolder.mTvImu.setTextColor(Color.WHITE);
                        sensorsChildHolder.mTvMaget.setText(R.string.battery_display);
                        sensorsChildHolder.mTvMaget.setTextColor(Color.WHITE);
                        sensorsChildHolder.mTvGps.setText(R.string.battery_display);
                        sensorsChildHolder.mTvGps.setTextColor(Color.WHITE);
                    } else {
                        // Each index is checked on its own with 0 meaning passing: index 0 drives
                        // mTvMaget, index 1 mTvImu and index 2 mTvGps. A list of only one or two
                        // entries fails the size test for every row, so all three show
                        // PVW4_Check_18 in red.
                        if (statuDatas != null && statuDatas.size() > 2 && statuDatas.get(0) == 0) {
                            sensorsChildHolder.mTvMaget.setText(mContext.getString(R.string.PVW4_Check_17));
                            sensorsChildHolder.mTvMaget.setTextColor(Color.WHITE);
                        } else {
                            sensorsChildHolder.mTvMaget.setText(mContext.getString(R.string.PVW4_Check_18));
                            sensorsChildHolder.mTvMaget.setTextColor(Color.RED);
                        }

                        if (statuDatas != null && statuDatas.size() > 2 && statuDatas.get(1) == 0) {

                            sensorsChildHolder.mTvImu.setText(mContext.getString(R.string.PVW4_Check_17));
                            sensorsChildHolder.mTvImu.setTextColor(Color.WHITE);
                        } else {
                            sensorsChildHolder.mTvImu.setText(mContext.getString(R.string.PVW4_Check_18));
                            sensorsChildHolder.mTvImu.setTextColor(Color.RED);
                        }
                        if (statuDatas != null && statuDatas.size() > 2 && statuDatas.get(2) == 0) {
                            sensorsChildHolder.mTvGps.setText(mContext.getString(R.string.PVW4_Check_17));
                            sensorsChildHolder.mTvGps.setTextColor(Color.WHITE);
                        } else {
                            sensorsChildHolder.mTvGps.setText(mContext.getString(R.string.PVW4_Check_18));
                            sensorsChildHolder.mTvGps.setTextColor(Color.RED);
                        }
                    }
                    convertView.setTag(sensorsChildHolder);
                    break;
                case FISH_FINDER_RECOG:
                    FishFinderHolder fishFinderHolder = new FishFinderHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ship_self_check_fish_finder, null);
                    convertView.setTag(fishFinderHolder);
                    break;
                case CONTROL_MODE_TYPE:
                    // The tag is set before the views are looked up, but it is the same holder
                    // object filled right after, so later reads of the tag see every view.
                    holder = new RemoteChildHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.gcs_ship_common_setting_remote_rock_child_item, null);
                    convertView.setTag(holder);
                    holder.shipRemoteRockMode1Btn = (TextView) convertView.findViewById(R.id.ship_remote_rock_mode1_btn);
                    holder.shipRemoteRockMode1Line = convertView.findViewById(R.id.ship_remote_rock_mode1_line);
                    holder.shipRemoteRockMode2Btn = (TextView) convertView.findViewById(R.id.ship_remote_rock_mode2_btn);
                    holder.shipRemoteRockMode2Line = convertView.findViewById(R.id.ship_remote_rock_mode2_line);
                    holder.shipRemoteRockMode3Btn = (TextView) convertView.findViewById(R.id.ship_remote_rock_mode3_btn);
                    holder.shipRemoteRockMode3Line = convertView.findViewById(R.id.ship_remote_rock_mode3_line);
                    holder.shipRemoteRockMode4Btn = (TextView) convertView.findViewById(R.id.ship_remote_rock_mode4_btn);
                    holder.shipRemoteRockMode4Line = convertView.findViewById(R.id.ship_remote_rock_mode4_line);

                    holder.shipRemoteRockMode1Detail = (RelativeLayout) convertView.findViewById(R.id.ship_reomte_rock_mode1_detail);
                    holder.shipRemoteRockMode2Detail = (RelativeLayout) convertView.findViewById(R.id.ship_reomte_rock_mode2_detail);
                    holder.shipRemoteRockMode3Detail = (RelativeLayout) convertView.findViewById(R.id.ship_reomte_rock_mode3_detail);
                    holder.shipRemoteRockMode4Detail = (RelativeLayout) convertView.findViewById(R.id.ship_reomte_rock_mode4_detail);

                    // A freshly inflated remote-mode child starts on tab 1: its underline is
                    // visible in the color_camera_set color and its detail panel is shown.
                    holder.shipRemoteRockMode1Line.setVisibility(View.VISIBLE);
                    holder.shipRemoteRockMode2Line.setVisibility(View.GONE);
                    holder.shipRemoteRockMode3Line.setVisibility(View.GONE);
                    holder.shipRemoteRockMode4Line.setVisibility(View.GONE);
                    holder.shipRemoteRockMode1Line.setBackgroundColor(mContext.getResources().getColor(R.color.color_camera_set));

                    holder.shipRemoteRockMode1Detail.setVisibility(View.VISIBLE);
                    holder.shipRemoteRockMode2Detail.setVisibility(View.GONE);
                    holder.shipRemoteRockMode3Detail.setVisibility(View.GONE);
                    holder.shipRemoteRockMode4Detail.setVisibility(View.GONE);
                    break;
                case EMPTY_VIEW_TYPE:
                    EmptyViewHolder emptyViewHolder = new EmptyViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_layout, null);
                    // The empty child carries a null tag, and the reuse branch below never reads
                    // it.
                    convertView.setTag(null);
                    break;
            }

        } else {
            // Reused views only need their holder back; sensor children never reach this branch
            // because convertView was cleared for them above.
            switch (type) {
                case MUTIPLY_SENSERS:
                    SensorsChildHolder sensorsChildHolder = (SensorsChildHolder) convertView.getTag();
                    break;
                case FISH_FINDER_RECOG:
                    FishFinderHolder fishFinderHolder = (FishFinderHolder) convertView.getTag();
                    break;
                case CONTROL_MODE_TYPE:
                    holder = (RemoteChildHolder) convertView.getTag();
                    break;
                case EMPTY_VIEW_TYPE:
                    break;
            }
        }
        // Handlers capture this row's holder; each tap shows its own underline and detail panel
        // and hides the other three. Tab state lives only in the views, so a newly inflated child
        // starts on tab 1 again.
        if (type == CONTROL_MODE_TYPE) {
            final RemoteChildHolder finalRemoteHolder = holder;
            holder.shipRemoteRockMode1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalRemoteHolder.shipRemoteRockMode1Line.setVisibility(View.VISIBLE);
                    finalRemoteHolder.shipRemoteRockMode2Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode3Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode4Line.setVisibility(View.GONE);
                    // Only the selected underline is colored; hidden ones keep whatever color they
                    // had.
                    finalRemoteHolder.shipRemoteRockMode1Line.setBackgroundColor(mContext.getResources().getColor(R.color.color_camera_set));

                    finalRemoteHolder.shipRemoteRockMode1Detail.setVisibility(View.VISIBLE);
                    finalRemoteHolder.shipRemoteRockMode2Detail.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode3Detail.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode4Detail.setVisibility(View.GONE);
                }
            });
            holder.shipRemoteRockMode2Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalRemoteHolder.shipRemoteRockMode1Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode2Line.setVisibility(View.VISIBLE);
                    finalRemoteHolder.shipRemoteRockMode3Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode4Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode2Line.setBackgroundColor(mContext.getResources().getColor(R.color.color_camera_set));

                    finalRemoteHolder.shipRemoteRockMode1Detail.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode2Detail.setVisibility(View.VISIBLE);
                    finalRemoteHolder.shipRemoteRockMode3Detail.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode4Detail.setVisibility(View.GONE);
                }
            });
            holder.shipRemoteRockMode3Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalRemoteHolder.shipRemoteRockMode1Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode2Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode3Line.setVisibility(View.VISIBLE);
                    finalRemoteHolder.shipRemoteRockMode4Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode3Line.setBackgroundColor(mContext.getResources().getColor(R.color.color_camera_set));

                    finalRemoteHolder.shipRemoteRockMode1Detail.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode2Detail.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode3Detail.setVisibility(View.VISIBLE);
                    finalRemoteHolder.shipRemoteRockMode4Detail.setVisibility(View.GONE);
                }
            });
            holder.shipRemoteRockMode4Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalRemoteHolder.shipRemoteRockMode1Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode2Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode3Line.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode4Line.setVisibility(View.VISIBLE);
                    finalRemoteHolder.shipRemoteRockMode4Line.setBackgroundColor(mContext.getResources().getColor(R.color.color_camera_set));

                    finalRemoteHolder.shipRemoteRockMode1Detail.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode2Detail.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode3Detail.setVisibility(View.GONE);
                    finalRemoteHolder.shipRemoteRockMode4Detail.setVisibility(View.VISIBLE);
                }
            });
        }


        // Every type ends with a non-null view, since each branch either inflates a layout or
        // reuses the recycled one.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves selectable, so the list delivers child clicks.
        return true;
    }

    @Override
    public int getChildTypeCount() {
        // Must cover all four type constants; the list requires every returned type to be below
        // this count.
        return 4;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        // Group 0 gets the sensor detail, group 4 the fish-finder layout, and every other group
        // the empty layout.
        if (groupPosition == 0 && childPosition == 0)
            return MUTIPLY_SENSERS;
        if (groupPosition == 4 && childPosition == 0)
            return FISH_FINDER_RECOG;
        return EMPTY_VIEW_TYPE;
    }

    /**
     * Sensor status flags read by index 0 to 2; the list is kept by reference, so changing it in
     * place shows on the next rebind.
     */
    private List<Integer> statuDatas;

    /**
     * Replacing the list rebinds the visible rows; when group 0 is bound it rewrites
     * checkStatus.sensors and fires the OnCheckListener callback.
     */
    public void setAdapter(List<Integer> statuDatas) {
        this.statuDatas = statuDatas;
        notifyDataSetChanged();

    }

    /**
     * Row 1 rereads the capacity and row 2 the temperature on the next bind.
     */
    public void setBatteryData(int batteryPower, int temperature) {
        this.mBatteryCapacity = batteryPower;
        this.mTemperature = temperature;
        notifyDataSetChanged();
    }

    /**
     * Shown verbatim as the value of row 5; null or empty brings back the placeholder.
     */
    public void setRemoteMode(String mode) {
        this.remoteMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Drives the row 6 percentage and its red range of 1 to 20.
     */
    public void setRemoteBatteryData(int remoteBattery) {
        this.remoteBattery = remoteBattery;
        notifyDataSetChanged();

    }

    /**
     * Verdicts per check, each one of the three constants below. Fields start at 0, equal to
     * UNCONNECTED, so a check whose row has not yet been bound reads as UNCONNECTED.
     */
    public static class SlefCheckModel {
        public static final int UNCONNECTED = 0;
        public static final int NORMAL = 1;
        public static final int ERROR = 2;
        int sensors;
        int shipBatteryPower;
        int shipBatteryTemperature;
        int cammeraSDCardCapacity;
        int findFishDiscern;
        int remoteMode;
        int remoteBatteryPower;

        public SlefCheckModel() {

        }

        public int getSensors() {
            return sensors;
        }

        public void setSensors(int sensors) {
            this.sensors = sensors;
        }

        public int getShipBatteryPower() {
            return shipBatteryPower;
        }

        public void setShipBatteryPower(int shipBatteryPower) {
            this.shipBatteryPower = shipBatteryPower;
        }

        public int getShipBatteryTemperature() {
            return shipBatteryTemperature;
        }

        public void setShipBatteryTemperature(int shipBatteryTemperature) {
            this.shipBatteryTemperature = shipBatteryTemperature;
        }

        public int getCammeraSDCardCapacity() {
            return cammeraSDCardCapacity;
        }

        public void setCammeraSDCardCapacity(int cammeraSDCardCapacity) {
            this.cammeraSDCardCapacity = cammeraSDCardCapacity;
        }

        public int getFindFishDiscern() {
            return findFishDiscern;
        }

        public void setFindFishDiscern(int findFishDiscern) {
            this.findFishDiscern = findFishDiscern;
        }

        public int getRemoteMode() {
            return remoteMode;
        }

        public void setRemoteMode(int remoteMode) {
            this.remoteMode = remoteMode;
        }

        public int getRemoteBatteryPower() {
            return remoteBatteryPower;
        }

        public void setRemoteBatteryPower(int remoteBatteryPower) {
            this.remoteBatteryPower = remoteBatteryPower;
        }

        /**
         * Only the sensor verdict counts; battery, temperature, SD card and fish-finder errors do
         * not make this true.
         */
        public boolean isDataError() {
            return sensors == ERROR;
        }

        public void isSelfCheckComplete() {

        }

        @Override
        public String toString() {
            // Prints every verdict as its raw number, for logging.
            return "SlefCheckModel{" +
                    "sensors=" + sensors +
                    ", shipBatteryPower=" + shipBatteryPower +
                    ", shipBatteryTemperature=" + shipBatteryTemperature +
                    ", cammeraSDCardCapacity=" + cammeraSDCardCapacity +
                    ", findFishDiscern=" + findFishDiscern +
                    ", remoteMode=" + remoteMode +
                    ", remoteBatteryPower=" + remoteBatteryPower +
                    '}';
        }
    }

    private final int MODE_UNIT = 0;
    /**
     * Compared with the unit mode stored by SPHelperUtils in row 2; 0 selects Celsius display.
     */
    public static final int MODE_METRIC = 0;
    public static final int MODE_BRITISH = 1;

    /**
     * Does not call notifyDataSetChanged, so the new text appears only when row 3 is next bound,
     * for example after another setter triggers a rebind.
     */
    public void setSdCardRemain(String sdCardRemain) {
        this.sdCardRemain = sdCardRemain;
    }
}
