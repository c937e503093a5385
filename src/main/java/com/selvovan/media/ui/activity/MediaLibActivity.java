/*
 * Shows the media of a connected camera device as a grouped grid and lets the user select items to
 * download, delete or collect. The grid is filtered by a media type chosen with four tabs and by a
 * storage location chosen from a title dropdown. MediaLibPresenter owns the list data and makes
 * the requests, then reports back through the IMediaLibView callbacks here. Those callbacks
 * refresh the adapter, close progress and dialogs, and leave select mode. Event bus messages from
 * the preview screen and a device connection listener can also change the list or close the
 * screen. initAdapter must have run before any select-mode change, because selectClick uses
 * mAdapter without a null check.
 */
package com.selvovan.media.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.BlurTransformation;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.CustomProgress;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.entity.MediaLib;
import com.selvovan.media.R;
import com.selvovan.media.model.impl.MediaLibModel;
import com.selvovan.media.presenter.impl.MediaLibPresenter;
import com.selvovan.media.ui.adapter.MediaLibAdapter;
import com.selvovan.media.ui.view.IMediaLibView;
import com.selvovan.media.widgets.DownloadDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jingbin.library.ByRecyclerView;
import me.jingbin.library.stickyview.StickyGridLayoutManager;

/**
 * Registered under this route path so other modules can open it through ARouter; as the
 * presenter's view it receives load, collect, delete and download results through the
 * IMediaLibView methods.
 */
@Route(path = "/media/mediaLibActivity")
public class MediaLibActivity extends BaseActivity<MediaLibPresenter, MediaLibModel>
        implements IMediaLibView, View.OnClickListener, TabLayout.OnTabSelectedListener,
        View.OnTouchListener, MediaLibAdapter.BtnEnableListener, DownloadDialog.DownloadDialogListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener {

    private ConstraintLayout mLibRoot;

    private ImageView mBack;

    private ImageView mDownload;
    private ImageView mDelete;
    private ImageView mCollection;

    private TextView mSelect;

    private TextView mTitle;
    private TextView mFirstTitle;
    private TextView mSecondTitle;
    private TextView mThirdTitle;

    private TabLayout mTabLayout;
    private ConstraintLayout mTitleSelectLayout;

    private ImageView mBlurImage;

    private ByRecyclerView mRecyclerView;
    private ConstraintLayout mBottomLayout;

    private LinearLayout mEmptyView;

    // 文件类型
    private int mMediaType = 1;
    // 文件位置
    private int mLocation = 1;

    /**
     * True while the grid is in select mode; the select button toggles it, and collect, delete and
     * status-1 updates force it false, each followed by selectClick so the views follow it.
     */
    private boolean mIsSelect = false;

    /**
     * Created lazily by showProgress and reused for every later loading message.
     */
    private CustomProgress mProgress;

    /**
     * A new dialog is created for each download; updateDownloadInfo and updateDownError return
     * early while it is still null.
     */
    private DownloadDialog mDialog;

    /**
     * Built once in initAdapter and set to null in onDestroy; the event-bus handlers and
     * selectClick use it without a null check.
     */
    private MediaLibAdapter mAdapter;

    /**
     * Set in onResume and cleared in onPause; it decides whether the download-finished toast
     * appears and whether a disconnect starts this screen again.
     */
    private boolean mIsFront;

    @Override
    protected int getLayoutRes() {

        // The window is configured here, alongside returning the layout: the screen stays on, and
        // the layout runs full screen with a translucent navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        systemFullScreen();

        // From API 28 the content may extend into the display cutout on the short edges; the inset
        // listener in initView then pads the root by the cutout's safe insets so the controls stay
        // out of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            WindowManager.LayoutParams lp = getWindow().getAttributes();

            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            getWindow().setAttributes(lp);
        }

        return R.layout.media_lib_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        RxBus.get().register(this);

        final View decorView = getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            // The lambda reads mLibRoot when insets are dispatched, not when it is registered, so
            // the field can be assigned further down. Returning insets with the system window part
            // consumed stops child views from applying that part again.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {

                DisplayCutout displayCutout = insets.getDisplayCutout();

                if (displayCutout != null) {

                    int left = displayCutout.getSafeInsetLeft();
                    int top = displayCutout.getSafeInsetTop();
                    int right = displayCutout.getSafeInsetRight();
                    int bottom = displayCutout.getSafeInsetBottom();

                    mLibRoot.setPadding(left, top, right, bottom);
                }

                return insets.consumeSystemWindowInsets();
            });
        }

        mLibRoot = findViewById(R.id.lib_root);

        mBack = findViewById(R.id.media_back);

        mDownload = findViewById(R.id.media_download);
        mDelete = findViewById(R.id.media_delete);
        mCollection = findViewById(R.id.media_collection);

        mSelect = findViewById(R.id.media_select);

        mTitle = findViewById(R.id.media_title);
        mFirstTitle = findViewById(R.id.title_first);
        mSecondTitle = findViewById(R.id.title_second);
        mThirdTitle = findViewById(R.id.title_third);

        mTabLayout = findViewById(R.id.tabLayout);

        mTitleSelectLayout = findViewById(R.id.media_title_select);

        mBlurImage = findViewById(R.id.media_blur_image);

        mRecyclerView = findViewById(R.id.refresh_load_recycler);
        mBottomLayout = findViewById(R.id.media_bottom);

        mEmptyView = findViewById(R.id.empty_layout);

        initEvent();
    }

    /**
     * The connection listener added here is removed in onDestroy. mBlurImage gets a touch listener
     * instead of a click listener so that it can swallow every touch (see onTouch).
     */
    protected void initEvent() {

        mBack.setOnClickListener(this);

        mSelect.setOnClickListener(this);

        mTabLayout.addOnTabSelectedListener(this);

        mDownload.setOnClickListener(this);
        mDelete.setOnClickListener(this);

        mTitle.setOnClickListener(this);

        mFirstTitle.setOnClickListener(this);
        mSecondTitle.setOnClickListener(this);
        mThirdTitle.setOnClickListener(this);

        mBlurImage.setOnTouchListener(this);

        mCollection.setOnClickListener(this);

        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
    }

    @Override
    protected void initData() {

        // Adding the first tab to an empty TabLayout selects it and calls onTabSelected, which
        // requests the first media type. This happens before initAdapter runs, which is why
        // onTabSelected null-checks mAdapter.
        initTabLayout();

        // With no SD capacity reported, the title shows the AP03_DV_CameraSetting_55 label without
        // the dropdown arrow and is not clickable, so the location cannot be changed. Otherwise
        // the location-1 label is shown with the arrow.
        if (CameraManager.getInstance().getSDAllCapacity() <= 0) {

            // 默认选中相机内存，提示没SD卡
            mTitle.setText(R.string.AP03_DV_CameraSetting_55);
            mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            mTitle.setClickable(false);

        } else {

            mTitle.setText(R.string.AP03_MediaLib_0);
            mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.icon_pack_down), null);
            mTitle.setClickable(true);
        }

        initAdapter();
    }

    /**
     * The tab order fixes mMediaType: onTabSelected maps positions 0 to 3 onto types 1 to 4.
     */
    private void initTabLayout() {

        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.AP03_MediaLib_1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.AP03_MediaLib_2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.AP03_MediaLib_3)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.AP03_MediaLib_4)));
    }

    @Override
    public void notifyData() {

        // generalGroupMap rebuilds the grouping before notifyDataSetChanged so group titles match
        // the new list. The button state is then recomputed from the adapter's selection, and the
        // progress is closed even when no adapter exists yet.
        Logger.w("media---notifyData");

        if (mAdapter != null) {

            mAdapter.generalGroupMap();
            mAdapter.notifyDataSetChanged();

            showHideEmpty();

            btnEnable(mAdapter.isCollected(), mAdapter.getSelectSize());
        }

        dismissProgress();
    }

    @Override
    public void notifyAdapter(MediaLib mediaLib, int status) {

        // Looks the item up in the presenter's list; -1 means it is not in that list, so no row is
        // redrawn. Status 1 also leaves select mode.
        int index = getData().indexOf(mediaLib);

        Logger.t("media--").w("index: " + index);

        if (index != -1) {

            mAdapter.notifyItemChanged(index);
        }

        if (status == 1) {

            mIsSelect = false;
            selectClick();
        }
    }

    /**
     * 收藏成功通知
     */
    @Override
    public void saveData() {

        mIsSelect = false;
        selectClick();

        dismissProgress();
    }

    /**
     * 取消收藏后通知
     */
    @Override
    public void cancelSaveData() {

        // Only media type 4 requests its list again after a collect is undone; the other types
        // keep their list and just leave select mode.
        if (mMediaType == 4) {

            mPresenter.requestData(mLocation, mMediaType);
        }

        mIsSelect = false;
        selectClick();
        dismissProgress();
    }

    @Override
    public void saveOrCancelFail() {

        dismissProgress();
        ToastUtils.centerShortToast(R.string.APP_function_25);
    }

    @Override
    public void cancelDownUpdate() {

        // Closes the progress that onCloseCallBack opened, and the download dialog unless the
        // activity is already finishing.
        dismissProgress();

        if (!isFinishing()) {

            if (mDialog != null && mDialog.isShowing()) {

                mDialog.dismiss();
            }
        }
    }

    @Override
    public void loadStuckWork() {

        // runOnUiThread runs dismissProgress at once when called on the UI thread and posts it
        // otherwise.
        runOnUiThread(this::dismissProgress);
    }

    @Override
    public void loadPreviewImage(String fileName) {

    }

    @Override
    public void onCloseCallBack() {

        // Started when the download dialog's close is used; cancelDownUpdate is the callback that
        // dismisses it together with the dialog.
        showProgress(getString(R.string.AP03_MediaLib_58));
    }

    @Override
    public void updateDownError() {

        ToastUtils.centerShortToast(getString(R.string.AP03_DV_Msg_17));

        // The error toast is shown even when no download dialog exists; only the dialog update is
        // skipped.
        if (mDialog == null) {

            return;
        }

        mDialog.setContent(R.string.AP03_DV_Msg_17);
        mDialog.cancelDown();
    }

    @Override
    public void updateDownloadInfo(int order, int percent) {

        if (mDialog == null) {

            return;
        }

        // Order and percent are applied on the UI thread. The dialog closes only at order 1 with
        // percent 100: order 1 at 100 closes it, while order 2 at 100 only updates it. The finish
        // toast appears only while this screen is in front.
        runOnUiThread(() -> {

            Logger.w("media---down-update-" + order + "---" + percent);

            mDialog.setOrder(order);
            mDialog.setPercent(percent);

            if (order == 1 && percent == 100) {

                if (!isFinishing()) {

                    if (mDialog != null && mDialog.isShowing()) {

                        mDialog.dismiss();
                    }
                }

                if (mIsFront) {

                    ToastUtils.centerShortToast(getString(R.string.AP03_Upgrade_50));
                }
            }
        });
    }

    @Override
    public void deleteSuccess() {

        mIsSelect = false;
        selectClick();

        dismissProgress();
        // The empty view is checked again because a delete may have removed the last item.
        showHideEmpty();
    }

    @Override
    public void deleteError() {

        dismissProgress();
        ToastUtils.centerShortToast(getString(R.string.AP03_MediaLib_34));
    }

    @Override
    public ArrayList<MediaLib> getHadSelectData() {

        // Returns null before initAdapter has run or after onDestroy.
        return mAdapter == null ? null : mAdapter.getSelectList();
    }

    private ArrayList<MediaLib> getData() {

        return mPresenter.getListData();
    }

    private void initAdapter() {

        // The adapter receives the presenter's shown list and its original list. Both sticky
        // managers take the adapter so they can draw its group headers: landscape uses 5 columns
        // and portrait uses 3. The manager is set before the adapter is attached, and the span
        // lookup is installed for the current orientation only; onConfigurationChanged installs
        // both again.
        mAdapter = new MediaLibAdapter(this, getData(), mIsSelect, mPresenter.getOriginListData());
        mAdapter.setBtnEnableListener(this);

        mHorManager = new StickyGridLayoutManager(MediaLibActivity.this, 5, GridLayoutManager.VERTICAL, mAdapter);
        mVerManager = new StickyGridLayoutManager(MediaLibActivity.this, 3, GridLayoutManager.VERTICAL, mAdapter);

        Configuration orientation = getResources().getConfiguration();

        workHorVerConfigure(orientation);

        mRecyclerView.setAdapter(mAdapter);

        workHorVerSpanSize(orientation);

        showHideEmpty();
    }

    private StickyGridLayoutManager mHorManager;
    private StickyGridLayoutManager mVerManager;

    /**
     * Landscape gets the 5-column manager; every other orientation gets the 3-column one.
     */
    private void workHorVerConfigure(Configuration configuration) {

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            //横屏
            mRecyclerView.setLayoutManager(mHorManager);

        } else {

            mRecyclerView.setLayoutManager(mVerManager);
        }
    }

    /**
     * Installs a span lookup only on the manager for the given orientation. Rows that
     * ByRecyclerView adds itself take a full row. For other rows, subtracting the custom top items
     * gives the adapter position, and view type 1, a group title, also spans the row while media
     * items take one column. Example in portrait with one header view: position 1 maps to adapter
     * position 0; if that is a title it spans 3, so the next three items share a row.
     */
    private void workHorVerSpanSize(Configuration configuration) {

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (mHorManager != null && mAdapter != null) {

                mHorManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        if (mRecyclerView.isLoadMoreView(position)
                                || mRecyclerView.isFootView(position)
                                || mRecyclerView.isStateView(position)
                                || mRecyclerView.isRefreshHeader(position)
                                || mRecyclerView.isHeaderView(position)) {

                            return mHorManager.getSpanCount();
                        } else {

                            // 分组标题占满一行
                            return 1 == mAdapter.getItemViewType(position - mRecyclerView.getCustomTopItemViewCount())
                                    ? mHorManager.getSpanCount()
                                    : 1;
                        }
                    }
                });
            }

        } else {

            if (mVerManager != null && mAdapter != null) {

                mVerManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        if (mRecyclerView.isLoadMoreView(position)
                                || mRecyclerView.isFootView(position)
                                || mRecyclerView.isStateView(position)
                                || mRecyclerView.isRefreshHeader(position)
                                || mRecyclerView.isHeaderView(position)) {

                            return mVerManager.getSpanCount();
                        } else {

                            // Same rule as the landscape branch, using the 3-column span count.
                            return 1 == mAdapter.getItemViewType(position - mRecyclerView.getCustomTopItemViewCount())
                                    ? mVerManager.getSpanCount()
                                    : 1;
                        }
                    }
                });
            }
        }
    }

    private void showHideEmpty() {

        // The empty state follows the size of the presenter's list, not the adapter's item count.
        if (getData().size() == 0) {

            mEmptyView.setVisibility(View.VISIBLE);

        } else {

            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void tabClick() {

        // Without a device connection only a toast appears and nothing is requested, although the
        // caller has already changed mMediaType or mLocation. Otherwise a progress with no message
        // stays open until a callback such as notifyData closes it.
        if (!GCSConnectionManager.get().isAp03Connected()) {

            ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
            return;
        }

        showProgress(null);

        Logger.t("media--").e("requestData5 这个要添加一个加载loading");

        mPresenter.requestData(mLocation, mMediaType);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Tab positions 0, 1 and 2 map to types 1, 2 and 3, and any other position maps to 4.
        if (tab.getPosition() == 0) {

            mMediaType = 1;

        } else if (tab.getPosition() == 1) {

            mMediaType = 2;

        } else if (tab.getPosition() == 2) {

            mMediaType = 3;

        } else {

            mMediaType = 4;
        }

        // The adapter is told the new type before the request; it is still null during the
        // automatic first selection from initTabLayout.
        if (mAdapter != null) {

            mAdapter.setCurrentMediaType(mMediaType);
        }

        //请求数据
        tabClick();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        Logger.t("media--").e("onTabUnselected");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

        Logger.t("media--").e("onTabReselected");
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.media_back) {

            finish();

        } else if (id == R.id.media_select) {

            mIsSelect = !mIsSelect;

            selectClick();

        } else if (id == R.id.title_first) {

            selectLocation(mFirstTitle.getText().toString());

        } else if (id == R.id.title_second) {

            selectLocation(mSecondTitle.getText().toString());

        } else if (id == R.id.title_third) {

            selectLocation(mThirdTitle.getText().toString());

        } else if (id == R.id.media_title) {

            // Opens the location dropdown. Its first row repeats the current title, and the other
            // two rows list the remaining location labels in a fixed order. Tapping a row passes
            // that row's text to selectLocation. The blurred backdrop loads the same drawable
            // through Glide as both source and placeholder.
            mTitleSelectLayout.setVisibility(View.VISIBLE);

            //模糊背景图
            String txt = mTitle.getText().toString();

            mFirstTitle.setText(txt);

            if (txt.equals(getString(R.string.AP03_MediaLib_0))) {

                mSecondTitle.setText(R.string.AP03_DV_CameraSetting_54);
                mThirdTitle.setText(R.string.AP03_DV_CameraSetting_55);

            } else if (txt.equals(getString(R.string.AP03_DV_CameraSetting_54))) {

                mSecondTitle.setText(R.string.AP03_MediaLib_0);
                mThirdTitle.setText(R.string.AP03_DV_CameraSetting_55);

            } else {

                mSecondTitle.setText(R.string.AP03_MediaLib_0);
                mThirdTitle.setText(R.string.AP03_DV_CameraSetting_54);
            }

            Drawable error = ActivityCompat.getDrawable(this, R.mipmap.blurring_view);

            Glide.with(this)
                    .load(error)
                    .apply(RequestOptions
                            .bitmapTransform(new BlurTransformation(15, 5))
                            .placeholder(R.mipmap.blurring_view))
                    .into(mBlurImage);

        } else if (id == R.id.media_download) {

            // NoFastClickUtil drops rapid repeat taps, and the device must be connected before a
            // download, delete or collect can start.
            if (NoFastClickUtil.isFastClick()) {

                return;
            }

            if (!GCSConnectionManager.get().isAp03Connected()) {

                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }

            doDownload();

        } else if (id == R.id.media_delete) {

            if (NoFastClickUtil.isFastClick()) {

                return;
            }

            if (!GCSConnectionManager.get().isAp03Connected()) {

                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }

            // Deleting asks for confirmation first; the progress appears only after confirming,
            // and doDeleteFun builds the ids off the main thread.
            DialogUtils.customDialog(
                    this,
                    null,
                    getString(R.string.AP03_MediaLib_76),
                    getString(R.string.App_MediaLib_97),
                    getString(R.string.App_MediaLib_20),
                    confirmView -> {

                        showProgress(getString(R.string.AP03_MediaLib_77));

                        doDeleteFun();
                    },
                    null);

        } else if (id == R.id.media_collection) {

            if (NoFastClickUtil.isFastClick()) {

                return;
            }

            if (!GCSConnectionManager.get().isAp03Connected()) {

                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }

            // This progress is closed by saveData, cancelSaveData or saveOrCancelFail, or by
            // onError in doCollectFun.
            showProgress(null);

            doCollectFun();
        }
    }

    /**
     * Applies mIsSelect to the views. In select mode the title becomes the App_MediaLib_17 label
     * and the dropdown is disabled; leaving select mode restores the label for mLocation. The
     * action buttons are always reset to disabled with the unselected save icon, and btnEnable
     * re-enables them once the adapter reports a selection.
     */
    private void selectClick() {

        mSelect.setText(mIsSelect ? R.string.App_MediaLib_20 : R.string.App_MediaLib_21);
        mSelect.setTextColor(mIsSelect ? getResources().getColor(R.color.blue) : getResources().getColor(R.color.white));

        // 退出编辑时检查是否有sd卡
        if (mIsSelect) {

            mTitle.setText(R.string.App_MediaLib_17);
            mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            mTitle.setClickable(false);

        } else {

            if (CameraManager.getInstance().getSDAllCapacity() <= 0) {

                // 默认选中相机内存，提示没SD卡
                mTitle.setText(R.string.AP03_DV_CameraSetting_55);
                mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                mTitle.setClickable(false);
            } else {

                if (mLocation == 1) {

                    mTitle.setText(R.string.AP03_MediaLib_0);

                } else if (mLocation == 2) {

                    mTitle.setText(R.string.AP03_DV_CameraSetting_54);

                } else {

                    mTitle.setText(R.string.AP03_DV_CameraSetting_55);
                }

                mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.icon_pack_down), null);
                mTitle.setClickable(true);
            }
        }

        mBottomLayout.setVisibility(mIsSelect ? View.VISIBLE : View.GONE);

        // 重置下载删除收藏按钮的状态
        mCollection.setImageResource(R.mipmap.media_save_n);
        mCollection.setEnabled(false);
        mDelete.setEnabled(false);
        mDownload.setEnabled(false);

        mAdapter.setSelect(mIsSelect);
    }

    @Override
    public void btnEnable(boolean isCollected, int selectSize) {

        // Called by the adapter through BtnEnableListener and by notifyData. The "1"/"0" tag
        // records the collected state that doCollectFun passes to the presenter. With zero items
        // selected, every button is disabled and the icon is forced to unselected, even when
        // isCollected is true.
        boolean enable = selectSize > 0;

        mCollection.setImageResource(isCollected ? R.mipmap.media_save_s : R.mipmap.media_save_n);

        mCollection.setTag(isCollected ? "1" : "0");
        mCollection.setEnabled(enable);
        mDownload.setEnabled(enable);
        mDelete.setEnabled(enable);

        if (!enable) {

            mCollection.setImageResource(R.mipmap.media_save_n);

            // Select mode is detected by the select button's text; selectClick sets the
            // App_MediaLib_20 text exactly when mIsSelect is true.
            if (getString(R.string.App_MediaLib_20).equals(mSelect.getText().toString())) {

                mTitle.setText(R.string.App_MediaLib_17);
            }

        } else {

            workCancelTitleShow();
        }
    }

    private void workCancelTitleShow() {

        // Counts only the selected items that the presenter's filter keeps for the current media
        // type. For example, with 5 selected of which 3 pass, the title becomes App_MediaLib_18
        // formatted with 3; a count of 0 shows App_MediaLib_17. Locale.ENGLISH fixes the number
        // formatting regardless of the device locale, and an error leaves the title unchanged.
        if (getString(R.string.App_MediaLib_20).equals(mSelect.getText().toString())) {

            // The filter runs on an io thread, so it works on a copy taken here on the main
            // thread rather than the adapter's list, which the main thread may change meanwhile.
            ArrayList<MediaLib> selectList = mAdapter == null ? null : mAdapter.getSelectList();
            ArrayList<MediaLib> tempList = selectList == null ? null : new ArrayList<>(selectList);

            Observable
                    .create((ObservableOnSubscribe<Integer>) emitter -> {

                        int size = 0;

                        if (tempList != null) {

                            ArrayList<MediaLib> filterList = mPresenter.filterSelectListFun(tempList, mMediaType);

                            size = filterList == null ? 0 : filterList.size();
                        }

                        emitter.onNext(size);
                        emitter.onComplete();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<Integer>() {

                        @Override
                        public void onNext(Integer sizeMark) {

                            mTitle.setText(sizeMark == 0 ? getString(R.string.App_MediaLib_17) : String.format(Locale.ENGLISH, getString(R.string.App_MediaLib_18), sizeMark));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void selectLocation(String title) {

        // The dropdown is hidden first in every case, and choosing the label already shown
        // requests nothing. AP03_MediaLib_0 maps to location 1, and AP03_DV_CameraSetting_54 maps
        // to location 2 only when SD capacity is above zero. Any other label maps to 3: for
        // example, picking AP03_DV_CameraSetting_55 sets location 3, updates the title and
        // requests the list.
        mTitleSelectLayout.setVisibility(View.GONE);

        if (mTitle.getText().toString().equals(title)) {

            return;
        }

        if (getString(R.string.AP03_MediaLib_0).equals(title)) {

            mLocation = 1;

        } else if (getString(R.string.AP03_DV_CameraSetting_54).equals(title)) {

            // 没有SD卡容量时不切换
            if (CameraManager.getInstance().getSDAllCapacity() <= 0) {

                return;
            }

            mLocation = 2;

        } else {

            mLocation = 3;
        }

        mTitle.setText(title);

        if (mAdapter != null) {

            mAdapter.setCurrentMediaType(mMediaType);
        }

        //请求数据
        tabClick();
    }

    private void doCollectFun() {

        // Filtering the selection and collecting its ids run on an io thread; the result comes
        // back on the main thread. The presenter receives the ids plus whether btnEnable last
        // tagged the selection "1", and answers through saveData, cancelSaveData or
        // saveOrCancelFail. An error here only closes the progress.
        Observable
                .create((ObservableOnSubscribe<List<String>>) emitter -> {

                    ArrayList<MediaLib> list = mPresenter.filterSelectListFun(mAdapter.getSelectList(), mMediaType);
                    List<String> assertIds = mPresenter.getAssertIds(list);

                    emitter.onNext(assertIds);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<String>>() {

                    @Override
                    public void onNext(List<String> assertIds) {

                        mPresenter.saveAndCancelSave("1".equals(mCollection.getTag()), assertIds);
                    }

                    @Override
                    public void onError(Throwable e) {

                        dismissProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void doDeleteFun() {

        // Builds the ids the same way as doCollectFun; the presenter answers through deleteSuccess
        // or deleteError, and an error here only closes the progress from the confirm step.
        Observable
                .create((ObservableOnSubscribe<List<String>>) emitter -> {

                    ArrayList<MediaLib> list = mPresenter.filterSelectListFun(mAdapter.getSelectList(), mMediaType);
                    List<String> assertIds = mPresenter.getAssertIds(list);

                    emitter.onNext(assertIds);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<String>>() {

                    @Override
                    public void onNext(List<String> assertIds) {

                        mPresenter.deleteMedia(assertIds);
                    }

                    @Override
                    public void onError(Throwable e) {

                        dismissProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void doDownload() {

        // The dialog is shown at once, without a bar and without a close button; the close button
        // appears only once a download actually starts.
        mDialog = new DownloadDialog(this, this);

        mDialog.setCloseIsShow(false);
        mDialog.showNoBar();

        RxPermissions rxPermissions = new RxPermissions(this);

        // On grant, the filtered selection is copied into a new list. On denial the mapper yields
        // null, which RxJava 2 rejects, so that case reaches onError, which closes the dialog. An
        // empty filtered list closes it in onNext; otherwise the dialog gets the item count and
        // progress arrives through updateDownloadInfo.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .map(granted -> {

                    ArrayList<MediaLib> arrayList = null;

                    if (granted) {

                        ArrayList<MediaLib> selectList = mAdapter.getSelectList();

                        arrayList = new ArrayList<>(mPresenter.filterSelectListFun(selectList, mMediaType));
                    }

                    return arrayList;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ArrayList<MediaLib>>() {

                    @Override
                    public void onNext(ArrayList<MediaLib> arrayList) {

                        if (arrayList != null && arrayList.size() > 0) {

                            mDialog.setValue(arrayList.size());
                            mDialog.setCloseIsShow(true);
                            mPresenter.download(arrayList);

                        } else {

                            Logger.t("media---").e("error");
                            if (!isFinishing() && mDialog != null && mDialog.isShowing()) {

                                mDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (!isFinishing() && mDialog != null && mDialog.isShowing()) {

                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                        // A video download analytics event is sent when the stream completes while
                        // media type 3 is active.
                        if (mMediaType == 3) {

                            MobclickAgent.onEvent(MediaLibActivity.this, "ap03_device_media_video_download", UmengUtils.getHookMap());
                        }
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true consumes every touch on the blurred backdrop, so the grid beneath the
        // open dropdown does not react; touches on any other view are left unhandled.
        if (v.getId() == R.id.media_blur_image) {

            return true;
        }

        return false;
    }

    /**
     * 预览删除成功通知
     */
    @Subscribe(code = RxBusConstant.MEDIA_FILE_DELETE_SUCCESS)
    public void childDeleteSuccess(MediaLib mediaLib) {
        // Removes the deleted item from both presenter lists and redraws the whole grid; a null
        // item changes nothing.
        Logger.w("media---预览删除通知列表");
        if (mediaLib != null) {
            getData().remove(mediaLib);
            mPresenter.getOriginListData().remove(mediaLib);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 预览删除成功通知列表
     */
    @Subscribe(code = RxBusConstant.DELETE_BURST_NOTIFY)
    public void deleteBurstNotify(SparseArray<Object> data) {

        // The payload is ignored; the list for the current location and type is simply requested
        // again.
        mPresenter.requestData(mLocation, mMediaType);
    }

    /**
     * 全屏预览时收藏成功通知列表
     */
    @Subscribe(code = RxBusConstant.MEDIA_FILE_COLLECT)
    public void saveCancelSaveNotify() {

        mPresenter.requestData(mLocation, mMediaType);
    }

    /**
     * 全屏预览时下载成功
     */
    @Subscribe(code = RxBusConstant.MEDIA_FILE_DOWNLOAD_SUCCESS)
    public void childDownloadSuccess() {
        // Only redraws the rows; no data is requested again.
        mAdapter.notifyDataSetChanged();
    }


    private void showProgress(String title) {

        // Created once and then reused. The message is replaced on every call, with null meaning
        // no text, and the dialog is shown only when it is hidden and the activity is not
        // finishing, so repeated calls never stack dialogs.
        if (mProgress == null) {

            mProgress = CustomProgress.show(this, title, false, null);

        }

        mProgress.setMessage(title);
        if (!isFinishing()) {

            if (!mProgress.isShowing()) {

                mProgress.show();
            }
        }
    }

    private void dismissProgress() {

        // Does nothing when no progress exists, when it is already hidden, or when the activity is
        // finishing.
        if (!isFinishing()) {

            if (mProgress != null && mProgress.isShowing()) {

                mProgress.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.mIsFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        this.mIsFront = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.w("media----onConfigurationChanged");

        // Swaps to the layout manager for the new orientation and installs its span lookup; the
        // adapter and data stay as they are.
        workHorVerConfigure(newConfig);

        workHorVerSpanSize(newConfig);
    }

    @Override
    public void onDeviceConnectionChange(boolean connected) {

        // Only a disconnect is handled, and on the UI thread. When this screen is not in front it
        // first starts MediaLibActivity, then shows the toast and finishes; a reconnect is
        // ignored.
        if (!connected) {

            // 断开连接回退
            runOnUiThread(() -> {

                if (!isFinishing()) {

                    if (!mIsFront) {

                        startActivity(MediaLibActivity.class);
                    }

                    ToastUtils.centerShortToast(getString(R.string.AP03_DV_Msg_17));
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {

        // The event bus is unregistered before mAdapter is nulled, so the subscribed handlers,
        // which use mAdapter, stop receiving events first. Any running download is cancelled,
        // Glide's memory cache is cleared, and the connection listener is removed.
        RxBus.get().unRegister(this);

        if (mDialog != null) {

            mDialog.cancelDown();
        }

        Glide.get(this).clearMemory();

        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);

        if (mAdapter != null) {

            mAdapter.release();
            mAdapter = null;
        }

        super.onDestroy();
    }
}
