package com.selvovan.gcs.ui.aty.ship;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.nationmap.interfaces.INationMarker;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.condition.geo.GeoConditionMap;
import com.selvovan.condition.utils.MapUtils;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.ship.ShipInterestModel;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.ui.interfaces.ShipFunctionStateListener;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.SlideReturnView;
import com.selvovan.gcs.view.SonarWindowView;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineSche;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineStart;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipFunctionListView;
import com.selvovan.gcs.view.ship.ShipFunctionLocation;
import com.selvovan.gcs.view.ship.ShipFunctionScanArea;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.ship.shipcameramenuview.ShipCameraMenuView;
import com.selvovan.gcs.view.ship.shiptopview.ShipTopView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.opensource.geo.BubbleModel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Screen that hosts the map, the sonar window and the ship controls, and receives every map, USB,
 * mission and device callback listed here. Work that must reach the views later is routed through
 * the handler as numbered messages.
 */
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
        DophinCallback.NestOpenerStatusListener, MissionCallback.MissionRunListener,
        OnNationMapListener.OnCameraChangeListener, ShipMainTask.View,ShipMapTask.View,
        GeoSetRangeView.GeoSetRangeListener, DophinCallback.DolphinSelfErrorListener,
        DophinCallback.DolphinChangeModeErrorListener, DophinCallback.DolphinSysErrorListener,
        DophinCallback.DolphinStatusErrorListener, ShipCommonAboutFragment.UnitChangeListener, ShipCommonAboutFragment.ClearModeChangeListener, DophinCallback.setArmListener, NewActiviteUtil.ActiviteStatusListener, SonarConnectState.OnSonarConnectStateChangedListener, DophinCallback.onExcuteReturenListener, DophinCallback.DolphinFixedSpeedCruiseListener, GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener, TextureView.SurfaceTextureListener {

    @BindView(R.id.map_view)
    NationMapView mapView;
    @BindView(R.id.ship_lmh_view)
    ShipLMHView shipLmhView;
    @BindView(R.id.ship_top_view)
    ShipTopView shipTopView;
    @BindView(R.id.slider_view)
    SlideReturnView mSlideUnlockView;
    @BindView(R.id.text_distance)
    TextView mTextDistance;
    @BindView(R.id.text_vs)
    TextView mTextVs;
    @BindView(R.id.ship_lock_iv)
    ImageView waterLockButtonIv;
    @BindView(R.id.ship_quick_hook_iv)
    ImageView shipQuickHookIv;
    @BindView(R.id.sonar_window_view)
    SonarWindowView sonarWindowView;

    private GeoConditionMap geoConditionMap;
    private ShipWarningManager warningManager;
    private ShipFunctionListView mShipFunctionListView;
    private ShipFunctionScanArea shipFunctionScanArea;
    private ShipFunctionAirlineSche shipFunctionAirlineSche;
    private SlideReturnView slideReturnView;
    private ViewGroup rootView;

    private int mSailMode = 0;
    public boolean isShipArm = true;

    private double speedText;
    private int unitMode;

    ShipCameraMenuView shipCameraMenuView;
    /**
     * Static, so the route type is shared by every instance of this screen and outlives a
     * recreated activity. handleSailModeChange reads 110 (airline), 120 (scan area), 130 (interest
     * point) and 140 (fish point).
     */
    private static int LINE_TYPE;

    private ShipMessageUtils shipMessageUtils;
    private ShipFunctionStateListener changeStateListener;

    private ShipMainHandler handler = new ShipMainHandler(this);
    private boolean isDrawPoint = false;

    /**
     * Route states start at 0 and are ignored while 0. Sail mode 1 sets them to 2, and handler
     * messages 110/120 set 3. Messages 16, 17, 22 and 23 lead back to sail mode 0.
     */
    private int ROUT_STATUS = 0;
    private int ROUT_SCAN_STATUS = 0;
    private int ROUT_TO_INTEREST = 0;
    private int ROUT_TO_FISH = 0;

    /**
     * Starts at 1, so isDolphinFixedSpeedCruise() is false until a callback stores 0.
     */
    private int dolphinFixedSpeedCruiseState = 1;

    private int TOP = 1;
    private int mCurrentType;
    private int SCAN_TYPE;
    int count;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle as the activity.
        mapView.onSaveMapInstanceState(outState);
    }

    @Override
    public void onMapTouch(MotionEvent ev) {
        Log.e("lzqmission", "onMapTouch: ");
        // While TOP is nonzero, a touch only brings the map forward. The touch listener is
        // detached so later touches are not handled here until message 25 calls
        // setMapTouchListener.
        if (TOP != 0) {
            switch2Map();
            mapView.setOnMapTouchListener(null);
            // restore the map touch listener after a short delay
            handler.sendEmptyMessageDelayed(25, 800L);
        } else {
            mapView.onMapTouchAction(ev);
        }
    }

    @Override
    public void onMapClick(NationLatLng latLng) {
        Log.e("lzqmission", "onMapClick: ");
        // Points are added only while isDrawPoint is set: type 1 adds airline points, and type 2
        // adds scan points only when SCAN_TYPE is 2.
        if (TOP != 0) {
            switch2Map();
        } else {
            if (!isDrawPoint) {
                return;
            }
            if (mCurrentType == 1) {
                mapView.onMapClickDrawAirline(latLng);
            } else if (mCurrentType == 2 && SCAN_TYPE == 2) {
                if (!isDrawPoint) {
                    return;
                }
                mapView.onMapClickDrawAirScan(latLng);
            }
        }
    }

    @Override
    public void onInterestMarkerClick(NationLatLng latLng) {
        if (isAIEnable()) {
            // 130 is the same code LINE_TYPE uses for an interest-point route.
            showToAddress(latLng, 130, true);
        }
    }

    @Override
    public void onFishMarkerClick(NationLatLng latLng) {
        if (isAIEnable()) {
            // 140 is the same code LINE_TYPE uses for a fish-point route.
            showToAddress(latLng, 140, true);
        }
    }

    @Override
    public void onFishBubbleClick(NationLatLng latLng) {
        // A null path means no frame was captured, so no fish position view is shown.
        String path = sonarWindowView.cropVideoImage(getWindowManager());
        if (path != null) {
            showFishPositionView(latLng, path, 0);
        }
    }

    @Override
    public void onMarkerClick(INationMarker iMarker) {
        // Bubble markers belong to the geo condition layer. All other markers are route points and
        // are only handled in drawing mode.
        if (iMarker.getTag() != null && iMarker.getTag() instanceof BubbleModel) {
            if (geoConditionMap != null) {
                geoConditionMap.onMarkerClick(iMarker);
            }
        } else {
            if (!isDrawPoint) {
                return;
            }
            if (mCurrentType == 1) {
                mapView.onMarkerClickDrawAirline(iMarker);
            } else if (mCurrentType == 2 && SCAN_TYPE == 2) {
                mapView.onMarkerClickDrawAirScan(iMarker);
            }
        }
    }

    @Override
    public void deleteAirlinePointAction(int i) {
        // Locale.ENGLISH keeps the point number in ASCII digits whatever the device language.
        // Dialog code 19 is for airline points and 23 for scan points.
        ShipIntroduceDialogFragment.newInstance(19, String.format(Locale.ENGLISH, getString(R.string.PVW4_Msg_28), i)).show(getSupportFragmentManager(), "delete_airline_point");
    }

    @Override
    public void deleteScanPointAction(int i) {
        ShipIntroduceDialogFragment.newInstance(23, String.format(Locale.ENGLISH, getString(R.string.PVW4_Msg_28), i)).show(getSupportFragmentManager(), "delete_scan_point");
    }

    @Override
    public void moreThan1000m() {
        warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_174)));
    }

    @Override
    public void lessThan5m() {
        warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_AI_17)));
    }

    @Override
    public void moreThan255Point() {
        warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_161)));
    }

    @Override
    public void onRegeocodeSearched(final String s, double latitude, double longitude) {

        // The result may arrive off the main thread, and the dialog touches views, so it is posted
        // to the UI thread.
        runOnUiThread(() -> regeocodeSearched(s, latitude, longitude));
    }

    private void regeocodeSearched(String s, double latitude, double longitude) {

        Calendar calendar = Calendar.getInstance();
        String year = calendar.get(Calendar.YEAR) + "";
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        String minute = calendar.get(Calendar.MINUTE) + "";
        String second = calendar.get(Calendar.SECOND) + "";
        // No zero padding is applied: month 3, day 5, 9:07:04 gives "<year>35_974".
        String tim = year + month + day + "_" + hour + minute + second;

        // An empty address falls back to a fixed string. The coordinates are still shown as "lat,
        // lng".
        if (!TextUtils.isEmpty(s)) {
            showInterestDialog("TAG_" + tim, s, latitude + ", " + longitude, false);
        } else {
            showInterestDialog("TAG_" + tim, getResources().getString(R.string.PVW4_Msg_6), latitude + ", " + longitude, false);
        }
    }


    /**
     * Mode 1 starts the route selected by LINE_TYPE, 0 restores the title, 2 opens the return
     * slider, and any other mode shows the mode error. updateReturnState runs afterwards for every
     * mode.
     */
    private void handleSailModeChange(int sailMode) {
        switch (sailMode) {
            case 0:

                resetShipTitle();

            break;
            case 1:

                // An unmatched LINE_TYPE changes no route state, but the return state is still
                // updated below.
                if (LINE_TYPE == 130) {
                    ROUT_TO_INTEREST = 2;
                    lineOpenClose(true);
                } else if (LINE_TYPE == 140) {
                    ROUT_TO_FISH = 2;
                    lineOpenClose(true);
                } else if (LINE_TYPE == 110) {
                    ROUT_STATUS = 2;
                    shipFunctionAirlineSche.setActionText(R.string.PVW4_AI_10);
                    shipFunctionAirlineSche.disableActions();
                    lineOpenClose(true);
                    shipTopView.setTitle(R.string.PVW4_AI_54);
                } else if (LINE_TYPE == 120) {
                    ROUT_SCAN_STATUS = 2;
                    shipFunctionScanArea.setActionText(R.string.PVW4_AI_10);
                    shipFunctionScanArea.disableViews();
                    lineOpenClose(true);
                    shipTopView.setTitle(R.string.PVW4_AI_55);
                }
                break;
            case 2:

                boatReturnSlide();
                break;
            case 3:

                warningManager.addView(shipMessageUtils.getModeErrorMsg());
                break;
            default:

                warningManager.addView(shipMessageUtils.getModeErrorMsg());
                break;

        }
        updateReturnState(sailMode);
    }

    public int getSailMode() {
        return mSailMode;
    }

    public ShipCameraMenuView getShipCameraMenuView() {
        return shipCameraMenuView;
    }

    public boolean isDolphinFixedSpeedCruise() {
        return dolphinFixedSpeedCruiseState == 0;
    }

    public boolean isShipArmd() {
        return isShipArm;
    }

    private void initSensor() {}

    private void sendSafeZone() {}

    @Override
    public void angle(double d) {}

    @Override
    public void clearRender() {}

    @Override
    public void didNotGetAccessory() {}

    @Override
    public void getAccessoryAndDoNotHasPermission() {}

    @Override
    public void getAccessoryAndHasPermission() {}

    @Override
    public void needOpenPermission() {}

    @Override
    public void needOpenUSBShare() {}

    @Override
    public void needRestartActivity() {}

    @Override
    public void onCameraChangeFinish(boolean z, float f) {}

    public void onClick(View view) {}

    @Override
    public void onQueryByType(ArrayList<ShipInterestModel> list, ArrayList<ShipInterestModel> list1) {}

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int i, int i1) {}

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {}

    @Override
    public void onUsb2CanConnected() {}

    @Override
    public void onUsb2Disconnected() {}

    @Override
    public void onUsbIn() {}

    @Override
    public void setActiviteStatus(int i) {}

    @Override
    public void setArmFailed() {}

    @Override
    public void setArmSuccess() {}

    public void showSelfCheckingDetailFragment() {}

    @Override
    public void showW4EitherCancelBack() {}

    @Override
    public void updateConnectUI() {}

    @Override
    public void updateDisconnectUI() {}

    /**
     * Turns numbered messages into view updates on the activity passed in as target.
     */
    private static class ShipMainHandler extends BaseHandleReference<ShipMainActivity> {

        private ShipMainHandler(ShipMainActivity shipMainActivity) {
            super(shipMainActivity);
        }

        @Override
        public void referenceHandleMessage(ShipMainActivity target, Message msg) {
            switch (msg.what) {
                case 4:
                    target.shipLmhView.setLMHValue(msg.arg1);
                    break;
                case 1:

                    target.setShipLight(msg.arg1);
                    break;
                case 12:

                    target.getShipCameraMenuView().setVisibility(View.INVISIBLE);
                    break;
                case 11:

                    Log.e("lzqmission", "referenceHandleMessage: SHIP_CONNECT_CAMERA_SUCCESS");
                    BaseApplication.getInstanceApp().isConnectPvw4Camera = true;
                    target.getShipCameraMenuView().setVisibility(View.VISIBLE);
                    break;
                case 13:
                    // Only 0 (released) and 2 (engaged) change the hook icon. Other values are
                    // ignored.
                    int hookStatus = msg.arg1;
                    if (hookStatus == 0) {
                        if (target.mShipFunctionListView != null) {
                            target.changeStateListener.onChangeHookState(false);
                        }
                        target.shipQuickHookIv.setImageResource(R.mipmap.ship_quick_hook_unselect);
                   } else if (hookStatus == 2) {

                        if (target.mShipFunctionListView != null) {
                            target.changeStateListener.onChangeHookState(true);
                        }
                        target.shipQuickHookIv.setImageResource(R.mipmap.ship_quick_hook_selected);
                    }
                    break;
                case 14: {
                    // distance between ship and person, whole metres or converted to feet
                    double distance = MapUtils.calculateLineDistance(target.mapView.getCurrentShipLatLng(),
                            target.mapView.getCurrentPersonLatLng());
                    // Metres are truncated toward zero, not rounded: 12.87 shows "12". The feet
                    // conversion receives the truncated value.
                    String text = "";
                    String distanceText = "" + distance;
                    if (distanceText.contains(".")) {
                        text = distanceText.substring(0, distanceText.indexOf("."));
                    }
                    if (target.unitMode == 0) {
                        target.mTextDistance.setText(text);
                        break;
                    }
                    target.mTextDistance.setText(target.getFeetByMetre(true, Float.parseFloat(text)));
                    break;
                }
                case 15:
                    // Metric speed is shown with two decimals: 3.456 shows "3.46". Other units go
                    // through getFeetByMetre instead.
                    if (target.unitMode == 0) {
                        DecimalFormat format = new DecimalFormat("#0.00");
                        target.mTextVs.setText(format.format(target.speedText));
                        break;
                    }
                    target.mTextVs.setText(target.getFeetByMetre(false, (float) target.speedText));
                    break;
                case 18:

                    // Senders must put a NationLatLng in obj for this message.
                    NationLatLng nationLatLng = (NationLatLng) msg.obj;
                    target.drawRoute(nationLatLng.latitude, nationLatLng.longitude);
                    break;
                case 110:

                    // State 3 follows the route-received message. The route views are rebuilt
                    // before the map redraws it.
                    target.ROUT_STATUS = 3;
                    target.lineScheme(target.rootView);
                    target.drawGetScheme();
                    target.setFunctionViews();
                    target.clearView(true);
                    break;
                case 120:

                    target.ROUT_SCAN_STATUS = 3;
                    target.zoneScan(target.rootView);
                    target.drawGetScan();
                    target.setFunctionViews();
                    target.clearView(true);
                    break;
                case 16:

                    // Resetting sail mode to 0 ends the airline run on the device as well as on
                    // screen.
                    target.resetLineScheme();
                    target.closeHint();
                    PVSDK_W4_API.setSailMode(0);
                    break;
                case 17:

                    target.resetZoneScan();
                    target.closeHint();
                    PVSDK_W4_API.setSailMode(0);
                    target.lineOpenClose(false);
                    break;
                case 25:

                    // Second half of the touch handling in onMapTouch, sent 800 ms after the
                    // listener was removed.
                    target.setMapTouchListener();
                    break;
                case 8:


                    // Both views may be unbound when the message arrives, so each is checked
                    // before use. Message 8 shows the unlocked state, and message 7 below shows
                    // the locked state.
                    if (target.waterLockButtonIv != null) {
                        target.waterLockButtonIv.setImageResource(R.mipmap.ship_unlock);
                    }
                    if (target.mSlideUnlockView != null) {
                        target.mSlideUnlockView.setReTitle(target.getResources().getString(R.string.PVW4_Unlock_4));
                        target.mSlideUnlockView.setReDesc(target.getString(R.string.PVW4_Unlock_5));
                        target.mSlideUnlockView.setOkDrawable(R.mipmap.ship_slide_lock);
                    }
                    break;
                case 7:

                    if (target.waterLockButtonIv != null) {
                        target.waterLockButtonIv.setImageResource(R.mipmap.ship_lock);
                    }
                    if (target.mSlideUnlockView != null) {
                        target.mSlideUnlockView.setReTitle(target.getString(R.string.PVW4_Unlock_1));
                        target.mSlideUnlockView.setReDesc(target.getString(R.string.PVW4_Unlock_2));
                        target.mSlideUnlockView.setOkDrawable(R.mipmap.ship_slide_unlock);
                    }
                    break;
                case 24:

                    target.lineOpenClose(false);
                    break;
                case 22:

                    target.lineOpenClose(false);// 线路关闭
                    PVSDK_W4_API.setSailMode(0);
                   target.closeHint();
                    target.setInterestComplete();
                    // Clearing the counter lets a new interest-point route start. Message 23 does
                    // the same for fish points.
                    target.ROUT_TO_INTEREST = 0;
                    break;
                case 20:
                    // Reached-point updates are dropped while no airline route is active. obj must
                    // hold the next point index as an Integer.
                    if (target.ROUT_STATUS == 0) {
                       return;
                    }
                    int nextIndex = (int) msg.obj;
                    target.mapView.shipReachedPoint(nextIndex);
                    break;
                case 23:
                    target.lineOpenClose(false);// 线路关闭
                    PVSDK_W4_API.setSailMode(0);
                    target.closeHint();
                    target.setInterestComplete();
                    target.ROUT_TO_FISH = 0;
                    break;
                case 19:

                   target.getShipCameraMenuView().setConnectStatus(false);
                    break;
                case 21:
                    if (target.slideReturnView == null) {
                        return;
                    }
                    target.slideReturnView.setReTitle(target.getResources().getString(R.string.PVW4_ReturnHome_7));
                    // The title is always updated, but the slider is hidden only while count is 0.
                    if (target.count == 0) {
                        target.slideReturnView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
