/*
 * The screen asks the shared FlightLogManager to read the local log files and redraws when the
 * manager reports that loading is over: the pager of totals, the flight list of the remembered
 * page, and the sync dialog's completion. Deleting a flight and receiving synced logs from the
 * server both change the log folder and then reload, so the screen rebuilds from the files rather
 * than editing its lists in place. mPagerPos carries the selected page across these reloads.
 */
package cn.selvovan.flightlog.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.model.flightlog.FlightLogData;
import com.selvovan.base.model.flightlog.FlightLogManager;
import com.selvovan.base.model.flightlog.FligtLogPagerItemData;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.Log;
import com.selvovan.oss.bean.FlightLogUserAllData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import cn.selvovan.flightlog.R;
import cn.selvovan.flightlog.adapter.FlightLogPagerAdapter;
import cn.selvovan.flightlog.adapter.LogListAdapter;
import cn.selvovan.flightlog.fragments.SyncFlightLogFragment;
import cn.selvovan.flightlog.logicViews.FlightLogEmptyView;

/**
 * Flight-log home: one page of totals per device group, the flights of the chosen page (a tap
 * opens the replay, the cross deletes the flight's file) and the sync dialog.
 */
@Route(path = "/flightlog/FlightLogActivity")
public class FlightLogActivity extends BaseActivity implements FlightLogPagerAdapter.IShowLogListListener,
        FlightLogManager.OnCsvDatasLoadOverListener, LogListAdapter.OnDeleteClickLister,
        SyncFlightLogFragment.OnGetServerResultListener, SyncFlightLogFragment.OnCleanAllCsvListener {

    private ViewPager mPager;
    private FlightLogEmptyView mEmptyView;
    private View mListTitle;
    private RecyclerView mLogList;
    private SyncFlightLogFragment mSyncFragment;
    private FlightLogManager mManager;
    /**
     * Index of the page whose flights are listed; it is kept across reloads and used to find the
     * flight a delete click refers to.
     */
    private int mPagerPos;

    @Override
    protected int getLayoutRes() {
        return R.layout.flightlog_activity_home_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPager = findViewById(R.id.flightlog_home_pager);
        mEmptyView = findViewById(R.id.flightlog_home_empty);
        mListTitle = findViewById(R.id.flightlog_home_list_title);
        mLogList = findViewById(R.id.flightlog_home_list);
        mLogList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.flightlog_home_back).setOnClickListener(v -> finish());
        findViewById(R.id.flightlog_home_sync).setOnClickListener(v -> showSyncDialog());
    }

    @Override
    protected void initData() {
        mManager = FlightLogManager.getInstance();
        // The listener must be set before loading: the manager calls it without a null check.
        mManager.setOnCvsDatasLoadOverListener(this);
        mManager.loadLocalFlightLogs(this);
    }

    @Override
    public void onCsvDatasLoadOver() {
        // Loading ends asynchronously and may report after the activity has started to close.
        if (isFinishing()) {
            return;
        }
        List<FligtLogPagerItemData> pagerItems = mManager.getPagerItemDataList();
        boolean empty = pagerItems == null || pagerItems.isEmpty();
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mPager.setVisibility(empty ? View.GONE : View.VISIBLE);
        // A new adapter is set each time, even for an empty list, so the pager shows no pages from
        // before the reload.
        mPager.setAdapter(new FlightLogPagerAdapter(this, pagerItems));
        if (empty) {
            mListTitle.setVisibility(View.GONE);
            mLogList.setAdapter(null);
        } else {
            // The previous page is kept if it still exists, otherwise the last one is used: page 3
            // with only two pages left opens page 1.
            onShowListClick(Math.min(mPagerPos, pagerItems.size() - 1));
        }
        // mSyncFragment outlives its dialog, so isAdded() tells whether the dialog is still shown;
        // a reload caused by a sync then marks the sync complete there.
        if (mSyncFragment != null && mSyncFragment.isAdded()) {
            mSyncFragment.showSyncComplete();
        }
    }

    @Override
    public void onShowListClick(int position) {
        // A null result for an index the manager has no page for leaves the current list
        // unchanged.
        FligtLogPagerItemData pagerData = mManager.getPagerIndexData(position);
        if (pagerData == null) {
            return;
        }
        mPagerPos = position;
        mPager.setCurrentItem(position);
        // The adapter carries the page index so that a row tap can tell the replay which page the
        // flight belongs to.
        LogListAdapter adapter = new LogListAdapter(this, pagerData.getLogDatalist(), position);
        adapter.setOnDeleteClickListener(this);
        mLogList.setAdapter(adapter);
        mListTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteClick(View view, int pos) {
        FligtLogPagerItemData pagerData = mManager.getPagerIndexData(mPagerPos);
        // pos comes from the row and is checked against the list of the page remembered in
        // mPagerPos.
        if (pagerData == null || pos < 0 || pos >= pagerData.getLogDatalist().size()) {
            return;
        }
        // The manager keeps each flight's file path on its start row.
        FlightLogData start = pagerData.getLogDatalist().get(pos).get(1);
        // Only the file is deleted, and the reload that follows rebuilds the pages and the list
        // from what is left on disk.
        FileUtils.deleteFile(start.getFileName());
        mManager.loadLocalFlightLogs(this);
    }

    private void showSyncDialog() {
        mSyncFragment = new SyncFlightLogFragment();
        mSyncFragment.setOnGetServerResultListener(this);
        mSyncFragment.setOnCleanAllCsvListener(this);
        mSyncFragment.show(getSupportFragmentManager(), "SyncFlightLogFragment");
    }

    @Override
    public void onGetServerResult(FlightLogUserAllData userAllData) {
        // Each synced log ({"fileName": "FlightRecord_...CSV", "content": CSV text}) becomes a file of
        // the log folder; reading the folder again refreshes the pages and ends the sync in the dialog.
        for (Object log : userAllData.getFlyLogs()) {
            Map<?, ?> entry = (Map<?, ?>) log;
            // Only the last name component of fileName is kept, so each synced log is written
            // directly inside the log folder: a name "x/y.CSV" becomes "y.CSV".
            File file = new File(mManager.getFlightLogRootDir(), new File(String.valueOf(entry.get("fileName"))).getName());
            // An existing file of the same name is overwritten, and a failure on one log is logged
            // while the others are still written.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(String.valueOf(entry.get("content")).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.w("FlightLogActivity", "synced log " + file + ": " + e);
            }
        }
        mManager.loadLocalFlightLogs(this);
    }

    @Override
    public void onCleanAllCsvFile() {
        // The files are removed through the manager, and this screen starts no reload itself.
        mManager.cleanAllFiles();
    }
}
