/*
 * Shows stored pictures in a grid grouped by month, with a selection mode for sharing, editing and
 * deleting them. Each onResume reads every MediaModel from the database, keeps those whose file
 * exists, sorts them, numbers a section per month and binds them to the nested adapter. An RxBus
 * event turns on the static selectMode flag and shows top and bottom popup menus. Taps on pictures
 * or group labels then change each model's checked flag, the shared sectionInfos list and the
 * adapter's list of fully selected months. They call back through ImgShowListener to refresh the
 * count title and the visible views, and the menu buttons act on the checked models.
 */
package com.selvovan.media.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.MediaManagerHelper;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.media.R;
import com.selvovan.media.ui.activity.PhotoPreviewActivity;
import com.selvovan.media.utils.CTCmparator;
import com.selvovan.media.widgets.CheckedImageView;
import com.selvovan.media.widgets.MediaDialog;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsBaseAdapterWrapper;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsGridView;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsSimpleAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lives under a MediaFragment parent, which initData casts to, and handles the popup menu buttons
 * as their click listener. It registers with RxBus in onCreate and unregisters in onDestroy.
 */
public class PictureListFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "PictureListFragment";

    LinearLayout mEmptyView;
    GridGroupedsGridView mGridview;
    View loadingLayout;
    ProgressBar progressBar;
    /**
     * Static so the static nested adapter's click handlers can read it without a fragment
     * reference, which also means every instance shares it. showPop sets it true; cancelEvent and
     * onDestroy set it false.
     */
    public static boolean selectMode;
    private PopupWindow topPopouWindow, bottomPopouWindow;
    private MediaFragment parentFragment;
    private TextView tvNum;
    /**
     * All pictures shown in the grid, rebuilt from the database on every onResume; a model's
     * isChecked flag marks it as selected.
     */
    private List<MediaModel> totalDatas = new ArrayList<>();
    /**
     * Models the user has selected. The adapter receives this same list and adds and removes
     * entries itself, and onActivityResult can replace it with a list returned from the preview
     * screen.
     */
    private ArrayList<MediaModel> sectionInfos = new ArrayList<>();
    private Map<String, Integer> sectionMap = new HashMap<>();
    private Context context;
    /**
     * Shorter screen side in pixels, handed to the adapter as the width it divides into four
     * columns, so cells keep the same size in either orientation.
     */
    private int length;
    private DbHelper dbHelper;
    GridVideoGroupAdapter adapter;
    /**
     * Tracks whether the two popup menus are up; showMenu and hideMenu also copy it into the
     * application-wide isPopShow flag.
     */
    public boolean popisShowing;

    public static PictureListFragment newInstance() {
        return new PictureListFragment();
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.media_picture_list_fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mEmptyView = (LinearLayout) findViewById(R.id.llt_empty);
        mGridview = (GridGroupedsGridView) findViewById(R.id.grid_group);
        loadingLayout = findViewById(R.id.cp);
        progressBar = (ProgressBar) findViewById(R.id.milst_pb);
        // Tapping the empty placeholder calls MediaManagerHelper.testSave.
        mEmptyView.setOnClickListener(v -> {
            MediaManagerHelper.testSave();
        });
    }

    @Override
    protected void initData() {

        dbHelper = DbHelper.getInstance();
        ScreenUtils screenUtils = new ScreenUtils(getActivity());
        // For example a 1080 by 2340 screen gives 1080.
        length = Math.min(screenUtils.getScreenOriginalHeight(),screenUtils.getScreenOriginalWidth());
        context = getActivity();
        // The parent must be a MediaFragment; showMenu and hideMenu call its setScrollable to lock
        // paging while the menus are up.
        parentFragment = (MediaFragment) getParentFragment();
        // Tints the spinner's indeterminate drawable with the light gray colour using MULTIPLY
        // blending.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_gray), PorterDuff.Mode.MULTIPLY);
        // The popups are built once here, and tvNum, which popUpNotify writes to, is assigned only
        // inside initPopupWindow.
        initPopupWindow();
    }

    /**
     * Callback from the static adapter back into the fragment: refresh the title count, load a
     * thumbnail, update visible item marks or group labels, and open the preview.
     */
    private interface ImgShowListener {
        void showPopUp();

        void InflateTheImage(String path, ImageView imageView);

        void reSetTheImageCheckBox(String string, int position, boolean isAll);

        void reSetTheGroupCheckBox(String string, int position, boolean isAll);

        void onClick(int position, List<MediaModel> imagePages);
    }

    private ImgShowListener listener = new ImgShowListener() {

        @Override
        public void showPopUp() {
            popUpNotify();
        }

        // Walks only the item views currently attached to the grid whose holder time label equals
        // group; isAll true hides their selection mark, false shows it. getGroupedView passes
        // false after selecting a whole group and true after clearing it. Rows bound later take
        // their mark from isChecked in getView.
        @Override
        public void reSetTheImageCheckBox(String group, int position, boolean isAll) {
            int count = mGridview.getChildCount();
            for (int j = 0; j < count; j++) {
                Object tag = mGridview.getChildAt(j).getTag();
                if (tag instanceof GridVideoGroupAdapter.ViewHolder) {
                    GridVideoGroupAdapter.ViewHolder viewHolder = (GridVideoGroupAdapter.ViewHolder) tag;
                    String time = viewHolder.time;
                    if (time.equals(group)) {
                        if (isAll) {
                            viewHolder.mImageSelect.setVisibility(View.GONE);

                        } else {
                            viewHolder.mImageSelect.setVisibility(View.VISIBLE);
                        }
                        mGridview.invalidate();
                    }
                }
            }

        }

        // Looks at header views (GroupedFillerView children) whose tag is a ViewGroup with exactly
        // three children. When child 1's text equals group, child 2's label becomes
        // App_MediaLib_23 if isAll, else App_MediaLib_22. Only attached headers change, and
        // position is not used.
        @Override
        public void reSetTheGroupCheckBox(String group, int position, boolean isAll) {

            int count = mGridview.getChildCount();;
            for (int j = 0; j < count; j++) {
                if (mGridview.getChildAt(j) instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                    ViewGroup viewGroup = (ViewGroup) mGridview.getChildAt(j).getTag();
                    if (viewGroup.getChildCount() == 3) {
                        if (viewGroup.getChildAt(1) instanceof TextView) {
                            String aGroup = ((TextView) (viewGroup.getChildAt(1))).getText().toString();
                            if (aGroup.equals(group)) {
                                if (viewGroup.getChildAt(2) instanceof TextView) {
                                    if (isAll) {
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

        // Loads the file into the cell through Glide, showing the default image while loading and
        // on error. skipMemoryCache keeps thumbnails out of Glide's memory cache, and low priority
        // lets other requests go first.
        @Override
        public void InflateTheImage(String path, ImageView imageView) {


            LogUtils.e(TAG, "path = " + path);

            Glide.with(PictureListFragment.this)
                    .load(path)
                    .placeholder(R.mipmap.image_item_default)
                    .error(R.mipmap.image_item_default)
                    .skipMemoryCache(true)
                    .priority(Priority.LOW)

                    .into(imageView);
        }

        // Copies the list into an ArrayList because Bundle.putParcelableArrayList needs that type,
        // then opens PhotoPreviewActivity at the tapped position with request code 0;
        // onActivityResult reads its answer.
        @Override
        public void onClick(int position, List<MediaModel> imagePages) {
            ArrayList<MediaModel> imageList = new ArrayList<>(imagePages);

            Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
            Bundle bundle = new Bundle();

            bundle.putParcelableArrayList("imageList", imageList);
            bundle.putInt("position", position);
            intent.putExtras(bundle);

            startActivityForResult(intent, 0);
        }
    };

    /**
     * Marks every model in sectionInfos checked, then counts checked models in totalDatas for the
     * popup title: App_MediaLib_17 for none, otherwise App_MediaLib_18 formatted with the count,
     * so three checked pictures format 3 into it. With none checked it also shows the grid or the
     * empty view depending on whether totalDatas is empty.
     */
    public void popUpNotify(){
        LogUtils.d(TAG, "popUpNotify");
        for (MediaModel model : sectionInfos) {
            if (!model.isChecked())
                model.setIsChecked(true);
        }
        int seletNum = 0;
        for (MediaModel totalData : totalDatas) {
            if (totalData.isChecked()) {
                seletNum++;
            }
        }
        if (seletNum == 0){
            tvNum.setText(getString(R.string.App_MediaLib_17));
            if (totalDatas.size() == 0){
                contentView(false);
            }else {
                contentView(true);
            }
        }else {
            tvNum.setText(String.format(Locale.ENGLISH,getString(R.string.App_MediaLib_18), seletNum));
        }
    }

    /**
     * Reloads every MediaModel from the database, keeping only those whose file exists. A null
     * result leaves the current list and views as they are; an exception or an empty list shows
     * the empty view; otherwise loadingImage sorts, groups and binds.
     */
    private void initdata() {
        try {
            List<MediaModel> search = dbHelper.search(MediaModel.class);
            if (search != null) {
                totalDatas = getImagePath(search);
                if (totalDatas.size() > 0) {
                    contentView(true);
                    loadingImage();
                } else {
                    contentView(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            contentView(false);
        }
    }


    /**
     * Builds the top bar (cancel, count title, edit icon) and the bottom bar (share, delete) as
     * non-focusable popups matching the parent width; all four buttons route to onClick.
     */
    private void initPopupWindow() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.media_gcs_media_top_layout, null);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        tvNum = (TextView) popupView.findViewById(R.id.tv_title);
        ImageView iv_edit = (ImageView) popupView.findViewById(R.id.icon_download);


        tv_cancel.setOnClickListener(this);

        iv_edit.setOnClickListener(this);

        topPopouWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        topPopouWindow.setBackgroundDrawable(new ColorDrawable());
        topPopouWindow.setAnimationStyle(R.style.PopupAnimationTop);


//      底部菜单
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.media_album_bottom_select, null);
        ImageView iv_share = (ImageView) bottomView.findViewById(R.id.image_hd);
        ImageView iv_delete = (ImageView) bottomView.findViewById(R.id.image_delete);

        bottomPopouWindow = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        bottomPopouWindow.setAnimationStyle(R.style.PopupAnimationBottom);
        bottomPopouWindow.setBackgroundDrawable(new ColorDrawable());
        iv_share.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            cancelEvent();

        } else if (id == R.id.icon_download) {
            openEditPhoto();

        } else if (id == R.id.image_hd) {
            MobclickAgent.onEvent(getContext(), "ap03_photo_share", UmengUtils.getHookMap());
            shareImage();

        } else if (id == R.id.image_delete) {
            // When StringUtils.isListValid rejects sectionInfos the delete tap is ignored and no
            // dialog appears.
            if (!StringUtils.isListValid(sectionInfos)) {
                return;
            }
            final MediaDialog dialog = new MediaDialog(getActivity());
            dialog.setContent(R.string.App_MediaLib_176);
            dialog.setDialogClickListener(new MediaDialog.DialogClickListener() {
                @Override
                public void confirm() {
                    // Deletion runs only from confirm; cancel just closes the dialog.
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
     * Set by shareImage to the chosen picture's path; null when nothing is checked.
     */
    String path = null;

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up pictures added or removed meanwhile and reapplies the
        // selection from sectionInfos, including a list set in onActivityResult, which Android
        // delivers before onResume.
        initdata();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void shareImage() {
        path = null;
        // The loop runs from the last index down and overwrites path at each checked model, so the
        // result is the checked model with the lowest index. For example, with items 2 and 5
        // checked, path is first item 5's and ends as item 2's.
        for (int i = totalDatas.size() - 1; i > -1; i--) {
            if (totalDatas.get(i).isChecked()) {
                path = totalDatas.get(i).getImagePath();
                Log.e(TAG, "shareImage: " + path);
            }
        }
        // sharePath ignores a null or empty path, so nothing opens when no picture is checked.
        sharePath(path);
    }

    /**
     * 分享单张图片
     */
    private void sharePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Opens the share screen through the ARouter route, passing the file path as
            // image_path.
            ARouter.getInstance().build("/share/shareActivity").withString("image_path", path).navigation();
        }

    }


    /**
     * RxBus event that enters select mode: sets the flag, shows both popups if neither is up, and
     * resets the visible header labels.
     */
    @Subscribe(code = RxBusConstant.MEDIA_IMAGE_SHOW_POP)
    public void showPop() {
        LogUtils.d("showpop");
        selectMode = true;
        showMenu();
        notifyShowSelectText();

    }

    /**
     * For each attached grid child, item views have their selection mark hidden, and header views
     * with three children get child 2 set to App_MediaLib_22 and made visible.
     */
    private void notifyShowSelectText() {

        int count = mGridview.getChildCount();;
        for (int j = 0; j < count; j++) {
            View chlidview = mGridview.getChildAt(j);
            Object tag = chlidview.getTag();
            if (tag instanceof GridVideoGroupAdapter.ViewHolder) {
                 ((GridVideoGroupAdapter.ViewHolder) tag).mImageSelect.setVisibility(View.GONE);
                 mGridview.invalidate();
            } else {
                if (chlidview instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                    ViewGroup viewGroup = (ViewGroup) mGridview.getChildAt(j).getTag();
                    LogUtils.d(TAG, "childCount1 + " + viewGroup.getChildCount());
                    if (viewGroup.getChildCount() == 3) {
                        if (viewGroup.getChildAt(2) instanceof TextView) {
                            ((TextView) (viewGroup.getChildAt(2))).setText(R.string.App_MediaLib_22);
                            viewGroup.getChildAt(2).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves select mode. sectionInfos is cleared before popUpNotify, which would otherwise mark
     * its models checked again, and the checked flags are cleared so the title count drops to
     * none. It then hides the menus, hides marks and header labels on visible views, and empties
     * the adapter's list of fully selected months.
     */
    public void cancelEvent() {
        selectMode = false;
        sectionInfos.clear();
        for (int i = 0; i < totalDatas.size(); i++) {
            totalDatas.get(i).setIsChecked(false);
        }
        showAndHideMenu(false);
        popUpNotify();
        notifyInvadeCancel();
        if (adapter != null) {
            adapter.clearGroup();
        }
    }

    /**
     * Same walk as notifyShowSelectText, except header labels are hidden instead of shown, so
     * visible views look as they do outside select mode.
     */
    public void notifyInvadeCancel() {

        int count = mGridview.getChildCount();
        for (int j = 0; j < count; j++) {
            View chlidView = mGridview.getChildAt(j);
            Object tag = chlidView.getTag();
            if (tag instanceof GridVideoGroupAdapter.ViewHolder) {
                ((GridVideoGroupAdapter.ViewHolder) tag).mImageSelect.setVisibility(View.GONE);
                mGridview.invalidate();
            } else {
                if (chlidView instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                    ViewGroup viewGroup = (ViewGroup) mGridview.getChildAt(j).getTag();
                    LogUtils.d(TAG, "childCount1 + " + viewGroup.getChildCount());
                    if (viewGroup.getChildCount() == 3) {
                        if (viewGroup.getChildAt(2) instanceof TextView) {
                            ((TextView) (viewGroup.getChildAt(2))).setText(R.string.App_MediaLib_22);
                            viewGroup.getChildAt(2).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the lowest-index checked model, as shareImage does, and with nothing checked does
     * nothing. The editor opens only when the file's bounds give a width of at least one pixel;
     * otherwise App_MediaLib_189 is shown as a toast.
     */
    private void openEditPhoto() {
        String path = null;
        for (int i = totalDatas.size() - 1; i > -1; i--) {
            if (totalDatas.get(i).isChecked()) {
                path = totalDatas.get(i).getImagePath();
            }
        }

        Bundle bundle = new Bundle();

        if (path != null) {
            bundle.putString("image_path", path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // read only the image bounds to detect files that cannot be decoded
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth < 1) {
                ToastUtils.shortToast(R.string.App_MediaLib_189);
                return;
            } else {
                ARouter.getInstance().build("/edit/imageEditActivity")
                        .withString("image_path", path)
                        .navigation();

            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 from the preview carries a selection list under "selects". The field is
        // replaced rather than merged, and the adapter keeps the old list until notifyTheAdapter
        // calls setSeclist during the next loadingImage.
        if (resultCode == 1000) {
            sectionInfos.clear();
            if (adapter != null){
                adapter.clearGroup();
            }
            sectionInfos = data.getParcelableArrayListExtra("selects");

        }
    }


    /**
     * Deletes files and records for sectionInfos first, then drops every checked model from
     * totalDatas while iterating a copy, so the list being changed is not the one being looped
     * over. Afterwards the selection is cleared, the empty view shows if no pictures remain, and
     * popUpNotify recounts.
     */
    private void deleteSelect() {
        dbDelete(sectionInfos, dbHelper);
        List<MediaModel> tmpList = new ArrayList<>(totalDatas);

        for (MediaModel model : tmpList) {
            if (model.isChecked()) {
                totalDatas.remove(model);
            }
        }
        sectionInfos.clear();
        if (totalDatas.size() > 0) {
            contentView(true);
            // The adapter is refreshed only while pictures remain; with none left the grid is
            // hidden instead.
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
     * Shows either the grid or the empty placeholder, never both.
     */
    private void contentView(boolean hasContent) {
        if (hasContent) {
            mGridview.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mGridview.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showAndHideMenu(boolean isShow) {
        LogUtils.d(TAG, "showAndHideMenu " + isShow);
        if (isShow) {

           showMenu();
        } else {
            hideMenu();
        }
    }

    /**
     * Runs only when neither popup is showing, so repeated events do not stack windows. Both are
     * anchored to mContentView at top and bottom, and the parent's paging is locked while they are
     * up.
     */
    private void showMenu() {
        if(!topPopouWindow.isShowing() && !bottomPopouWindow.isShowing()) {
            parentFragment.setScrollable(false);
            topPopouWindow.showAtLocation(mContentView, Gravity.TOP, 0, 0);
            bottomPopouWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
            popisShowing =  true;
            BaseApplication.getInstanceApp().isPopShow = popisShowing;
        }
    }

    /**
     * Returns unless both popups are showing. Dismissing them unlocks the parent's paging, clears
     * the selection list and resets the shared flag; the checked flags are cleared separately by
     * cancelEvent.
     */
    private void hideMenu() {
        LogUtils.d(TAG, "hideMenu ");
        if (!topPopouWindow.isShowing() || !bottomPopouWindow.isShowing()) {
            return;
        }
        topPopouWindow.dismiss();
        bottomPopouWindow.dismiss();
        parentFragment.setScrollable(true);
        popisShowing =  false;
        sectionInfos.clear();
        BaseApplication.getInstanceApp().isPopShow = popisShowing;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGridview.postDelayed(null, 0);
        selectMode = false;
        topPopouWindow.dismiss();
        bottomPopouWindow.dismiss();

        sectionInfos.clear();
        sectionInfos = null;
        sectionMap.clear();
        sectionMap=null;
        totalDatas.clear();
        totalDatas = null;
        Glide.get(context).clearMemory();
        RxBus.get().unRegister(this);
    }

    /**
     * RxBus event with code 1000; when the first value in the array is true, select mode is
     * cancelled.
     */
    @Subscribe(code = 1000)
    public void captureAnimation(SparseArray<Boolean> enable) {
        if (enable.valueAt(0)) {
            cancelEvent();
        }
    }

    /**
     * Keeps models with a non-empty path whose file exists; records pointing at missing files are
     * left out of the grid but stay in the database. Each model is logged as JSON along with both
     * checks.
     */
    private ArrayList<MediaModel> getImagePath(List<MediaModel> search) {
        ArrayList<MediaModel> mediaModels = new ArrayList<>();
        for (MediaModel photoModel : search) {
            Log.e(TAG, "getImagePath: 1 " + new Gson().toJson(photoModel));
            Log.e(TAG, "getImagePath: 2 " + !TextUtils.isEmpty(photoModel.getImagePath()));
            Log.e(TAG, "getImagePath: 3 " + FileUtils.isFileExist(photoModel.getImagePath()));
            if (!TextUtils.isEmpty(photoModel.getImagePath()) && FileUtils.isFileExist(photoModel.getImagePath())) {
                mediaModels.add(photoModel);
            }
        }
        return mediaModels;
    }

    private void loadingImage() {

        // Sorts with CTCmparator before numbering sections, so section numbers follow the sorted
        // order.
        Collections.sort(totalDatas, new CTCmparator());
        Map<String, Integer> time_map = new HashMap<>();
        int dataNum = 1;
        // Reapplies the kept selection by matching image paths, so it holds even though the models
        // were just reloaded from the database.
        if (sectionInfos.size() > 0) {
            for (int i = 0; i < sectionInfos.size(); i++) {
                String path = sectionInfos.get(i).getImagePath();
                for (int j = 0; j < totalDatas.size(); j++) {
                    String itemPath = totalDatas.get(j).getImagePath();
                    if (path.equals(itemPath)) {
                        totalDatas.get(j).setIsChecked(true);
                    }
                }
            }
        }
        // Gives each month key a section number in order of first appearance, starting at 1. For
        // example, month keys A, A, B, A yield sections 1, 1, 2, 1.
        for (int i = 0; i < totalDatas.size(); i++) {
            MediaModel info = totalDatas.get(i);
            String timeStamp = TimeUtils.paserTimeToYM(info.getModifyTime());
            if (!time_map.containsKey(timeStamp)) {
                info.setSection(dataNum);
                time_map.put(timeStamp, dataNum);
                dataNum = dataNum + 1;
            } else {
                info.setSection(time_map.get(timeStamp));
            }
        }

        popUpNotify();
        notifyTheAdapter();

    }

    /**
     * Creates the adapter on first use; later calls hand over the current lists, rebuild the fully
     * selected month list and refresh. setSeclist runs before initGroup because initGroup reads
     * seclist.
     */
    public void notifyTheAdapter() {
        if (adapter == null) {
            adapter = new GridVideoGroupAdapter(length, totalDatas, sectionInfos,  listener);
            mGridview.setAdapter(adapter);
        } else {
            adapter.setSeclist(sectionInfos);
            adapter.setList(totalDatas);
            adapter.initGroup();
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * For each selected model, reloads its record by path and deletes the file when the path
     * starts with FileUtils.getMainPath. Paths containing the literal marker are also passed to
     * FileUtils.deleteImage, and then the database record is deleted.
     */
    public void dbDelete(List<MediaModel> delectDatas, DbHelper dbHelper) {
        for (MediaModel deleted : delectDatas) {
            MediaModel imageModel = dbHelper.searchImageByPath(MediaModel.class, deleted.getImagePath());
            String imagePath = imageModel.getImagePath();
            if (imagePath.startsWith(FileUtils.getMainPath())) {
                FileUtils.deleteFile(imagePath);
            }
            if (imagePath.contains("NewVisionPlus")) {
                FileUtils.deleteImage(getActivity(), imagePath);
                Log.e(TAG, "dbDelete: " + imagePath + "   result = ");
            }
            dbHelper.delete(imageModel);
        }

    }

    /**
     * Static adapter that holds no implicit fragment reference and reaches the fragment only
     * through listener. list holds the displayed models, seclist the selection shared with the
     * fragment, and group the labels of months whose pictures are all checked.
     */
    private static class GridVideoGroupAdapter extends BaseAdapter implements GridGroupedsSimpleAdapter {

        private final ImgShowListener listener;
        private List<MediaModel> list;
        private ArrayList<MediaModel> seclist;
        private Context context;
        private LayoutInflater mInflater;
        private int gvWith;
        private int gvHeight;
        private List<String> group = new ArrayList<>();

        GridVideoGroupAdapter(int screenWidth, List<MediaModel> list, ArrayList<MediaModel> seclist, ImgShowListener listener) {
            this.listener = listener;
            this.list = list;
            this.seclist = seclist;
            // Four columns with 36 pixels left for spacing; for example 1080 gives (1080 - 36) / 4
            // = 261 pixels. Cells are square.
            this.gvWith = (screenWidth - 36) / 4;
            gvHeight = gvWith;
            initGroup();
        }

        public void setList(List<MediaModel> imagePages) {
            this.list = imagePages;
        }

        void setSeclist(ArrayList<MediaModel> sectionInfos) {
            this.seclist = sectionInfos;

        }

        /**
         * Rebuilds group from the selection by collecting each distinct month key among the
         * selected models. A month is added only when list has at least one item in it and every
         * such item is checked. With an empty selection it returns early and leaves group as it
         * is.
         */
        private void initGroup() {
            if (seclist.size() == 0) {
                return;
            }
            group.clear();
            List<String> selectedMonths = new ArrayList<>();
            for (int i = 0; i < seclist.size(); i++) {
                if (!selectedMonths.contains(TimeUtils.paserTimeToYM(seclist.get(i).getModifyTime()))) {
                    selectedMonths.add(TimeUtils.paserTimeToYM(seclist.get(i).getModifyTime()));
                }
            }

            if (selectedMonths.size() == 0) {
                return;
            }

            for (int k = 0; k < selectedMonths.size(); k++) {
                String date = selectedMonths.get(k);
                boolean isGroup = false;
                // The first unchecked item in the month sets isGroup false and ends the scan.
                for (int i = 0; i < list.size(); i++) {
                    MediaModel mediaModel = list.get(i);
                    if (date.equals(TimeUtils.paserTimeToYM(mediaModel.getModifyTime()))) {

                        if (!mediaModel.isChecked()) {
                            isGroup = false;
                            break;
                        }
                        isGroup = true;
                    }
                }
                if (isGroup)
                    group.add(date);
            }
        }

        /**
         * Called on cancel, delete and activity result so old month labels do not carry into the
         * next selection.
         */
        void clearGroup(){
            group.clear();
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
         * The section number set in loadingImage serves as the group id, so items in the same
         * month share one id.
         */
        @Override
        public long getGroupedId(int position) {
            return list.get(position).getSection();
        }



        /**
         * Reuses the holder stored in the view's tag, sizes the cell as a square, loads the
         * thumbnail through the listener and shows the selection mark from isChecked. The holder's
         * time label is what reSetTheImageCheckBox matches on.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MediaModel model = list.get(position);
            if (context == null) {
                context = parent.getContext();
            }
            if (mInflater == null)
                mInflater = LayoutInflater.from(parent.getContext());

            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.media_grid_group_item, parent, false);
                viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.img_media_photo);
                viewHolder.checkBox = (CheckedImageView) convertView.findViewById(R.id.checkbox_item_select);
                viewHolder.mImageSelect = (ImageView) convertView.findViewById(R.id.image_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            convertView.setLayoutParams(new AbsListView.LayoutParams(gvWith, gvHeight));

            MediaModel info = list.get(position);
            final ImageView finCheckImage = viewHolder.mImageSelect;
            if (listener != null)
                listener.InflateTheImage(list.get(position).getImagePath(), viewHolder.mImageView);
            ViewGroup.LayoutParams layoutParams = viewHolder.checkBox.getLayoutParams();
            // The check box is a third of the cell side; for a 261 pixel cell that is 87 pixels.
            layoutParams.width = gvHeight/3;
            layoutParams.height = gvHeight/3;
            viewHolder.checkBox.setLayoutParams(layoutParams);
            if (info.isChecked()) {
                finCheckImage.setVisibility(View.VISIBLE);
            } else {
                finCheckImage.setVisibility(View.GONE);
            }
            viewHolder.time = StringUtils.format(model.getModifyTime());
            // A new click listener is set on every bind, capturing this position's model and mark
            // view. In select mode a tap toggles selection; otherwise it opens the preview at this
            // position.
            viewHolder.mImageView.setOnClickListener(v -> {
                if (selectMode) {
                    // The loops below read this copy while seclist itself is added to or removed
                    // from.
                    ArrayList<MediaModel> list_sec = new ArrayList<>(seclist);
                    String time = StringUtils.format(model.getModifyTime());
                    if (!model.isChecked()) {
                        LogUtils.d(TAG, model.isChecked() + " 2");
                        model.setIsChecked(true);
                        finCheckImage.setVisibility(View.VISIBLE);
                        finCheckImage.setImageResource(R.mipmap.icon_select);
                        // alreadySelected becomes true when seclist already holds an entry with this path,
                        // which prevents a duplicate entry.
                        boolean alreadySelected = false;
                        for (int i = 0; i < list_sec.size(); i++) {
                            String selectedPath = list_sec.get(i).getImagePath();
                            if (selectedPath.equals(model.getImagePath()))
                                alreadySelected = true;
                        }
                        if (!alreadySelected)
                            seclist.add(model);

                        // Checks whether the tapped picture's whole group is now checked.
                        // checkGroupNum keeps the last matching index, and a non-matching item
                        // after a match above index 0 stops the scan, which relies on items with
                        // the same label lying next to each other in the sorted list.
                        boolean isgroup = false;
                        int checkGroupNum = 0;
                        for (int i = 0; i < this.list.size(); i++) {
                            MediaModel listItem = this.list.get(i);
                            if (time.equals(StringUtils.format(listItem.getModifyTime()))) {
                                if (!listItem.isChecked()) {
                                    isgroup = false;
                                    break;
                                } else {
                                    isgroup = true;
                                    checkGroupNum = i;
                                }
                            } else {
                                if (checkGroupNum != 0 && i > checkGroupNum)
                                    break;
                            }
                        }
                        // A fully checked group switches its header label to App_MediaLib_23 and
                        // is recorded in group once.
                        if (isgroup) {
                            if (this.listener != null) {
                                this.listener.reSetTheGroupCheckBox(time, position, true);
                                if (!group.contains(time))
                                    group.add(time);
                            }
                        }
                    } else {
                        LogUtils.d(TAG, model.isChecked() + " 1");
                        // Removes every selection entry with this path and unchecks the model;
                        // when its label was a full group, the label is dropped from group and the
                        // header resets to App_MediaLib_22.
                        for (int i = 0; i < list_sec.size(); i++) {
                            String selectedPath = list_sec.get(i).getImagePath();
                            String itemPath = model.getImagePath();
                            if (selectedPath.equals(itemPath)) {
                                seclist.remove(list_sec.get(i));
                                model.setIsChecked(false);
                                if (group.contains(StringUtils.format(list_sec.get(i).getModifyTime()))) {
                                    group.remove(StringUtils.format(list_sec.get(i).getModifyTime()));
                                    if (listener != null) {
                                        listener.reSetTheGroupCheckBox(time, position, false);
                                    }
                                }
                            }
                        }
                        finCheckImage.setVisibility(View.GONE);
                    }
                    // Any tap in select mode refreshes the count title.
                    if (this.listener != null) {
                        LogUtils.d(TAG, "showPopUp");
                        this.listener.showPopUp();
                    }
                } else {
                    if (listener != null) {
                        this.listener.onClick(position, list);
                    }
                }
            });
            // Each bind also refreshes the title count, so it follows the checked flags as rows
            // appear.
            if (this.listener != null) {
                this.listener.showPopUp();
            }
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
            GroupedViewHolder view_holder;
            if (convertView == null) {
                view_holder = new GroupedViewHolder();
                convertView = mInflater.inflate(R.layout.media_header_layout, parent, false);
                view_holder.mTextView = (TextView) convertView.findViewById(R.id.header);
                view_holder.mImageView = (ImageView) convertView.findViewById(R.id.checkbox_group_select);
                view_holder.mTextSelect = (TextView) convertView.findViewById(R.id.text_select);
                convertView.setTag(view_holder);
            } else {
                view_holder = (GroupedViewHolder) convertView.getTag();
            }
            String time = StringUtils.format(list.get(position).getModifyTime());
            view_holder.mTextView.setText(time);
            view_holder.mTextSelect.setOnTouchListener((v, event) -> {
                // The loops below read this copy while seclist itself is added to or removed from.
                ArrayList<MediaModel> list_sec = new ArrayList<>(seclist);
                TextView text = (TextView) v;
                String group_text = text.getText().toString();
                if (group_text.equals( context.getString(R.string.App_MediaLib_22))) {
                    // Selects every item with this date that is not already in the selection,
                    // records the group and shows the marks on visible items.
                    text.setText(context.getString(R.string.App_MediaLib_23));
                    for (MediaModel model : list) {
                        String itemTime = StringUtils.format(model.getModifyTime());
                        if (itemTime.equals(time)) {
                            // matchCount counts path matches, so an image already in the selection is
                            // not added twice.
                            int matchCount = 0;
                            for (int i = 0; i < list_sec.size(); i++) {
                                String selectedPath = list_sec.get(i).getImagePath();
                                String itemPath = model.getImagePath();
                                if (selectedPath.equals(itemPath))
                                    matchCount++;
                            }
                            if (matchCount == 0) {
                                seclist.add(model);
                                model.setIsChecked(true);
                            }
                        }
                    }
                    group.add(time);
                    if (listener != null) {
                        listener.reSetTheImageCheckBox(time, position, false);
                    }
                } else {

                    // Removes every selection entry matching an item with this date, unchecks it,
                    // hides the marks on visible items and drops the group.
                    text.setText(context.getString(R.string.App_MediaLib_22));

                    for (MediaModel info : list) {
                        String itemTime = StringUtils.format(info.getModifyTime());
                        if (itemTime.equals(time)) {

                            for (int i = 0; i < list_sec.size(); i++) {
                                String selectedPath = list_sec.get(i).getImagePath();
                                String itemPath = info.getImagePath();
                                if (selectedPath.equals(itemPath)) {
                                    seclist.remove(list_sec.get(i));
                                    info.setIsChecked(false);
                                }

                            }
                        }
                    }
                    if (listener != null) {
                        listener.reSetTheImageCheckBox(time, position, true);
                    }
                    group.remove(time);

                }

                if (listener != null) {
                    listener.showPopUp();
                }
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                return false;
            });
            return convertView;

        }

        /**
         * Holder kept in each header view's tag.
         */
        static class GroupedViewHolder {
            TextView mTextView;
            TextView mTextSelect;
            ImageView mImageView;
        }
        /**
         * Holder kept in each item view's tag; time is the formatted date label used to match
         * headers and groups.
         */
        static class ViewHolder {
            ImageView mImageView;
            ImageView mImageSelect;
            CheckedImageView checkBox;
            String time;
        }
    }

}
