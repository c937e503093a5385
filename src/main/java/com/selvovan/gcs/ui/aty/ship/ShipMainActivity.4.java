package com.selvovan.gcs.ui.aty.ship;

import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import com.google.gson.Gson;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.condition.utils.GaodePositionUtil;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.condition.widget.NationMarker;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.manager.PVW4SailModelManager;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ProgressDialogUtils;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.DialogUtils;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineSche;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineStart;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipFunctionListView;
import com.selvovan.gcs.view.ship.ShipFunctionLocation;
import com.selvovan.gcs.view.ship.ShipFunctionSafeAreaView;
import com.selvovan.gcs.view.ship.ShipFunctionScanArea;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.ship.ShipToInterestView;
import com.selvovan.gcs.view.ship.shiptopview.ShipTopView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.JniW4Native;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.model.WayPoint;
import com.selvovan.natives.model.WayPointParameter;
import com.selvovan.natives.param.MapWayPoint;
import com.selvovan.natives.param.WayPointGPS;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShipMainActivity extends BaseActivity implements UnderWaterViewChangeListener, ShipLMHView.LMHListener, DophinCallback.RayArmStatusListener, ShipCommonSettingView.IRemoveContentListener, ShipFunctionListView.IRemoveContentListener, ShipFunctionAirlineStart.IRemoveContentListener, ShipIntroduceDialogFragment.IFunctionDetailListener, ShipFunctionLocation.IRemoveContentListener, ShipCommonControlFragment.RockModeChangeListener, ShipFunctionHideView.IShowContentListener, ShipInterestDbUtil.IQueryInterestListener, ShipRockerView.OnAngleChangeListener, DophinCallback.NestOpenerStatusListener, MissionCallback.MissionRunListener, OnNationMapListener.OnCameraChangeListener, ShipMainTask.View, ShipMapTask.View, GeoSetRangeView.GeoSetRangeListener, DophinCallback.DolphinSelfErrorListener, DophinCallback.DolphinChangeModeErrorListener, DophinCallback.DolphinSysErrorListener, DophinCallback.DolphinStatusErrorListener, ShipCommonAboutFragment.UnitChangeListener, ShipCommonAboutFragment.ClearModeChangeListener, DophinCallback.setArmListener, NewActiviteUtil.ActiviteStatusListener, SonarConnectState.OnSonarConnectStateChangedListener, DophinCallback.onExcuteReturenListener, DophinCallback.DolphinFixedSpeedCruiseListener, GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener, TextureView.SurfaceTextureListener {

    private boolean isDrawPoint = false;//是否画点
    private boolean mIsOpenSafeZone = false;//是否开启安全区域
    private int ROUT_STATUS = 0;//航线状态
    private int ROUT_SCAN_STATUS = 0;//扫描状态
    private int ROUT_TO_INTEREST = 0;//到达状态
    private int ROUT_TO_FISH = 0;//钓鱼
    private boolean mSafeAreaSucceed = false;//安全区是否设置成功
    private int SCAN_TYPE;//扫描类型
    private ShipFunctionListView mShipFunctionListView;
    private int mAreaScanDistance;
    private float mAirlineSpeed;
    private ShipFunctionAirlineSche shipFunctionAirlineSche;//航线规划

    private ShipFunctionScanArea shipFunctionScanArea;//扫描区域
    private ShipFunctionSafeAreaView shipFunctionSafeAreaView;//安全区

    private int mSafeZoneHeight;
    private int mSafeZoneWidth;

    @BindView(R.id.image_interest_shrink)
    FrameLayout mImageInterestShrink;

    @BindView(4192)
    ShipTopView shipTopView;
    @BindView(R.id.mapView)
    NationMapView mapView;
    @BindView(R.id.image_shrink_new)
    ShipFunctionHideView mShipShrinkView;

    DophinCallback.onSailModeListener onSailModeListener;
    private PVSDK_W4_API w4_api;//航线

    private ShipMessageUtils shipMessageUtils;
    private ShipWarningManager warningManager;
    private PVW4SailModelManager mPVW4SailModelManager;

    private ShipMainHandler handler = new ShipMainHandler(this);

    private ShipToInterestView shipToInterestView;//到达
    private int mCurrentType;

    /**
     * 关闭航线规划界面
     */
    private void closeAirlinePlan() {
        mShipShrinkView.setVisibility(View.GONE);
        closeHint();
        // Route panels are added to the first child of the content view, so they are removed from
        // that same parent.
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        ViewGroup container = (ViewGroup) decor.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) container.getChildAt(0);
        if (shipFunctionAirlineSche != null) {
            rootView.removeView(shipFunctionAirlineSche);
            // Setting the field to null marks the panel as closed, so later null checks skip it.
            shipFunctionAirlineSche = null;
        }

        resetLineScheme();
        isDrawPoint = false;
        // mCurrentType 0 means no drawing mode. initAirlinePlan sets it to 1.
        mCurrentType = 0;
    }

    private void closeHint() {
        resetShipTitle();
    }

    private void resetAirlineMap() {
        mapView.resetAirlineMap();
    }

    /**
     * 关闭扫描
     */
    private void closeScanArea() {
        SCAN_TYPE = 0;
        isDrawPoint = false;
        clearMarkMap();
        mShipShrinkView.setVisibility(View.GONE);
        // All gestures are turned back on, then rotation is turned off again, so the map returns
        // to pan and zoom without rotation.
        mapView.setAllGesturesEnabled(true);
        mapView.setRotateGesturesEnabled(false);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        ViewGroup container = (ViewGroup) decor.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) container.getChildAt(0);
        if (shipFunctionScanArea != null) {
            rootView.removeView(shipFunctionScanArea);
            shipFunctionScanArea = null;
        }
    }

    /**
     * 关闭到达
     */
    private void closeInterestArea() {
        mImageInterestShrink.setVisibility(View.GONE);
        if (shipToInterestView != null) {
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            ViewGroup container = (ViewGroup) decor.findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup) container.getChildAt(0);
            rootView.removeView(shipToInterestView);
            shipToInterestView = null;
        }
        // Closing the interest panel restores the main views and rocker mode and clears both the
        // interest and fishing route states.
        resetView(true);
        resetFunctionViews();
        resetRockerMode();
        ROUT_TO_INTEREST = 0;
        ROUT_TO_FISH = 0;
    }

    /**
     * 到达设置完成
     */
    private void setInterestComplete() {
        if (shipToInterestView != null) {
            shipToInterestView.setComplete();
        }
    }

    /**
     * 关闭安全区
     *
     * @param mIsRememberRoute 是否移除安全区
     */
    private void closeSafeArea(boolean mIsRememberRoute) {
        // True clears the safe area itself, both its state and the shape on the map. False only
        // removes the settings panel and keeps the area.
        if (mIsRememberRoute) removeSafeView();
        mapView.setAllGesturesEnabled(true);
        mapView.setRotateGesturesEnabled(false);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        ViewGroup container = (ViewGroup) decor.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) container.getChildAt(0);
        if (shipFunctionSafeAreaView != null) {
            rootView.removeView(shipFunctionSafeAreaView);
            shipFunctionSafeAreaView = null;

        }

    }

    /**
     * 开始画点 航线规划
     */
    private void initAirlinePlan() {
        isDrawPoint = true;
        mCurrentType = 1;
        mapView.initAirlinePlan();
    }

    private void updateMarker() {
        mapView.updateMarker();
    }

    private void removeSafeView() {
        // State 0 and a zero width and height mark the safe area as unset in the list, the panel
        // and the stored sizes.
        mShipFunctionListView.updateSafeAreaState(0);
        mSafeZoneHeight = 0;
        mSafeZoneWidth = 0;
        if (shipFunctionSafeAreaView != null) {
            shipFunctionSafeAreaView.setWidthAndHeight(0, 0);
        }
        mapView.removeSafeView();
        mSafeAreaSucceed = false;
        mIsOpenSafeZone = false;
    }

    /*开始绘制区域*/
    private void startScanArea(NationLatLng nationLatLng) {
        // The drag listener is removed and each marker is locked before the area is generated, so
        // the drawn shape cannot move away from the generated path.
        mapView.setOnMarkerDragListener(null);
        ArrayList<WayPoint> wayPointGPSList = new ArrayList();
        // SCAN_TYPE 1 takes the outline from the marker map and 2 from the polygon marker list.
        // Any other value leaves the list empty.
        if (SCAN_TYPE == 1) {
            for (NationMarker m : mapView.getMarkerMap().values()) {
                WayPoint wayPoint = new WayPoint();
                m.setDraggable(false);
                // Map markers are in GCJ-02, but the native path generator works in WGS-84, so
                // each corner and the centre are converted first.
                NationLatLng gcj2Gps84 = GaodePositionUtil.gcj2Gps84(m.getPosition().getLatitude(), m.getPosition().getLongitude());
                wayPoint.setLat((float) gcj2Gps84.getLatitude());
                wayPoint.setLon((float) gcj2Gps84.getLongitude());
                wayPointGPSList.add(wayPoint);
            }
        } else if (SCAN_TYPE == 2) {
            for (NationMarker m : mapView.getPolyMarkerList()) {
                m.setDraggable(false);
                WayPoint wayPoint = new WayPoint();
                NationLatLng gcj2Gps84 = GaodePositionUtil.gcj2Gps84(m.getPosition().getLatitude(), m.getPosition().getLongitude());
                wayPoint.setLat((float) gcj2Gps84.getLatitude());
                wayPoint.setLon((float) gcj2Gps84.getLongitude());
                wayPointGPSList.add(wayPoint);
            }
        }

        WayPoint centerWayPoint = new WayPoint();
        NationLatLng centerPoint = GaodePositionUtil.gcj2Gps84(nationLatLng.getLatitude(), nationLatLng.getLongitude());
        centerWayPoint.setLon((float) centerPoint.getLongitude());
        centerWayPoint.setLat((float) centerPoint.getLatitude());

        for (int i = 0; i < wayPointGPSList.size(); i++) {
            WayPoint point = wayPointGPSList.get(i);
            Log.d("shipArea", "startScanArea: " + i + " : lat = " + point.getLat() + " long = " + point.getLon());
        }
        MapWayPoint mapWayPoint = new MapWayPoint(wayPointGPSList.toArray(new WayPoint[0]), centerWayPoint, mAreaScanDistance, false, 0.0, 90.0, false, 0.0, 0.0, (byte) 0, false);
        // The native result is a list of segments, each a list of WayPointGPS. It is flattened in
        // order into the map's point list. A null or empty result resets the scan and shows a
        // warning.
        ArrayList<?> wayPoints = (ArrayList<?>) JniW4Native.mappingWayPoint(mapWayPoint);
        Log.d("shipArea", "afterJni: " + new Gson().toJson(wayPoints));
        if (wayPoints == null || wayPoints.isEmpty()) {
            resetZoneScan();
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Map_38)));
            return;
        }
        List<NationLatLng> nationLatLngList = new ArrayList<>();
        // The stored point list is cleared so a new scan does not append to an older route.
        mapView.getLatLngLinkedList().clear();
        for (int i = 0; i < wayPoints.size(); i++) {
            ArrayList<?> point = (ArrayList<?>) wayPoints.get(i);
            for (int j = 0; j < point.size(); j++) {
                WayPointGPS wayPoint = (WayPointGPS) point.get(j);
                mapView.latLngLinkedListAdd(wayPoint.getLat(), wayPoint.getLon());
                nationLatLngList.add(GaodePositionUtil.gps842Gcj02(this, wayPoint.getLat(), wayPoint.getLon()));
            }
        }

        // Segments can all be empty even when the outer list is not. That case is handled like a
        // failed mapping.
        if (!nationLatLngList.isEmpty()) {
            mapView.drawPolyline(nationLatLngList);
            sendAirlinePoint(120);
            nationLatLngList.clear();
        } else {
            resetZoneScan();
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Map_38)));
        }

    }

    private void sendAirlinePoint(int type) {
        // With no points, this returns before LINE_TYPE or any listener is changed.
        if (mapView.getLatLngLinkedList().isEmpty()) return;
        LINE_TYPE = type;
        Log.e("shipmission", "sendAirlinePoint: " + PVW4SailModelManager.getInstance().getSailMode());
        // Any sail mode other than 0 is switched to 0 first. The upload then runs from a one-shot
        // listener, which removes itself on the first mode change so it cannot upload twice.
        if (PVW4SailModelManager.getInstance().getSailMode() != 0) {
            mPVW4SailModelManager.addSailChangeListener(new DophinCallback.onSailModeListener() {
                @Override
                public void onSailModeChanged(int i) {
                    mPVW4SailModelManager.removeSailChangeListener(this);
                    addUploadMission(type);
                }
            });
            PVSDK_W4_API.setSailMode(0);

        } else {
            addUploadMission(type);
        }

        // This replaces the activity's mode listener on each send. Mode 1 marks the route for the
        // current LINE_TYPE as running, mode 2 slides into return, and mode 0 resets the title and
        // shows the mode error. It posts to the UI thread because it touches views.
        mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {

            @Override
            public void onSailModeChanged(int mode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mode == 0) {
                            resetShipTitle();
                            warningManager.addView(shipMessageUtils.getModeErrorMsg());
                        } else if (mode == 2) {
                            boatReturnSlide();
                        } else if (mode == 1) {
                            if (LINE_TYPE == 110) {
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
                            } else if (LINE_TYPE == 130) {
                                ROUT_TO_INTEREST = 2;
                                lineOpenClose(true);
                                shipTopView.setTitle(R.string.PVW4_Msg_158);

                            } else if (LINE_TYPE == 140) {
                                ROUT_TO_FISH = 2;
                                lineOpenClose(true);
                                shipTopView.setTitle(R.string.PVW4_Msg_159);
                            }
                        }
                        updateReturnState(mode);
                    }
                });
            }
        });

        w4_api.setMissionDownLoadListener(new MissionCallback.MissionDownLoadListener() {
            @Override
            public void onMissionSuccessAndDownLoadWayPoints(ArrayList<WayPoint> arrayList) {
                Log.w("shipmission", "下载航点 " + new Gson().toJson(arrayList));
            }

            @Override
            public void onMissionFailed() {
                Log.w("shipmission", "下载航点 失败 ");
                missionFailed();
            }
        });
    }

    /**
     * The type is static, so every instance shares the last route type sent. It is read later from
     * callbacks to decide which panel to update: 110 airline plan, 120 area scan, 130 interest
     * point, 140 fishing.
     */
    private static int LINE_TYPE;
    private Disposable missionTimerDisposable;

    private void addUploadMission(int type) {
        ProgressDialogUtils.showEmptyDialog(ShipMainActivity.this);
        // The upload listener is registered before uploadWaypoint is called, so an immediate
        // callback is not missed.
        w4_api.setMissionUploadListener(new MissionCallback.MissionUploadListener() {
            @Override
            public void uploadSuccess() {
                Log.w("shipMission", "上传成功 切模式");
                missionUploadSuccess();
            }

            @Override
            public void uploadFailed() {
                Log.w("shipMission", "上传失败");
                missionUploadFailed();
            }

            @Override
            public void uploadTimeOut() {
                Log.w("shipMission", "上传超时");
                missionUploadTimeOut();
            }
        });

        List<NationLatLng> latLngLinkedList = mapView.getNationLatLngLinkedList();
        WayPointParameter[] wayPointParameters = new WayPointParameter[latLngLinkedList.size()];
        int i = 0;
        for (NationLatLng nationLatLng : latLngLinkedList) {
            // Points for types 110, 130 and 140 are converted from GCJ-02 to WGS-84 before upload.
            // Type 120 points are sent unconverted, because the scan path was built from WGS-84
            // values in startScanArea. The check mixes the type argument with the static
            // LINE_TYPE, so LINE_TYPE must already be set by sendAirlinePoint.
            NationLatLng latLng = (type == 110 || LINE_TYPE == 130 || LINE_TYPE == 140) ? GaodePositionUtil.gcj2Gps84(nationLatLng.latitude, nationLatLng.longitude) : new NationLatLng(nationLatLng.latitude, nationLatLng.longitude);
            // The running index i is passed as each waypoint's sequence number, and the speed
            // comes from mAirlineSpeed.
            wayPointParameters[i] = new WayPointParameter(0f, 0f, mAirlineSpeed, 0f, (float) latLng.getLatitude(), (float) latLng.getLongitude(), 0f, i);
            i++;
        }
        JniW4Native.uploadWaypoint(wayPointParameters);
    }

    private void missionUploadSuccess() {
        // Asks the boat for sail mode 1 up to three times, at 300, 1800 and 3300 ms after the
        // upload succeeds. A return of 0 closes the progress dialog and stops the timer. Otherwise
        // only the third tick, with index 2, gives up and reports failure.
        missionTimerDisposable = Observable.interval(300, 1500, TimeUnit.MILLISECONDS)
                .take(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        Log.e("shipmission", "accept: gone" + aLong);
                        int mode = PVSDK_W4_API.setSailMode(1);
                        if (mode == 0) {
                            handler.post(ProgressDialogUtils::dismissDialog);
                            missionTimerDisposable.dispose();

                        } else {
                            if (aLong == 2) {
                                Log.w("shipMission", " 返回-1  ");
                                handler.post(ProgressDialogUtils::dismissDialog);
                                missionFailed();

                            }

                        }
                    }
                });
    }

    private void missionUploadFailed() {
        missionFailed();
        // The progress dialog is closed 300 ms after the failure is reported.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.dismissDialog();
            }
        }, 300);

    }

    private void missionUploadTimeOut() {
        //上传规划路线超时
        missionFailed();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.dismissDialog();
            }
        }, 300);

    }

    private void missionFailed() {
        // Failures arrive from native and timer callbacks, so dialogs and panels are updated on
        // the UI thread. The route panel is re-enabled and the sail mode is set back to 0 for the
        // type held in LINE_TYPE.
        runOnUiThread(() -> {
            DialogUtils.createTipDialog(ShipMainActivity.this,
                    getString(R.string.ConnectGuide_44),
                    getString(R.string.APPfunction_26_1),
                    getString(R.string.OK), null,
                    new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, null);
            warningManager.addView(shipMessageUtils.getModeErrorMsg());
            if (LINE_TYPE == 110) {
                shipFunctionAirlineSche.setActionText(R.string.PVW4_AI_9);
                shipFunctionAirlineSche.enableActions();
                PVSDK_W4_API.setSailMode(0);
            } else if (LINE_TYPE == 120) {
                shipFunctionScanArea.setActionText(R.string.PVW4_AI_9);
                shipFunctionScanArea.enableViews();
                PVSDK_W4_API.setSailMode(0);
            } else if (LINE_TYPE == 130 || LINE_TYPE == 140) {
                // Types 130 and 140 both use the interest view.
                shipToInterestView.setActionText(R.string.PVW4_AI_9);
                shipToInterestView.setActionEnable(true);

                PVSDK_W4_API.setSailMode(0);
            }

        });

    }
}
