package com.selvovan.gcs.ui.aty.ship;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.condition.geo.GeoConditionMap;
import com.selvovan.condition.utils.GaodePositionUtil;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.adapter.ship.ShipInterestAdapter;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.ship.ShipInterestModel;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.CustomCycleLayout;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineStart;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipFunctionListView;
import com.selvovan.gcs.view.ship.ShipFunctionLocation;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.ship.shiptopview.ShipTopView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.param.Attitude;
import com.selvovan.natives.param.GpsRawIntParam;
import com.selvovan.natives.param.HomePositionNotifyParam;
import com.selvovan.opensource.CommonCallBack;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class ShipMainActivity extends BaseActivity implements UnderWaterViewChangeListener,
        ShipLMHView.LMHListener,
        DophinCallback.RayArmStatusListener,
        ShipCommonSettingView.IRemoveContentListener,
        ShipFunctionListView.IRemoveContentListener,
        ShipFunctionAirlineStart.IRemoveContentListener,
        ShipIntroduceDialogFragment.IFunctionDetailListener,
        ShipFunctionLocation.IRemoveContentListener,
        ShipCommonControlFragment.RockModeChangeListener,
        ShipFunctionHideView.IShowContentListener,
        ShipInterestDbUtil.IQueryInterestListener,
        ShipRockerView.OnAngleChangeListener,
        DophinCallback.NestOpenerStatusListener,
        MissionCallback.MissionRunListener,
        OnNationMapListener.OnCameraChangeListener,
        ShipMainTask.View, ShipMapTask.View, GeoSetRangeView.GeoSetRangeListener,
        DophinCallback.DolphinSelfErrorListener, DophinCallback.DolphinChangeModeErrorListener,
        DophinCallback.DolphinSysErrorListener, DophinCallback.DolphinStatusErrorListener, ShipCommonAboutFragment.UnitChangeListener, ShipCommonAboutFragment.ClearModeChangeListener, DophinCallback.setArmListener, NewActiviteUtil.ActiviteStatusListener, SonarConnectState.OnSonarConnectStateChangedListener, DophinCallback.onExcuteReturenListener, DophinCallback.DolphinFixedSpeedCruiseListener, GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener, TextureView.SurfaceTextureListener {

    @BindView(R.id.map)
    NationMapView mapView;
    @BindView(R.id.iv_home_light)
    ImageView ivHomeLight;
    @BindView(R.id.sonar_cycle_tiao)
    CustomCycleLayout sonarCycleLayout;
    @BindView(R.id.remember_route)
    ImageView rememberRoute;
    @BindView(R.id.mask)
    ShipTopView shipTopView;
    @BindView(R.id.add_interest)
    ImageView addInterest;
    @BindView(R.id.layer_switch)
    ImageView layerSwitch;
    @BindView(R.id.interest_list)
    ImageView interestList;
    @BindView(R.id.ship_navigation_thumb)
    ImageView shipNavigationThumb;
    ImageView mImageQuickMap;
    ImageView mImageQuickSonar;
    private float lastBearing;
    private GeoConditionMap geoConditionMap;
    private ShipFunctionListView mShipFunctionListView;
    private ShipWarningManager warningManager;
    float yal;
    private int mLightLevel = -1;
    private int TOP = 1;
    /**************钓鱼点模块***********************/

    View.OnClickListener onCancelClickListener;
    private ShipInterestModel mShipInterestModel;
    private Dialog mStateDialog;

    private void showInterestDialog(final String desc, final String strAddress, final String strLatlng, final boolean isEdit) {
        // Only one state dialog is kept. Any open one is dismissed before the field is replaced,
        // so it cannot be left unreachable on screen.
        if (mStateDialog != null && mStateDialog.isShowing())
            mStateDialog.dismiss();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_change_clarity);
        View view = getLayoutInflater().inflate(R.layout.ship_interest_point_dialog, null);
        TextView tv_lon = view.findViewById(R.id.ship_tv_lon);
        TextView tv_lat = view.findViewById(R.id.ship_tv_lat);
        TextView tv_address = view.findViewById(R.id.ship_tv_address);
        final EditText interestDes = view.findViewById(R.id.ship_et_interest_des);
        TextView tv_cancle = view.findViewById(R.id.ship_route_cancle);
        TextView tv_confirm = view.findViewById(R.id.ship_route_confirm);

        if (isEdit) {
            interestDes.setText(desc);
        } else {
            interestDes.setHint(desc);
        }

        tv_address.setText(strAddress);
        interestDes.setSelection(interestDes.getText().length());
        interestDes.requestFocus();
        tv_cancle.setOnClickListener(onCancelClickListener);
        // The coordinate string must hold "lat,lon" with a comma. Latitude is the text before the
        // first comma and longitude everything after it. With no comma, indexOf returns -1 and
        // substring throws.
        String strlat = strLatlng.substring(0, strLatlng.indexOf(","));
        String strLon = strLatlng.substring(strLatlng.indexOf(",") + 1, strLatlng.length());
        tv_lon.setText(strLon);
        tv_lat.setText(strlat);
        // Not cancelable, so only the cancel or confirm buttons close it.
        mStateDialog = builder.setCancelable(false).setView(view).create();
        mStateDialog.show();
        // Size and gravity are applied after show(), so they override the default window layout
        // the dialog applied.
        Window window = mStateDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        int width = Utils.dipToPx(300);
        int height = Utils.dipToPx(210);
        params.width = width;
        params.height = height;
        params.alpha = 1f;
        window.setAttributes(params);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty description falls back to desc, which add mode shows only as a hint.
                // Interest points are stored as type 0 with an empty image path.
                ShipInterestDbUtil.getInstance().insertInterest(0, TextUtils.isEmpty(interestDes.getText().toString()) ? desc : interestDes.getText().toString(), strAddress, strLatlng, "");
                mapView.removeInterestMarker();
                mStateDialog.dismiss();
            }
        });
    }

    private ShipMessageUtils shipMessageUtils;

    @Override
    public void onQueryInterest(final ArrayList<ShipInterestModel> beans) {

        // An empty result shows a short add-interest hint instead of the list popup.
        if (beans.size() > 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.ship_popup_interest_list, null);
            final ListView listView = view.findViewById(R.id.ship_interest_popup_list);
            final TextView mTextInterest = view.findViewById(R.id.text_title_interest);
            final TextView mTextFish = view.findViewById(R.id.text_title_fish);
            final ShipInterestAdapter shipInterestAdapter = new ShipInterestAdapter(ShipMainActivity.this);
            mTextInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeat taps so the list is not rebuilt twice.
                    if (NoFastClickUtil.isFastClick()) {
                        return;
                    }
                    v.setBackgroundResource(R.drawable.gcs_firmware_update_sure_bg);
                    mTextFish.setBackgroundResource(R.color.transparent);

                    // Type 0 entries are interest points from showInterestDialog; type 1 entries
                    // are fish positions from saveFishPosition. Each tab shows its type in reverse
                    // query order.
                    ArrayList<ShipInterestModel> shipInterestBeans = getInterestList(beans, 0);
                    Collections.reverse(shipInterestBeans);
                    shipInterestAdapter.setData(shipInterestBeans);
                }
            });
            mTextFish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoFastClickUtil.isFastClick()) {
                        return;
                    }
                    v.setBackgroundResource(R.drawable.gcs_firmware_update_sure_bg);
                    mTextInterest.setBackgroundResource(R.color.transparent);
                    ArrayList<ShipInterestModel> shipInterestBeans = getInterestList(beans, 1);
                    Collections.reverse(shipInterestBeans);
                    shipInterestAdapter.setData(shipInterestBeans);
                }
            });
            // The popup opens on the interest tab (type 0).
            ArrayList<ShipInterestModel> shipInterestBeans = getInterestList(beans, 0);
            Collections.reverse(shipInterestBeans);
            shipInterestAdapter.setData(shipInterestBeans);
            listView.setAdapter(shipInterestAdapter);
            int width = Utils.dipToPx(230);
            int height = Utils.dipToPx(250);
            final int interestListYoff = Utils.dipToPx(8);
            final int interestListXoff = Utils.dipToPx(-78);
            final PopupWindow interestListWindow = new PopupWindow(view, width, height);
            interestListWindow.setFocusable(true);
            interestListWindow.setOutsideTouchable(true);
            // A background drawable lets outside touches dismiss the popup on older platform
            // versions.
            interestListWindow.setBackgroundDrawable(new BitmapDrawable());
            // Showing is posted to the UI thread because this callback is not assumed to run on
            // it.
            ShipMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interestListWindow.showAsDropDown(layerSwitch, interestListXoff, interestListYoff);
                }
            });
            shipInterestAdapter.setInterestEditListener(new ShipInterestAdapter.IInterestEditListener() {
                @Override
                public void onInterestDeleteAndEdit(int flag, ShipInterestModel bean) {
                    // Flag 1 opens the delete confirmation; any other flag edits. The bean is kept
                    // in mShipInterestModel for the confirmation result, and the dialog kind
                    // depends on the type.
                    if (flag == 1) {/***删除***/
                        interestListWindow.dismiss();
                        mShipInterestModel = bean;
                        if (bean.getType() == 0) {
                            ShipIntroduceDialogFragment.newInstance(9).show(getSupportFragmentManager(), "searchFishDialog");
                        } else {
                            ShipIntroduceDialogFragment.newInstance(22).show(getSupportFragmentManager(), "searchFishDialog");
                        }
                    } else {
                        interestListWindow.dismiss();
                        // Interest points are edited through the text dialog. Other types are
                        // shown on the map instead.
                        if (bean.getType() == 0) {
                            showInterestDialog(bean.getInterestDesc(), bean.getInterestAddress(), bean.getInterestLatlng(), true);
                        } else {
                            String strLatlng = bean.getInterestLatlng();
                            String strLatStr = strLatlng.substring(0, strLatlng.indexOf(","));
                            String strLonStr = strLatlng.substring(strLatlng.indexOf(",") + 1, strLatlng.length());
                            double strLat = Double.parseDouble(strLatStr);
                            // Points saved by saveFishPosition are stored as "lat, lon", so the
                            // longitude part starts with a space. Double.parseDouble trims
                            // surrounding whitespace, so " 120.5" parses as 120.5.
                            double strLon = Double.parseDouble(strLonStr);
                            // In this branch the type is never 0, so false is always passed.
                            mapView.onInterestDeleteAndEdit(bean.getType() == 0, strLat, strLon);
                            showFishPositionView(new NationLatLng(strLat, strLon), bean.getImgFile(), 8);
                        }
                    }
                }


                @Override
                public void onPositionHistory(ShipInterestModel bean) {
                    interestListWindow.dismiss();
                    String strLatlng = bean.getInterestLatlng();
                    // Same "lat,lon" split as in the edit branch; a string without a comma throws
                    // here as well.
                    String strLatStr = strLatlng.substring(0, strLatlng.indexOf(","));
                    String strLonStr = strLatlng.substring(strLatlng.indexOf(",") + 1, strLatlng.length());
                    double strLat = Double.parseDouble(strLatStr);
                    double strLon = Double.parseDouble(strLonStr);
                    mapView.onPositionHistory(bean.getType() == 0, strLat, strLon);
                }
            });

        } else {
            ShipMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View view = LayoutInflater.from(ShipMainActivity.this).inflate(R.layout.ship_add_interest_hint, null);
                    int width = Utils.dipToPx(170);
                    int height = Utils.dipToPx(60);
                    final int interestListYoff = Utils.dipToPx(8);
                    final int interestListXoff = Utils.dipToPx(-18);
                    final PopupWindow interestListWindow = new PopupWindow(view, width, height);
                    interestListWindow.setFocusable(true);
                    interestListWindow.setOutsideTouchable(true);
                    interestListWindow.setBackgroundDrawable(new BitmapDrawable());
                    interestListWindow.showAsDropDown(layerSwitch, interestListXoff, interestListYoff);
                }
            });
        }
    }

    /**
     * Builds a new list and keeps the query order. Callers reverse this copy, so the shared beans
     * list stays intact and both tabs can filter it again.
     */
    private ArrayList<ShipInterestModel> getInterestList(ArrayList<ShipInterestModel> beans, int type) {
        ArrayList<ShipInterestModel> shipInterestBeans = new ArrayList<>();
        for (ShipInterestModel bean : beans) {
            if (bean.getType() == type) {
                shipInterestBeans.add(bean);
            }
        }
        return shipInterestBeans;
    }

    private void cancelAddInterest() {
        mapView.setCanAddInterest(false);
        addInterest.setImageResource(R.mipmap.ship_add_interest_unselect);
    }

    private void addInterestSuccess() {
        mapView.setCanAddInterest(false);
        addInterest.setImageResource(R.mipmap.ship_add_interest_unselect);
    }

    @Override
    public void onAddInterestSuccess(Long id) {
        // Called back from the database helper, so UI changes are marshalled to the main thread.
        ShipMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addInterestSuccess();
                showAddInterestSuccessHint();
            }
        });
    }

    @Override
    public void onAddInterestFailed() {
        ShipMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void showAddInterestSuccessHint() {
        // The success tip is shown once ever. The flag is stored before showing, so a failure
        // while inflating does not repeat the tip later.
        if (SpStore.getInterestTipsShown()) {
            return;
        }
        SpStore.setInterestTipsShown(true);
        View view = LayoutInflater.from(ShipMainActivity.this).inflate(R.layout.ship_add_interest_success_hint, null);
        int width = Utils.dipToPx(170);
        int height = Utils.dipToPx(60);
        final int interestListYoff = Utils.dipToPx(8);
        final int interestListXoff = Utils.dipToPx(-18);
        final PopupWindow interestListWindow = new PopupWindow(view, width, height);
        interestListWindow.setFocusable(true);
        interestListWindow.setOutsideTouchable(true);
        interestListWindow.setBackgroundDrawable(new BitmapDrawable());
        interestListWindow.showAsDropDown(layerSwitch, interestListXoff, interestListYoff);
    }
    /**************钓鱼点模块***********************/

    /****************声呐处理 *****************/

    private void saveFishPosition(NationLatLng latLng, String fileName, String imgFilePath) {
        // Stored as "lat, lon" with a space after the comma. The same fileName serves as both
        // description and address, and the type is 1.
        String latLngStr = latLng.latitude + ", " + latLng.longitude;
        ShipInterestDbUtil.getInstance().insertInterest(1, fileName, fileName, latLngStr, imgFilePath);
    }

    private String getFishDesc() {
        Calendar c = Calendar.getInstance();
        String madeYear = c.get(Calendar.YEAR) + "";
        String madeMonth = (c.get(Calendar.MONTH) + 1) + "";
        String madeDay = c.get(Calendar.DAY_OF_MONTH) + "";
        String madeHour = c.get(Calendar.HOUR_OF_DAY) + "";
        String madeMinute = c.get(Calendar.MINUTE) + "";
        String madeSecond = c.get(Calendar.SECOND) + "";
        // Fields are joined without zero padding. For example, month 3, day 5 at 9:07:02 gives
        // "35_972" after the year.
        String time = madeYear + madeMonth + madeDay + "_" + madeHour + madeMinute + madeSecond;
        return "TAG_" + time;
    }

    /****************声呐处理 *****************/

    @Override
    public void updateHomePosition(HomePositionNotifyParam homeParam) {
        if (ObjectUtils.nonNull(homeParam)) {
            double home_lat = GaodePositionUtil.getPositionByOriginalData(homeParam.lat);
            double home_lon = GaodePositionUtil.getPositionByOriginalData(homeParam.lon);
            mapView.updateHomePosition(home_lat, home_lon);
            // The return-home marker is refreshed after the home point moves so it follows the new
            // position.
            updateReturnHomeMarker();
        }
    }

    private double lastlat, lastlon;

    @Override
    public void updateGPSRawInt(final GpsRawIntParam data) {
        if (data != null) {
            double currentlat = GaodePositionUtil.getPositionByOriginalData(data.lat);
            double currentlon = GaodePositionUtil.getPositionByOriginalData(data.lon);
            // Position is pushed only when it differs exactly from the last fix. Both fields start
            // at 0.0, so a first fix of exactly 0,0 is never reported.
            if (lastlat != currentlat || lastlon != currentlon) {
                lastlat = currentlat;
                lastlon = currentlon;

                updateShipPositionChanged(lastlat, lastlon);
            }
            // Speed and accuracy refresh on every packet, even when the position did not move.
            updateShipSpeedChanged(data.vel);
            updateEphChanged(data.eph, data.satellites_visible);

        }
    }

    @Override
    public void showW4ReturnMessage() {
        warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_80)));
    }

    @Override
    public void updateAttitude(Attitude attitude) {
        if (ObjectUtils.nonNull(attitude)) {
            // Converts yaw from radians to degrees. For example, 1.5708 rad gives about 90.0.
            yal = attitude.yaw / 3.141593F * 180.0F;
            float degree = yal;
            mapView.updateAttitude(degree);

            // Adds the stored map bearing so the thumbnails point in the ship's heading relative
            // to the rotated map.
            shipNavigationThumb.setRotation(yal + lastBearing);
            mImageQuickMap.setRotation(yal + lastBearing);

        }
    }

    @Override
    public void updateLightControl(int param) {
        // Any level above 0 shows the light as on. Zero or below, including the initial -1, shows
        // it as off.
        mLightLevel = param;
        if (mLightLevel > 0) {
            ivHomeLight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_ship_main_light_on));
        } else {
            ivHomeLight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_ship_main_light_off));
        }
    }


    @Override
    public void onConnectStateChanged(final boolean isConnected) {
        ShipMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The function list view may not exist yet, so it is checked before scanning is
                // toggled.
                if (mShipFunctionListView != null) {
                    mShipFunctionListView.setScanEnable(isConnected);
                }
                if (isConnected) {
                    mImageQuickSonar.setImageResource(R.mipmap.ship_icon_quick_sonar);
                    // The tag records the last icon state. The disconnect branch below checks it,
                    // so its warning and listener run once per transition rather than on every
                    // repeated disconnect event.
                    mImageQuickSonar.setTag("Con");

                    //展开时候不显示点击图层
                    if (TOP == 0 || TOP == 1) {
                        // While the cycle layout is showing, the quick-sonar icon stays hidden.
                        if (sonarCycleLayout.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (mImageQuickSonar.getVisibility() != View.VISIBLE) {
                            mImageQuickSonar.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (geoConditionMap != null) {
                        // Depth is cleared while the sonar is away, so the map keeps no stale
                        // reading.
                        geoConditionMap.setCurrentDeep(0.0);
                    }
                    // A null tag means no state has been shown yet, so the first disconnect event
                    // is also handled.
                    if (mImageQuickSonar.getTag() == null || mImageQuickSonar.getTag().equals("Con")) {
                        mImageQuickSonar.setImageResource(R.mipmap.ship_icon_quick_sonar_disconnect);
                        mImageQuickSonar.setTag("disCon");

                        // The disconnect warning appears only when the sonar is reported as
                        // mounted.
                        if (SonarConnectState.isIsMounted()) {
                            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_181)));
                        }
                        // Registered through a static setter, so it replaces any earlier listener.
                        // On timeout the remember-route icon resets only if the sonar has not
                        // reconnected in the meantime.
                        ShipWarningManager.setCommonListener(new CommonCallBack() {
                            @Override
                            public void success(Object... arg) {
                            }

                            @Override
                            public void timeout(Object... arg) {
                                if (!SonarConnectState.isCurrentConnected()) {
                                    rememberRoute.setImageResource(R.mipmap.ship_remember_unselect);
                                }
                            }

                            @Override
                            public void failed(Object... arg) {

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void setRange(float rang) {
        Log.w("abcGeo", "setRange:" + rang);
        if (geoConditionMap != null) {
            geoConditionMap.changeRange(rang);
        }
    }

    @Override
    public void DolphinSelfError(final String msg) {

        Log.d("abcmission", "testtt DolphinSelfError: ~~~~~~~~~~" + msg);
        // The error is stored before the UI read, so the posted runnable sees it. When no self
        // error remains, the title falls back to its normal text.
        shipMessageUtils.setSelfError(msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shipMessageUtils.showSelfError() != null) {
                    shipTopView.setErrorMsgTitle(shipMessageUtils.showSelfError().getMessage());
                } else {
                    resetShipTitle();
                }
            }
        });
    }

}
