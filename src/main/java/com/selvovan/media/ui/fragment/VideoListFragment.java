/*
 * Shows the videos recorded in the database as a grid grouped by month, with a selection mode for
 * editing, sharing and deleting. Each onResume reloads the records through DbHelper and drops
 * those whose file is gone. loadingVideo then sorts the rest, numbers them by month and binds them
 * to the nested GridVideoGroupAdapter. The fragment and adapter share the static selectMode flag,
 * the sectionInfos list of chosen videos and the isChecked flag on each MediaModel. The adapter
 * changes these on taps and calls back through VideoShowListener, so the fragment can update
 * visible cells and the popup title. An RxBus event enters selection mode and shows top and bottom
 * popup menus whose buttons route to onClick.
 */
package com.selvovan.media.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.MediaInfoUtil;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.media.R;
import com.selvovan.media.ui.activity.VideoPlayActivity;
import com.selvovan.media.utils.CTCmparator;
import com.selvovan.media.widgets.CheckedImageView;
import com.selvovan.media.widgets.MediaDialog;
import com.selvovan.media.widgets.MediaTipDialog;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsBaseAdapterWrapper;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsGridView;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsSimpleAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registered with ARouter under this path, so other modules can obtain the fragment by path
 * instead of by class.
 */
@Route(path = "/media/videoListFragment")
public class VideoListFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = "MediaVideoListFragment";


    /**
     * 创建实例
     */
    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    private DbHelper dbHelper;
    /**
     * Created by notifyTheAdapter on the first load that finds videos and reused on later loads;
     * onDestroy sets it back to null.
     */
    private GridVideoGroupAdapter adapter;

    private GridGroupedsGridView mGridview;

    /**
     * Cast from getParentFragment in initData, so this fragment must be hosted inside a
     * MediaFragment. Its setScrollable is switched off while the selection menus are up and on
     * again when they close.
     */
    private MediaFragment parentFragment;

    private LinearLayout mEmptyView;

    /**
     * Glide's frame option takes microseconds, so this value points two seconds into the clip; it
     * is used only when the video itself is loaded as the thumbnail source.
     */
    private static final int VIDEO_FRAME_TIME_NUM = 2000000;

    /**
     * 判断是进入选择模式 还是点击图片进入预览大图模式
     */
    public static boolean selectMode = false;

    private PopupWindow topPopouWindow;
    private PopupWindow bottomPopouWindow;
    /**
     * True while the popup menus are up; onDestroy reads it to decide whether they must be
     * dismissed.
     */
    public boolean popisShowing;
    /**
     * Title in the top popup; popUpNotify writes either the empty text or the checked count here.
     */
    private TextView tvNum;
    /**
     * Callbacks handed to the adapter. They are built in initData, which runs before the onResume
     * load that first creates the adapter.
     */
    private VideoShowListener listener;
    /**
     * The same list object is the adapter's seclist. The adapter adds and removes entries on taps,
     * and the list survives reloads, so a selection persists across onResume.
     */
    private ArrayList<MediaModel> sectionInfos = new ArrayList<MediaModel>();//存储选中的视频
    private List<String> groupInfo = new LinkedList<String>();//存储组目录
    /**
     * Replaced by a fresh filtered list on every load. The adapter holds this same object, so
     * removals made here appear after notifyDataSetChanged.
     */
    private List<MediaModel> totalDatas = new LinkedList<MediaModel>();//存储全部视频
    /**
     * Shorter screen side in pixels, set in initData; the adapter derives its square cell size
     * from it.
     */
    private int mLength;
    private MediaInfoUtil infoUtil = MediaInfoUtil.getInstance();

    @Override
    protected int getLayoutResId() {
        return R.layout.media_video_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mEmptyView = findViewById(R.id.llt_empty);

        mGridview = findViewById(R.id.grid_group);
    }

    @Override
    protected void initData() {

        dbHelper = DbHelper.getInstance();

        ScreenUtils screenUtils = new ScreenUtils(getActivity());

        int screenWidth = screenUtils.getScreenOriginalWidth();
        int screenHeight = screenUtils.getScreenOriginalHeight();

        // Taking the minimum keeps the cell size the same in portrait and landscape.
        mLength = Math.min(screenHeight, screenWidth);
        parentFragment = (MediaFragment) getParentFragment();

        // Built before any load, because popUpNotify writes into tvNum during the first onResume.
        initPopupWindow();

        listener = new VideoShowListener() {
            @Override
            public void showPopUp() {
                popUpNotify();
            }

            @Override
            public void reSetTheImageCheckBox(String time, int position, boolean state) {
                // Touches only cells currently attached to the grid; recycled or off-screen cells
                // take their mark from isChecked when getView binds them again. A cell matches
                // when its holder's time string equals the given month text. A state of true hides
                // the mark and false shows it: select-all passes false and clear-all passes true.
                int childCount = mGridview.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    Object object = mGridview.getChildAt(i).getTag();
                    if (object instanceof GridVideoGroupAdapter.ViewHolder) {
                        GridVideoGroupAdapter.ViewHolder viewHolder = (GridVideoGroupAdapter.ViewHolder) object;
                        if (viewHolder.time.equals(time)) {
                            if (state) {
                                viewHolder.mImageSelect.setVisibility(View.GONE);
                            } else {
                                viewHolder.mImageSelect.setVisibility(View.VISIBLE);
                            }

                            mGridview.invalidate();
                        }
                    }
                }
            }

            @Override
            public void reSetTheGroupCheckBox(String time, int position, boolean state) {
                // A header row is a GroupedFillerView whose tag is the header ViewGroup, and it is
                // handled only when that group has exactly three children. Child 1 holds the month
                // text and child 2 the select label. A state of true writes App_MediaLib_23 and
                // false writes App_MediaLib_22. getGroupedView compares against App_MediaLib_22 to
                // decide whether the next tap selects or clears the month.
                int childCount = mGridview.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View childAt = mGridview.getChildAt(j);
                    if (childAt instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                        Object groupedTag = mGridview.getChildAt(j).getTag();
                        ViewGroup viewGroup = (ViewGroup) groupedTag;
                        if (viewGroup.getChildCount() == 3) {
                            if (viewGroup.getChildAt(1) instanceof TextView) {
                                String textTime = ((TextView) viewGroup.getChildAt(1)).getText().toString();
                                if (textTime.equals(time)) {
                                    if (viewGroup.getChildAt(2) instanceof TextView) {
                                        if (state) {
                                            ((TextView) viewGroup.getChildAt(2)).setText(R.string.App_MediaLib_23);
                                        } else {
                                            ((TextView) viewGroup.getChildAt(2)).setText(R.string.App_MediaLib_22);
                                        }
                                        mGridview.invalidate();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void InflateTheImage(final MediaModel info, final ImageView mImageThumb) {
                // With no stored thumbnail, an image beside the video is tried by rewriting the
                // path. String.replace changes every occurrence, so each "video" becomes
                // "video/thumbnails" and each "mp4" becomes "jpg". Example: /x/video/a.mp4 becomes
                // /x/video/thumbnails/a.jpg. If that file is missing, the video path itself is
                // loaded and Glide decodes a frame from it.
                String file = info.getVideoThumbnail();
                String path = info.getVideoPath();
                if (TextUtils.isEmpty(file)) {
                    String thumbnailFile = path.replace("video", "video/thumbnails").replace("mp4", "jpg");
                    File thumbnail = new File(thumbnailFile);
                    if (thumbnail.exists()) {
                        file = thumbnailFile;
                    } else {
                        file = path;
                    }
                }

                // The default image covers both the loading and the failed state; centerCrop fills
                // the square cell.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.image_item_default)
                        .error(R.mipmap.image_item_default)
                        .frame(VIDEO_FRAME_TIME_NUM)//取视频第2秒的帧
                        .centerCrop();
                Glide.with(VideoListFragment.this)
                        .load(file)
                        .apply(requestOptions)
                        .into(mImageThumb);
            }

            @Override
            public void onClick(int position, List<MediaModel> list) {

                // Sends the whole MediaModel to the player in the "model" extra; the position
                // indexes the list passed by the adapter.
                MediaModel line = list.get(position);
                Intent it = new Intent(getActivity(), VideoPlayActivity.class);
                it.putExtra("model", line);
                startActivity(it);
            }
        };

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with unRegister in onDestroy; it lets the @Subscribe method showPop receive
        // MEDIA_VIDEO_SHOW_POP events.
        RxBus.get().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so files removed meanwhile drop out. sectionInfos is kept and
        // applied again by loadingVideo.
        initdata();
    }

    //从数据库中读取数据
    private void initdata() {
        try {


            // A null result returns early and leaves the grid and the empty view as they were. An
            // exception anywhere in the load shows the empty view instead.
            List<MediaModel> list = dbHelper.search(MediaModel.class);

            if (list == null) {
                return;
            }

            totalDatas = getVideoPath(list);
            if (totalDatas.size() > 0) {
                contentView(true);
                loadingVideo();
            } else {
                contentView(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            contentView(false);
        }

    }

    /**
     * After each call exactly one of the grid and the empty placeholder is visible.
     */
    private void contentView(boolean is) {
        if (is) {
            mGridview.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mGridview.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showAndHideMenu(boolean isShow) {
        if (isShow) {
            showMenu();
        } else {
            hideMenu();
        }
    }

    /**
     * Acts only when both popups are showing. It restores parent scrolling and clears both the
     * local flag and the app-wide flag.
     */
    private void hideMenu() {


        if (topPopouWindow.isShowing() && bottomPopouWindow.isShowing()) {

            parentFragment.setScrollable(true);
            topPopouWindow.dismiss();
            bottomPopouWindow.dismiss();
            popisShowing = false;
            BaseApplication.getInstanceApp().isPopShow = false;
        }
    }

    private void showMenu() {

        // Returns if either popup is already up, so repeated show events do not open the windows
        // again or call setScrollable twice.
        if (topPopouWindow.isShowing() || bottomPopouWindow.isShowing()) {
            return;
        }

        parentFragment.setScrollable(false);

        // Both windows anchor on the fragment's root view, one at the top edge and one at the
        // bottom. The app-wide isPopShow flag mirrors popisShowing.
        topPopouWindow.showAtLocation(mContentView, Gravity.TOP, 0, 0);
        bottomPopouWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        popisShowing = true;
        BaseApplication.getInstanceApp().isPopShow = true;
    }

    /**
     * Both windows are created once and are not focusable. The top one holds cancel, the title and
     * the download button; the bottom one holds edit and delete. All four buttons share this
     * fragment as click listener, and onClick tells them apart by view id.
     */
    private void initPopupWindow() {

        View popView = LayoutInflater.from(getContext()).inflate(R.layout.media_gcs_media_top_layout, null);
        TextView gcs_media_type_back = popView.findViewById(R.id.tv_cancel);
        tvNum = popView.findViewById(R.id.tv_title);

        ImageView icon_download = popView.findViewById(R.id.icon_download);

        icon_download.setOnClickListener(this);
        gcs_media_type_back.setOnClickListener(this);

        topPopouWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        topPopouWindow.setBackgroundDrawable(new ColorDrawable());

        topPopouWindow.setAnimationStyle(R.style.PopupAnimationTop);


        View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.media_album_bottom_select, null);
        ImageView mImageEdit = bottomView.findViewById(R.id.image_hd);
        ImageView mImageDelete = bottomView.findViewById(R.id.image_delete);
        mImageEdit.setOnClickListener(this);
        mImageDelete.setOnClickListener(this);

        bottomPopouWindow = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        bottomPopouWindow.setAnimationStyle(R.style.PopupAnimationBottom);

        bottomPopouWindow.setBackgroundDrawable(new ColorDrawable());


    }

    /**
     * 过滤出视频文件仍然存在的记录
     *
     * @param medias 从数据库中读取的记录
     * @return 视频路径有效且文件存在的记录
     */
    private List<MediaModel> getVideoPath(List<MediaModel> medias) {
        // Builds a new list in input order and leaves the input unchanged. A blank path is skipped
        // before the file system is checked.
        List<MediaModel> infos = new ArrayList<MediaModel>();

        for (MediaModel info : medias) {
            String url = info.getVideoPath();
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            if (!FileUtils.isFileExist(url)) {
                continue;
            }
            infos.add(info);
        }


        return infos;
    }

    /**
     * 获取视频
     */
    private void loadingVideo() {

        // Sorting happens before section numbers are handed out, so the numbering follows the
        // sorted order.
        Collections.sort(totalDatas, new CTCmparator());//先对所有的数据进行排序

        // Maps each month string from paserTimeToYM to its section number.
        Map<String, Integer> map = new HashMap<String, Integer>();

        int section = 1;

        // Selected entries may be objects from an earlier load, so they are matched to the new
        // records by video path and those records are marked checked. Without this step the grid
        // would lose the selection marks after each resume.
        if (sectionInfos.size() > 0) {
            MediaModel line;
            for (int y = 0; y < sectionInfos.size(); y++) {
                line = sectionInfos.get(y);
                String selectedPath = line.getVideoPath();
                for (int k = 0; k < totalDatas.size(); k++) {
                    String itemPath = totalDatas.get(k).getVideoPath();
                    if (selectedPath.equals(itemPath)) {
                        totalDatas.get(k).setIsChecked(true);
                    }
                }
            }
        }
        // The first item of each new month gets the next number, starting at 1, and a month seen
        // again reuses its number. Example: months March, March, February, March in sorted order
        // get sections 1, 1, 2, 1.
        for (int i = 0; i < totalDatas.size(); i++) {
            MediaModel videoinfo = totalDatas.get(i);
            String time = TimeUtils.paserTimeToYM(videoinfo.getModifyTime());

            if (!map.containsKey(time)) {
                videoinfo.setSection(section);
                map.put(time, section);
                section++;
            } else {
                videoinfo.setSection(map.get(time));
            }
        }

        // The title is refreshed before the adapter binds the new data.
        popUpNotify();

        notifyTheAdapter();
    }

    /**
     * The first call creates the adapter with the current lists and listener. Later calls pass the
     * current lists to it, rebuild its set of fully selected months and then redraw.
     */
    public void notifyTheAdapter() {
        if (adapter == null) {
            adapter = new GridVideoGroupAdapter(mLength, totalDatas, sectionInfos, listener);
            mGridview.setAdapter(adapter);
        } else {
            adapter.setSeclist(sectionInfos);
            adapter.setList(totalDatas);
            adapter.initGroup();
            adapter.notifyDataSetChanged();
        }

    }

    private void popUpNotify() {

        // Every selected entry is forced to checked first. The count is then taken from
        // totalDatas, not sectionInfos, so the title shows how many listed videos are checked.
        for (MediaModel info : sectionInfos) {
            if (!info.isChecked()) {
                info.setIsChecked(true);
            }
        }

        int size = 0;
        for (MediaModel info : totalDatas) {
            if (info.isChecked()) {
                size++;
            }
        }


        // With nothing checked, the title shows App_MediaLib_17 and either the grid or the empty
        // view is shown, depending on whether any video remains. Otherwise the count fills the
        // AP03_MediaLib_12 format; Locale.ENGLISH keeps the digits ASCII.
        if (size == 0) {
            tvNum.setText(getString(R.string.App_MediaLib_17));
            if (totalDatas.size() == 0) {
                contentView(false);

            } else {
                contentView(true);

            }

        } else {
            tvNum.setText(String.format(Locale.ENGLISH, getString(R.string.AP03_MediaLib_12), size));

        }

    }


    /**
     * 进入选择模式并显示选择菜单
     */
    @Subscribe(code = RxBusConstant.MEDIA_VIDEO_SHOW_POP)
    public void showPop() {
        LogUtils.d("showpop");
        // selectMode is static and the adapter reads it directly, so once it is set a tap on a
        // cell toggles selection instead of opening the player.
        selectMode = true;
        showMenu();
        notifyShowSelectText();
    }

    /**
     * 显示已选中的视频模式
     */
    private void notifyShowSelectText() {

        // On entering selection mode, the mark of every visible cell is hidden. Every visible
        // header with three children gets its label reset to App_MediaLib_22 and made visible.
        // Cells bound later take their mark from isChecked.
        int childCount = mGridview.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mGridview.getChildAt(i);
            Object object = childAt.getTag();
            if (object instanceof GridVideoGroupAdapter.ViewHolder) {
                GridVideoGroupAdapter.ViewHolder viewHolder = (GridVideoGroupAdapter.ViewHolder) object;
                viewHolder.mImageSelect.setVisibility(View.GONE);
                mGridview.invalidate();
            } else if (childAt instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                Object groupedTag = mGridview.getChildAt(i).getTag();
                ViewGroup viewGroup = (ViewGroup) groupedTag;
                LogUtils.d(TAG, "childCount1 + " + viewGroup.getChildCount());
                if (viewGroup.getChildCount() == 3) {
                    if (viewGroup.getChildAt(2) instanceof TextView) {
                        ((TextView) viewGroup.getChildAt(2)).setText(R.string.App_MediaLib_22);
                        ((TextView) viewGroup.getChildAt(2)).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // selectMode is static, so it is reset here; otherwise a new instance would start in
        // selection mode.
        super.onDestroy();
        selectMode = false;
        if (popisShowing) {
            topPopouWindow.dismiss();
            bottomPopouWindow.dismiss();
            popisShowing = false;
            BaseApplication.getInstanceApp().isPopShow = false;
        }
        parentFragment = null;
        adapter = null;
        dbHelper = null;
        // sectionInfos is also the adapter's seclist, so clearing it empties the adapter's
        // selection too.
        sectionInfos.clear();
        sectionInfos = null;
        groupInfo.clear();
        groupInfo = null;
        totalDatas.clear();
        totalDatas = null;
        mGridview = null;
        // Removes the bus registration made in onCreate.
        RxBus.get().unRegister(this);
    }

    @Override
    public void onClick(View v) {
        // Routes the four popup buttons by view id.
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            cancelEvent();

        } else if (i == R.id.image_hd) {
            // Editing works on a single video: more than one selection shows a toast, and none
            // does nothing.
            if (sectionInfos.size() > 1) {
                ToastUtils.centerShortToast(getString(R.string.App_MediaLib_159));
            } else if (sectionInfos.size() == 1) {
                String path = sectionInfos.get(0).getVideoPath();
                infoUtil.setVideoPath(path);
                // The duration is divided by 1000 for the lower bound but compared undivided with
                // 900000 for the upper bound. Example: 5999 gives 5 and is rejected, 6000 gives 6
                // and passes, and any value above 900000 is rejected.
                long mVideoTime = infoUtil.getVideoTime() / 1000;
                if (mVideoTime < 6) {
                    ToastUtils.centerShortToast(getString(R.string.App_MediaLib_63));
                    return;
                } else if (infoUtil.getVideoTime() > 900000) {
                    ToastUtils.centerShortToast(getString(R.string.App_MediaLib_195));
                    return;
                } else if (infoUtil.is4K() == MediaInfoUtil.MEDIA_VIDEO_TYPE_BAD) {
                    ToastUtils.centerShortToast(getString(R.string.App_MediaLib_196));
                    return;
                } else if (infoUtil.is4K() == MediaInfoUtil.MEDIA_VIDEO_TYPE_4K) {
                    ToastUtils.centerShortToast(getString(R.string.APP_function_43));
                    return;
                }
                // Opens the editor through ARouter, passing the path as "video_path".
                ARouter.getInstance().build("/edit/aVEditActivity")
                        .withString("video_path", path)
                        .navigation();

            }
        } else if (i == R.id.icon_download) {
            // Sharing also needs exactly one selection; otherwise the tap is ignored. An analytics
            // event is logged before the share screen opens.
            if (sectionInfos.size() == 1) {


                MobclickAgent.onEvent(getContext(), "ap03_video_share", UmengUtils.getHookMap());//友盟行为统计
                String path = sectionInfos.get(0).getVideoPath();
                ARouter.getInstance().build("/share/shareActivity")
                        .withString("video_path", path)
                        .navigation();
            }
        } else if (i == R.id.image_delete) {
            // An empty or invalid selection returns at once. Otherwise deletion waits for the
            // dialog's confirm, and cancel only closes the dialog.
            if (!StringUtils.isListValid(sectionInfos)) {
                return;
            }
            final MediaDialog dialog = new MediaDialog(getActivity());
            dialog.setContent(R.string.App_MediaLib_36);
            dialog.setDialogClickListener(new MediaDialog.DialogClickListener() {
                @Override
                public void confirm() {
                    deleteSelect();
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

    /**
     * 当取消选择按键被按下
     */
    public void cancelEvent() {
        selectMode = false;//切换模式  -false---预览状态；true---选择状态

        // The selection is cleared and every item unchecked before popUpNotify runs, so the title
        // falls back to the empty text. Visible cells are then reset and the adapter's set of
        // fully selected months is emptied.
        sectionInfos.clear();

        for (int y = 0; y < totalDatas.size(); y++) {
            totalDatas.get(y).setIsChecked(false);
        }
        showAndHideMenu(false);

        popUpNotify();

        notifyInvadeCancel();

        if (adapter != null) {
            adapter.clearGroup();
        }
    }

    public void notifyInvadeCancel() {

        // Unlike notifyShowSelectText, this hides the headers' select labels. The month rows stay
        // without that control until selection mode shows the labels again.
        int childCount = mGridview.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = mGridview.getChildAt(j);
            Object object = childAt.getTag();
            if (object instanceof GridVideoGroupAdapter.ViewHolder) {
                GridVideoGroupAdapter.ViewHolder viewHolder = (GridVideoGroupAdapter.ViewHolder) object;
                viewHolder.mImageSelect.setVisibility(View.GONE);
                mGridview.invalidate();
            } else if (childAt instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                Object groupedTag = mGridview.getChildAt(j).getTag();
                ViewGroup viewGroup = (ViewGroup) groupedTag;
                if (viewGroup.getChildCount() == 3) {
                    if (viewGroup.getChildAt(2) instanceof TextView) {
                        ((TextView) viewGroup.getChildAt(2)).setText(R.string.App_MediaLib_22);
                        viewGroup.getChildAt(2).setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * 数据库删除操作  删除视频文件
     */
    public void dbDelete(List<MediaModel> list, DbHelper mHelper) {
        // Each entry is looked up again by path, and an entry with no record is skipped. A path
        // under getMainPath is removed with deleteFile, and a path containing the segment checked
        // below is also passed to deleteVideo with the activity; a path can match both. The
        // database record is deleted in every found case.
        for (MediaModel info : list) {
            MediaModel recode = mHelper.searchVideoByPath(MediaModel.class, info.getVideoPath());
            if (recode != null) {
                String path = recode.getVideoPath();
                if (path.startsWith(FileUtils.getMainPath())) {
                    FileUtils.deleteFile(path);
                }
                if (path.contains("NewVisionPlus")) {//该字段判断是否在媒体库目录下
                    Log.e(TAG, "dbDelete: ");
                    FileUtils.deleteVideo(getActivity(), path);
                }
                mHelper.delete(recode);
            }
        }
    }

    /**
     * 删除已经选中的视频文件
     */
    private void deleteSelect() {

        // Files and records are removed first, then the in-memory list.
        dbDelete(sectionInfos, dbHelper);

        //移除已选中的视频
        List<MediaModel> temp = new ArrayList<>(totalDatas);
        // Iterating over a copy allows removal from totalDatas without a
        // ConcurrentModificationException. Items are removed by their isChecked flag, not by
        // membership in sectionInfos.
        for (MediaModel child : temp) {
            if (child.isChecked()) {
                totalDatas.remove(child);
            }
        }

        sectionInfos.clear();

        // The adapter shares the totalDatas list, so notifyDataSetChanged is enough to drop the
        // deleted cells. The popups and selectMode stay as they were.
        if (totalDatas.size() > 0) {
            contentView(true);
            adapter.notifyDataSetChanged();
            popUpNotify();
        } else {
            contentView(false);
            popUpNotify();
        }

        if (adapter != null) {
            adapter.clearGroup();
        }
    }


    /**
     * Callbacks from the static adapter back into the fragment, which owns the grid view, the
     * popups and the thumbnail loading.
     */
    private interface VideoShowListener {

        void showPopUp();//刷新界面

        void reSetTheImageCheckBox(String time, int position, boolean state);//刷新该月份下视频的选中标记

        void reSetTheGroupCheckBox(String group, int position, boolean state);//刷新月份标题的全选文字

        void InflateTheImage(MediaModel path, ImageView imageGroup);//加载缩略图

        void onClick(int position, List<MediaModel> data);//预览视频
    }

    /**
     * 视频界面的数据适配器-----gridview
     */
    private static class GridVideoGroupAdapter extends BaseAdapter implements GridGroupedsSimpleAdapter {
        /**
         * Same object as the fragment's totalDatas until setList replaces it.
         */
        private List<MediaModel> list;
        private LayoutInflater mInflater;
        /**
         * Month strings whose items are all selected. A deselect uses this set to decide when a
         * header must switch back to select-all.
         */
        private List<String> group = new ArrayList<>();
        MediaInfoUtil infoUtil = MediaInfoUtil.getInstance();

        /**
         * 实例化:
         *
         * @param gvWith   屏幕短边的长度
         * @param list     数据list
         * @param seclist  从相册中选中的视频list
         * @param listener --view变化的监听器
         */
        GridVideoGroupAdapter(int gvWith, List<MediaModel> list, ArrayList<MediaModel> seclist, VideoShowListener listener) {
            this.list = list;
            this.seclist = seclist;
            // Four columns with 36 px taken off the short side. Example: a side of 1080 gives
            // (1080 - 36) / 4 = 261 px square cells, and the checkbox below gets 261 / 3 = 87 px.
            this.gvWith = (gvWith - 36) / 4;
            this.gvHeight = this.gvWith;
            this.listener = listener;
            initGroup();
        }

        /**
         * Rebuilds group from scratch. For each month that has a selected video, the month is
         * added only if every listed item of that month is checked; the first unchecked item rules
         * the month out. With an empty selection it returns before clearing, so removing stale
         * months is left to clearGroup.
         */
        private void initGroup() {

            if (seclist.size() == 0) {
                return;
            }
            group.clear();

            //某月份下的全部选中？
            List<String> groupTitle = new ArrayList<>();
            for (int i = 0; i < seclist.size(); i++) {
                MediaModel selected = seclist.get(i);
                if (groupTitle.contains(TimeUtils.paserTimeToYM(selected.getModifyTime())))
                    continue;
                String title = TimeUtils.paserTimeToYM(selected.getModifyTime());
                groupTitle.add(title);
            }

            if (groupTitle.size() == 0) return;
            for (int i = 0; i < groupTitle.size(); i++) {
                String month = groupTitle.get(i);
                boolean isAllChecked = false;
                for (int j = 0; j < list.size(); j++) {
                    MediaModel info = list.get(j);
                    if (month.equals(TimeUtils.paserTimeToYM(info.getModifyTime()))) {

                        if (!info.isChecked()) {
                            isAllChecked = false;
                            break;
                        } else {
                            isAllChecked = true;
                        }
                    }
                }
                if (isAllChecked) {
                    group.add(month);
                }
            }
        }

        void clearGroup() {
            group.clear();

        }

        void setSeclist(ArrayList<MediaModel> sectionInfos) {
            this.seclist = sectionInfos;
        }

        /**
         * Same list object as the fragment's sectionInfos, so additions here are seen by
         * popUpNotify and by the toolbar buttons.
         */
        private ArrayList<MediaModel> seclist;//全局变量的选中list
        /**
         * Taken from the first parent seen in getView or getGroupedView; the click handlers and
         * showTipDialog need it.
         */
        private Context context;
        private VideoShowListener listener;
        private int gvWith;
        private int gvHeight;

        public void setList(List<MediaModel> videoinfos) {
            this.list = videoinfos;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Returns the section number set by loadingVideo, so all items of one month share a
         * grouped id.
         */
        @Override
        public long getGroupedId(int position) {
            return list.get(position).getSection();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Binding reads the duration from the file again each time a cell is shown.
            final MediaModel info = list.get(position);//获取数据集合的子对象
            if (context == null) {
                context = parent.getContext();
            }
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }


            GridVideoGroupAdapter.ViewHolder hold;//创建holder
            // A new row is inflated and its views are cached in the tag; a recycled row reuses its
            // holder.
            if (convertView == null) {
                hold = new GridVideoGroupAdapter.ViewHolder();
                convertView = mInflater.inflate(R.layout.media_grid_group_item, parent, false);
                hold.playImage = convertView.findViewById(R.id.play_image);
                hold.mImageView = convertView.findViewById(R.id.img_media_photo);
                hold.checkBox = convertView.findViewById(R.id.checkbox_item_select);
                hold.mImageSelect = convertView.findViewById(R.id.image_select);
                hold.mTextLength = convertView.findViewById(R.id.text_length);
                convertView.setTag(hold);
            } else {
                hold = (GridVideoGroupAdapter.ViewHolder) convertView.getTag();
            }

            //强制设置gridview  item 的长度宽度
            convertView.setLayoutParams(new AbsListView.LayoutParams(gvWith, gvHeight));

            hold.mTextLength.setVisibility(View.VISIBLE);
            // infoUtil is a shared singleton that keeps the path last set, so setVideoPath must
            // come before each getVideoTime or is4K query.
            infoUtil.setVideoPath(info.getVideoPath());
            long videoTime = infoUtil.getVideoTime();
            hold.mTextLength.setText(StringUtils.formatVideoLength(videoTime));


            //强制设置选择框大小
            ViewGroup.LayoutParams layoutParams1 = hold.checkBox.getLayoutParams();
            // The checkbox is sized to a third of the cell in each dimension.
            layoutParams1.width = gvHeight / 3;
            layoutParams1.height = gvHeight / 3;
            hold.checkBox.setLayoutParams(layoutParams1);


            // The month header text for this item; reSetTheImageCheckBox matches against it.
            hold.time = StringUtils.format(info.getModifyTime());//分组时间
            // The play button is hidden but still gets a handler below.
            hold.playImage.setVisibility(View.GONE);

            // Plays the file in an external app. A BAD file shows a toast and a 4K file shows a
            // tip dialog instead.
            hold.playImage.setOnClickListener(view -> {

                infoUtil.setVideoPath(info.getVideoPath());

                if (infoUtil.is4K() == MediaInfoUtil.MEDIA_VIDEO_TYPE_BAD) {
                    ToastUtils.centerShortToast(context.getString(R.string.App_MediaLib_196));
                    return;
                } else if (infoUtil.is4K() == MediaInfoUtil.MEDIA_VIDEO_TYPE_4K) {
                    showTipDialog();
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);

                Uri uriForFile;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file = new File(list.get(position).getVideoPath());
                    uriForFile = FileProvider.getUriForFile(context, "com.selvovan.newvisionplus.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                } else {
                    uriForFile = Uri.parse("file://" + list.get(position).getVideoPath());
                }

                intent.setDataAndType(uriForFile, "video/mp4");
                context.startActivity(intent);


            });

            //判断 是否选取中? 从数据中得到选中的Boolean返回给checkBox

            final MediaModel info1 = list.get(position);
            final ImageView mImageSelect = hold.mImageSelect;

            // The fragment loads the thumbnail into the cell's image view.
            listener.InflateTheImage(info1, hold.mImageView);

            // Setting the mark from isChecked on every bind keeps recycled cells from showing
            // another item's state.
            if (info.isChecked()) {
                mImageSelect.setVisibility(View.VISIBLE);
            } else {
                mImageSelect.setVisibility(View.GONE);
            }


            hold.mImageView.setOnClickListener(v -> {
                LogUtils.d("-------->");
                //判断是否是选择模式
                if (selectMode) {
                    // Set to 1 only when the scan below finds the month fully checked.
                    int monthChecked = 0;//这个月份里是选中状态？
                    // The loops scan a copy, so entries can be removed from seclist inside them.
                    ArrayList<MediaModel> selectedCopy = new ArrayList<>(seclist);

                    String time = StringUtils.format(info.getModifyTime());

                    if (!info.isChecked()) {//如果选中按钮没有被设置选中
                        info.setIsChecked(true);
                        mImageSelect.setVisibility(View.VISIBLE);
                        mImageSelect.setImageResource(R.mipmap.icon_select);
                        // Matching by path keeps a video from being added twice, even when the
                        // selected entry is a different object.
                        int matchCount = 0;
                        //查询集合中有没有当前对象
                        for (int i = 0; i < selectedCopy.size(); i++) {
                            String selectedPath = selectedCopy.get(i).getVideoPath();
                            if (selectedPath.equals(info.getVideoPath()))
                                matchCount = 1;
                        }

                        if (matchCount == 0) {
                            seclist.add(info);//添加选中视频信息到集合中
                        }

                        //刷新界面
                        int lastIndex = 0;
                        // Checks whether every item of this month is checked. An unchecked item
                        // ends the scan with monthChecked 0. Once a checked item at a nonzero
                        // index has been seen, the first later item of another month ends the scan
                        // early. Example: items 3 to 5 are this month and all checked, item 6 is
                        // another month; lastIndex reaches 5 and index 6 stops the loop with
                        // monthChecked 1.
                        for (int y = 0; y < list.size(); y++) {
                            MediaModel listItem = list.get(y);
                            String itemTime = StringUtils.format(listItem.getModifyTime());
                            if (time.equals(itemTime)) {

                                //判断这个月份list中的值，是否都被选中了

                                if (!listItem.isChecked()) {
                                    monthChecked = 0;
                                    break;
                                } else {
                                    lastIndex = y;
                                    monthChecked = 1;
                                }
                            } else if (lastIndex != 0 && y > lastIndex) {
                                //已越过该月份的数据
                                break;
                            }
                        }


                        // Only a month that has just become fully selected flips its header label
                        // and joins group.
                        if (monthChecked != 0) {

                            if (listener != null) {
                                listener.reSetTheGroupCheckBox(time, position, true);

                                if (!group.contains(time)) {
                                    group.add(time);
                                }

                            }

                        }

                    } else {

                        // Removes every entry with this video's path. If its month was in group,
                        // the month leaves the set and the header goes back to select-all through
                        // reSetTheGroupCheckBox with false.
                        for (int number = 0; number < selectedCopy.size(); number++) {
                            String selectedPath = selectedCopy.get(number).getVideoPath();
                            if (selectedPath.equals(info.getVideoPath())) {
                                seclist.remove(selectedCopy.get(number));
                                info.setIsChecked(false);

                                //该月份的选中按钮状态设置“全选”
                                if (group.contains(StringUtils.format(selectedCopy.get(number).getModifyTime()))) {
                                    group.remove(StringUtils.format(selectedCopy.get(number).getModifyTime()));
                                    if (listener != null) {
                                        listener.reSetTheGroupCheckBox(StringUtils.format(info.getModifyTime()), position, false);
                                    }
                                }

                            }
                        }
                        mImageSelect.setVisibility(View.GONE);
                    }
                    // Routes to popUpNotify, which updates the count in the title.
                    if (listener != null) {
                        listener.showPopUp();//弹框
                    }
                } else {
                    LogUtils.d("-------->---------" + info.getVideoPath());
                    // Outside selection mode a BAD file only shows a toast; otherwise the fragment
                    // opens the player for this position.
                    infoUtil.setVideoPath(info.getVideoPath());
                    if (infoUtil.is4K() == MediaInfoUtil.MEDIA_VIDEO_TYPE_BAD) {
                        ToastUtils.shortToast(R.string.App_MediaLib_196);
                        return;
                    }
                    if (listener != null) {
                        listener.onClick(position, list);//预览视频
                    }
                }


            });
            return convertView;
        }

        @Override
        public View getGroupedView(int position, View convertView, ViewGroup parent) {

            if (context == null) {
                context = parent.getContext();
            }
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }


            GridVideoGroupAdapter.GroupedViewHolder hold;
            if (convertView == null) {
                hold = new GridVideoGroupAdapter.GroupedViewHolder();
                convertView = mInflater.inflate(R.layout.media_header_layout, parent, false);
                hold.mTextView = convertView.findViewById(R.id.header);
                hold.mImageView = convertView.findViewById(R.id.checkbox_group_select);
                hold.mTextSelect = convertView.findViewById(R.id.text_select);

                convertView.setTag(hold);
            } else {
                hold = (GridVideoGroupAdapter.GroupedViewHolder) convertView.getTag();
            }
            // The header text comes from the item at position and is formatted the same way as
            // ViewHolder.time, so the two compare as plain strings.
            final MediaModel info = list.get(position);
            final String time = StringUtils.format(info.getModifyTime());
            hold.mTextView.setText(time);
            // The label text decides the direction: App_MediaLib_22 means select the whole month,
            // and anything else means clear it. The listener returns false, so the touch is not
            // consumed.
            hold.mTextSelect.setOnTouchListener((v, event) -> {
                ArrayList<MediaModel> selectedCopy = new ArrayList<>(seclist);
                TextView text = (TextView) v;
                String labelText = text.getText().toString();
                if (labelText.equals(context.getString(R.string.App_MediaLib_22))) {
                    text.setText(context.getString(R.string.App_MediaLib_23));
                    //重新添加数据集合
                    for (MediaModel line : list) {
                        String itemTime = StringUtils.format(line.getModifyTime());
                        if (itemTime.equals(time)) {

                            // Matching by path keeps already selected videos from being added
                            // twice.
                            int matchCount = 0;
                            for (int i = 0; i < selectedCopy.size(); i++) {
                                String selectedPath = selectedCopy.get(i).getVideoPath();
                                if (selectedPath.equals(line.getVideoPath())) {
                                    matchCount++;
                                }
                            }
                            if (matchCount == 0) {
                                seclist.add(line);
                                line.setIsChecked(true);
                            }

                        }
                    }
                    // group is a list, so adding the month unconditionally can store it more than
                    // once.
                    group.add(time);

                    //操作view变化
                    if (listener != null) {
                        // false makes reSetTheImageCheckBox show the marks of visible cells in
                        // this month.
                        listener.reSetTheImageCheckBox(time, position, false);
                    }
                } else {
                    // Clearing removes every selected entry of this month by path and unchecks the
                    // listed item.
                    text.setText(context.getString(R.string.App_MediaLib_22));
                    for (MediaModel line : list) {
                        String itemTime = StringUtils.format(line.getModifyTime());
                        if (itemTime.equals(time)) {
                            for (int number = 0; number < selectedCopy.size(); number++) {
                                String selectedPath = selectedCopy.get(number).getVideoPath();
                                if (selectedPath.equals(line.getVideoPath())) {
                                    seclist.remove(selectedCopy.get(number));
                                    line.setIsChecked(false);
                                    group.remove(StringUtils.format(selectedCopy.get(number).getModifyTime()));
                                }

                            }


                        }
                    }

                    if (listener != null) {
                        listener.reSetTheImageCheckBox(time, position, true);
                    }
                    // Removes the month from group again after the per-item removals.
                    group.remove(time);
                }
                if (listener != null) {
                    listener.showPopUp();//刷新界面
                }
                // Not consuming the event lets the view's normal touch handling continue.
                return false;
            });

            return convertView;
        }

        /**
         * Holds the month label, the expand icon and the select-all label of a header row.
         */
        static class GroupedViewHolder {
            TextView mTextView;//时间
            ImageView mImageView;//白色展开按钮
            TextView mTextSelect;
        }

        /**
         * Caches a cell's views and its month text, so that the fragment can find cells by month.
         */
        static class ViewHolder {
            //长度
            TextView mTextLength;
            CheckedImageView checkBox;
            ImageView mImageView;//img_media_photo
            String time;
            ImageView playImage;
            ImageView mImageSelect;
        }

        private void showTipDialog() {
            // Uses the context stored during binding; the dialog's listener only dismisses it.
            final MediaTipDialog dialog = new MediaTipDialog(context);
            dialog.setContent(R.string.APP_function_43);
            dialog.setDialogTipListener(dialog::dismiss);
            dialog.show();
        }

    }


}
