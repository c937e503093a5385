/*
 * Full-screen pager over a list of photos passed in the intent, with a header showing
 * "current/total" and a footer with delete and download. The index field follows the visible page
 * through pageChangeListener. The checkbox and onCheckedChanged write the checked state back into
 * imageList, and that state also decides whether delete and download are enabled. A single tap on
 * an image fades the header and footer in or out. Leaving by the back arrow or the back key posts
 * the list, with its checked flags, in a ReSetEvent before finishing.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.model.ReSetEvent;
import com.selvovan.gcs.R;
import com.selvovan.gcs.adapter.ShipPhotoPreAdatper;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.utils.SystemBarHelper;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.view.MatrixImageView;
import com.selvovan.gcs.view.PhotoPrViewPager;
import com.selvovan.gcs.view.ship.ShipRoundProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShipPhotoPreviewActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        MatrixImageView.OnSingleTapListener {

    @BindView(R.id.text_delete)
    TextView text_delete;

    @BindView(R.id.text_download)
    TextView text_download;

    @BindView(R.id.layout_header)
    RelativeLayout layout_header;
    @BindView(R.id.preview_layout_footer)
    LinearLayout layout_footer;

    @BindView(R.id.image_select)
    CheckBox checkBox;

    @BindView(R.id.album_viewpager)
    PhotoPrViewPager mViewPager;

    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.photo_num_all)
    TextView photo_num_all;

    @BindView(R.id.cp)
    View psb;
    @BindView(R.id.download_progress_status)
    ShipRoundProgress roundProgressBar;

    /**
     * Position of the visible photo; starts at the "position" extra and is updated on every page
     * change.
     */
    private int index = 0;

    private ShipPhotoPreAdatper mAdapter;

    public static final int deleteSuccessResultCode = 1;

    public static final String deleteSuccessIndexKey = "index";

    private static final int downloadSuccessResultCode = 100;

    public int deleteSuccessIndexValues;

    private String PathAfter = null;

    /**
     * When true, the next onCheckedChanged call is swallowed and the flag is reset, so one
     * programmatic checkbox change does not touch imageList.
     */
    private boolean isDeleting;//正在删除中

    private ArrayList<MediaModel> imageList = new ArrayList<>();

    private List<MediaModel> backList = new ArrayList<>();

    private int currentIndex = 0;

    @Override
    protected int getContentView() {
        return R.layout.gcs_ship_photo_preview_activity;
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Position defaults to 0 when the extra is missing.
        index = intent.getIntExtra("position", 0);
        // The list must be passed as a Parcelable ArrayList under the key "imageList".
        imageList = intent.getParcelableArrayListExtra("imageList");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initSystemBar(R.color.album_black, R.color.album_black, 1);
        mAdapter = new ShipPhotoPreAdatper(imageList);
        // Clearing the checkbox before attaching the listener keeps this reset from writing into
        // imageList.
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(this);
        // The listener is attached before setCurrentItem, so a page change caused by the jump goes
        // through pageChangeListener.
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(index);
    }


    @Override
    protected void setListener() {
        // When opened at the first photo, the counter and checkbox are filled here directly.
        if (index == 0) {
            initheadAndFoot();
        }
    }

    /**
     * Expects a non-empty list because it reads item 0. It writes "1/N", for example "1/7" for
     * seven photos, and ticks the checkbox if the first photo is already checked.
     */
    private void initheadAndFoot() {
        int num = 0;
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(num).isChecked()) {
                num++;
            }
        }

        photo_num_all.setText("1" + "/" + imageList.size());
        if (imageList.get(0).isChecked()) {
            checkBox.setChecked(true);
        }
    }

    @OnClick(R.id.image_back)
    void image_back() {
        back();
    }

    @OnClick(R.id.text_delete)
    void text_delete() {
    }

    @OnClick(R.id.text_download)
    void text_download() {
        // The file name joins creation time and page index with no separator: createTime 123 at
        // index 4 gives "1234.jpg" under the camera folder of external storage.
        String cameraPath = GlobalConfig.cameraFileName;
        String fileName = String.valueOf(imageList.get(index).getCreateTime());
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + cameraPath + fileName + String.valueOf(index) + ".jpg";
        File saveFile = new File(path);
        // An existing file stops here with a toast; otherwise only the round progress view is made
        // visible.
        if (saveFile.exists()) {
            ToastUtil.showDefaultToast(R.string.PVW4_Msg_41);
            return;
        }
        roundProgressBar.setVisibility(View.VISIBLE);
    }


    public void back() {
        // The same list object, carrying any checkbox changes, is posted before the activity
        // finishes.
        ReSetEvent msg = new ReSetEvent(imageList);
        EventBus.getDefault().post(msg);
        finish();
    }

    /**
     * System back takes the same path as the back arrow, so the event is posted either way.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    //选中状态改变图片删除字体改变
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isDeleting) {
            isDeleting = false;
            return;
        }
        // Writes to the item at index, so index must already point at the visible page.
        // pageChangeListener sets index before mirroring the checkbox, so that mirror only writes
        // back the value the item already has.
        imageList.get(index).setIsChecked(isChecked);
        int size = 0;
        for (MediaModel model : imageList) {
            if (model.isChecked()) {
                ++size;
            }
        }
        // Delete and download are enabled only when exactly one item is checked. With none
        // checked, both are disabled.
        if (size > 0) {
            if (size > 1) {
                text_delete.setEnabled(false);
                text_download.setEnabled(false);
            } else {
                text_download.setEnabled(true);
                text_delete.setEnabled(true);
            }
        } else {
            text_delete.setEnabled(false);
            text_download.setEnabled(false);
        }
    }


    /**
     * 翻页时更新页码和选中状态
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            int num = 0;
            for (MediaModel model : imageList) {
                if (model.isChecked()) {
                    ++num;
                }
            }
            // Runs only once an adapter is set, and skips the counter for an empty list; for
            // position 2 of 5 photos, the header shows "3/5".
            if (mViewPager.getAdapter() != null) {
                index = position;
                if (imageList.size() > 0) {
                    photo_num_all.setText((position + 1) + "/" + imageList.size());
                    checkBox.setChecked(imageList.get(index).isChecked());
                    num = 0;
                    for (MediaModel model : imageList) {
                        if (model.isChecked()) {
                            ++num;
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onSingleTap() {
        // Hides only when both bars are visible; if either one is hidden, both are shown.
        if (layout_header.getVisibility() == View.VISIBLE && layout_footer.getVisibility() == View.VISIBLE) {
            hideHeaderAndFooter();
        } else {
            showHeaderAndFooter();
        }
    }

    private void hideHeaderAndFooter() {
        // Both bars share one 300 ms fade and are then switched to GONE.
        AlphaAnimation mAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAnimation.setDuration(300);
        layout_header.startAnimation(mAnimation);
        layout_footer.startAnimation(mAnimation);
        layout_footer.setVisibility(View.GONE);
        layout_header.setVisibility(View.GONE);
    }

    private void showHeaderAndFooter() {
        AlphaAnimation mAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAnimation.setDuration(300);
        layout_header.startAnimation(mAnimation);
        layout_footer.startAnimation(mAnimation);
        layout_footer.setVisibility(View.VISIBLE);
        layout_header.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initSystemBar(int colorResource, int compatColorResource, float multiply) {
        // Below API 19 the status bar is left alone. On MIUI 6+, Flyme 4+ or API 23+ the first
        // colour is used; otherwise the compat colour is used.
        if (Build.VERSION.SDK_INT >= 19) {
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SystemBarHelper.tintStatusBar(this, colorResource, multiply);
            } else {
                SystemBarHelper.tintStatusBar(this, compatColorResource, multiply);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are dropped and Glide's memory cache is cleared on destroy to release image
        // memory.
        imageList = null;
        backList = null;
        Glide.get(this).clearMemory();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
