/*
 * Shows a map for finding the aircraft. initData reads the last stored aircraft coordinates from
 * the "last" preferences, converts them with PositionUtil and registers the SDK listeners. Once
 * the map reports it has loaded, a marker is drawn at that position. Side-bar taps open popups
 * placed to the left of the tapped view, for aircraft status, map layer and location target.
 * Battery, satellite and signal callbacks are posted to the UI thread and change the status popup
 * only while it is showing. A bottom panel shows the coordinates and a button that uploads the
 * PV_V_FIND_VEL parameter, and the result callback updates mLightingOpen.
 */
package com.selvovan.aircraft.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.views.MapSideBarView;
import com.selvovan.aircraft.utils.MapUtil;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.airmap.mapview.AirMapView;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.airmap.utils.PositionUtil;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03BatteryStatusListener;
import com.selvovan.sdk.callback.Ap03RemoteElectricListener;
import com.selvovan.sdk.callback.Ap03SatellitesListener;

import java.net.URISyntaxException;
import java.util.Locale;

/**
 * 查找飞机
 */
@Route(path = "/aircraft/FindAircraftActivity")
public class FindAircraftActivity extends BaseActivity implements MapSideBarView.SideBarItemClickListener,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener , PowerSDKCallback.Ap03NotifyonParameterResultIntListener
        , Ap03BatteryStatusListener , Ap03SatellitesListener, Ap03RemoteElectricListener , AirMapView.OnMapLoadListener {

    private MapSideBarView mMapSideBarView;
    private MapSwitchManager mMapManager;
    private AirMapView mMapView;

    /**
     * Status popup, rebuilt on each open. The satellite, signal and battery setters write to it
     * only while it is showing, so values that arrive while it is closed are dropped.
     */
    private PopupWindow mInfoPopupWindow;
    private ImageView mInfoClose;
    /**
     * These view fields are re-pointed each time showAircraftInfoPopWindow inflates a new popup,
     * so the setters always target the latest one.
     */
    private TextView mSatelliteCoundtTv;
    private ImageView mWifiIcon;
    private ImageView mBatteryIcon;
    private ImageView mStandardLayer;
    private ImageView mSateLliteLayer;
    private TextView mBatteryTv;
    /**
     * Converted last-known aircraft position. A value of exactly 0 in either coordinate counts as
     * "no position": it suppresses the marker, the coordinate text and every external navigation
     * method.
     */
    private double mDeviceLat;
    private double mDeviceLng;
    private PopupWindow mLayerPopuWindow;
    private ImageView mUserLocation;
    private ImageView mDeviceLocation;
    private PopupWindow mLocationPopupWindow;

    /**
     * 0 selects the user location and 1 the aircraft. It is written by onLocationItemClicked and
     * read by updateLocationViews to pick the checked icon.
     */
    private int mLocationType = 0;
    private ImageView mBackBt;
    private TextView mOtherMaps;
    private ConstraintLayout mBottomLayout;
    private TextView mLocationTv;
    private ToggleButton mfixButton;
    private String Tag = "FindAircraftActivity";
    private TextView mWarringLightingBt;
    /**
     * Last PV_V_FIND_VEL state confirmed by setGetParameterResult (true when the value is 1).
     * onClick uploads the opposite value, and only a successful result changes this field.
     */
    private boolean mLightingOpen = false;
    private PVSDK_AP03_API powerApiSDK;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mMapManager is created in initMap, so this relies on initView having run already.
        mMapManager.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutRes() {
        // Full screen and no action bar are applied here, before the layout is returned.
        ScreenUtils.setFullScreen(this);
        ScreenUtils.noActionBar(this);
        return R.layout.aircraft_activity_find_aircraft_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMapSideBarView = findViewById(R.id.side_bar_layout);
        mBackBt = findViewById(R.id.find_back_bt);
        mOtherMaps = findViewById(R.id.find_other_map_bt);

        initMap(savedInstanceState);
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map_view);
        // savedInstanceState is handed over so the manager can restore what onSaveInstanceState
        // stored.
        mMapManager = new MapSwitchManager(getApplicationContext(),mMapView,savedInstanceState,true);

        // The aircraft marker is drawn from onMapLoad, not here, so it is only placed once the map
        // has loaded.
        mMapView.setOnMapLoadListener(this);
    }

    @Override
    protected void initData() {
        SharedPreferences preferences = getSharedPreferences("last", Context.MODE_PRIVATE);
        // A missing key reads as raw value 0, which is then converted like any stored value.
        int flatObtain = preferences.getInt("aircraft_lat", 0);
        int flongObtain = preferences.getInt("aircraft_lon", 0);

        // The stored values are ints. PositionUtil turns them into the double coordinates used by
        // the marker, the bottom text and navigation.
        mDeviceLat = PositionUtil.getPositionByOriginalData(flatObtain);
        mDeviceLng = PositionUtil.getPositionByOriginalData(flongObtain);

        // setListener depends on this order: it checks powerApiSDK, and showBottomlayout reads
        // mDeviceLat and mDeviceLng set just above.
        initSDKs();
    }

    private void initSDKs() {
        powerApiSDK = PVSDK_AP03_API.getInstance();
        Ap03Manager instance = Ap03Manager.getInstance();
        // Each of these registrations is undone in onDestroy.
        instance.setBatteryStatusListener(this);
        instance.setSatellitesListener(this);
        instance.addAp03RemoteElectricListener(this);
    }

    @Override
    protected void setListener() {
        mMapSideBarView.setSideBarItemClickListener(this);
        mBackBt.setOnClickListener(this);
        mOtherMaps.setOnClickListener(this);
        // The parameter-result callback is registered only when getInstance returned an API object
        // in initSDKs.
        if (powerApiSDK != null) {
            powerApiSDK.setAp03NotifyonParameterResultIntListener(this);
            LogUtils.d(Tag,"      downloadParameter .... PV_V_FIND_VEL");
        }
        showBottomlayout();
    }

    @Override
    protected void onResume() {
        // Each map lifecycle event is forwarded to MapSwitchManager so the map view follows the
        // activity.
        mMapManager.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing the singleton listener slots stops the SDK from calling back into this finished
        // activity.
        mMapManager.onDestroy();
        if (powerApiSDK != null) {
            powerApiSDK.setAp03NotifyonParameterResultIntListener(null);
        }
        Ap03Manager.getInstance().removeBatteryStatusListener(this);
        Ap03Manager.getInstance().setSatellitesListener(null);
        Ap03Manager.getInstance().removeAp03RemoteElectricListener(this);
        super.onDestroy();
    }


    private void initMapMarket() {
        // This uses the same exact-zero "no position" test as showBottomlayout and the navigation
        // methods.
        if (mDeviceLat == 0 || mDeviceLng == 0) {
            return;
        }

        String name = getResources().getString(R.string.AP03_SearchPlane_17);
        mMapView.drawFindAircraftMarker(name,mDeviceLat,mDeviceLng);
    }

    @Override
    public void onClickShow(View view) {
        showAircraftInfoPopWindow(view);
    }

    /**
     * 星数变化的ui实现
     * @param num
     */
    public void setSatelliteNum(int num){
        // The count is written only while the status popup is open. A closed popup shows the next
        // value sent after it reopens.
        if(mInfoPopupWindow != null && mInfoPopupWindow.isShowing()){
            if(this.mSatelliteCoundtTv != null) {
                this.mSatelliteCoundtTv.setText(String.valueOf(num));
            }
        }
    }

    public void setRemoteElectric(int electric){
        if(mInfoPopupWindow != null && mWifiIcon != null && mInfoPopupWindow.isShowing()){
            // The value is clamped to 0..100 and then bucketed in steps of 25. For example, 60
            // falls under 75 and picks signal_3, exactly 25 picks signal_2, and -5 becomes 0 and
            // picks signal_1.
            if(electric < 0){
                electric = 0;
            }
            if(electric > 100){
                electric = 100;
            }

            int wifiId = R.mipmap.aircraft_rc_signal_1;
            if(electric < 25){
                wifiId = R.mipmap.aircraft_rc_signal_1;

            }else if(electric < 50){
               wifiId = R.mipmap.aircraft_rc_signal_2;

            }else if(electric< 75){
                wifiId = R.mipmap.aircraft_rc_signal_3;

            }else{
                wifiId = R.mipmap.aircraft_rc_signal_4;
            }
            mWifiIcon.setImageResource(wifiId);
        }
    }

    public void setBatteryElectric(float electric){
        if(mInfoPopupWindow != null && mBatteryTv != null && mBatteryIcon != null && mInfoPopupWindow.isShowing()){
            // The value is clamped to 0..100 and then bucketed in steps of 20. For example, 39.5
            // gives battery_40 and the text "39.5%", and 120 is clamped to 100 and shows
            // battery_100 with "100.0%", because a float concatenates with one decimal.
            if(electric < 0){
                electric = 0;
            }
            if(electric > 100){
                electric = 100;
            }

            int batteryId = R.mipmap.aircraft_device_battery_20;
            if(electric < 20){
                batteryId = R.mipmap.aircraft_device_battery_20;

            }else if(electric < 40){
                batteryId = R.mipmap.aircraft_device_battery_40;

            }else if(electric < 60){
                batteryId = R.mipmap.aircraft_device_battery_60;

            }else if(electric < 80){
                batteryId = R.mipmap.aircraft_device_battery_80;

            }else{
                batteryId = R.mipmap.aircraft_device_battery_100;
            }
            mBatteryIcon.setImageResource(batteryId);
            mBatteryTv.setText(electric+"%");
        }
    }


    private void showAircraftInfoPopWindow(final View view) {

        // A fresh view is inflated on every open, with a null root, so the popup measures its own
        // wrap_content size.
        View inflate = LayoutInflater.from(this).inflate(R.layout.aircraft_item_aircraft_info, null);
        mInfoClose = inflate.findViewById(R.id.side_bar_aircraft_close);
        mSatelliteCoundtTv = inflate.findViewById(R.id.side_bar_aircraft_satellite_count);
        mWifiIcon = inflate.findViewById(R.id.side_bar_wifi_icon);
        mBatteryIcon = inflate.findViewById(R.id.side_bar_aircraft_battery_img);
        mBatteryTv = inflate.findViewById(R.id.side_bar_aircraft_battery_text);
        mInfoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoPopupWindow.dismiss();
            }
        });
        mInfoPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // true selects the variant whose right edge lines up with the anchor's right edge,
        // covering the anchor.
        showLeftPopup(view, inflate, mInfoPopupWindow, true);
        // The anchor is hidden while the popup is shown, and the dismiss listener below makes it
        // visible again.
        view.setVisibility(View.INVISIBLE);
        mInfoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClickSwitchMode(View view) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.aircraft_find_popup_switch_map, null);
        mStandardLayer = inflate.findViewById(R.id.gaode_layer_standard);
        mSateLliteLayer = inflate.findViewById(R.id.gaode_layer_satellite);

        // The icons reflect the current map type: normal marks the standard layer as selected,
        // otherwise satellite is selected.
        if (mMapManager.isMapTypeNormal()) {
            mSateLliteLayer.setImageResource(R.mipmap.aircraft_satellite_map_unselect);
            mStandardLayer.setImageResource(R.mipmap.aircraft_normal_map_select);
        } else {
            mSateLliteLayer.setImageResource(R.mipmap.aircraft_satellite_map_selected);
            mStandardLayer.setImageResource(R.mipmap.aircraft_normal_map_unselect);
        }
        mSateLliteLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayerPopuWindow.dismiss();

                // The popup is dismissed first. setMapType(false) selects satellite, matching the
                // else branch of isMapTypeNormal above, and the next open rebuilds the icons from
                // that state.
                mSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_satellite_map_selected));
                mStandardLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_normal_map_unselect));
                mMapManager.setMapType(false);
            }
        });
        mStandardLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayerPopuWindow.dismiss();
                mSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_satellite_map_unselect));
                mStandardLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_normal_map_select));
                // setMapType(true) returns to the normal map.
                mMapManager.setMapType(true);
            }
        });
        mLayerPopuWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showLeftPopup(view, inflate, mLayerPopuWindow, false);
    }

    @Override
    public void onClickLock(boolean isChecked) {
        mMapManager.setMapLock(isChecked);
    }

    @Override
    public void onClickLocation(View view) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.aircraft_find_popup_location, null);
        mUserLocation = inflate.findViewById(R.id.aircraft_user_location);
        mDeviceLocation = inflate.findViewById(R.id.aircraft_device_location);

        mUserLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 is the user location, so no coordinates are passed. Only type 1 carries
                // the stored aircraft coordinates.
                onLocationItemClicked(0, 0, 0);
            }
        });

        mDeviceLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationItemClicked(1, mDeviceLat, mDeviceLng);
            }
        });
        // This must run after both icons are inflated. It marks the target chosen last time.
        updateLocationViews();
        mLocationPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showLeftPopup(view, inflate, mLocationPopupWindow, false);
    }

    private void onLocationItemClicked(int type, double lat, double lng) {
        // The type is stored so the next location popup shows this choice as checked.
        mLocationPopupWindow.dismiss();
        this.mLocationType = type;
        mMapView.moveTargetLocation(type, lat, lng);
    }

    private void updateLocationViews() {

        mUserLocation.setImageResource(mLocationType == 0 ? R.mipmap.aircraft_find_user_location_checked : R.mipmap.aircraft_find_user_location);
        mDeviceLocation.setImageResource(mLocationType == 1 ? R.mipmap.aircraft_find_device_location_checked : R.mipmap.aircraft_find_device_location);
    }

    /**
     * 左弹窗的显示
     *
     * @param v
     * @param contentView
     * @param popupWindow
     * @param isUseVLeft  是否使用垂直居中的左对齐
     */
    private void showLeftPopup(View v, View contentView, PopupWindow popupWindow, boolean isUseVLeft) {
        // A focusable, outside-touchable popup with a background drawable closes when the user
        // touches outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // measure(0, 0) passes UNSPECIFIED specs, giving the content's natural size before it is
        // shown, which the offsets below need.
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        //计算xOff ：X轴偏移量
        int xOff = (location[0] - popupWidth) - Utils.dipToPx(1);

        //showAtLocation(View parent, int gravity, int x, int y)
        //参数是相对于屏幕左上角的坐标
        if (isUseVLeft) {
            // With the anchor at x=1000 and 80 wide and a popup 300 wide, x=780, so the right
            // edges meet at 1080. In both branches y centres the popup on the anchor: top 400,
            // height 80 and popup height 200 give 400+40-100=340.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] - popupWidth) + v.getWidth(),
                    location[1] + (v.getHeight() / 2) - (popupHeight / 2));
        } else {
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xOff,
                    location[1] + (v.getHeight() / 2) - (popupHeight / 2));
        }
    }

    private void showBottomlayout() {
        // The views are looked up only on the first call, so the coordinate text is set once.
        // Listeners and visibility are reapplied on every call.
        if (mBottomLayout == null) {
            mBottomLayout = (ConstraintLayout) findViewById(R.id.find_bottom_layout);
            mLocationTv = mBottomLayout.findViewById(R.id.find_aircraft_location_content);
            mfixButton = mBottomLayout.findViewById(R.id.find_aircraft_map_fix_button);
            mWarringLightingBt = mBottomLayout.findViewById(R.id.find_aircraft_warring_bt);

            if (mDeviceLat != 0 && mDeviceLng != 0) {
                // Each double is printed through %s in its plain toString form, joined as
                // "lat,lng", for example 31.2,121.5.
                mLocationTv.setText(String.format(Locale.ENGLISH,"%s,%s",mDeviceLat,mDeviceLng));
            }

        }
        mfixButton.setOnCheckedChangeListener(this);
        mWarringLightingBt.setOnClickListener(this);

        mBottomLayout.setVisibility(View.VISIBLE);
        AnimUtils.hideOrShowBottomView(mBottomLayout, 0);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggle's drawable is swapped to match its checked state.
        if (isChecked) {
            buttonView.setButtonDrawable(R.mipmap.toggle_btn_open);
        } else {
            buttonView.setButtonDrawable(R.mipmap.toggle_btn_close);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.find_back_bt) {
            onBackPressed();
        } else if (id == R.id.find_other_map_bt) {
            goGoogleMap();
        }else if(id == R.id.find_aircraft_warring_bt){
            // The opposite of the last confirmed state is sent. mLightingOpen changes only when
            // setGetParameterResult reports SUCCESS.
            if(mLightingOpen){
                powerApiSDK.uploadIntParameter("PV_V_FIND_VEL",0);
            }else{
                powerApiSDK.uploadIntParameter("PV_V_FIND_VEL",1);
            }
            LogUtils.d(Tag,"      click .... "+(mLightingOpen?1:0));
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void goBaiduMap() {
        // Last step of the fallback chain. It does nothing when the app check fails or either
        // coordinate is 0.
        if (MapUtil.isBaiduMapInstalled() == true) {
            double des_latitude = mDeviceLat;
            double des_longitude = mDeviceLng;

            if (des_latitude == 0 || des_longitude == 0) {
                return;
            }
            try {
                // The destination coordinates are put into an intent URI. A parse failure is only
                // logged, and nothing is started.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + des_latitude + "," + des_longitude +   //终点
                        "&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用

            } catch (URISyntaxException e) {
                LogUtils.e("map_test", "   error .... isBaiduMapInstalled");
            }
        }
    }

    private void goGaodeMap() {

        // Second step: when the app check fails or the position is missing, control passes to
        // goBaiduMap.
        if (MapUtil.isGdMapInstalled() == true && mDeviceLat != 0 && mDeviceLng != 0) {

            Intent intent = null;
            double des_latitude = mDeviceLat;
            double des_longitude = mDeviceLng;

            try {
                // The latitude and longitude are concatenated as plain doubles into the navigation
                // URI.
                intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "" + "&poiname=" +
                        "" + "&lat=" + des_latitude + "&lon=" + des_longitude + "&dev=" + 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                LogUtils.e("map_test", "   error .... isGdMapInstalled");
            }

            startActivity(intent);
        } else {
            goBaiduMap();
        }
    }

    /**
     * 跳转到谷歌地图
     */
    private void goGoogleMap() {

        // First step, entered from the bottom-panel map button. If the app check fails or the
        // position is missing, goGaodeMap is tried, then goBaiduMap.
        if (MapUtil.isGoogleMapInstalled() == true && mDeviceLat != 0 && mDeviceLng != 0) {
            MapUtil.openGoogleNavi(FindAircraftActivity.this,mDeviceLat, mDeviceLng);
        } else {
            goGaodeMap();
        }
    }

    @Override
    public void setGetParameterResult(String operation, String result, String parameterName, int value) {
        // Any empty operation, result or parameter name drops the callback before it reaches the
        // UI thread.
        if(TextUtils.isEmpty(operation) || TextUtils.isEmpty(result) || TextUtils.isEmpty(parameterName)){
            return;
        }
        LogUtils.d(Tag,"   setGetParameterResult ... s="+operation+"  s1="+result+"  s2="+parameterName+" i="+value);
        // mLightingOpen is written on the UI thread, the same thread onClick reads it from. UPLOAD
        // and DOWNLOAD are handled the same way.
        runOnUiThread(()->{
            if(operation.equals("UPLOAD")){
               // Only a successful PV_V_FIND_VEL result changes state (value 1 means open). FAILED
               // and TIMEOUT are only logged, and SUCCESS for any other parameter is ignored.
               if( result.equals("SUCCESS") && parameterName.equals("PV_V_FIND_VEL")){
                   mLightingOpen = (value == 1);
                   LogUtils.d(Tag,"   setGetParameterResult .... UPLOAD   .. SUCCESS...i="+value);
                   changeLightingViewChange();
               }else if(result.equals("FAILED")){
                   LogUtils.d(Tag,"   setGetParameterResult ..UPLOAD.. FAILED");
               }else if(result.equals("TIMEOUT")){
                   LogUtils.d(Tag,"   setGetParameterResult ..UPLOAD.. TIMEOUT");
               }
            }else if(operation.equals("DOWNLOAD")){
                 if( result.equals("SUCCESS") && parameterName.equals("PV_V_FIND_VEL")){
                     mLightingOpen = (value == 1);
                     LogUtils.d(Tag,"   setGetParameterResult ....DOWNLOAD  ...  SUCCESS...i="+value);
                     changeLightingViewChange();
                }else if(result.equals("FAILED")){
                     LogUtils.d(Tag,"   setGetParameterResult ....DOWNLOAD  ...  FAILED... ");
                 }else if(result.equals("TIMEOUT")){
                     LogUtils.d(Tag,"   setGetParameterResult ....DOWNLOAD  ...  TIMEOUT... ");
                 }
            }
        });
    }

    public void changeLightingViewChange(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLightingOpen){
                }else{
                }
            }
        });
    }

    /**
     * These empty callbacks exist only to satisfy the listener interfaces. This screen shows just
     * the battery percentage, satellites and remote signal.
     */
    @Override
    public void getHandhledBatteryValue(float electric) {

    }

    @Override
    public void getFlyBatteryElectric(int battery, int batteryPercent) {

    }

    @Override
    public void getBatteryElectric(float batteryElectric, int allBatteryVol, int b1cellVol,
                                   int b2cellVol, int b3cellVol, int b4cellVol, int b5cellVol, int b6cellVol
            , int currentVol, int junbhengVol, int nopaiVol, int temprature) {
        // Of all the values reported, only batteryElectric is used, posted to the UI thread for
        // setBatteryElectric.
        runOnUiThread(()-> setBatteryElectric(batteryElectric));

    }

    @Override
    public void getBatterInfo(String batterySN, String batteryName, int value) {

    }

    @Override
    public void getSatellitesNum(int satelliteNum) {
        LogUtils.d(Tag,"   getSatellitesNum ... num= "+satelliteNum);
        // Posted to the UI thread because setSatelliteNum touches views.
        runOnUiThread(()-> setSatelliteNum(satelliteNum));
    }

    @Override
    public void getRemoteElectric(int electric) {
        LogUtils.d(Tag,"   getRemoteElectric ... electric= "+electric);
        // The setter clamps the value and changes the icon only while the status popup is showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setRemoteElectric(electric);
            }
        });
    }

    @Override
    public void getBatteryTime(int time) {

    }

    @Override
    public void onMapLoad() {
        // This is the load callback registered in initMap. Drawing the marker here ensures the map
        // exists, and the marker is skipped when no position was stored.
        initMapMarket();
    }
}
