/*
 * Shows two expandable lists for a ship camera, one for shooting mode and one for image size. User
 * picks go to a presenter from CameraImageSettingTask, and the presenter calls back the handle*
 * methods with the camera's reported values so the lists can be redrawn. processLogic builds the
 * row data and adapters, attaches listeners, creates the presenter and registers it with the
 * lifecycle, then asks for the shooting mode and queues a get-all-parameters command. Each row is
 * a HashMap keyed "title", "value", "type" and "items"; callbacks write "value" and call
 * notifyDataSetChanged. The field shoottingMode is set by both clicks and callbacks and chooses
 * which presenter call a burst-count click makes.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvovan.gcs.R;
import com.selvovan.gcs.adapter.ship.ShipCameraImageSettingAdapter;
import com.selvovan.gcs.adapter.ship.ShipCameraSettingAdapter;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.ui.fgt.ship.task.CameraImageSettingTask;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.selvovan.localhttp.entity.PVW4MultiPictureRatio;
import com.selvovan.localhttp.entity.PVW4MultiPictureSpeed;
import com.selvovan.localhttp.entity.PVW4SinglePictureRatio;

import java.util.ArrayList;
import java.util.HashMap;

public class CameraImageSettingFragment extends BaseFragment implements ExpandableListView.OnGroupExpandListener, CameraImageSettingTask.View {
    private static final String TAG = "CameraImageSettingFragm";

    /**
     * Stays null until processLogic runs, which is why updateAllParameterValue checks it before
     * forwarding.
     */
    private CameraImageSettingTask.Presenter mPresenter;

    private ShipCameraImageSettingAdapter adapter;
    private ShipCameraSettingAdapter imageSizeAdapter;
    /**
     * Holds one group, the photo format row. Every resolution callback writes either its items[0]
     * (paired with "8M") or its items[1] (paired with "12M").
     */
    private ArrayList<HashMap<String, Object>> imageSizeData = new ArrayList<>();
    /**
     * Group 0 is the single-shot row and has no items. Group 1 holds the burst counts, where child
     * 0 leads to 3 shots and child 1 to 5 shots in the child click listener.
     */
    private ArrayList<HashMap<String, Object>> shootingModeData = new ArrayList<>();
    private String mImageSize;
    /**
     * Starts at 0 and is reset to 0 by a tap on group 0. handleMultiPictureSpeed3P sets it to 2
     * and handleMultiPictureSpeed5P sets it to 3. The click logic only tests whether it equals 0.
     */
    private int shoottingMode = 0;

    @BindView(R.id.ship_camara_shootingmode_name)
    TextView shipCamaraShootingmodeName;
    @BindView(R.id.ship_camara_shootingmode_value)
    TextView shipCamaraShootingmodeValue;
    @BindView(R.id.ship_camara_item_arrow)
    ImageView shipCamaraItemArrow;
    @BindView(R.id.ship_camara_shootingmode_layout)
    RelativeLayout shipCamaraShootingmodeLayout;
    @BindView(R.id.ship_camara_shootingmode_listview)
    ExpandableListView shipCamaraShootingmodeListview;
    @BindView(R.id.ship_camara_shootingmode_line)
    View shipCamaraPicSizeLine;
    @BindView(R.id.ship_camara_pic_size_listview)
    ExpandableListView shipCamaraPicSizeListview;

    public CameraImageSettingFragment() {
        Log.e(TAG, "processLogic: notifyListeners 1111111");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gcs_ship_camera_setting_layout);
        // Starts the arrow pointing right, which matches the collapsed state that
        // ship_camara_shootingmode_layout toggles from.
        shipCamaraItemArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Log.e(TAG, "processLogic: notifyListeners 1111111");
        // The row lists must be filled before the presenter exists. The handle* callbacks index
        // rows 0 and 1 directly and would throw on empty lists.
        initShootingData();
        initImageSizeData();
        initListener();

        mPresenter = CameraImageSettingTask.create(this);
        // Adding the presenter as a lifecycle observer ties its work to this fragment's lifecycle.
        getLifecycle().addObserver(mPresenter);

        mPresenter.getShootingMode();

        // Alongside the shooting-mode query, this queues a request for every camera parameter
        // through the shared dispatcher.
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().getAllParameter().build());
    }

    /**
     * Receives a full parameter set from outside and passes it to the presenter's updateWorkMode.
     * Before processLogic has run there is no presenter, so the call is dropped.
     */
    public void updateAllParameterValue(BaseModel<PVW4AllParams> allParameterValue) {
        if (mPresenter == null) {
            return;
        }

        mPresenter.updateWorkMode(allParameterValue);

    }


    private void initShootingData() {
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("title", mContext.getString(R.string.PVW4_CameraSetting_14));
        map1.put("value", "");
        map1.put("type", "normal");
        // The single-shot group carries no child list; only its group click acts.
        map1.put("items", null);
        shootingModeData.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("title", mContext.getString(R.string.PVW4_CameraSetting_17));
        map2.put("value", "");
        map2.put("type", "normal");
        map2.put("items", mContext.getResources().getStringArray(R.array.ship_camera_shooting_times));
        shootingModeData.add(map2);

        adapter = new ShipCameraImageSettingAdapter(getActivity(), shootingModeData);
        this.shipCamaraShootingmodeListview.setAdapter(adapter);
    }

    private void initImageSizeData() {
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("title", mContext.getString(R.string.PVW4_CameraSetting_13));
        map1.put("value", "");
        map1.put("type", "normal");
        map1.put("items", mContext.getResources().getStringArray(R.array.ship_camera_photo_format));
        imageSizeData.add(map1);

        imageSizeAdapter = new ShipCameraSettingAdapter(getActivity(), imageSizeData);
        this.shipCamaraPicSizeListview.setAdapter(imageSizeAdapter);
        // Expanding the size group triggers onGroupExpand, which closes the shooting-mode panel so
        // both are never open together.
        this.shipCamaraPicSizeListview.setOnGroupExpandListener(this);
    }

    private void initListener() {
        shipCamaraPicSizeListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // The presenter receives raw positions. The row then shows the chosen label at
                // once, before any reply from the camera.
                mPresenter.setImageSize(groupPosition, childPosition);

                String[] dataArray = (String[]) imageSizeData.get(groupPosition).get("items");
                String holder = dataArray[childPosition];
                imageSizeData.get(groupPosition).put("value", holder);
                imageSizeAdapter.notifyDataSetChanged();

                return false;
            }
        });

        shipCamaraShootingmodeListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only group 0 reacts to a group click. Returning false lets group 1 expand
                // normally.
                if (groupPosition == 0) {
                    mPresenter.setSingleShootingMode();

                    // After this reset, a later burst pick goes through setShootingContinuousMode
                    // with a count.
                    shoottingMode = 0;
                }
                return false;
            }
        });

        shipCamaraShootingmodeListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // With shoottingMode 0, child 1 calls setShootingContinuousMode(5). After
                // handleMultiPictureSpeed3P has set shoottingMode to 2, child 0 calls
                // setShootingContinuous3Mode() instead.
                if (groupPosition == 1) {
                    if (childPosition == 0) {
                        if (shoottingMode == 0) {
                            mPresenter.setShootingContinuousMode(3);
                        } else {
                            mPresenter.setShootingContinuous3Mode();
                        }
                    } else {
                        if (shoottingMode == 0) {
                            mPresenter.setShootingContinuousMode(5);
                        } else {
                            mPresenter.setShootingContinuous5Mode();
                        }
                    }
                }

                return false;
            }
        });
    }

    @OnClick(R.id.ship_camara_shootingmode_layout)
    public void ship_camara_shootingmode_layout() {
        // Toggles the list, and the divider line and arrow icon follow its visibility.
        if (shipCamaraShootingmodeListview.getVisibility() == View.VISIBLE) {
            shipCamaraShootingmodeListview.setVisibility(View.GONE);
            shipCamaraPicSizeLine.setVisibility(View.GONE);
            shipCamaraItemArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
        } else {
            shipCamaraShootingmodeListview.setVisibility(View.VISIBLE);
            shipCamaraPicSizeLine.setVisibility(View.VISIBLE);
            shipCamaraItemArrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
        }

        // Collapses the size group in both branches, so opening the mode panel never leaves the
        // size list expanded.
        shipCamaraPicSizeListview.collapseGroup(0);
    }

    @Override
    public void onGroupExpand(int groupPosition) {

        // Mirrors the header toggle from the other side: opening the size list hides the mode
        // panel if it is showing.
        if (shipCamaraShootingmodeListview.getVisibility() == View.VISIBLE) {
            shipCamaraShootingmodeListview.setVisibility(View.GONE);
            shipCamaraPicSizeLine.setVisibility(View.GONE);
            shipCamaraItemArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
        }
    }

    @Override
    public void handlePictureRatio(int ratio) {
        Log.e(TAG, "handlePictureRatio: notifyListeners " + ratio);

        String holder;
        // Ratios 9 and 12 select items[0] with "8M", and 10 and 13 select items[1] with "12M". Any
        // other value leaves the row and mImageSize unchanged.
        switch (ratio) {
            case 9:
                mImageSize = "8M";
                holder = ((String[]) imageSizeData.get(0).get("items"))[0];
                imageSizeData.get(0).put("value", holder);
                imageSizeAdapter.notifyDataSetChanged();

                break;
            case 10:
                mImageSize = "12M";
                holder = ((String[]) imageSizeData.get(0).get("items"))[1];
                imageSizeData.get(0).put("value", holder);
                imageSizeAdapter.notifyDataSetChanged();

                break;
            case 12:
                mImageSize = "8M";
                holder = ((String[]) imageSizeData.get(0).get("items"))[0];
                imageSizeData.get(0).put("value", holder);
                imageSizeAdapter.notifyDataSetChanged();
                break;
            case 13:
                mImageSize = "12M";
                holder = ((String[]) imageSizeData.get(0).get("items"))[1];
                imageSizeData.get(0).put("value", holder);
                imageSizeAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void handleMultiSpeed(int multiSpeed) {
        // 0 takes the 3-shot path and 1 the 5-shot path. Other values change nothing.
        if (multiSpeed == 0) {
            handleMultiPictureSpeed3P();
        } else if (multiSpeed == 1) {
            handleMultiPictureSpeed5P();
        }
    }

    @Override
    public void handleShootingMode(PVW4GetWorkMode workmode) {
        // TextUtils.equals compares null-safely, so a missing workmode string falls into the else
        // branch. That branch stores "20" and shows the single-shot title in the header.
        if (TextUtils.equals("10", workmode.workmode)) {
            shootingModeData.get(0).put("value", "10");
            adapter.notifyDataSetChanged();
        } else {
            shootingModeData.get(0).put("value", "20");
            adapter.notifyDataSetChanged();
            shipCamaraShootingmodeValue.setText(getResources().getText(R.string.PVW4_CameraSetting_14));
        }
    }

    @Override
    public void handleSinglePictureRatio(PVW4SinglePictureRatio singlePictureRatio) {
        String holder;
        // Resolution strings other than "8M" and "12M" leave the size row unchanged.
        switch (singlePictureRatio.normal_photo_resolution) {
            case "8M":
                mImageSize = "8M";
                holder = ((String[]) imageSizeData.get(0).get("items"))[0];
                imageSizeData.get(0).put("value", holder);
                imageSizeAdapter.notifyDataSetChanged();


                break;
            case "12M":
                mImageSize = "12M";
                holder = ((String[]) imageSizeData.get(0).get("items"))[1];
                imageSizeData.get(0).put("value", holder);
                imageSizeAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void handleSinglePictureMode() {
        shootingModeData.get(0).put("value", "20");
        // Clears the burst row, so no burst count stays selected while single-shot mode is shown.
        shootingModeData.get(1).put("value", "");
        adapter.notifyDataSetChanged();
        shipCamaraShootingmodeValue.setText(getResources().getText(R.string.PVW4_CameraSetting_14));
    }

    @Override
    public void handleMultiPictureSpeed3P() {
        // Reads the burst labels from resources on each call. It shows items[0] in the burst row
        // and header, writes "10" to group 0, and sets shoottingMode to 2 so later burst clicks
        // use setShootingContinuous3Mode or setShootingContinuous5Mode.
        String[] items = mContext.getResources().getStringArray(R.array.ship_camera_shooting_times);
        shootingModeData.get(1).put("value", items[0]);
        shootingModeData.get(0).put("value", "10");
        adapter.notifyDataSetChanged();
        shoottingMode = 2;
        shipCamaraShootingmodeValue.setText(items[0]);
    }

    @Override
    public void handleMultiPictureSpeed5P() {
        String[] items = mContext.getResources().getStringArray(R.array.ship_camera_shooting_times);
        shootingModeData.get(1).put("value", items[1]);
        shootingModeData.get(0).put("value", "10");
        adapter.notifyDataSetChanged();
        shoottingMode = 3;
        shipCamaraShootingmodeValue.setText(items[1]);
    }

    @Override
    public void handleMultiPictureSpeed(PVW4MultiPictureSpeed multiPictureSpeed) {
        String[] items = mContext.getResources().getStringArray(R.array.ship_camera_shooting_times);

        Log.e(TAG, "handleMultiPictureSpeed notifyListeners: " + multiPictureSpeed.multi_photo_burst_type);

        // Unlike the 3P and 5P handlers, this updates only the burst row and header, not group 0's
        // value or shoottingMode. Burst types other than "3P1" and "5P1" change nothing.
        switch (multiPictureSpeed.multi_photo_burst_type) {
            case "3P1":
                shootingModeData.get(1).put("value", items[0]);
                adapter.notifyDataSetChanged();
                shipCamaraShootingmodeValue.setText(items[0]);
                break;
            case "5P1":
                shootingModeData.get(1).put("value", items[1]);
                adapter.notifyDataSetChanged();
                shipCamaraShootingmodeValue.setText(items[1]);
                break;
        }
    }

    @Override
    public void handleMultiPictureRatio(PVW4MultiPictureRatio multiPictureRatio) {

        String holder;
        // Uses the same mapping as handleSinglePictureRatio, but reads the burst resolution field.
        switch (multiPictureRatio.multi_photo_burst_resolution) {
            case "8M":
                mImageSize = "8M";
                holder = ((String[]) imageSizeData.get(0).get("items"))[0];
                imageSizeData.get(0).put("value", holder);
                imageSizeAdapter.notifyDataSetChanged();

                break;
            case "12M":
                mImageSize = "12M";
                holder = ((String[]) imageSizeData.get(0).get("items"))[1];
                imageSizeData.get(0).put("value", holder);
                imageSizeAdapter.notifyDataSetChanged();

                break;
        }
    }

}
