/*
 * Shows the frames of one burst capture, received in the launching intent under "burst" with its
 * position under "index", as a horizontally paging list in which frames can be selected and
 * deleted. BurstAdapter reports selection changes through deleteState, which enables the delete
 * button and puts the count in the title. Deleting needs an AP03 connection and a confirmation,
 * then hands the burst id, the selected frames and the full list to BurstPresenter, which answers
 * through deleteBurstSuccess or deleteBurstFail. On success the lists are trimmed, the result is
 * posted on RxBus, and the screen either closes or refreshes. A scroll listener remembers the
 * first fully visible frame so an orientation change can return to it.
 */
package com.selvovan.media.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.CustomProgress;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.entity.BurstInfo;
import com.selvovan.localhttp.entity.MediaLib;
import com.selvovan.media.R;
import com.selvovan.media.presenter.impl.BurstPresenter;
import com.selvovan.media.ui.adapter.BurstAdapter;
import com.selvovan.media.ui.view.IBurstView;
import com.selvovan.media.widgets.GalleryItemDecoration;

import java.util.ArrayList;
import java.util.Locale;

import me.jingbin.library.ByRecyclerView;

@Route(path = "/media/mediaLibBurstActivity")
public class BurstActivity extends BaseActivity<BurstPresenter, BaseModel> implements IBurstView,
        View.OnClickListener, BurstAdapter.DeleteStateListener {
    private LinearLayout mBurstRoot;
    private ImageView mBack, mCollect, mDown, mDelete;
    private TextView mSelect, mTitle;

    private ByRecyclerView mRecyclerView;
    private BurstAdapter mAdapter;

    private String mBurstId = "";
    /**
     * Defaults to 0 when the extra is absent and is only sent back, as key 1 of the RxBus payload.
     */
    private int mIndex;  //连拍的位置
    /**
     * Its image list is trimmed after a successful delete, so the object posted on RxBus lists
     * only the remaining frames.
     */
    private MediaLib mBurstInfo;
    private ArrayList<BurstInfo> mDataArray;  //展示的连拍列表
    /**
     * Assigned only when a delete is confirmed; deleteBurstSuccess and workDeleteUpdate read it.
     */
    private ArrayList<BurstInfo> mDeleteList; // 选中的需要删除的

    private CustomProgress mProgress;
    private LinearLayoutManager mHorManager, mVerManager;
    /**
     * Taken from findFirstCompletelyVisibleItemPosition, so it is RecyclerView.NO_POSITION (-1)
     * when no frame fits fully on screen.
     */
    private int mCurrentPosition = 0;  //记录屏幕切换后的位置

    @Override
    protected int getLayoutRes() {
        // Window flags are set here, before the layout id is returned: screen kept on, fullscreen,
        // translucent navigation, and on P and later content allowed into the short-edge cutout
        // area.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        systemFullScreen();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//支持刘海屏
            getWindow().setAttributes(lp);
        }
        return R.layout.media_burst_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Pads the root by the cutout's safe insets so the toolbar and list stay clear of the
            // notch; mBurstRoot is assigned below, and the listener only runs once insets are
            // dispatched.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    int left = displayCutout.getSafeInsetLeft();
                    int top = displayCutout.getSafeInsetTop();
                    int right = displayCutout.getSafeInsetRight();
                    int bottom = displayCutout.getSafeInsetBottom();
                    mBurstRoot.setPadding(left, top, right, bottom);
                }
                return insets.consumeSystemWindowInsets();
            });
        }
        mBurstRoot = findViewById(R.id.burst_root);
        mBack = findViewById(R.id.media_back);
        mTitle = findViewById(R.id.media_title);
        mSelect = findViewById(R.id.media_detail);
        mRecyclerView = findViewById(R.id.burst_list);
        mCollect = findViewById(R.id.media_collection);
        mDown = findViewById(R.id.media_download);
        mDelete = findViewById(R.id.media_delete);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            mBurstInfo = getIntent().getParcelableExtra("burst");
            mIndex = getIntent().getIntExtra("index", 0);
            if (mBurstInfo != null) {
                mBurstId = mBurstInfo.getAssetId();
            }
            Logger.w("media---burst= " + mIndex + " id= " + mBurstId);
        }

        // Back, collect and download are hidden, mSelect acts as the cancel button, and delete
        // stays disabled until the adapter reports a selection.
        mBack.setVisibility(View.GONE);
        mSelect.setText(getString(R.string.AP03_Msg_120));
        mSelect.setBackground(null);
        mCollect.setVisibility(View.GONE);
        mDown.setVisibility(View.GONE);
        mDelete.setEnabled(false);

        //初始化数据
        mDataArray = new ArrayList<>();
        if (mBurstInfo != null) {
            // The adapter gets its own list holding the same BurstInfo objects as mBurstInfo, so
            // on success both lists are trimmed separately.
            mDataArray.addAll(mBurstInfo.getImages());
        }
        mRecyclerView.addItemDecoration(new GalleryItemDecoration());
        mHorManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mVerManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        //设置布局manager
        workScreenChanged(getResources().getConfiguration());
        mAdapter = new BurstAdapter(mDataArray);
        mRecyclerView.setAdapter(mAdapter);
        // Snaps the list so each swipe settles on exactly one frame.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

    }

    private void workScreenChanged(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏模式
            mRecyclerView.setLayoutManager(mVerManager);
        } else {
            //横屏模式
            mRecyclerView.setLayoutManager(mHorManager);
        }

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mSelect.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mAdapter.setDeleteStateListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recorded only when scrolling stops, so positions passed mid-fling are never
                // stored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layout != null) {
                        mCurrentPosition = layout.findFirstCompletelyVisibleItemPosition();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both exits clear the selected flag on every chosen frame before finishing.
        if (id == R.id.media_back) {
            resetSelectData();
            finish();
        } else if (id == R.id.media_detail) {    //取消
            resetSelectData();
            finish();
        } else if (id == R.id.media_delete) {
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }
            // The confirm callback shows the progress dialog, snapshots the selection into
            // mDeleteList, and only then asks the presenter to delete.
            DialogUtils.customDialog(this, null,
                    getString(R.string.AP03_MediaLib_81),
                    getString(R.string.App_MediaLib_97),
                    getString(R.string.App_MediaLib_20),
                    confirmView -> {
                        //删除按钮
                        showProgress(getString(R.string.AP03_MediaLib_77));
                        mDeleteList = mAdapter.getSelect();
                        mPresenter.deleteBurst(mBurstId, mDeleteList, mDataArray);
                    }, null);
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Swapping the layout manager loses the scroll offset, so the remembered position is
        // restored right after.
        workScreenChanged(newConfig);
        mRecyclerView.scrollToPosition(mCurrentPosition);
    }

    @Override
    public void deleteState(boolean isNeedDelete, int size) {
        mDelete.setEnabled(isNeedDelete);
        if (isNeedDelete) {
            // The format string receives the selected count, e.g. size 3 puts 3 in the title;
            // Locale.ENGLISH keeps the digits Western.
            mTitle.setText(String.format(Locale.ENGLISH, getString(R.string.AP03_MediaLib_80), size));
        } else {
            mTitle.setText(R.string.AP03_MediaLib_79);
        }
    }

    @Override
    public void deleteBurstSuccess(boolean isAll) {
        // Payload keys: 0 is whether every frame was deleted, 1 the burst's index, 2 the trimmed
        // MediaLib, which stays null if no burst was passed.
        SparseArray<Object> info = new SparseArray<>(3);
        info.put(0, isAll);
        info.put(1, mIndex);
        mDataArray.removeAll(mDeleteList);  //删除已经不存的连拍
        if (mBurstInfo != null) {
            mBurstInfo.getImages().removeAll(mDeleteList);
        }
        info.put(2, mBurstInfo);
        RxBus.get().post(RxBusConstant.DELETE_BURST_NOTIFY, info);
        // With 5 frames, deleting 4 leaves 1 and closes the screen, while deleting 2 leaves 3 and
        // refreshes it.
        if (isAll || mDataArray.size() <= 1) {
            //全部删除或者只有一帧的时候直接关闭
            finish();
        } else {
            //更新
            workDeleteUpdate();
        }
        // Runs on both branches, so the progress dialog is dismissed even when finish() was
        // called.
        dismissProgress();
    }

    private void workDeleteUpdate() {
        if (mDeleteList.size() > 0) {
            mDeleteList.clear();
        }
        // Resets the title and delete button to the no-selection state that deleteState(false,
        // ...) also sets.
        mTitle.setText(R.string.AP03_MediaLib_79);
        mDelete.setEnabled(false);
        // Removed frames can be anywhere in the list, so the whole list is rebound.
        mAdapter.notifyDataSetChanged();
    }

    private void resetSelectData() {
        //重置选择的数据
        if (mAdapter != null) {
            ArrayList<BurstInfo> deleteList = mAdapter.getSelect();
            if (deleteList != null && deleteList.size() > 0) {
                for (BurstInfo item :
                        deleteList) {
                    item.setSelected(false);
                }
            }
        }
    }

    @Override
    public void deleteBurstFail() {
        dismissProgress();
        ToastUtils.centerShortToast(R.string.AP03_MediaLib_34);
    }

    /**
     * 进度条
     */
    private void showProgress(String message) {
        // The dialog is created once and reused; later calls only replace its message and show it
        // again.
        if (mProgress == null) {
            mProgress = CustomProgress.show(this, message, false, null);
        }

        mProgress.setMessage(message);
        mProgress.show();

    }

    private void dismissProgress() {
        // deleteBurstFail can run without showProgress having been called, hence the null check.
        if (mProgress == null) {
            return;
        }
        if (mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter listener is removed and the adapter released before the base class tears
        // down; mAdapter is nulled so resetSelectData skips it afterwards.
        if (mPresenter != null) {
            mPresenter.removeListener();
        }
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        super.onDestroy();
    }
}
