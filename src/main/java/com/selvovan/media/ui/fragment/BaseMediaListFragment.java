/*
 * Shared base for fragments that list photos or videos in a grid grouped by date. Subclasses pick
 * the source. If isLoadingLocal is true, initView scans device videos once through VideoScanner,
 * and its callback posts the final step back with runOnUiThread. Otherwise onResume reloads
 * getListData each time. Both paths sort totalDatas, give each item a section number per formatted
 * date, and pass totalDatas and sectionInfos to BaseMediaListAdapter, which calls back through
 * listener. totalDatas and sectionMap are shared with the scan callback under the fragment's
 * monitor, and onDestroy nulls them so a late scan stops.
 */
package com.selvovan.media.ui.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.utils.HttpUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.MediaInfoUtil;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.media.R;
import com.selvovan.media.ui.adapter.BaseMediaListAdapter;
import com.selvovan.media.utils.CTCmparator;
import com.selvovan.media.utils.VideoScanner;
import com.selvovan.media.utils.YMComparator;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsBaseAdapterWrapper;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Description：视频图片共用的基类
 */
public abstract class BaseMediaListFragment extends BaseFragment {

    private GridGroupedsGridView mGridview;

    /**
     * Holds the selected items. It is passed to the adapter, handed to subclasses by showPopUp,
     * and used by loadingData to re-mark matching items as checked.
     */
    private ArrayList<MediaModel> sectionInfos = new ArrayList<MediaModel>();

    /**
     * Maps a formatted create-time key to its section number for the local scan.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();

    private BaseMediaListAdapter adapter;

    private List<MediaModel> totalDatas = new ArrayList<>();

    private ProgressBar progressBar;


    /**
     * Static, so it survives across fragment instances: a later local scan continues numbering
     * where an earlier one stopped. loadingData uses its own local counter that starts at 1.
     */
    private static int section = 1;

    public DbHelper dbHelper;

    /**
     * The shorter side of the original screen size, passed to the adapter; for example, a
     * 1080x2340 screen gives 1080.
     */
    private int length;

    protected abstract List<MediaModel> getListData();

    /**
     * 是否是  加载本地
     */
    protected abstract boolean isLoadingLocal();

    /**
     * 是否加载的是图片
     */
    protected abstract boolean isLoadingImage();

    public abstract void setSectionInfos(List<MediaModel> list);

    public abstract void showImage(MediaModel model, ImageView imageView);

    public abstract void showEmptyView(boolean show);

    public interface DataShowListener {
        void showPopUp();

        void reSetTheGroupCheck(String groupId, int num, boolean isAll);

        void InflateTheImage(MediaModel model, ImageView imageView);

        void onClick(int tag, List<MediaModel> list);
    }

    /**
     * The adapter's callbacks into this fragment: image loading, selection popups and the "select
     * all" text on group headers.
     */
    DataShowListener listener = new DataShowListener() {
        /**
         * 显示pop的回调
         */
        @Override
        public void showPopUp() {
            if (StringUtils.isListValid(sectionInfos))
                LogUtils.d("showPop " + sectionInfos.size());
            else LogUtils.d("showPop null");
            // Sends the live selection list to the subclass, which posts it on RxBus.
            setSectionInfos(sectionInfos);
        }

        @Override
        public void reSetTheGroupCheck(String groupId, int num, boolean isAll) {
            // Looks for a group header: a GroupedFillerView whose tag is a three-child layout with
            // the group id in child 1. It then sets child 2 to App_MediaLib_23 when isAll is true,
            // otherwise App_MediaLib_22.
            int groupSize = mGridview.getChildCount();

            // Only children currently attached to the grid are scanned, so a header that is off
            // screen is not updated by this loop.
            for (int i = 0; i < groupSize; i++) {
                if (mGridview.getChildAt(i) instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                    ViewGroup cLayout = (ViewGroup) mGridview.getChildAt(i).getTag();
                    if (cLayout.getChildCount() == 3
                            && cLayout.getChildAt(1) instanceof TextView
                            && ((TextView) cLayout.getChildAt(1)).getText().toString().equals(groupId)) {

                        if (cLayout.getChildAt(2) instanceof TextView) {

                            if (isAll)
                                ((TextView) cLayout.getChildAt(2)).setText(R.string.App_MediaLib_23);
                            else
                                ((TextView) cLayout.getChildAt(2)).setText(R.string.App_MediaLib_22);

                            mGridview.invalidate();

                        }
                    }
                }
            }
        }

        @Override
        public void InflateTheImage(MediaModel model, ImageView imageView) {
            showImage(model, imageView);
        }

        @Override
        public void onClick(int tag, List<MediaModel> list) {


        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.media_base_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mGridview = (GridGroupedsGridView) findViewById(R.id.grid_group);

        progressBar = (ProgressBar) findViewById(R.id.milst_pb);

        if (isLoadingLocal()) initLocalData();

    }


    @Override
    protected void initData() {

        // getListData in subclasses reads dbHelper, so it must be set before resumeData calls
        // getListData.
        dbHelper = DbHelper.getInstance();

        ScreenUtils utils = new ScreenUtils(getActivity());

        length = Math.min(utils.getScreenOriginalHeight(), utils.getScreenOriginalWidth());

        // Tints the indeterminate spinner by multiplying it with light_gray.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_gray),
                PorterDuff.Mode.MULTIPLY);
    }


    @Override
    public void onResume() {
        super.onResume();

        //重新进来，本地不用加载，只加载云上的
        if (!isLoadingLocal()) resumeData();

    }

    /**
     * 重新进来的时候，数据显示
     */
    private void resumeData() {
        // getListData may return null or an empty list. Then loadingData is skipped and an
        // existing adapter gets an empty list, so items removed meanwhile leave the grid. With no
        // adapter yet totalDatas may stay null, which is why onDestroy checks it for null.
        totalDatas = getListData();
        if (StringUtils.isListValid(totalDatas)) {
            loadingData();
        } else if (adapter != null) {
            totalDatas = new ArrayList<>();
            notifyTheAdapter();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        mGridview.postDelayed(null, 0);

        // sectionInfos is cleared outside the lock. The scan posts it only from the UI task, and
        // that task returns first once totalDatas is null.
        sectionInfos.clear();
        sectionInfos = null;

        // Under the lock the scan sections with, so a running scan sees both or neither.
        synchronized (this) {
        sectionMap.clear();
        sectionMap = null;

        if (totalDatas != null) {
            totalDatas.clear();
            totalDatas = null;
        }
        }
    }


    /**
     * 排序、标记已选中的项并按日期分组
     */

    private void loadingData() {

        // Section numbers follow this sorted order: the first distinct date key gets 1, the next
        // new key gets 2, and so on.
        Collections.sort(totalDatas, new CTCmparator());
        // This local counter shadows the static field, so each reload numbers sections from 1.
        int section = 1;

        Map<String, Integer> vMap = new HashMap<>();

        //判断是否有被选中的，如果有，再循环加载
        if (sectionInfos.size() > 0) {
            // Selections are matched by path, not by object, so they survive a reload that returns
            // new models. Flags are only set to true here and never cleared.
            for (int m = 0; m < sectionInfos.size(); m++) {

                //1:图片
                if (isLoadingImage()) {

                    String selectedPath = sectionInfos.get(m).getImagePath();

                    for (int n = 0; n < totalDatas.size(); n++) {
                        if (selectedPath.equals(totalDatas.get(n).getImagePath())) {
                            totalDatas.get(n).setIsChecked(true);
                        }
                    }

                }

                //2：视频
                else {

                    String selectedPath = sectionInfos.get(m).getVideoPath();

                    for (int n = 0; n < totalDatas.size(); n++) {

                        if (selectedPath.equals(totalDatas.get(n).getVideoPath())) {
                            totalDatas.get(n).setIsChecked(true);
                        }

                    }

                }

            }
        }


        // Items are grouped by StringUtils.format of their modify time. For example, keys A, A, B,
        // A get sections 1, 1, 2, 1.
        for (int i = 0; i < totalDatas.size(); i++) {

            final MediaModel bean = totalDatas.get(i);
            String data = StringUtils.format(bean.getModifyTime());
            int vNum;
            if (vMap.containsKey(data)) {
                vNum = vMap.get(data);
                bean.setSection(vNum);
            } else {
                vNum = section;
                bean.setSection(vNum);
                vMap.put(data, vNum);
                section++;
            }
        }

        notifyTheAdapter();
    }

    /**
     * 加载刷新适配器
     */
    public void notifyTheAdapter() {

        // The first call builds and attaches the adapter. Later calls push the current lists and
        // run initGroup before notifying, so groups are rebuilt from the new sections.
        if (adapter == null) {
            adapter = new BaseMediaListAdapter(getActivity(), isLoadingImage(), length, totalDatas, sectionInfos, listener);
            mGridview.setAdapter(adapter);
        } else {
            adapter.setSeclist(sectionInfos);
            adapter.setList(totalDatas);
            adapter.initGroup();
            adapter.notifyDataSetChanged();
        }
    }

    private void initLocalData()

    {
        // Throws if the fragment is not attached to an activity. This local bar shadows the
        // progressBar field and is the one dismissed below.
        final LoadingProgressBar progressBar = new LoadingProgressBar(Objects.requireNonNull(getActivity()));
        progressBar.show();

        VideoScanner scanner = new VideoScanner(getActivity());

        scanner.scanVideos(cursor -> {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));// 视频的id
                String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));//视频路径
                // DATE_ADDED is in seconds, hence the multiplication by 1000 when storing the
                // create time.
                long timeStamp = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)); //添加时间,单位（s）
                MediaModel info = new MediaModel();
                //过滤掉无法获取时长的视频
                String videoTime = MediaInfoUtil.getInstance().getVideoLength(videoPath);
                long duration;
                // A null or non-numeric duration string fails to parse and becomes -1, so that
                // video is skipped.
                try {
                    duration = Long.parseLong(videoTime);
                } catch (Exception e) {
                    duration = -1;
                }
                if (duration < 0) continue;

                //单位(ms)
                info.setId(id);
                info.setVideoPath(videoPath);
                info.setCreateTime(timeStamp * 1000);
                // The modify time is set to the scan time, so this path groups by create time
                // instead.
                info.setModifyTime(System.currentTimeMillis());
                info.setDuration(duration);
                info.setTag(1);//本地的数据
                // Once onDestroy has nulled totalDatas, the loop breaks; the cursor is still
                // closed after it.
                synchronized (BaseMediaListFragment.this) {
                if (totalDatas != null)
                    totalDatas.add(info);
                else break;
                }

            }

            cursor.close();

            synchronized (BaseMediaListFragment.this) {
            if (totalDatas != null) {

                // Sorted with YMComparator, then numbered through sectionMap and the static
                // counter, keyed on create time.
                Collections.sort(totalDatas, new YMComparator());

                MediaModel bean;
                for (int i = 0; i < totalDatas.size(); i++) {
                    bean = totalDatas.get(i);
                    String data = StringUtils.format(bean.getCreateTime());
                    int vNum;
                    if (!sectionMap.containsKey(data)) {
                        vNum = section;
                        bean.setSection(vNum);
                        sectionMap.put(data, vNum);
                        section++;
                    } else {
                        vNum = sectionMap.get(data);
                        bean.setSection(vNum);
                    }
                }

                HttpUtils.runOnUiThread(() -> {
                    // Left meanwhile: onDestroy has let the lists go.
                    if (totalDatas == null) return;
                    // Built with the image flag set to false, because this path only scans videos.
                    adapter = new BaseMediaListAdapter(getActivity(), false, length, totalDatas, sectionInfos, listener);
                    mGridview.setAdapter(adapter);
                    progressBar.dismiss();
                });


            }
            }
        });
    }

}
