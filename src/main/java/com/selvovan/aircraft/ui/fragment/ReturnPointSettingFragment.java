/*
 * Shows which return point the aircraft uses (its starting point, its current location or the
 * user's location) and lets the user change it through PVSDK_AP03_API.setReturnPoint. Two SDK
 * callbacks feed the screen. getReturnPointStatus answers a set request and goes through
 * ReturnSetHandler to handleMessage, which redraws, toasts, plays a sound and posts the change on
 * RxBus. getReturnPotinInfo only redraws, on the UI thread. Both map the SDK point code to a
 * swtichButtonUI mode. Listeners are registered in setListener and removed in onDestroy, which
 * also drops pending messages.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.model.LatLong;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.map.manager.AirMapManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03ReturnPointListener;
import com.selvovan.sdk.dto.MapLocationDto;

public class ReturnPointSettingFragment extends BaseFragment implements View.OnClickListener, PowerSDKCallback.Ap03NotifyOnSetReturnPointListener, Ap03ReturnPointListener {

    private ImageView mBackBt;
    private ImageView mCloseBt;
    private TextView mTitle;
    private TextView userReturn;
    private TextView startReturn;
    private TextView aircraftReturn;
    private TextView userLocationText;
    private TextView startLocationText;
    private TextView aircraftText;
    private MapLocationDto mapLocationDto;
    private AirMapManager airMapManager;
    private PVSDK_AP03_API powerApiSDK;
    private SoundPoolUtils mSoundUtil;
    /**
     * Host activity, cast in initView, so the fragment must be hosted by AirCraftControlActivity;
     * the back and close buttons pass it to SettingUtils.
     */
    private AirCraftControlActivity mContext;
    private ReturnSetHandler handler;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_return_point_setting_layout;
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBackBt.setOnClickListener(this);
        mCloseBt.setOnClickListener(this);
        userReturn.setOnClickListener(this);
        startReturn.setOnClickListener(this);
        aircraftReturn.setOnClickListener(this);

        // powerApiSDK is read here, so initData must already have run. Both registrations last
        // until onDestroy.
        powerApiSDK.setAp03NotifyOnSetReturnPointListener(this);
        Ap03Manager.getInstance().addAp03ReturnPointListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBackBt = findViewById(R.id.general_setting_back_iv);
        if (mBackBt.getVisibility() != View.VISIBLE) {
            mBackBt.setVisibility(View.VISIBLE);
        }
        mContext = ((AirCraftControlActivity) getActivity());
        mCloseBt = findViewById(R.id.general_setting_close_iv);
        mTitle = findViewById(R.id.general_setting_title_tv);
        userReturn = findViewById(R.id.return_point_user_status_bt);
        startReturn = findViewById(R.id.return_starting_point_status_bt);
        aircraftReturn = findViewById(R.id.current_location_status_bt);
        userLocationText = findViewById(R.id.aircraft_user_location_tv);
        startLocationText = findViewById(R.id.return_starting_point_tv);
        aircraftText = findViewById(R.id.current_location_tv);
    }

    @Override
    protected void initData() {
        mTitle.setText(R.string.AP03_GeneralSetting_2);
        powerApiSDK = PVSDK_AP03_API.getInstance();
        airMapManager = AirMapManager.getInstance();
        mapLocationDto = new MapLocationDto();
        handler = new ReturnSetHandler(this);
        mSoundUtil=SoundPoolUtils.getInstance(getContext());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.general_setting_back_iv) {
            SettingUtils.removeSecondaryFragment(mContext, 100);
        } else if (view.getId() == R.id.general_setting_close_iv) {
            SettingUtils.closeGeneralSettingLayout(mContext);
        } else if (view.getId() == R.id.return_point_user_status_bt) {
            // The user location is read as floats. If either coordinate is exactly 0, it counts as
            // unknown and nothing is sent.
            float latitude = (float) FlightLogUtil.getInstance().getUserLatitude();
            float longitude = (float) FlightLogUtil.getInstance().getUserLongitude();
            if (latitude == 0 || longitude == 0) {
                return;
            }
            LatLong latLong = new LatLong(latitude, longitude);
            // Point code 2 is sent with both coordinates scaled by ten million. Example: latitude
            // 31.5 becomes 315000000.
            powerApiSDK.setReturnPoint(2, (float) (latLong.getLatitude() * Math.pow(10, 7)),
                    (float) (latLong.getLongitude() * Math.pow(10, 7)), 0);
        } else if (view.getId() == R.id.return_starting_point_status_bt) {
            // Only code 2 is sent with coordinates. Code 0 here and code 1 below pass zeros.
            powerApiSDK.setReturnPoint(0, 0, 0, 0);
        } else if (view.getId() == R.id.current_location_status_bt) {
            powerApiSDK.setReturnPoint(1, 0, 0, 0);
        }
    }


    /**
     * Marks one of the three rows as chosen: its button shows AP03_GeneralSetting_5 and its label
     * turns blue, while the other two show AP03_GeneralSetting_6 in white. Modes are not SDK point
     * codes: callers map code 0 to mode 1, code 1 to mode 0 and code 2 to mode 2. Any other mode
     * changes nothing.
     */
    private void swtichButtonUI(int mode) {
        if (mode == 0) {// aircraft's current location selected
            userReturn.setText(getResources().getString(R.string.AP03_GeneralSetting_6));
            userLocationText.setTextColor(getResources().getColor(R.color.white));

            startReturn.setText(getResources().getString(R.string.AP03_GeneralSetting_6));
            startLocationText.setTextColor(getResources().getColor(R.color.white));

            aircraftReturn.setText(getResources().getString(R.string.AP03_GeneralSetting_5));
            aircraftText.setTextColor(getResources().getColor(R.color.blue));
        } else if (mode == 1) {// starting point selected
            userReturn.setText(getResources().getString(R.string.AP03_GeneralSetting_6));
            userLocationText.setTextColor(getResources().getColor(R.color.white));

            startReturn.setText(getResources().getString(R.string.AP03_GeneralSetting_5));
            startLocationText.setTextColor(getResources().getColor(R.color.blue));

            aircraftReturn.setText(getResources().getString(R.string.AP03_GeneralSetting_6));
            aircraftText.setTextColor(getResources().getColor(R.color.white));
        } else if (mode == 2) {// user's location selected
            userReturn.setText(getResources().getString(R.string.AP03_GeneralSetting_5));
            userLocationText.setTextColor(getResources().getColor(R.color.blue));

            startReturn.setText(getResources().getString(R.string.AP03_GeneralSetting_6));
            startLocationText.setTextColor(getResources().getColor(R.color.white));

            aircraftReturn.setText(getResources().getString(R.string.AP03_GeneralSetting_6));
            aircraftText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the home point on every resume. The rows are redrawn only when one of the
        // callbacks below reports a point.
        powerApiSDK.getHomePoint();
    }

    @Override
    public void getReturnPointStatus(String status, int returnPoint) {
        // The status string goes into obj and the point code into arg1. what is set to 100, but
        // handleMessage does not read it.
        Message message = handler.obtainMessage();
        message.arg1 = returnPoint;
        message.obj = status;
        message.what = 100;
        handler.sendMessage(message);
    }

    @Override
    public void getReturnPotinInfo(int longitude, int latitude, int frame) {
        // Once the fragment has no activity, the update is skipped; otherwise the redraw is posted
        // to the UI thread. Only frame picks the row, and a frame outside 0 to 2 leaves the rows
        // unchanged.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: frame 0, the starting-point code, selects mode 1.
                if (frame == 0) {
                    swtichButtonUI(1);
                } else if (frame == 1) {
                    swtichButtonUI(0);
                } else if (frame == 2) {
                    swtichButtonUI(2);
                }
            }
        });
    }

    private void handleMessage(Message message) {
        // String.valueOf turns a null obj into "null", which, like any unknown status, matches no
        // case and is ignored.
        String status = String.valueOf(message.obj);
        int returnPoint = message.arg1;
        switch (status) {
            case "SUCCESS":
                // A returnPoint outside 0 to 2 still gets the toast, the sound and the RxBus post,
                // but no redraw.
                if (returnPoint == 0) {
                    swtichButtonUI(1);
                } else if (returnPoint == 1) {
                    swtichButtonUI(0);
                } else if (returnPoint == 2) {
                    swtichButtonUI(2);
                }
                ToastUtils.shortToast(getResources().getString(R.string.AP03_Msg_71));
                mSoundUtil.playAudio(2);
                // Subscribers receive the SDK point code under key 0, not the swtichButtonUI mode.
                SparseArray<Integer> values = new SparseArray<>(1);
                values.put(0, returnPoint);
                RxBus.get().post(RxBusConstant.NOTIFY_RETURN_POINT_CHANGE, values);
                break;
            case "FAILED":
                ToastUtils.shortToast("fail");
                break;
            case "TIMEOUT":
                ToastUtils.shortToast("timeout");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Both listeners are removed and queued messages dropped before super.onDestroy, so no
        // later callback or pending message reaches handleMessage and its view updates.
        Ap03Manager.getInstance().removeAp03ReturnPointListener(this);
        powerApiSDK.setAp03NotifyOnSetReturnPointListener(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Forwards each delivered message to handleMessage on the fragment it was built with.
     */
    public static class ReturnSetHandler extends BaseHandleReference<ReturnPointSettingFragment> {

        public ReturnSetHandler(ReturnPointSettingFragment returnPointSettingFragment) {
            super(returnPointSettingFragment);
        }

        @Override
        public void referenceHandleMessage(ReturnPointSettingFragment returnPointSettingFragment, Message msg) {
            returnPointSettingFragment.handleMessage(msg);
        }

    }

}
