/*
 * Shows a device's media in an image tab and a video tab, and asks the device how many files it
 * holds. initViews registers simpleListener before sending the count request, so a reply that
 * comes back at once still finds a receiver. The count lands in the shared MediaFileListModel,
 * which tv_select reads before handing off to the fragment of the tab tracked by pagePosition.
 * Stale downloads are pruned on entry. The page closes on a connection status other than 0 or 4,
 * or on a remote photo/record event, by sending itself an intent that onNewIntent finishes on;
 * onDestroy undoes the listener and EventBus registrations and clears the shared model.
 */
package com.selvovan.gcs.ui.aty.ship;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.selvovan.base.event.PVW4ConnectStatusEvent;
import com.selvovan.gcs.R;
import com.selvovan.gcs.adapter.ship.ShipMediaAdapter;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.model.event.RemotePhotoRecordEvent;
import com.selvovan.gcs.ui.fgt.ship.ShipMediaImageFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipMediaVideoFragment;
import com.selvovan.gcs.usb2.HttpUsbManager;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.view.ship.shipcallback.MediaFileListModel;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4FileCount;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pvw4/ShipMediaActivity")
public class ShipMediaActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "ShipMediaActivity";
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.milst_pb)
    ProgressBar milstPb;

    private ShipMediaAdapter adapter;
    /**
     * Index of the selected tab, 0 for images and 1 for videos, kept by onPageSelected; it starts
     * at 0 to match the first tab.
     */
    private int pagePosition;
    private PVW4RequestListenerHelper pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();
    /**
     * Set after the first successful count, so later successful replies are ignored and the stored
     * total is not overwritten.
     */
    private boolean hasGetCount;
    /**
     * Number of retries sent so far; capped as traced in getFileCount.
     */
    private int retryTimes = 0;
    private PVW4RequestSimpleListener simpleListener = new PVW4RequestSimpleListener() {
        @Override
        public void getFileCount(int type, BaseModel<PVW4FileCount> baseModel) {
            super.getFileCount(type, baseModel);
            // A reply whose type is not 1 also falls into the retry branch, not only a failed
            // type-1 reply.
            if (type == 1 && baseModel.isPVW4Success()) {
                if (hasGetCount) return;
                hasGetCount = true;
                int totalFile = baseModel.Parameter.count;
                MediaFileListModel.get().setTotalCount(totalFile);
            } else {
                // Retry trace: retryTimes climbs from 0 to 11 over eleven retries spaced one
                // second apart; the twelfth failed reply sees 11 > 10, shows the error toast and
                // stops. The counter is never reset, so the cap holds for the page's whole life.
                if (retryTimes > 10) {
                    ToastUtil.showDefaultToast(R.string.PVW4_Msg_30);
                    return;
                }
                retryTimes++;
                //重试
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFileCountHttp();
                    }
                }, 1000);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_ship_media;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar();
        // The listener is added before the first request so the reply is not missed; it is removed
        // again in onDestroy.
        pvw4RequestListenerHelper.addListener(simpleListener);
        getFileCountHttp();
        // Old download tasks are pruned before the tabs are built.
        removeAllUnfinishedTask();
        HttpUsbManager.getInstance().setLowSpeed();
        // Registered here and unregistered in onDestroy; the two @Subscribe methods below close
        // the page.
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the close action sent by closeMediaPage finishes the page; any other new intent is
        // ignored.
        if (intent.hasExtra(INTENT_PARAM) && TextUtils.equals(intent.getStringExtra(INTENT_PARAM), ACTION_CLOSE_MEDIA_PAGE)) {
            finish();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The toolbar's up arrow goes through onBackPressed, so it behaves like the system back
        // key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pagePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Extra key and value pair written by closeMediaPage and checked in onNewIntent.
     */
    public static final String ACTION_CLOSE_MEDIA_PAGE = "action_close_media_page";
    public static final String INTENT_PARAM = "intent_param";

    @OnClick(R.id.tv_select)
    public void tv_select() {
        // The total comes from the count reply; while it is zero, a tap only shows a toast naming
        // the list of the current tab.
        if (MediaFileListModel.get().getTotalCount() > 0) {
            selectAllFile();
        } else {
            if (pagePosition == 0) {
                ToastUtil.showDefaultToast(R.string.media_img_list);
            } else {
                ToastUtil.showDefaultToast(R.string.media_video_list);
            }
        }
    }


    /**
     * The casts rely on the adapter placing the image fragment at index 0 and the video fragment
     * at index 1.
     */
    private void selectAllFile() {

        if (pagePosition == 0) {
            ShipMediaImageFragment fragment = (ShipMediaImageFragment) adapter.getItem(0);
            fragment.jumpToMediaManager();
        } else {
            ShipMediaVideoFragment fragment = (ShipMediaVideoFragment) adapter.getItem(1);
            fragment.jumpToMediaManager();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpUsbManager.getInstance().setLowSpeed();
        pvw4RequestListenerHelper.removeListener(simpleListener);
        MediaFileListModel.get().clear();
    }

    public void getFileCountHttp() {
        // Queues a file-count command through the dispatcher; the answer arrives asynchronously in
        // simpleListener.getFileCount.
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().getFileCount().build());
    }

    private void initAdapter() {
        adapter = new ShipMediaAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // The tabs take their titles and count from the adapter, so the adapter must be set on the
        // pager first.
        tabLayout.setupWithViewPager(viewPager);

        // Page changes feed onPageSelected, which keeps pagePosition in step with the visible tab.
        viewPager.addOnPageChangeListener(this);
    }


    /*移除所有未完成的任务*/
    private void removeAllUnfinishedTask() {
        // Walks every download task. Unfinished ones tagged with file type 0 or 1 in extra1 are
        // removed together with their files, and unfinished ones with no tag or another tag are
        // kept. Finished ones are removed only if their saved file is gone from disk.
        Map<String, DownloadTask> taskList = OkDownload.getInstance().getTaskMap();
        for (DownloadTask task : taskList.values()) {
            if (task.progress.status != Progress.FINISH) {
                if (task.progress.extra1 != null) {
                    int fileType = (Integer) task.progress.extra1;
                    if (fileType == 0) {
                        task.remove(true);
                    } else if (fileType == 1) {
                        task.remove(true);
                    }
                }
            } else {
                //已完成的任务，本地文件不存在时移除
                String savePath = task.progress.filePath;
                File file = new File(savePath);
                if (!file.exists()) {
                    task.remove(true);
                }
            }
        }
    }

    private void closeMediaPage() {
        // Starts this activity again with the close action instead of calling finish directly;
        // when the intent reaches onNewIntent, the page finishes.
        Intent intent = new Intent(this, ShipMediaActivity.class);
        intent.putExtra(INTENT_PARAM, ACTION_CLOSE_MEDIA_PAGE);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pvw4ConnectStatusEvent(PVW4ConnectStatusEvent event) {
        int connectStatus = event.mConnectStatus;
        // Status 0 and 4 keep the page open; any other value, such as 2, closes it.
        if (connectStatus != 0 && connectStatus != 4) {
            closeMediaPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remotePhotoRecordEvent(RemotePhotoRecordEvent event) {
        closeMediaPage();
    }

}
