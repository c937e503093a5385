/*
 * Shows a two-group expandable list of camera video resolutions, normal and slow-motion, and keeps
 * one summary text in step with it. Tapping a child sends the choice through the presenter. The
 * presenter's callbacks updateVideoNormalResolution and updateVideoSlowResolution report values
 * back. Both paths write the chosen label into the group's "value" entry of videoData, rebuild the
 * summary with setValueText and refresh the adapter. The presenter is created in initView and the
 * list data and adapter in processLogic, and both must exist before clicks or callbacks arrive.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvovan.gcs.R;
import com.selvovan.gcs.adapter.ship.ShipCameraVideoSettingAdapter;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.ui.fgt.ship.task.CameraVideoSettingTask;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;

import java.util.ArrayList;
import java.util.HashMap;

public class CameraVideoSettingFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, CameraVideoSettingTask.View {
    private static final String TAG = "CameraVideoSettingFragm";

    /**
     * Mode codes passed to setValueText to pick the summary prefix; any value other than
     * VIDEO_MODE_NORMAL gets the slow prefix.
     */
    private static final int VIDEO_MODE_NORMAL = 0;
    private static final int VIDEO_MODE_SLOW = 1;
    @BindView(R.id.ship_camara_video_mode_name)
    TextView shipCamaraVideoModeName;
    @BindView(R.id.ship_camara_video_mode_value)
    TextView shipCamaraVideoModeValue;
    @BindView(R.id.ship_camara_video_mode_item_arrow)
    ImageView shipCamaraVideoModeItemArrow;
    @BindView(R.id.ship_camara_video_mode_layout)
    RelativeLayout shipCamaraVideoModeLayout;
    @BindView(R.id.ship_camara_video_mode_listview)
    ExpandableListView shipCamaraVideoModeListview;

    private ShipCameraVideoSettingAdapter adapter;
    /**
     * Each group has one map with keys title, value (the selected label, empty when none), type
     * and items (a String[] of child labels). Index 0 is normal and index 1 is slow-motion, and
     * the click and update code rely on that order.
     */
    private ArrayList<HashMap<String, Object>> videoData;
    private CameraVideoSettingTask.Presenter mPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gcs_ship_camera_video_setting_layout);
        mPresenter = CameraVideoSettingTask.create( this );
        // Registering the presenter as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        getLifecycle().addObserver(mPresenter);

        // The right arrow goes with the hidden list; ship_camara_video_mode_layout swaps it for
        // the down arrow when it shows the list.
        shipCamaraVideoModeItemArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Must come before setAdapter, because initVideoData is what creates the adapter.
        initVideoData();

        shipCamaraVideoModeListview.setAdapter(adapter);
        shipCamaraVideoModeListview.setOnChildClickListener(this);
        shipCamaraVideoModeListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one group is open at a time.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        shipCamaraVideoModeListview.collapseGroup(i);
                    }
                }
            }
        });

        // Queues a command built by CmdModel's getAllParameter on the shared message dispatcher.
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().getAllParameter().build());
    }

    private void initVideoData() {
        videoData = new ArrayList<HashMap<String, Object>>();

        // The list was created on the line above, so this branch always runs and adds the groups
        // in order: normal, then slow.
        if (videoData.isEmpty()) {

            HashMap<String, Object> mode1 = new HashMap<>();
            mode1.put("title", mContext.getString(R.string.PVW4_CameraSetting_24));
            // An empty value means no resolution in this group is selected yet.
            mode1.put("value", "" );
            mode1.put("type", "normal");
            mode1.put("items", mContext.getResources().getStringArray(R.array.ship_camera_video_resolution_normal));
            videoData.add(mode1);

            HashMap<String, Object> mode2 = new HashMap<>();
            mode2.put("title", mContext.getString(R.string.PVW4_CameraSetting_25));
            mode2.put("value", "");
            mode2.put("type", "normal");
            mode2.put("items", mContext.getResources().getStringArray(R.array.ship_camera_video_resolution_slow));
            videoData.add(mode2);
        }

        adapter = new ShipCameraVideoSettingAdapter(getActivity(), videoData);
    }


    /**
     * Passes the parameter reply to the presenter, and returns quietly if initView has not yet
     * created it.
     */
    public void updateAllParameterValue(BaseModel<PVW4AllParams> params) {
        if( mPresenter == null )
            return;

        mPresenter.updateWorkMode(params);
    }

    @OnClick(R.id.ship_camara_video_mode_layout)
    public void ship_camara_video_mode_layout(){
        // Toggles the list between visible and gone and flips the arrow to match; the summary row
        // stays visible either way.
        if(shipCamaraVideoModeListview.getVisibility()==View.VISIBLE){
            shipCamaraVideoModeListview.setVisibility(View.GONE);
            shipCamaraVideoModeItemArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
        }else{
            shipCamaraVideoModeListview.setVisibility(View.VISIBLE);
            shipCamaraVideoModeItemArrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
        }
    }


    /**
     * Group 0 is the normal video mode, group 1 the slow-motion mode; picking a child
     * sends the resolution to the camera and shows it as the only selected value.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (groupPosition == 0) {
            setVideoNormalResolution(groupPosition,childPosition);
            // Example: group 0, child 2 takes the third label of the normal items array, stores it
            // as group 0's value and clears group 1's.
            String newValueStr = ((String[]) videoData.get(groupPosition).get("items"))[childPosition];

            videoData.get(0).put("value", newValueStr);
            videoData.get(1).put("value", "");
            setValueText(VIDEO_MODE_NORMAL ,groupPosition,childPosition);
            adapter.notifyDataSetChanged();
        } else if (groupPosition == 1) {
            setVideoNormalResolution(groupPosition,childPosition);
            String newValueStr = ((String[]) videoData.get(groupPosition).get("items"))[childPosition];

            videoData.get(0).put("value", "");
            videoData.get(1).put("value", newValueStr);
            setValueText(VIDEO_MODE_SLOW,groupPosition,childPosition);
            adapter.notifyDataSetChanged();

        }
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }

    /**
     * Builds the summary as a localized mode prefix followed by a fixed resolution label chosen by
     * group and child position. A child index not listed leaves only the prefix. Example:
     * VIDEO_MODE_SLOW, group 1, child 1 gives the slow prefix plus "720P@240".
     */
    private void setValueText(int mode,int groupPosition,int childPosition){
        StringBuilder mVideoMode = new StringBuilder();
        if(mode==VIDEO_MODE_NORMAL){
            mVideoMode.append( getResources().getString(R.string.PVW4_CameraSetting_22) );
        }else{
            mVideoMode.append( getResources().getString(R.string.PVW4_CameraSetting_23));
        }
        // The label comes from positions, not from the items array, so these branches must match
        // the order of the resolution arrays.
        if(groupPosition==0){
            if(childPosition==0){
                mVideoMode.append("720P@120");
            }else if(childPosition==1){
                mVideoMode.append("720P@240");
            }else if(childPosition==2){
                mVideoMode.append("1080P@60");
            }else if(childPosition==3){
                mVideoMode.append("4k@30");
            }
        }else if(groupPosition==1){
            if(childPosition==0){
                mVideoMode.append("720P@120");
            }else if(childPosition==1){
                mVideoMode.append("720P@240");
            }else if(childPosition==2){
                mVideoMode.append("1080P@60");
            }
        }
        shipCamaraVideoModeValue.setText(mVideoMode.toString());
    }

    /**
     * Routes the child index to the presenter's normal or slow setter by group; any other group
     * sends nothing.
     */
    private void setVideoNormalResolution(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            mPresenter.quickSetVideoModeNormal( childPosition );

        } else if (groupPosition == 1) {
            mPresenter.quickSetVideoModeSlow(childPosition);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Requests the shooting mode on each hide and each show, not only when the fragment
        // becomes visible.
        mPresenter.getShootingMode();
    }


    @Override
    public void updateVideoNormalResolution(String mode) {
        int checkedId = -1;// 1440P30 is shown as the 4K entry
        // A switch on a String throws NullPointerException if mode is null; an unlisted string
        // leaves checkedId at -1, which matches no case below.
        switch (mode) {
            case "720P120":
                checkedId = 0;
                break;
            case "720P240":
                checkedId = 1;
                break;
            case "4K2K30":
                checkedId = 3;
                break;
            case "1080P60":
                checkedId = 2;
                break;
            case "1440P30":
                checkedId = 4;
                break;
        }
        switch (checkedId) {
            case 0:
                String item720p120 = ((String[]) videoData.get(0).get("items"))[0];
                videoData.get(0).put("value", item720p120);
                setValueText(VIDEO_MODE_NORMAL ,0,0);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                String item720p240 = ((String[]) videoData.get(0).get("items"))[1];
                videoData.get(0).put("value", item720p240);
                setValueText(VIDEO_MODE_NORMAL ,0,1);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                String item1080p60 = ((String[]) videoData.get(0).get("items"))[2];
                videoData.get(0).put("value", item1080p60);
                setValueText(VIDEO_MODE_NORMAL ,0,2);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                String item4k2k30 = ((String[]) videoData.get(0).get("items"))[3];
                videoData.get(0).put("value", item4k2k30);
                setValueText(VIDEO_MODE_NORMAL ,0,3);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                // Reads and shows index 3, so 4K2K30 and 1440P30 produce the same stored value and
                // summary.
                String item1440p30 = ((String[]) videoData.get(0).get("items"))[3];
                videoData.get(0).put("value", item1440p30);
                setValueText(VIDEO_MODE_NORMAL ,0,3);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void updateVideoSlowResolution(String mode) {
        int checkedId = -1;
        switch (mode) {
            case "720P120":
                checkedId = 0;
                break;
            case "720P240":
                checkedId = 1;
                break;
            case "1080P60":
                checkedId = 2;
                break;
        }
        switch (checkedId) {
            case 0:
                String item720p120 = ((String[]) videoData.get(1).get("items"))[0];
                videoData.get(1).put("value", item720p120);
                setValueText(VIDEO_MODE_SLOW ,1,0);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                String item720p240 = ((String[]) videoData.get(1).get("items"))[1];
                videoData.get(1).put("value", item720p240);
                setValueText(VIDEO_MODE_SLOW ,1,1);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                String item1080p60 = ((String[]) videoData.get(1).get("items"))[2];
                videoData.get(1).put("value", item1080p60);
                setValueText(VIDEO_MODE_SLOW ,1,2);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
