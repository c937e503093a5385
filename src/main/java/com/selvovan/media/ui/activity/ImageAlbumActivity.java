/*
 * Lets the user pick device images grouped by calendar day and stores the picks through DbHelper.
 * Once storage permissions are granted, initLocalData scans the media store through ImageScanner,
 * drops unusable rows, sorts the rest with YMComparator and gives each distinct day key a section
 * number, then sets up GridVideoGroupAdapter on the UI thread. The adapter edits the activity's
 * sectionInfos list directly as its selection. It calls back through ImgShowListener to load
 * thumbnails, tick day headers and show or hide the bottom popup with the count. Tapping the
 * popup's number view saves each selected image whose path is not yet stored, then finishes the
 * activity.
 */
package com.selvovan.media.ui.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.ImageUtil;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.media.R;
import com.selvovan.media.utils.ImageScanner;
import com.selvovan.media.utils.YMComparator;
import com.selvovan.media.widgets.CheckedImageView;
import com.selvovan.media.widgets.FSTitlebar;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsBaseAdapterWrapper;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsSimpleAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.observers.DefaultObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImageAlbumActivity extends BaseActivity {

    private GridView gridView;
    private GridVideoGroupAdapter adapter;

    /**
     * Filtered scan results, sorted and tagged with sections; this is the adapter's data. The scan
     * callback and onDestroy both lock the activity around it, and onDestroy sets it to null,
     * which the callback checks in order to stop.
     */
    private List<MediaModel> totalDates;

    /**
     * Current selection. The same list object is passed to the adapter as seclist, so grid taps
     * change it directly and showPopUp reads its size.
     */
    private ArrayList<MediaModel> sectionInfos;

    /**
     * Maps a day key from parserTimeToYM to its section number, so every image of one day shares
     * one number.
     */
    private Map<String, Integer> sectionMap;

    /**
     * Next section number to hand out; it starts at 1 and grows by one for each new day key.
     */
    private int section;

    private List<String> groupInfo;


    private PopupWindow bottomPooWindow;
    private FSTitlebar fsTitlebar;
    private TextView rtvNumber;

    /**
     * Shorter side of the screen in pixels; the adapter derives its square cell size from it.
     */
    private int length;

    private ImageScanner mScanner;

    private DbHelper dbHelper;


    public ImageAlbumActivity() {
        this.section = 1;
        this.totalDates = new LinkedList<>();
        this.sectionInfos = new ArrayList<>();
        this.groupInfo = new LinkedList<>();
        this.sectionMap = new HashMap<>();
    }

    /**
     * Sets the default title and a back icon; the left-button callback simply finishes the
     * activity.
     */
    protected void initToolbar() {
        fsTitlebar.setTitleText(R.string.AP03_MediaLib_52);
        Drawable drawable = getResources().getDrawable(R.mipmap.back_icon);
        fsTitlebar.setLeftDrawable(drawable);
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
        // The keep-screen-on flag is set while the layout is being chosen, so it holds for the
        // activity's whole life.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.media_album_layout;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        fsTitlebar = findViewById(R.id.fs_titlebar);
        gridView = findViewById(R.id.grid_group);
        ScreenUtils screenUtils = new ScreenUtils(this);
        int screenW = screenUtils.getScreenOriginalWidth();
        int screenH = screenUtils.getScreenOriginalHeight();
        // Taking the smaller side gives the same cell size in portrait and landscape.
        length = Math.min(screenW, screenH);

        getWindow().setBackgroundDrawable(null);

        // Data loading does not start here; initLocalData runs only from the permission result
        // callback.
        requestBasicPermission();

        initToolbar();

        // Must run before setListener, which attaches its click handler to rtvNumber, the view
        // this call looks up.
        initPopupWindow();

        dbHelper = DbHelper.getInstance();

        setListener();
    }


    // 当用户点击当前cell 时候回调
    private ImgShowListener listener = new ImgShowListener() {
        @Override
        public void showPopUp() {
            // With nothing selected the popup is hidden and the default title restored; otherwise
            // the selection count is formatted into the title.
            if (sectionInfos.isEmpty()) {
                showAndHidePopupWindow(false);
                fsTitlebar.setTitleText(R.string.AP03_MediaLib_52);
            } else {
                showAndHidePopupWindow(true);
                fsTitlebar.setTitleText(String.format(Locale.ENGLISH, getString(R.string.App_MediaLib_18), sectionInfos.size()));
            }
        }

        @Override
        public void reSetTheGroupCheckBox(String time, int section, boolean ischecked) {
            // Only children currently laid out in the grid are visited; headers off screen get
            // their tick from the adapter's group list when they are next bound.
            int visibleChildCount = gridView.getChildCount();
            for (int i = 0; i < visibleChildCount; ++i) {
                if (gridView.getChildAt(i) instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                    // Filler views from the grouping wrapper carry a header view group as their
                    // tag. A header matches when it has exactly two children, an ImageView at
                    // index 0 and a TextView at index 1 whose text equals time.
                    ViewGroup viewGroup = (ViewGroup) gridView.getChildAt(i).getTag();
                    if (viewGroup.getChildCount() == 2 && viewGroup.getChildAt(1) instanceof TextView) {
                        if (((TextView) viewGroup.getChildAt(1)).getText().toString().equals(time)
                                && viewGroup.getChildAt(0) instanceof ImageView) {
                            if (ischecked) {
                                ((ImageView) viewGroup.getChildAt(0)).setImageResource(R.mipmap.media_group_select);
                            } else {
                                ((ImageView) viewGroup.getChildAt(0)).setImageResource(R.mipmap.media_group_unselect);
                            }

                            final View checkView = viewGroup.getChildAt(0);
                            int left = checkView.getLeft();
                            // Only the tick icon's bounds, widened by 10 pixels to the right and
                            // downward, are redrawn instead of the whole grid.
                            int right = left + checkView.getWidth() + 10;

                            int top = checkView.getTop();
                            int bottom = top + checkView.getHeight() + 10;

                            gridView.invalidate(new Rect(left, top, right, bottom));
                        }
                    }
                }
            }

        }

        @Override
        public void InflateTheImage(String imagePath, ImageView imageView) {
            // Thumbnails load through Glide at low priority and skip the memory cache; the default
            // item drawable shows while loading and on error.
            RequestOptions options = new RequestOptions()
                    .placeholder((R.mipmap.image_item_default)).error(R.mipmap.image_item_default);

            Glide.with(getBaseContext())
                    .load(imagePath)
                    .apply(options.skipMemoryCache(true).priority(Priority.LOW))
                    .into(imageView);
        }


    };

    /**
     * The scan callback receives a cursor, builds one MediaModel per usable row, assigns sections
     * and posts the adapter to the UI thread. The progress bar shown here is dismissed only in
     * that posted block.
     */
    private void initLocalData() {
        mScanner = new ImageScanner(getApplicationContext());
        LoadingProgressBar progressBar = new LoadingProgressBar(this);
        progressBar.show();
        mScanner.scanImages(cursor -> {
            while (cursor.moveToNext()) {
                // id
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                // path
                String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                // date_added
                long lastModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                // _size
                long imgSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                // 宽度
                long width = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                // 高度
                long length = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                //_size,width,height 任一为0的跳过
                if (imgSize == 0 || width == 0 || length == 0) {
                    continue;
                }
                String type = ImageUtil.getImageType(imgPath);
                // Rows whose image type ImageUtil cannot determine are skipped. So are types that
                // contain DNG or RAW once upper-cased.
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                type = type.toUpperCase();
                if (type.contains("DNG") || type.contains("RAW")) {
                    continue;
                }
                MediaModel imageM = new MediaModel();
                imageM.setId(id);
                imageM.setImagePath(imgPath);
                // DATE_ADDED is in seconds, and Date needs milliseconds, so for example 1700000000
                // becomes 1700000000000.
                imageM.setCreateTime(lastModified * 1000);
                synchronized (ImageAlbumActivity.this) {
                    // onDestroy nulls totalDates under the same lock, so a null here means the
                    // activity is gone and the loop stops adding.
                    if (totalDates == null) {
                        break;
                    }
                    totalDates.add(imageM);
                }

            }
            // The callback owns the cursor and closes it once all rows are read.
            cursor.close();
            synchronized (ImageAlbumActivity.this) {
            if (totalDates != null) {
                // Sorting first makes section numbers follow the sorted order. The first image
                // with a new day key takes the next number, and later images with that key reuse
                // it. For example, keys A, A, B get sections 1, 1, 2.
                Collections.sort(totalDates, new YMComparator());

                for (MediaModel imageFileInfo : totalDates) {
                    String dayKey = parserTimeToYM(imageFileInfo.getCreateTime());
                    if (!sectionMap.containsKey(dayKey)) {
                        imageFileInfo.setSection(section);
                        sectionMap.put(dayKey, section);
                        section++;
                    } else {
                        imageFileInfo.setSection(sectionMap.get(dayKey));
                    }
                }
                mScanner.removeCallBack();
                // 主线程UI刷新
                runOnUiThread(() -> {
                    // A null grid means onDestroy ran before this block did, so the adapter is not
                    // created.
                    if (gridView == null) {
                        return;
                    }
                    // seclist and the activity's sectionInfos are the same list, so the selection
                    // count read in showPopUp reflects taps in the grid.
                    adapter = new GridVideoGroupAdapter(length, totalDates, sectionInfos, listener);
                    gridView.setAdapter(adapter);
                    progressBar.dismiss();
                });
            }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on resume redraws every visible cell and header from the current selection
        // state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择完成
     */
    private void initPopupWindow() {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.media_bottom_layout, null);

        // rtvNumber lives inside the popup's content view, not the activity layout, so it must be
        // found here.
        rtvNumber = contentView.findViewById(R.id.rtv_num);

        // The popup is full width with wrapped height and is not focusable, so it does not take
        // key focus from the activity.
        bottomPooWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        bottomPooWindow.setAnimationStyle(R.style.PopupAnimationBottom);
        // 设置一个透明的背景
        bottomPooWindow.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected void setListener() {
        // Each selected image is unchecked and given the current time as both modify and create
        // time. It is then saved unless DbHelper already holds an entry with the same path. Those
        // already stored are counted, and the count is shown in a toast.
        rtvNumber.setOnClickListener(view -> {


            int dupCount = 0;
            for (MediaModel model : sectionInfos) {
                model.setIsChecked(false);
                model.setModifyTime(Calendar.getInstance().getTimeInMillis());
                // The create time is overwritten with the save time, so stored models no longer
                // carry the media store date.
                model.setCreateTime(model.getModifyTime());
                MediaModel stored = dbHelper.searchImageByPath(MediaModel.class, model.getImagePath());
                if (stored != null) {
                    dupCount++;
                    continue;
                }
                dbHelper.save(model);
            }

            if (dupCount > 0) {
                ToastUtils.shortToast(String.format(getResources().getString(R.string.AP03_MediaLib_53), String.valueOf(dupCount)));
            }
            // The popup is dismissed before finishing so it does not outlive the activity window.
            showAndHidePopupWindow(false);
            finish();
        });
    }

    /**
     * 显示或隐藏popwindow
     */
    private void showAndHidePopupWindow(boolean flag) {
        if (flag) {
            if (bottomPooWindow != null) {
                // The popup is anchored to rootView from BaseActivity and pinned to the bottom
                // edge.
                bottomPooWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        } else {
            if (bottomPooWindow.isShowing()) {
                bottomPooWindow.dismiss();
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String parserTimeToYM(long paramTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return simpleDateFormat.format(new Date(paramTime));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomPooWindow.isShowing()) {
            bottomPooWindow.dismiss();
        }
        sectionInfos.clear();
        sectionInfos = null;
        groupInfo.clear();
        groupInfo = null;
        // This is the same lock the scan callback holds, so the callback either finishes its
        // current step before the data is cleared or sees null afterwards.
        synchronized (this) {
            sectionMap.clear();
            sectionMap = null;
            totalDates.clear();
            totalDates = null;
        }
        listener = null;
        adapter = null;
        gridView = null;
        mScanner = null;
        // Drops Glide's in-memory cache as the activity ends.
        Glide.get(this).clearMemory();
    }

    @SuppressLint("CheckResult")
    private void requestBasicPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits one Boolean for the combined request, true only when both
        // permissions are granted.
        rxPermission.request(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The result is handled on the UI thread. A grant starts loading, while a
                        // denial shows a toast and leaves the grid empty.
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


    private interface ImgShowListener {
        // 加载图片
        void InflateTheImage(String imagePath, ImageView checkedImageView);

        // 根据选中数量显示或隐藏底部弹框
        void showPopUp();

        // 根据组内是否全部选中更新组头的对勾显示
        void reSetTheGroupCheckBox(String time, int section, boolean isCheck);
    }


    // 扩展GridSimpleAdapter 重写局部内容
    private static class GridVideoGroupAdapter extends BaseAdapter implements GridGroupedsSimpleAdapter {

        private Context context;
        private List<MediaModel> list;
        private ImgShowListener listner;

        private int gvWith;
        private int gvHeight;
        private ArrayList<MediaModel> seclist;
        private List<String> group;
        private LayoutInflater mInflater;

        /**
         * The cell side is (length - 36) / 4. For example, length 1080 gives (1080 - 36) / 4 = 261
         * pixels, used for both width and height.
         */
        GridVideoGroupAdapter(int length, List<MediaModel> videos, ArrayList<MediaModel> selectList, ImgShowListener listener) {
            this.group = new ArrayList<>();
            this.list = videos;
            this.listner = listener;
            this.seclist = selectList;

            int padding = 4;
            int itemPading = (length - padding * 3 * 3) / 4;
            gvWith = itemPading;
            gvHeight = itemPading;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            final MediaModel picture = list.get(position);
            // No Context is passed to the constructor, so the context and inflater are taken from
            // the first parent that binds a view.
            if (context == null) {
                context = parent.getContext();
            }
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            if (convertView == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.media_grid_group_item, parent, false);
                holder.mImageView = view.findViewById(R.id.img_media_photo);
                holder.checkBox = view.findViewById(R.id.checkbox_item_select);
                holder.mImageSelect = view.findViewById(R.id.image_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            holder.time = parserTimeToYM(picture.getCreateTime());
            view.setLayoutParams(new AbsListView.LayoutParams(gvWith, gvHeight));
            ViewGroup.LayoutParams layoutParams = holder.checkBox.getLayoutParams();
            // The checkbox is one third of the cell side; a 261-pixel cell gives an 87-pixel
            // checkbox.
            layoutParams.width = gvHeight / 3;
            layoutParams.height = gvHeight / 3;
            holder.checkBox.setLayoutParams(layoutParams);
            MediaModel temp = list.get(position);
            ImageView image_select = holder.mImageSelect;

            if (listner != null) {
                listner.InflateTheImage(list.get(position).getImagePath(), holder.mImageView);
            }

            // The tick overlay follows seclist membership, so recycled views show the right state
            // after a rebind.
            if (seclist.contains(temp)) {
                image_select.setVisibility(View.VISIBLE);
            } else {
                image_select.setVisibility(View.GONE);
            }
            holder.mImageView.setOnClickListener((View v) -> {

                // Iterating over a copy lets the deselect loop remove entries from seclist without
                // disturbing the iteration.
                ArrayList<MediaModel> selectedCopy = new ArrayList<>(seclist);
                String groupTime = parserTimeToYM(picture.getCreateTime());

                if (!picture.isChecked()) {
                    picture.setIsChecked(true);
                    image_select.setVisibility(View.VISIBLE);
                    image_select.setImageResource(R.mipmap.icon_select);
                    int matchCount = 0;

                    // A path already in the selection is not added again, so one image is never
                    // listed twice.
                    for (int i = 0; i < selectedCopy.size(); i++) {
                        if (selectedCopy.get(i).getImagePath().equals(picture.getImagePath())) {
                            matchCount = 1;
                        }
                    }
                    if (matchCount == 0) {
                        seclist.add(picture);
                    }

                    // 检查同一日期的图片是否都已选中
                    int backPosition = 0;
                    int checkedMatch = 0;
                    boolean uncheckedFound = false;
                    // Checks whether every image sharing this one's day key is now checked. An
                    // unchecked match sets uncheckedFound and stops the scan. backPosition tracks the
                    // last checked match, so the scan stops early once it passes that index. The early
                    // stop assumes same-day items sit next to each other in list.
                    for (int i = 0; i < list.size(); ++i) {
                        MediaModel listItem = list.get(i);
                        //日期相同的
                        if (groupTime.equals(parserTimeToYM(listItem.getCreateTime()))) {
                            if (listItem.isChecked()) {
                                backPosition = i;
                                checkedMatch = 1;
                                continue;
                            } else {
                                uncheckedFound = true;
                                break;
                            }
                        }
                        if (backPosition != 0 && i > backPosition) {
                            break;
                        }
                    }
                    // The group header is ticked only when no unchecked same-day item was found
                    // and at least one checked one was (checkedMatch is 1).
                    if (!uncheckedFound && checkedMatch != 0) {
                        if (listner != null) {
                            listner.reSetTheGroupCheckBox(groupTime, position, true);
                            // group records the day keys whose header is ticked; getGroupedView
                            // reads it when headers are rebound.
                            if (!group.contains(groupTime)) {
                                group.add(groupTime);
                            }
                        }
                    }
                } else {
                    // Deselecting removes every selected entry with this path. If its day was
                    // ticked, the header is unticked and the key dropped from group.
                    for (int j = 0; j < selectedCopy.size(); j++) {
                        if (selectedCopy.get(j).getImagePath().equals(picture.getImagePath())) {
                            seclist.remove(selectedCopy.get(j));
                            picture.setIsChecked(false);
                            if (group.contains(parserTimeToYM(Long.valueOf(selectedCopy.get(j).getCreateTime())))) {
                                group.remove(parserTimeToYM((Long.valueOf(selectedCopy.get(j).getCreateTime()))));
                                if (listner != null) {
                                    listner.reSetTheGroupCheckBox(groupTime, position, false);
                                }
                            }
                        }
                    }
                    image_select.setVisibility(View.GONE);
                }
                if (listner != null) {
                    // After either branch the activity refreshes the popup and the title count.
                    listner.showPopUp();
                }
            });

            return view;
        }

        @Override
        public long getGroupedId(int position) {
            return list.get(position).getSection();
        }

        @Override
        public View getGroupedView(final int position, View convertView, ViewGroup parent) {
            GroupedViewHolder holder;
            View view;

            if (context == null) {
                context = parent.getContext();
            }
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            if (convertView == null) {
                holder = new GroupedViewHolder();
                view = mInflater.inflate(R.layout.media_header_layout, parent, false);
                holder.mTextView = view.findViewById(R.id.header);
                holder.mImageView = view.findViewById(R.id.checkbox_group_select);
                view.setTag(holder);
            } else {
                holder = (GroupedViewHolder) convertView.getTag();
                view = convertView;
            }
            MediaModel video = list.get(position);
            // The header shows the first item's time through StringUtils.format; its tick depends
            // on whether that item's day key is in group.
            holder.mTextView.setText(StringUtils.format(video.getCreateTime()));
            if (group.contains(parserTimeToYM(video.getCreateTime()))) {
                holder.mImageView.setImageResource(R.mipmap.media_group_select);
            } else {
                holder.mImageView.setImageResource(R.mipmap.media_group_unselect);
            }
            return view;
        }

        static class ViewHolder {
            ImageView mImageView;
            CheckedImageView checkBox;
            ImageView mImageSelect;
            String time;
        }

        static class GroupedViewHolder {
            TextView mTextView;
            ImageView mImageView;
        }
    }

}
