/*
 * Lists the device's videos in a grid grouped by calendar day, lets the user pick several, and
 * saves the picks to the local database. initView asks for storage permissions, and a grant starts
 * initLocalData. That method scans videos through VideoScanner, filters and sorts the rows, gives
 * each day a section number, and then builds the adapter on the UI thread. Taps in the adapter add
 * items to or remove them from sectionInfoList, which the activity and adapter share.
 * VideoShowListener reports each change back so the title, bottom popup and day headers stay in
 * sync, and onDestroy nulls the shared state under the activity lock that the scan callback also
 * takes.
 */
package com.selvovan.media.ui.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.MediaInfoUtil;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.media.R;
import com.selvovan.media.utils.VideoScanner;
import com.selvovan.media.utils.YMComparator;
import com.selvovan.media.widgets.CheckedImageView;
import com.selvovan.media.widgets.FSTitlebar;
import com.selvovan.media.widgets.MediaTipDialog;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsBaseAdapterWrapper;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsSimpleAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.observers.DefaultObserver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VideoAlbumActivity extends BaseActivity {
    FSTitlebar fsTitlebar;
    GridView gridView;
    private List<MediaModel> totalDataList = new LinkedList<>();
    GridVideoGroupAdapter adapter;
    /**
     * Static, so the counter keeps rising across every instance of this activity in the process,
     * while sectionMap starts empty for each instance.
     */
    private static int section = 1;
    /**
     * Holds the currently selected videos; the same list object is handed to the adapter as
     * seclist, so changes made there show up here.
     */
    private ArrayList<MediaModel> sectionInfoList = new ArrayList<>();
    private List<String> groupInfo = new LinkedList<>();

    /**
     * Maps a yyyy-MM-dd day string to the section number first assigned to it.
     */
    private Map<String,Integer> sectionMap = new HashMap<>();

    private VideoScanner mScanner;
    /**
     * The shorter screen side, so the cell size computed from it is the same whichever way the
     * device is turned.
     */
    private int length;
    private PopupWindow bottomPopWindow;
    private TextView rtvNumber;
    private DbHelper dbHelper;

    protected void initToolbar() {
        fsTitlebar.setTitleText(R.string.AP03_MediaLib_54);
        fsTitlebar.setLeftDrawable(getResources().getDrawable(R.mipmap.back_icon));
        fsTitlebar.setDelegate(new FSTitlebar.FSTitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                finish();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        // The keep-screen-on flag is set here because this hook runs before the layout is
        // inflated; it lasts for the life of the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.media_video_album_layout;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {//初始化控件
        fsTitlebar = (FSTitlebar) findViewById(R.id.fs_titlebar);
        gridView = (GridView) findViewById(R.id.grid_group);
        ScreenUtils screenUtils = new ScreenUtils(this);
        int screenHeight = screenUtils.getScreenOriginalHeight();
        int screenWidth = screenUtils.getScreenOriginalWidth();
        dbHelper = DbHelper.getInstance();
        length = Math.min(screenHeight,screenWidth);
        // 获取屏幕宽高，设置格子宽高为屏幕宽 / 4
        getWindow().setBackgroundDrawable(null);
        // Loading is asynchronous and starts only after a grant, so the grid stays empty until the
        // scan callback sets the adapter.
        requestBasicPermission();

        initToolbar();
        // Must run before setListener, which attaches a click listener to rtvNumber, a view this
        // method creates.
        initPopupWindow();
        setListener();
    }

    private void initLocalData() {
        mScanner = new VideoScanner(this);
        LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.show();
        // The callback walks the whole cursor and builds a model for each usable row.
        mScanner.scanVideos(cursor -> {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                long addTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                long width = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                long height = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));

                // The length comes back as a string; if it is not a number, the parse fails
                // silently and duration stays -1.
                String dur = MediaInfoUtil.getInstance().getVideoLength(path);
                LogUtils.e("duration = " + dur + "  path " + path);

                long duration = -1L;
                try {
                    duration = Long.parseLong(dur);
                } catch (Exception e) {
                }
                // Rows whose duration is negative or unparsable, or whose size, width or height is
                // 0, are skipped. As a result, every model built here has a duration of at least
                // 0.
                if (duration < 0 || size == 0 || width == 0 || height == 0) {
                    continue;
                }
                MediaModel model = new MediaModel();
                model.setId(id);
                model.setVideoPath(path);
                // DATE_ADDED is in seconds and the model stores milliseconds, so 90 becomes 90000.
                model.setCreateTime(addTime * 1000);
                model.setModifyTime(model.getCreateTime());
                model.setDuration(duration);
                model.setTag(1);
                // onDestroy nulls totalDataList under this same lock, so a scan that outlives the
                // activity stops adding items and breaks out of the loop.
                synchronized (VideoAlbumActivity.this) {
                    if (totalDataList == null) {
                        break;
                    }
                    totalDataList.add(model);
                }
            }
            // The cursor is closed whether the loop ran to the end or broke out early.
            cursor.close();
            synchronized (VideoAlbumActivity.this) {
            if(totalDataList != null)
            {
                // 排序
                Collections.sort(totalDataList, new YMComparator());
                // Each day string gets the next counter value the first time it is seen, and later
                // videos from that day reuse it. With the counter at 1, days A, A, B get sections
                // 1, 1, 2, and the counter ends at 3.
                for (MediaModel m : totalDataList) {
                    String date = parserTimeToYM(m.getCreateTime());
                    if (!sectionMap.containsKey(date)) {
                        m.setSection(section);
                        sectionMap.put(date,section);
                        section ++;
                    } else {
                        m.setSection(sectionMap.get(date));
                    }
                }
                runOnUiThread(()-> {
                    // gridView is nulled in onDestroy, so this posted task does nothing if the
                    // activity was destroyed before it ran.
                    if (gridView == null) {
                        return;
                    }
                    // 设置adapter
                    adapter = new GridVideoGroupAdapter(length,totalDataList,sectionInfoList,listener);
                    gridView.setAdapter(adapter);
                    loadingProgressBar.dismiss();
                });
            }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after the scan finishes, so a resume before that point skips the
        // refresh.
        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    private void initPopupWindow() {
        LayoutInflater inflater  = LayoutInflater.from(VideoAlbumActivity.this);
        View popup = inflater.inflate(R.layout.media_bottom_layout, null);
        rtvNumber = (TextView) popup.findViewById(R.id.rtv_num);
        // Created non-focusable, so taps still reach the grid while the popup is showing.
        bottomPopWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        bottomPopWindow.setAnimationStyle(R.style.PopupAnimationBottom);
        bottomPopWindow.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected void setListener() {
        // Each selected video has its check flag cleared and its modify time stamped. It is saved
        // only if no stored row has the same path. With 3 selected and 1 already stored, 2 are
        // saved and the toast reports 1.
        rtvNumber.setOnClickListener(view -> {
            int excessive = 0;
            for (MediaModel m: sectionInfoList) {
                m.setIsChecked(false);
                m.setModifyTime(System.currentTimeMillis());
                if (null != dbHelper.<MediaModel>searchVideoByPath(MediaModel.class, m.getVideoPath())) {
                    excessive++;
                } else {
                    dbHelper.save(m);
                }
            }

            if (excessive > 0) {
                ToastUtils.shortToast(String.format(getResources().getString(R.string.AP03_MediaLib_53), String.valueOf(excessive)));
            }

            // The popup is dismissed before finishing so it is not left attached to a closing
            // window.
            showAndHidePopupWindow(false);
            finish();
        });
    }

    /**
     * Lets the static adapter reach the activity's views and selection state without holding the
     * activity directly.
     */
    private interface VideoShowListener{
        void showPopUp();
        void reSetTheGroupCheckBox(String group_time,int position,boolean isCheck);
        void InflateTheImage(MediaModel mediaModel, ImageView mImageView);
    }

    private VideoShowListener listener = new VideoShowListener() {
        @Override
        public void showPopUp() {
            // The title shows the selection count; with 3 videos picked, it is formatted with 3,
            // and the popup is shown.
            if(sectionInfoList.isEmpty()) {
                showAndHidePopupWindow(false);
                fsTitlebar.setTitleText(R.string.AP03_MediaLib_54);
            } else {
                showAndHidePopupWindow(true);
                fsTitlebar.setTitleText(String.format(Locale.ENGLISH, getString(R.string.App_MediaLib_18), sectionInfoList.size()));
            }
        }

        @Override
        public void reSetTheGroupCheckBox(String group_time,int position,boolean isCheck) {
            // Walks only the grid's current children. A day header that is off screen gets its
            // icon later from getGroupedView, which reads the adapter's group list.
            int count = gridView.getChildCount();
            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;
            for (int i = 0; i < count; i++) {
                if (gridView.getChildAt(i) instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                    // The filler view's tag is the header ViewGroup. A header matches only if it
                    // has exactly two children and its second child's text equals group_time.
                    ViewGroup vg = (ViewGroup) gridView.getChildAt(i).getTag();
                    if (vg.getChildCount() == 2 && vg.getChildAt(1) instanceof TextView && ((TextView) vg.getChildAt(1)).getText().toString().equals(group_time)) {
                        if (vg.getChildAt(0) instanceof ImageView) {
                            if (isCheck) {
                                ((ImageView) (vg.getChildAt(0))).setImageResource(R.mipmap.media_group_select);
                            } else {
                                ((ImageView) (vg.getChildAt(0))).setImageResource(R.mipmap.media_group_unselect);
                            }
                            View curView = vg.getChildAt(0);
                            left = curView.getLeft();
                            // The area to redraw extends 10 pixels past the icon's right and
                            // bottom edges.
                            right = left + curView.getWidth()+10;
                            top = curView.getTop();
                            bottom = top + curView.getHeight()+10;

                            gridView.invalidate(new Rect(left,top,right,bottom));
                        }
                    }
                }
            }
        }

        @Override
        public void InflateTheImage(MediaModel mediaModel, ImageView mImageView) {
            String path = mediaModel.getVideoThumbnail();
            String videoPath = mediaModel.getVideoPath();
            // With no stored thumbnail, a path is derived by replacing every "video" with
            // "video/thumbnails" and every "mp4" with "jpg". For example, /sdcard/video/a.mp4
            // becomes /sdcard/video/thumbnails/a.jpg, and that file is used if it exists.
            if (TextUtils.isEmpty(path)) {
                String thumbnailPath = videoPath.replace("video", "video/thumbnails");
                thumbnailPath = thumbnailPath.replace("mp4", "jpg");

                if (new File(thumbnailPath).exists()) {
                    path = thumbnailPath;
                } else {
                    // Otherwise Glide loads the video file itself, and frame(1L) asks for the
                    // frame at 1 microsecond.
                    path = videoPath;
                }
            }
            // The image skips Glide's memory cache and loads at low priority, so a long grid does
            // not fill memory with thumbnails.
            Glide.with(mImageView.getContext())
                    .load(path)
                    .placeholder(R.mipmap.image_item_default)
                    .error(R.mipmap.image_item_default)
                    .frame(1L)
                    .skipMemoryCache(true)
                    .priority(Priority.LOW)
                    .into(mImageView);
        }
    };

    /**
     * Reports each item's section number as its grouped id and draws both the item cells and the
     * day headers.
     */
    private static class GridVideoGroupAdapter extends BaseAdapter implements GridGroupedsSimpleAdapter {
        private LayoutInflater mInflater;
        private Context context;
        private int gvWith;
        private int gvHeight;
        /**
         * Day strings whose items are all checked, which decides each header's selected icon.
         */
        private List<String> group = new ArrayList<>();
        private List<MediaModel> list;
        private ArrayList<MediaModel> seclist;

        private VideoShowListener listener;

        GridVideoGroupAdapter(int length, List<MediaModel> list, ArrayList<MediaModel> sectionList,VideoShowListener listener) {
            this.listener = listener;
            this.list = list;
            this.seclist = sectionList;
            // Square cells a quarter of the shorter side after taking 36 pixels off, using integer
            // division; a length of 1080 gives 261 pixels.
            this.gvWith = (length - 36) / 4;
            this.gvHeight = gvWith;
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

        @Override
        public long getGroupedId(int position) {
            return list.get(position).getSection();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Context and inflater are taken from the first parent that asks, then reused.
            if (context == null) {
                context = parent.getContext();
            }
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            ViewHolder holder;
            final MediaModel video = list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.media_grid_group_item, parent, false);
                holder.mImageView = (ImageView) convertView.findViewById(R.id.img_media_photo);
                holder.checkBox = (CheckedImageView) convertView.findViewById(R.id.checkbox_item_select);
                holder.playImage = (ImageView) convertView.findViewById(R.id.play_image);
                holder.mImageSelect = (ImageView) convertView.findViewById(R.id.image_select);
                holder.mTextLength = (TextView) convertView.findViewById(R.id.text_length);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.time = VideoAlbumActivity.parserTimeToYM(video.getCreateTime());

            convertView.setLayoutParams(new AbsListView.LayoutParams(gvWith, gvHeight));
            holder.mTextLength.setVisibility(View.VISIBLE);
            // Any duration above -1 is formatted as a length; -1 shows the unavailable text
            // instead.
            if (video.getDuration() > -1) {
                holder.mTextLength.setText(StringUtils.formatVideoLength(video.getDuration()));
            } else {
                holder.mTextLength.setText(context.getString(R.string.App_MediaLib_196));
            }

            final ImageView mImageSelect = holder.mImageSelect;
            if(null != listener)
                listener.InflateTheImage(video,holder.mImageView);

            if (video.isChecked()) {
                mImageSelect.setVisibility(View.VISIBLE);
            } else {
                mImageSelect.setVisibility(View.GONE);
            }

            holder.mImageView.setOnClickListener(v -> {
                // A snapshot of the selection is made so the loops below can remove from seclist
                // while they iterate.
                ArrayList selectedCopy = new ArrayList<>(seclist);

                String group_time = parserTimeToYM(video.getCreateTime());
                if (!video.isChecked()) {
                    // A video with no known duration cannot be selected; a tip dialog explains why
                    // and the tap ends here.
                    if (video.getDuration() == -1) {
                        MediaTipDialog mediaTipDialog = new MediaTipDialog(context);
                        mediaTipDialog.setTitle(R.string.App_MediaLib_196);
                        mediaTipDialog.setContent(R.string.App_MediaLib_197);
                        mediaTipDialog.setDialogTipListener(mediaTipDialog::dismiss);
                        mediaTipDialog.show();
                        return;
                    }
                    video.setIsChecked(true);
                    mImageSelect.setVisibility(View.VISIBLE);
                    mImageSelect.setImageResource(R.mipmap.icon_select);
                    boolean existing = false;

                    // Compares by path, so a video already in the selection is not added a second
                    // time.
                    for (int i = 0; i < selectedCopy.size(); i++) {
                        if (((MediaModel)selectedCopy.get(i)).getVideoPath().equals(video.getVideoPath())) {
                            existing = true;
                        }
                    }
                    if (!existing) {
                        seclist.add(video);
                    }

                    // 判断同一日期分组内是否已全部选中
                    boolean dayAllChecked = false;
                    int lastIndex = 0;
                    // Scans for the tapped day. Any unchecked item of that day sets the result to
                    // false and stops the scan, and a different day after the last match also
                    // stops it. For days A, A, B with both A items checked, the scan ends at the B
                    // item with the result true.
                    for (int i = 0; i < list.size(); i++) {
                        MediaModel model = list.get(i);
                        String time = parserTimeToYM(model.getCreateTime());
                        if (group_time.equals(time)) {
                            if (model.isChecked()) {
                                dayAllChecked = true;
                                lastIndex = i;
                            } else {
                                dayAllChecked = false;
                                break;
                            }
                        } else {
                            if (lastIndex != 0 && i > lastIndex) {
                                break;
                            }
                        }
                    }

                    // Once the whole day is checked, the header icon is updated and the day is
                    // recorded so recycled headers stay selected.
                    if (dayAllChecked) {
                        if(null != listener) {
                            listener.reSetTheGroupCheckBox(group_time,position,true);
                            if (!group.contains(group_time)) {
                                group.add(group_time);
                            }
                        }
                    }

                } else {
                    // Removes every selected entry with this path. If the day was marked fully
                    // checked, the mark is dropped and the header icon is reset.
                    for (int k = 0; k < selectedCopy.size(); k++) {
                        if(((MediaModel)selectedCopy.get(k)).getVideoPath().equals(video.getVideoPath()))
                        {
                            seclist.remove(selectedCopy.get(k));
                            video.setIsChecked(false);
                            if(group.contains(VideoAlbumActivity.parserTimeToYM(((MediaModel)selectedCopy.get(k)).getCreateTime())))
                            {
                                group.remove(VideoAlbumActivity.parserTimeToYM(((MediaModel)selectedCopy.get(k)).getCreateTime()));
                                if (null != listener)
                                    listener.reSetTheGroupCheckBox(group_time, position, false);
                            }
                        }
                    }
                    mImageSelect.setVisibility(View.GONE);
                }
                // Runs after either branch, so the title and popup reflect the new selection size.
                if(null != listener)
                    listener.showPopUp();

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
            GroupedViewHolder holder;
            if (convertView == null) {
                holder = new GroupedViewHolder();
                convertView = mInflater.inflate(R.layout.media_header_layout, parent, false);
                holder.mTextView = (TextView) convertView.findViewById(R.id.header);
                holder.mImageView = (ImageView) convertView.findViewById(R.id.checkbox_group_select);
                convertView.setTag(holder);
            } else {
                holder = (GroupedViewHolder) convertView.getTag();
            }
            // The header's text comes from StringUtils.format, while its selected state is looked
            // up by the yyyy-MM-dd key.
            holder.mTextView.setText(StringUtils.format(list.get(position).getCreateTime()));
            if (group.contains(parserTimeToYM(list.get(position).getCreateTime()))) {
                holder.mImageView.setImageResource(R.mipmap.media_group_select);
            } else {
                holder.mImageView.setImageResource(R.mipmap.media_group_unselect);
            }
            return convertView;
        }

        static class ViewHolder {
            ImageView mImageView;
            ImageView mImageSelect;
            ImageView playImage;
            TextView mTextLength;
            CheckedImageView checkBox;
            String time;
        }

        static class GroupedViewHolder {
            TextView mTextView;
            ImageView mImageView;
        }
    }

    /**
     * 显示弹出框方法
     */
    private void showAndHidePopupWindow(boolean show) {
        // Shows the popup at the bottom of rootView. The hide branch relies on initPopupWindow
        // having already created the popup.
        if(show) {
            if(bottomPopWindow != null) {
                bottomPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        } else {
            if(bottomPopWindow.isShowing()) {
                bottomPopWindow.dismiss();
            }
        }
    }

    /**
     * Makes a new formatter on each call. It uses the device's default time zone, so two
     * timestamps hours apart on the same local day give the same key.
     */
    public static String parserTimeToYM(long timestamp){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return format.format(new Date(timestamp));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomPopWindow != null && bottomPopWindow.isShowing()) {
            bottomPopWindow.dismiss();
        }
        // Clearing and nulling under the lock makes a running scan stop at its next item and skip
        // sorting and adapter creation.
        synchronized (VideoAlbumActivity.this) {
        sectionInfoList.clear();
        sectionInfoList = null;
        groupInfo.clear();
        groupInfo = null;
        sectionMap.clear();
        sectionMap = null;
        totalDataList.clear();
        totalDataList = null;
        gridView = null;
        mScanner = null;
        }
        // Releases Glide's in-memory images once the grid is gone.
        Glide.get(this).clearMemory();
    }

    private void requestBasicPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single boolean that is true only when both permissions are
        // granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Loading or the denial toast is moved onto the UI thread.
                        runOnUiThread(() -> {
                            if (aBoolean) {
                                initLocalData();
                            } else {
                                ToastUtils.shortToast(getString(R.string.AP03_MediaLib_55));
                            }
                        });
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
