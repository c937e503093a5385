/*
 * Runs the top-level media screen: a pager whose first page holds the nested MediaFragment, a
 * channel menu and a progress overlay for saving media. Tab changes show or hide the select label;
 * tapping it posts an image or video popup event, chosen by the nested fragment's current page.
 * The channel dialog either routes to the device media screens, depending on which connection is
 * active, or opens a local album after posting MEDIA_SET_PAGE so the nested fragment switches
 * page. A MEDIA_SAVE_MEDIA event copies the selected files on a worker thread, and SaveHandler
 * carries progress and completion back to the overlay. On creation, files in the video-edit
 * directory are deleted on an IO thread.
 */
package com.selvovan.media.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.model.SelectModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.ScrollControlVP;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.FileUtil;
import com.selvovan.media.R;
import com.selvovan.media.ui.activity.ImageAlbumActivity;
import com.selvovan.media.ui.activity.VideoAlbumActivity;
import com.selvovan.media.ui.adapter.MediaHomeAdapter;
import com.selvovan.media.widgets.MediaTipDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.xutils.common.util.DensityUtil;

@Route(path = "/media/mediaFragment")
public class MediaHomeFragment extends BaseFragment {

    private ScrollControlVP mViewPager;
    private TabLayout mTabLayout;
    private ImageView mImage;
    private TextView mText;
    private RelativeLayout mLayoutProgress;
    private ProgressBar mProgress;
    private TextView mTextProgress;
    /**
     * Reused page selector posted with MEDIA_SET_PAGE: key 0 holds 0 for images or 1 for videos.
     * It is created in initData, so the dialog options that fill it depend on initData having run.
     */
    private SparseIntArray array;
    /**
     * Kept only so the delete result callback can dispose and clear its own subscription.
     */
    private Disposable mDeleteEditFileDisposable;
    private MediaHomeAdapter mAdapter;

    public static MediaHomeFragment newInstance() {
        return new MediaHomeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.media_home_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTabLayout = findViewById(R.id.media_tablayout);
        mViewPager = findViewById(R.id.media_viewpager);
        mImage = findViewById(R.id.image_channel);
        mText = findViewById(R.id.text_select);
        mProgress = findViewById(R.id.progress_bar);
        mTextProgress = findViewById(R.id.text_progress);
        mLayoutProgress = findViewById(R.id.progress_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
        // Cleanup starts in onCreate, before any view exists; its callback only logs and never
        // touches views.
        deleteEditFileData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    protected void initData() {
        if (getActivity() == null) return;
        mAdapter = new MediaHomeAdapter(getChildFragmentManager(), getActivity());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // The select label is shown only on page 0, because its click handler does nothing
                // on other pages.
                if (tab.getPosition() == 0){
                    mText.setVisibility(View.VISIBLE);
                }else {
                    mText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
            }
        });
        mImage.setOnClickListener(v -> showBottomDialog());

        mText.setOnClickListener(v -> {
            int item = mViewPager.getCurrentItem();
            if (item == 0){
                // Checking the type keeps the cast safe if page 0 is not a MediaFragment; in that
                // case the click does nothing.
                if (mAdapter.getItem(item) instanceof MediaFragment){
                    // Inner page 0 sends the image popup event; any other inner page sends the
                    // video one.
                    if  (((MediaFragment)mAdapter.getItem(item)).getCurrentItem() == 0){
                        RxBus.get().post(RxBusConstant.MEDIA_IMAGE_SHOW_POP);
                    }else{
                        RxBus.get().post(RxBusConstant.MEDIA_VIDEO_SHOW_POP);
                    }
                }
            }
        });

        array = new SparseIntArray();

        CameraManager.getInstance().addCameraGetCameraAllParametersListener(() -> {

        });
    }

    private void showBottomDialog() {
        final Dialog bottomDialog = new Dialog(requireActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.media_bottom_select, null);
        TextView mTextSd = contentView.findViewById(R.id.text_sd);
        TextView mTextImg = contentView.findViewById(R.id.text_local_pic);
        TextView mTextVideo = contentView.findViewById(R.id.text_local_video);
        TextView mTextInto = contentView.findViewById(R.id.text_into_device);
        bottomDialog.setContentView(contentView);
        // The view receives its layout params from setContentView, so they must be read after that
        // call. Example: a 1080px-wide screen at density 3 gives a width of 1080 - 48 = 1032px and
        // a bottom margin of 24px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(16);
        layoutParams.bottomMargin = DensityUtil.dip2px(8);
        contentView.setLayoutParams(layoutParams);
        Objects.requireNonNull(bottomDialog.getWindow()).setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.PopupAnimationBottom);
        bottomDialog.show();

        mTextSd.setOnClickListener(v -> {
            // The AP03 connection is checked first, so it wins if both are connected. Only this
            // branch asks the camera for all its parameters before navigating.
            if (GCSConnectionManager.get().isAp03Connected()){
                CameraManager.getInstance().getAllParameters();
                ARouter.getInstance().build("/media/mediaLibActivity").navigation();
            }else if (GCSConnectionManager.get().isShipConnected()){
                ARouter.getInstance().build("/pvw4/ShipMediaActivity").navigation();
            }else{
                ToastUtils.showDefaultToast(R.string.AP03_Msg_27);
            }
            bottomDialog.dismiss();
        });

        mTextImg.setOnClickListener(v -> {
            bottomDialog.dismiss();
            // Set before posting so the subscriber reads 0 and shows the image page of the nested
            // fragment.
            array.put(0, 0);
            RxBus.get().post(RxBusConstant.MEDIA_SET_PAGE, array);
            startActivity(ImageAlbumActivity.class);
        });

        mTextVideo.setOnClickListener(v -> {
            bottomDialog.dismiss();
            // Value 1 makes MediaFragment.setPage switch to the video page.
            array.put(0, 1);
            RxBus.get().post(RxBusConstant.MEDIA_SET_PAGE, array);
            startActivity(VideoAlbumActivity.class);
        });

        mTextInto.setOnClickListener(v -> {
            bottomDialog.dismiss();
            // Same routing as the SD option, but without requesting camera parameters, and the
            // dialog is closed first.
            if (GCSConnectionManager.get().isAp03Connected()){
                ARouter.getInstance().build("/media/mediaLibActivity").navigation();
            }else if (GCSConnectionManager.get().isShipConnected()){
                ARouter.getInstance().build("/pvw4/ShipMediaActivity").navigation();
            }else{
                ToastUtils.showDefaultToast(R.string.AP03_Msg_27);
            }
        });

    }

    public void setScrollable(boolean isCanScroll) {
        // Called from the nested MediaFragment so that locking swipes there also locks this outer
        // pager.
        mViewPager.setIsCanScroll(isCanScroll);
    }

    @Subscribe(code = RxBusConstant.MEDIA_SAVE_MEDIA)
    public void savePicture(SelectModel info) {
        if (info == null) return;
        List<MediaModel> sectionInfo = info.infos;
        LogUtils.d("sectionInfo = = " + sectionInfo.size());
        // Type 0 saves images as .jpg from the image path; any other value saves videos as .mp4
        // from the video path.
        int type = info.type;

        if (StringUtils.isListValid(sectionInfo)) {
            // The overlay is shown on the calling thread before the worker starts; the worker only
            // reports through handler.
            startSave();
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    int size = sectionInfo.size();
                    for (int i = 0; i < size; i++) {
                        MediaModel model = sectionInfo.get(i);
                        // Each file name is the image directory plus the current millisecond
                        // timestamp, the item's index and the extension.
                        String fileName = FileUtils.getImageDir() + System.currentTimeMillis() + "_" + i +
                                (type == 0 ? ".jpg" : ".mp4");
                        String sourePath = type == 0 ? model.getImagePath() : model.getVideoPath();
                        // Files are copied in list order, one at a time, so progress grows with
                        // the index.
                        FileUtils.copy(sourePath, fileName);

                        // The media scanner broadcast makes each new file visible to gallery apps
                        // right after it is copied.
                        scanFile(BaseApplication.getInstanceApp(), new File(fileName));
                        // Progress is computed before the item counts as done. Example: 4 items
                        // report 0, 25, 50 and 75, and then SUCCESS resets the overlay.
                        int progress = i * 100 / size;
                        Message message = handler.obtainMessage();
                        LogUtils.d("progress = = " + progress);
                        message.what = PROGRESS;
                        message.arg1 = progress;
                        handler.sendMessage(message);
                    }

                    // Sent once after the loop; this message is what hides the overlay and shows
                    // the result dialog.
                    handler.sendEmptyMessage(SUCCESS);
                }
            }.start();
        }
    }

    private static final int PROGRESS = 0;
    private static final int SUCCESS = 1;

    /**
     * Created with the fragment and read by the save thread, which may post to it at any time
     * while it runs.
     */
    private SaveHandler handler = new SaveHandler(MediaHomeFragment.this);

    /**
     * Turns worker messages into UI calls on the handler's thread: PROGRESS carries the percent in
     * arg1, and SUCCESS carries no data.
     */
    private static class SaveHandler extends BaseHandleReference<MediaHomeFragment> {

        SaveHandler(MediaHomeFragment target) {
            super(target);
        }

        @Override
        public void referenceHandleMessage(MediaHomeFragment target, Message msg) {
            if (msg.what == PROGRESS) {
                target.saveProgress(msg.arg1);
            } else if (msg.what == SUCCESS) {
                target.saveSuccess();
            }
        }
    }

    private void scanFile(Context context, File file) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }

    private void startSave() {
        mLayoutProgress.setVisibility(View.VISIBLE);
    }

    private void saveProgress(int progress) {
        LogUtils.d("progress = = = " + progress);
        // The format prints the integer followed by a literal percent sign, e.g. 50 becomes 50%.
        mTextProgress.setText(String.format(Locale.CHINA, "%d%%", progress));
        mProgress.setProgress(progress);
    }

    private void saveSuccess() {
        mTextProgress.setText("");
        mProgress.setProgress(0);
        mLayoutProgress.setVisibility(View.GONE);
        // The overlay is reset first, so it is cleared even when the fragment is detached and no
        // dialog can be shown.
        if (getActivity() == null) return;
        MediaTipDialog mDialog = new MediaTipDialog(getActivity());
        mDialog.setTitle(R.string.App_MediaLib_148);
        mDialog.setContent(R.string.App_MediaLib_149);
        mDialog.setDialogTipListener(mDialog::dismiss);
        mDialog.show();
    }

    private void deleteEditFileData() {
        String path = FileUtils.getVideoEditDir();
        // The delete runs on an IO thread, and its boolean-like result is delivered on the main
        // thread.
        mDeleteEditFileDisposable = Observable.create(emitter -> {
            emitter.onNext(FileUtil.deleteSpecifyFile(path));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.e("delete-edit-data = " + result);
                    // Disposes after the single result arrives; onComplete follows right away, so
                    // nothing more is missed.
                    if (mDeleteEditFileDisposable != null && !mDeleteEditFileDisposable.isDisposed()) {
                        mDeleteEditFileDisposable.dispose();
                        mDeleteEditFileDisposable = null;
                    }
                });
    }


}
