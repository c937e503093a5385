/*
 * Shows the camera's stored media in a grid with pinned group headers, switches between SD and RAM
 * storage, and lets the user select items to download or delete. initView finds the views and
 * calls initEvent, which wires the listeners and hands the view to the presenter; initData then
 * builds the grid and adapter and asks the presenter for the current storage state.
 * updateCurrentState and the switch callbacks call startRefresh, and the RefreshLoadListener
 * callbacks fetch pages through requestData; the presenter reports back through notifyData,
 * deleteSuccess and the download callbacks. mMediaType picks which presenter list every method
 * reads, and mPageCount and isSwitch hold the paging and storage-switch state between calls.
 */
package com.selvovan.media.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.refreshloadrecycler.LPinnedRecyclerView;
import com.selvovan.base.refreshloadrecycler.RefreshLoadListener;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.BlurTransformation;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.CustomProgress;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.entity.FileInfo;
import com.selvovan.media.R;
import com.selvovan.media.model.impl.DeviceMediaModel;
import com.selvovan.media.presenter.impl.DeviceMediaPresenter;
import com.selvovan.media.ui.adapter.GridRecyclerAdapter;
import com.selvovan.media.ui.view.IDeviceMediaView;
import com.selvovan.media.widgets.DownloadDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DeviceMediaActivity
 * @Description: 远程相册
 */

@Route(path = "/media/deviceActivity")
public class DeviceMediaActivity extends BaseActivity<DeviceMediaPresenter, DeviceMediaModel> implements IDeviceMediaView, RefreshLoadListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener, DownloadDialog.DownloadDialogListener {
    /**
     * Its message callback is empty, so it is used only to post delayed Runnables that onDestroy
     * can cancel in one call.
     */
    private static class DeviceMediaHandler extends BaseHandleReference<DeviceMediaActivity> {

        DeviceMediaHandler(DeviceMediaActivity t) {
            super(t);
        }

        @Override
        public void referenceHandleMessage(DeviceMediaActivity ref, Message msg) {

        }
    }

    /**
     * Created in the constructor so it exists before any lifecycle callback posts to it.
     */
    private DeviceMediaHandler mMediaHandler;
    private ImageView mBack;
    private ImageView mDownload, mDelete;
    private TextView mSelect, mTitle, mFirstTitle, mSecondTitle;
    /**
     * One-based page number passed to requestData: onRefresh resets it, onLoadMore increments it,
     * and tabClick recomputes it from the cached list.
     */
    private int mPageCount;
    /**
     * Multi-select flag: it is given to the adapter when the adapter is built and is toggled by
     * the select button.
     */
    private boolean isSelect;
    private LPinnedRecyclerView mRecyclerView;
    private ConstraintLayout mTitleSelectLayout;
    private ImageView mBlurImage;
    private GridRecyclerAdapter mAdapter;
    /**
     * Snapshot of the selection, kept in a field so the delayed delete posted from the confirm
     * dialog can still reach it.
     */
    private ArrayList<FileInfo> mDeleteList;
    private DownloadDialog mDialog;
    /**
     * Media type key for the presenter's lists: 2 for the image tab, 3 for the video tab, 1 for
     * any other tab; the default of 2 matches the image tab checked in initView.
     */
    private int mMediaType = 2;
    private RadioGroup mRadioGroup;
    /**
     * Set after an SD or RAM switch so the next tab change forces a fresh load instead of showing
     * lists cached from the other storage.
     */
    private boolean isSwitch;
    private CustomProgress mCustomProgress;

    public DeviceMediaActivity() {
        mMediaHandler = new DeviceMediaHandler(this);
    }


    @Override
    protected int getLayoutRes() {
        // Keeps the screen on and enters full screen before the layout id is handed back.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        systemFullScreen();
        return R.layout.media_device_media_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Registers the @Subscribe delete and download handlers further down; onDestroy
        // unregisters them.
        RxBus.get().register(this);
        mBack = findViewById(R.id.media_back);
        mDownload = findViewById(R.id.media_download);
        mDelete = findViewById(R.id.media_delete);
        mSelect = findViewById(R.id.media_select);
        mTitle = findViewById(R.id.media_title);
        mFirstTitle = findViewById(R.id.title_first);
        mSecondTitle = findViewById(R.id.title_second);
        mRadioGroup = findViewById(R.id.media_radio_group);
        mTitleSelectLayout = findViewById(R.id.media_title_select);
        mBlurImage = findViewById(R.id.media_blur_image);
        // Checked before initEvent attaches the change listener, so this first check does not run
        // tabClick.
        mRadioGroup.check(R.id.radio_image);
        mRecyclerView = findViewById(R.id.refresh_load_recycler);
        initEvent();
    }

    protected void initEvent() {
        mRecyclerView.setRefreshLoadListener(this);
        mBack.setOnClickListener(this);
        mSelect.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mDownload.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mFirstTitle.setOnClickListener(this);
        mSecondTitle.setOnClickListener(this);
        mBlurImage.setOnTouchListener(this);
        // The presenter is given the view only after every listener is attached.
        mPresenter.init(this);

    }


    @Override
    protected void initData() {
        // Recycler and adapter are set up first, so the adapter already exists when the state
        // reply leads to updateCurrentState and a refresh.
        initRecycler();
        initAdapter();
        mPresenter.requestCurrentState();
    }


    private void initRecycler() {
        // Seven columns per row; each media item takes one column.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                7);//GridLayoutManager（上下文，显示的列数）
        //标题项与末尾项占满整行，其余每项占一列
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Spans are read from the current type's list. A position equal to its size is the
                // extra trailing item and fills the row; for example, with 10 entries, position 10
                // gets 7. An empty list, or a position past the size, gets 0.
                List dataList = getData(mMediaType);
                if (dataList.size() > 0 && dataList.size() >= position) {
                    if (dataList.size() == position) {
                        return gridLayoutManager.getSpanCount();
                    }

                    // Entries whose type is "title" are group headers and span the whole row.
                    if (((FileInfo) dataList.get(position)).getType().equals("title")) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
                return 0;
            }
        });


        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * The dialog is created on first use, then reused, with only its message replaced.
     */
    private void showProgress(String message) {
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.show(this, message, false, null);
        }
        mCustomProgress.setMessage(message);
        if (!mCustomProgress.isShowing())
            mCustomProgress.show();
    }

    private void dismissProgress() {
        if (mCustomProgress != null && mCustomProgress.isShowing()) mCustomProgress.dismiss();
    }


    @Override
    public void notifyData() {
        // The adapter gets both the current type's display list and its origin list from the
        // presenter, then the refresh is closed at the current page.
        mAdapter.setData(getData(mMediaType), ((DeviceMediaPresenter) mPresenter).getOriginListByType(mMediaType));
        mRecyclerView.stopRefresh(mPageCount, false);
    }

    @Override
    public void notifyAdapter(FileInfo fileInfo) {
        // The position is found by equals() in the current type's list, so only the row for that
        // entry is redrawn.
        int index = getData(mMediaType).indexOf(fileInfo);
        Logger.t("media").w("index: " + index);
        mRecyclerView.notifyItemChanged(index);

    }

    @Override
    public void updateCurrentState(final int state) {


        // Posted through mMediaHandler with a 500 ms delay, so onDestroy can still drop it. State
        // 0 shows the same title as SD mode; any other state shows the RAM title.
        mMediaHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTitle.setText(state == 0 ? R.string.AP03_CameraSetting_54 : R.string.AP03_DV_CameraSetting_55);
                mRecyclerView.startRefresh();
            }
        }, 500);

    }

    @Override
    public void switchToRAMMode() {
        // Runs on the UI thread because it touches views. Setting isSwitch makes the next tab
        // change reload instead of reusing cached lists.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitle.setText(getString(R.string.AP03_DV_CameraSetting_55));
                mRecyclerView.startRefresh();
                isSwitch = true;
            }
        });
    }

    @Override
    public void switchToSDMode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitle.setText(getString(R.string.AP03_CameraSetting_54));
                mRecyclerView.startRefresh();
                isSwitch = true;
            }
        });
    }

    @Override
    public void updateDownError() {
        // The toast is always shown; the dialog text is changed only if a download dialog was ever
        // created.
        ToastUtils.centerShortToast(getString(R.string.AP03_DV_Msg_17));
        if (mDialog == null)
            return;
        mDialog.setContent(R.string.AP03_DV_Msg_17);
    }

    @Override
    public void cancelDownUpdate() {
        // Also called from onDestroy, so it checks each dialog before dismissing it.
        dismissProgress();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onCloseCallBack() {
        // Close callback from DownloadDialog: shows a progress dialog while the close is
        // processed; cancelDownUpdate hides it.
        showProgress(this.getString(R.string.AP03_MediaLib_58));
    }

    @Override
    public void updateDownloadInfo(final int order, final int percent) {

        // Returns early when no download dialog exists; otherwise progress is applied on the UI
        // thread.
        if (mDialog == null)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog.setOrder(order);
                mDialog.setPercent(percent);
                // Order 1 at 100 percent is treated as the end of the download: the dialog closes
                // and a toast is shown.
                if (order == 1 && percent == 100) {
                    mDialog.dismiss();
                    ToastUtils.centerShortToast(getString(R.string.AP03_Upgrade_50));
                }
            }
        });

    }


    @Override
    public void deleteSuccess() {
        // After a delete, the adapter is rebound to the presenter's updated lists and the old
        // selection is cleared.
        mAdapter.setData(getData(mMediaType), ((DeviceMediaPresenter) mPresenter).getOriginListByType(mMediaType));
        mAdapter.clearSelects();
        mRecyclerView.stopRefresh(mPageCount, false);
    }

    @Override
    public void deleteError() {

    }

    @Override
    public void loadPreviewImage(String thumbData) {

    }

    @Override
    public void loadStuckWork() {

    }

    @Override
    public void saveData() {

    }

    @Override
    public void saveOrCancelFail() {

    }

    @Override
    public void cancelSaveData() {

    }


    /**
     * Every list lookup in this class goes through here, keyed by a media type value such as
     * mMediaType.
     */
    private ArrayList<FileInfo> getData(int type) {
        return ((DeviceMediaPresenter) mPresenter).getListByType(type);
    }

    private void initAdapter() {
        // The adapter is bound to the lists of the type selected at creation time; later tab
        // changes rebind it through setData.
        mAdapter = new GridRecyclerAdapter(getData(mMediaType), isSelect, ((DeviceMediaPresenter) mPresenter).getOriginListByType(mMediaType));
        mAdapter.setLRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1. When the AP03 link is down, it shows a toast and
        // ends the refresh without requesting anything.
        mPageCount = 1;
        if (!GCSConnectionManager.get().isAp03Connected()) {
            ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
            mRecyclerView.stopRefresh(mPageCount, false);
            return;
        }

        // The request goes out after 500 ms through mMediaHandler, but clearSelects below runs at
        // once.
        mMediaHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the request when there is no presenter.
                if (mPresenter == null) return;
                ((DeviceMediaPresenter) mPresenter).requestData(mPageCount, mMediaType);
            }
        }, 500);

        mAdapter.clearSelects();

    }

    @Override
    public void onLoadMore() {
        // When disconnected, it returns before the page counter is increased, so a later load-more
        // asks for the same page again.
        if (!GCSConnectionManager.get().isAp03Connected()) {
            ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
            mRecyclerView.stopRefresh(mPageCount, false);
            return;
        }

        mPageCount += 1;
        // Posted on the mBack view, not on mMediaHandler, so the removeCallbacksAndMessages call
        // in onDestroy does not cancel it.
        mBack.postDelayed(new Runnable() {
            @Override
            public void run() {

                ((DeviceMediaPresenter) mPresenter).requestData(mPageCount, mMediaType);
            }
        }, 300);
    }


    @Override
    public void onPinnedClick(final int index) {
        // Tapping a pinned header toggles the selection of that whole group.
        mAdapter.notifyGroupSelectStatus(index);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The type must be changed before tabClick, because tabClick reads its lists through
        // mMediaType.
        if (checkedId == R.id.radio_video) {
            mMediaType = 3;
            tabClick();
        }

        else if (checkedId == R.id.radio_image) {
            mMediaType = 2;
            tabClick();
        }

        else {
            mMediaType = 1;
            tabClick();
        }

    }

    private void tabClick(){
        // After a storage switch, the cached lists belong to the other storage, so the tab reloads
        // once and the flag is cleared.
        if (isSwitch) {
            mRecyclerView.startRefresh();
            isSwitch = false;
            return;
        }
        ArrayList<FileInfo> dataList = getData(mMediaType);
        // A type with no cached entries is loaded from the device; otherwise the cached lists are
        // shown without a request.
        if (dataList.size() == 0) {
            mRecyclerView.startRefresh();
        } else {
            ArrayList<FileInfo> originList = ((DeviceMediaPresenter) mPresenter).getOriginListByType(mMediaType);
            mAdapter.setData(dataList, originList);
            // Page count is the ceiling of the cached entry count over the presenter's page of 20,
            // so load-more resumes after the pages already held; for example 25 entries give 2 and 20 give 1.
            mPageCount = originList.size() % 20 == 0 ? originList.size() / 20 : originList.size() / 20 + 1;
            // Closes any refresh in progress at the recomputed page, so paging continues from
            // there.
            mRecyclerView.stopRefresh(mPageCount,   false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.media_back) {
            finish();
        } else if (id == R.id.media_select) {
            // Select mode turns on when the label reads App_MediaLib_21; the label then shows
            // App_MediaLib_20 and the download and delete buttons appear. The next tap reverses
            // both.
            isSelect = getString(R.string.App_MediaLib_21).equals(mSelect.getText().toString());
            mSelect.setText(isSelect ? R.string.App_MediaLib_20 : R.string.App_MediaLib_21);
            mDelete.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            mDownload.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            mAdapter.setSelectStatus(isSelect);

            mRecyclerView.notifyDataSetChanged();

        } else if (id == R.id.title_first) {
            // The first entry is the storage already shown, so choosing it only closes the picker.
            mTitleSelectLayout.setVisibility(View.GONE);
        } else if (id == R.id.title_second) {
            switchSDAndRam();
            mTitleSelectLayout.setVisibility(View.GONE);
        } else if (id == R.id.media_title) {
            // The picker lists the current storage first and the other storage second, so
            // switchSDAndRam can tell the target from the second label.
            mTitleSelectLayout.setVisibility(View.VISIBLE);
            mFirstTitle.setText(mTitle.getText());
            if (mTitle.getText().toString().equals(getString(R.string.AP03_CameraSetting_54))) {
                mSecondTitle.setText(getString(R.string.AP03_DV_CameraSetting_55));
            } else {
                mSecondTitle.setText(getString(R.string.AP03_CameraSetting_54));
            }

            Drawable drawable = ActivityCompat.getDrawable(this, R.mipmap.blurring_view);

            // A blurred backdrop is drawn behind the picker; onTouch consumes touches on it.
            Glide.with(this).load(drawable).apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 5)).placeholder(R.mipmap.blurring_view)).into(mBlurImage);

        } else if (id == R.id.media_download) {

            // Downloads need the AP03 link, so nothing happens when it is down except a toast.
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }

            doDownload();
        } else if (id == R.id.media_delete) {

            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }


            // A delete needs at least one selected item and no more than 100; either failure shows
            // a toast and stops.
            mDeleteList = mAdapter.getSelectList();
            if (mDeleteList.size() == 0) {
                ToastUtils.centerShortToast(getString(R.string.App_MediaLib_193));
                return;
            }

            if (mDeleteList.size() > 100) {
                ToastUtils.centerShortToast(getString(R.string.App_MediaLib_206));
                return;
            }

            // After confirmation, the delete for the stored list and current type is posted 300 ms
            // later on the mBack view.
            DialogUtils.customDialog(this, getString(R.string.AP03_GeneralSetting_11), getString(R.string.AP03_MediaLib_16), getString(R.string.App_MediaLib_97), getString(R.string.App_MediaLib_20), confirmView -> {

                    mBack.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((DeviceMediaPresenter) mPresenter).deleteMedia(mDeleteList, mMediaType);
                        }
                    }, 300);

            }, null);
        }
    }

    private void switchSDAndRam(){
        // The target is taken from the second picker label: the SD label asks for SD, any other
        // label asks for RAM.
        if (mSecondTitle.getText().toString().equals(getString(R.string.AP03_CameraSetting_54))) {
            //仅在存在sd卡时切换到sd卡
            if (CameraManager.getInstance().getSDAllCapacity() > 0) {
                mPresenter.switchToSD();
            }
        } else {
            mPresenter.switchToRAM();
        }
    }
    

    private void doDownload() {
        // Write-storage permission is requested first; the selection is read only after the result
        // arrives.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new DefaultObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            ArrayList<FileInfo> selects = mAdapter.getSelectList();
                            if (selects.size() == 0)
                                ToastUtils.centerShortToast(getString(R.string.AP03_MediaLib_48));
                            else {
                                // The selection is copied so that later changes in the adapter do
                                // not alter the list being downloaded.
                                ArrayList<FileInfo> list = new ArrayList<>(selects);
                                // Each download creates a new dialog, sized to the number of
                                // files, which the progress callbacks then update.
                                mDialog = new DownloadDialog(DeviceMediaActivity.this, DeviceMediaActivity.this);
                                mDialog.setValue(list.size());
                                mDialog.showNoBar();
                                ((DeviceMediaPresenter) mPresenter).download(list);

                            }

                        } else {
                            // A denied permission is only logged; the user sees no message.
                            Logger.t("media").e("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The analytics event is sent when the permission stream completes, and
                        // only on the video tab, whatever the permission result was.
                        if (mMediaType == 3) {
                            MobclickAgent.onEvent(DeviceMediaActivity.this, "ap03_device_media_video_download", UmengUtils.getHookMap());
                        }
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes touches on the blur overlay, so they do not reach the views
        // beneath it.
        return v.getId() == R.id.media_blur_image;
    }

    @Subscribe(code = RxBusConstant.MEDIA_FILE_DELETE_SUCCESS)
    public void childDeleteSuccess(SparseArray<Object> sparse) {
        // The deleted index comes from key 0 of the event payload; the presenter rebuilds the
        // current type's lists from it.
        int deletedIndex = (int) sparse.get(0);
        mPresenter.generalNewListAfterDelete(deletedIndex, mMediaType);
    }

    @Subscribe(code = RxBusConstant.MEDIA_FILE_DOWNLOAD_SUCCESS)
    public void childDownloadSuccess() {
        // Both the adapter and the recycler are redrawn so download status changes become visible.
        mAdapter.notifyDataSetChanged();
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pending delayed requests are dropped first so they cannot run after the presenter below
        // is released.
        mMediaHandler.removeCallbacksAndMessages(null);
        cancelDownUpdate();
        mPresenter.release();
        mAdapter.release();
        RxBus.get().unRegister(this);
        super.onDestroy();
    }

}
