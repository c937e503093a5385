package com.selvovan.gcs.ui.aty.ship;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.hisilicon.camplayer.HiCamPlayer;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.condition.geo.GeoConditionMap;
import com.selvovan.condition.utils.MapUtils;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ActiviteActivity;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.ui.interfaces.ShipFunctionStateListener;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.GeoLogUtils;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.SonarWindowView;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipCustomGestureView;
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
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Main screen for the boat. Many of the callbacks below can arrive off the UI thread, so the ones
 * that touch views hand the work to runOnUiThread or to the handler.
 */
public class ShipMainActivity extends BaseActivity implements
        UnderWaterViewChangeListener, ShipLMHView.LMHListener, DophinCallback.RayArmStatusListener, ShipCommonSettingView.IRemoveContentListener, ShipFunctionListView.IRemoveContentListener, ShipFunctionAirlineStart.IRemoveContentListener,
        ShipIntroduceDialogFragment.IFunctionDetailListener, ShipFunctionLocation.IRemoveContentListener,
        ShipCommonControlFragment.RockModeChangeListener, ShipFunctionHideView.IShowContentListener,
        ShipInterestDbUtil.IQueryInterestListener, ShipRockerView.OnAngleChangeListener , DophinCallback.NestOpenerStatusListener,
        MissionCallback.MissionRunListener, OnNationMapListener.OnCameraChangeListener, ShipMainTask.View, ShipMapTask.View,GeoSetRangeView.GeoSetRangeListener,
        DophinCallback.DolphinSelfErrorListener, DophinCallback.DolphinChangeModeErrorListener, DophinCallback.DolphinSysErrorListener,DophinCallback.DolphinStatusErrorListener,
        ShipCommonAboutFragment.UnitChangeListener,ShipCommonAboutFragment.ClearModeChangeListener,DophinCallback.setArmListener,
        NewActiviteUtil.ActiviteStatusListener, SonarConnectState.OnSonarConnectStateChangedListener, DophinCallback.onExcuteReturenListener,
        DophinCallback.DolphinFixedSpeedCruiseListener, GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener, TextureView.SurfaceTextureListener {

    private ShipMainHandler handler = new ShipMainHandler(this);


    private ShipFunctionStateListener changeStateListener;

    @BindView(R.id.mapView)
    NationMapView mapView;

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static int LINE_TYPE;
    @BindView(R.id.textureview)
    TextureView mtextureview;
    @BindView(R.id.top_view)
    ShipTopView shipTopView;
    @BindView(R.id.sw_view)
    SonarWindowView sonarWindowView;

    @BindView(R.id.text_distance)
    TextView mTextDistance;
    @BindView(R.id.text_vs)
    TextView mTextVs;
    @BindView(R.id.text_eph)
    TextView mTextEph;

    @BindView(R.id.text_unit_dis)
    TextView mTextUnitDis;
    @BindView(R.id.text_unit_speed)
    TextView mTextUnitSpeed;
    @BindView(R.id.view_surface_mask)
    View surfaceViewMask;

    @BindView(R.id.sgv_view)
    ShipCustomGestureView shipGesture;
    @BindView(R.id.mShipShrinkView)
    ShipFunctionHideView mShipShrinkView;
    @BindView(R.id.mImageFishShrink)
    FrameLayout mImageFishShrink;
    @BindView(R.id.mImageFishShrinkIv)
    ImageView mImageFishShrinkIv;
    @BindView(R.id.mImageInterestShrink)
    FrameLayout mImageInterestShrink;
    @BindView(R.id.mImageInterestShrinkIv)
    ImageView mImageInterestShrinkIv;

    private RelativeLayout.LayoutParams mSideWindowParams;

    private boolean mIsHideSideWindow = false;//是否全部隐藏仿视频窗口

    private boolean mIsFishHook = false;
    private ShipFunctionAirlineSche shipFunctionAirlineSche;

    private ShipFunctionSafeAreaView shipFunctionSafeAreaView;

    private ShipFunctionScanArea shipFunctionScanArea;

    private ShipToInterestView shipToInterestView;
    private GeoConditionMap geoConditionMap;

    private ShipMessageUtils shipMessageUtils;

    private ShipWarningManager warningManager;

    private double speedText;

    // 0: metric, otherwise imperial
    private int unitMode;

    /**
     * 0 until the interest view is first shown, after that 3 or 2.
     */
    private int ROUT_TO_INTEREST = 0;


    private int ROUT_TO_FISH = 0;

    /**
     * Starts at 1, the same state that closes the hint.
     */
    private int dolphinFixedSpeedCruiseState = 1;

    private int eph;

    private int gpsLevel;

    private boolean drawShipLine;

    // last mission sequence that was handled
    private int preSeq;

    @Override
    public void DolphinChangeModeError(String error) {
        Log.d("devmission", "testtt DolphinChangeModeError: ~~~~~~~~~~" + error);
        // The error text is stored on the callback thread. It is only turned into a warning on the
        // UI thread.
        shipMessageUtils.setChangeModeError(error);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                warningManager.addView(shipMessageUtils.showChangeModeError());
            }
        });
    }

    @Override
    public void DolphinSysError(String error) {
        Log.e("devmission", "testtt DolphinSysError: " + error);
        shipMessageUtils.setSysError(error);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShipWarning warning = shipMessageUtils.showSysError();
                // A null warning is ignored. Type 3 goes to the top view title, and every other
                // type goes to the warning manager.
                if(warning!= null) {
                    if(warning.getType() == 3)
                        shipTopView.setErrorMsgTitle(warning.getMessage());
                    else warningManager.addView(warning);
                }
            }
        });
    }

    @Override
    public void DolphinStatusError(String error) {
        shipMessageUtils.setStatusError(error);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                warningManager.addView(shipMessageUtils.showStatusError());
            }
        });
    }

    @Override
    public void currentMode(int unitMode) {
        // Stored before the display is converted, so later refreshes use the same mode.
        this.unitMode = unitMode;
        setUnitMode(this.unitMode);
    }

    @Override
    public void currentClearMode(int clearMode) {
        ((ShipCustomGestureView) shipGesture).setMoveMode(clearMode==1);
    }

    private void setUnitMode(int mode) {
        double distance = MapUtils.calculateLineDistance(mapView.getCurrentShipLatLng(), mapView.getCurrentPersonLatLng());
        // whole metres, without the decimal part
        String distanceText = "";
        // Example: 123.456 becomes "123". The imperial branch parses this truncated text, not the
        // raw double.
        String rawDistance = "" + distance;
        if (rawDistance.contains(".")) {
            distanceText = rawDistance.substring(0, rawDistance.indexOf("."));
        }
        if (mode == 0) {
            mTextDistance.setText(distanceText);
            // Two decimals are always shown, so a speed of 2.5 is displayed as "2.50".
            DecimalFormat format = new DecimalFormat("#0.00");
            mTextVs.setText(format.format(speedText));
            mTextUnitDis.setText("m");
            mTextUnitSpeed.setText("m/s");
        } else {
            mTextDistance.setText(getFeetByMetre(true, Float.parseFloat(distanceText)));
            mTextVs.setText(getFeetByMetre(false, (float) speedText));
            mTextUnitDis.setText("ft");
            mTextUnitSpeed.setText("ft/s");
        }
        if (sonarWindowView != null) {
            sonarWindowView.onUnitChanged(mode);
        }
        // Posted after every unit change, in both metric and imperial.
        RxBus.get().post(245);
    }

    @Override
    public void getActiviteCodeSuccess() {
        L.w("devAc", "ShipMain startActivity ");
        startActivity(new Intent(this, ActiviteActivity.class));
        // Finishing right after starting takes this screen off the back stack.
        finish();
    }

    @Override
    public void setArmTimeOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                warningManager.addView(shipMessageUtils.getModeErrorMsg());
            }
        });
    }

    @Override
    public void onExcuteReturen() {
        Log.e("devmission", "onExcuteReturen: \u5de1\u822a\u6a21\u5f0f");
    }

    @Override
    public void dolphinFixedSpeedCruise(int dolphinFixedSpeedCruiseState) {
        this.dolphinFixedSpeedCruiseState = dolphinFixedSpeedCruiseState;
        // States other than 0 and 1 are only stored. The vibration runs on the calling thread, and
        // only the title change is posted to the UI thread.
        if (dolphinFixedSpeedCruiseState == 0) {
            ((Vibrator) getSystemService("vibrator")).vibrate(200L);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shipTopView.setTitle(R.string.PVW4_ModeGuide_1);
                }
            });
        } else if (dolphinFixedSpeedCruiseState == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeHint();
                }
            });
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Log.w("devText", "------------------------- onSurfaceTextureAvailable  -----------------------");
        Log.w("devText", "width:" + width + " height\uff1a" + height);
        PVCamPlayerHelperExt.getHelper().initCamPlayer(mtextureview, texture, 1, height, width);
        PVCamPlayerHelperExt.getHelper().setOnShowUpListener(new PVCamPlayerHelperExt.OnShowUpListener() {
            @Override
            public void showUp(HiCamPlayer.HiCamPlayerState state) {
                // The mask stays over the texture until the player reports PREPARED. Other states
                // leave it visible.
                if (state == HiCamPlayer.HiCamPlayerState.HICAMPLAYER_STATE_PREPARED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(() -> surfaceViewMask.setVisibility(View.GONE));
                        }
                    });
                }
            }
        });
        PVCamPlayerHelperExt.getHelper()
                .setOnSurfaceSizeChangeListener(new PVCamPlayerHelperExt.OnSurfaceSizeChangeListener() {
            @Override
            public void onSurfaceSizeChange(boolean changed, int width, int height, int displayWidth, int displayHeight) {
                Log.w("devText", "mtextureview width:" + width + "  height:" + height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int nowWidth = mtextureview.getWidth();
                        Log.w("devText",
                                "onSurfaceSizeChange  nowWidth:" + nowWidth + " nowHeight:"
                                + mtextureview.getHeight());
                        // stretch the view horizontally to the video width
                        float scaleX = (float) width / nowWidth;
                        Log.w("devText", "width/height:" + (float) width / height);
                        mtextureview.setScaleX(scaleX);
                    }
                });
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        Log.w("devrtsp", "   \u89e6\u53d1onSurfaceTextureDestroyed\uff01\uff01\uff01\uff01\uff01");
        // Returning false tells TextureView that the SurfaceTexture is not released by the view on
        // return.
        PVCamPlayerHelperExt.getHelper().prepareToDes();
        return false;
    }

    private void saveSearchedAddress(String placeDesc, long longitudeE6, long latitudeE6) {
        Calendar calendar = Calendar.getInstance();
        String year = calendar.get(Calendar.YEAR) + "";
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        String minute = calendar.get(Calendar.MINUTE) + "";
        String second = calendar.get(Calendar.SECOND) + "";
        // Fields are not zero-padded, so the tag length varies. For example, month 3 and day 5 add
        // "35".
        String tag = year + month + day + "_" + hour + minute + second;

        if (!TextUtils.isEmpty(placeDesc)){
            // Coordinates are passed as "longitude, latitude" in E6 units. An empty or null
            // description falls back to a string resource.
            showInterestDialog("TAG_"+ tag, placeDesc, longitudeE6 + ", " + latitudeE6, false);
        }else{
            showInterestDialog("TAG_"+ tag, getResources().getString(R.string.PVW4_Msg_6), longitudeE6 + ", " + latitudeE6, false);
        }
    }

    @Override
    public void onShowContent(int type) {
        mIsHideSideWindow = false;
        mShipShrinkView.setVisibility(View.GONE);
        // Side windows are added to the first child of the content view, all with the same layout
        // params.
        ViewGroup view = (ViewGroup) ((ViewGroup) getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        // Each view must not already have a parent, or addView throws IllegalStateException. Types
        // other than 1 to 3 only hide the shrink view.
        switch (type) {
            case 1:
                if (shipFunctionAirlineSche != null) {
                    view.addView(shipFunctionAirlineSche, mSideWindowParams);
                }
                break;
            case 2:
                if (shipFunctionScanArea != null) {
                    view.addView(shipFunctionScanArea, mSideWindowParams);
                }
                break;
            case 3:
                if (shipFunctionSafeAreaView != null) {
                    view.addView(shipFunctionSafeAreaView, mSideWindowParams);
                }
                break;
        }
    }

    @Override
    public void nestOpener(int value) {
        Log.e("value", value + " nest");
        // Only the value 2 sets the flag, and every other value clears it. The raw value is still
        // forwarded as message 13.
        if (value == 2) {
            mIsFishHook = true;
        } else {
            mIsFishHook = false;
        }

        sendMessage(13, value, 0, null);
    }

    // type 130 is the interest point view, any other type the fish point view
    private void showInterestView(final int type) {
        final ViewGroup view = (ViewGroup) ((ViewGroup) getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        // A new view is built on every call, and the old one is removed first, so at most one is
        // attached.
        if (this.shipToInterestView == null) {
            this.shipToInterestView = new ShipToInterestView(ShipMainActivity.this, type);
            view.addView(this.shipToInterestView, mSideWindowParams);
        } else {
            view.removeView(this.shipToInterestView);
            this.shipToInterestView = new ShipToInterestView(ShipMainActivity.this, type);
            view.addView(this.shipToInterestView, mSideWindowParams);
        }

        // 130 selects the interest state and any other type selects the fish state. Opening sets
        // it to 3, a warning action sets 2, and a non-warning action sets 3 again.
        if (type == 130) {
            ROUT_TO_INTEREST = 3;
        } else {
            ROUT_TO_FISH = 3;
        }

        // The callbacks capture this call's type and container. The hide and click handlers use
        // whichever view the field holds at that moment.
        this.shipToInterestView.setFunctionListener(new ShipToInterestView.FunctionListener() {
            @Override
            public void hide() {
                view.removeView(shipToInterestView);

                if (type == 130) {
                    mImageInterestShrink.setVisibility(View.VISIBLE);
                } else {
                    mImageFishShrink.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void action(boolean isWarning) {
                if (isWarning) {
                    if (type == 130) {
                        ROUT_TO_INTEREST = 2;
                    } else {
                        ROUT_TO_FISH = 2;
                    }
                } else {
                    if (type == 130) {
                        ROUT_TO_INTEREST = 3;
                    } else {
                        ROUT_TO_FISH = 3;
                    }

                    resetShipTitle();
                }
            }

            @Override
            public void backMode() {
                boatReturnSlide();
            }

            @Override
            public void showError(ShipWarning shipWarning) {
                warningManager.addView(shipWarning);
            }
        });
        // Both click listeners are replaced on every call. The fast-click guard keeps a second tap
        // from adding the same view twice.
        mImageInterestShrinkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoFastClickUtil.isFastClick())
                    return;
                mImageInterestShrink.setVisibility(View.GONE);

                view.addView(shipToInterestView, mSideWindowParams);
            }
        });

        mImageFishShrinkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoFastClickUtil.isFastClick())
                    return;
                mImageFishShrink.setVisibility(View.GONE);

                view.addView(shipToInterestView, mSideWindowParams);
            }
        });
    }

    private void deletePoints() {
        mapView.deletePoints();
        updateMarker();
    }

    private void deleteScanPoints() {
        mapView.deleteScanPoints();
        drawPolygon();
    }

    public void setChangeStateListener(ShipFunctionStateListener changeStateListener) {
        this.changeStateListener = changeStateListener;
    }

    public void updateShipSpeedChanged(double speed) {
        // the raw value is in cm/s
        speedText = speed / 100.0;
        // speedText must be set before message 15 is queued.
        handler.sendEmptyMessage(15);
    }

    public void updateShipPositionChanged(double latitude, double longitude) {
        // A position of exactly 0,0 is treated as no fix and is not drawn or logged.
        if (latitude == 0.0 && longitude == 0.0) {
            return;
        }
        this.mapView.setCurrentShipLatLng(latitude, longitude);
        NationLatLng currentShipLatLng = this.mapView.getCurrentShipLatLng();
        if (mapView != null) {
            mapView.updateShipPositionChanged();
        }
        if (geoConditionMap != null) {
            Log.w("devGeo", " updateShipPositionChanged lat:" + latitude + " lon :" + longitude);
            try {
                GeoLogUtils.loging(latitude, longitude, sonarWindowView.getDeep());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The depth logged and the depth stored are read separately from the sonar view, so
            // they can differ.
            geoConditionMap.addANewPositon(latitude, longitude);
            geoConditionMap.setCurrentDeep(sonarWindowView.getDeep());
        }
        drawRememberRoute(currentShipLatLng.latitude, currentShipLatLng.longitude);
        handler.sendEmptyMessage(14);
        // Set before updateReturnLine, which runs after the route and message 14.
        drawShipLine = true;
        updateReturnLine();
    }

    public void updateEphChanged(int eph, int gpsLevel) {
        // Sets a TextView directly, so callers must be on the UI thread.
        mTextEph.setText("EHP : " + eph);
        this.eph = eph;
        this.gpsLevel = gpsLevel;
    }

    private boolean isGpsEnable() {
        // Both bounds must hold. Example: eph 300 with level 9 passes, while eph 301 or level 8
        // fails.
        return eph <= 300 && gpsLevel > 8;
    }

    @Override
    public void onMissionRunCurrent(int seq) {
        Log.d("devmission", "onMissionRunCurrent: seq = " + seq);
        // Nothing is scheduled when the map holds no points, and then preSeq stays unchanged.
        if (mapView.getLatLngLinkedList() != null && !mapView.getLatLngLinkedList().isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only this line type reacts. The check runs inside the UI-thread runnable, so
                    // preSeq is only read and written on that thread.
                    if (LINE_TYPE == 110) {
                        // only react to a newer, non-zero sequence
                        if (preSeq >= seq) {
                            return;
                        }
                        if (seq == 0) {
                            return;
                        }
                        preSeq = seq;
                        // Message 20 carries the boxed seq as its obj and is delivered 1500 ms
                        // later.
                        Message msg = handler.obtainMessage();
                        msg.what = 20;
                        msg.obj = seq;
                        handler.sendMessageDelayed(msg, 1500L);
                    }
                }
            });
        }
    }

}
