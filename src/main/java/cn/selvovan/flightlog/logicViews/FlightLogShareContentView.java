/*
 * Builds a shareable summary card for a flight log (avatar, name, date, start city, elapsed time
 * and mileage) and can save itself as a PNG. The host passes the chosen sample and the full sample
 * list to putFlightlogData; the values are worked out from the list's first entry with the same
 * rules as the replay panel. saveImageToSdCared captures the view's drawing cache, stores it
 * through CacheUtil, keeps the path in fullPath and asks the media scanner to index the file.
 * Construction also starts a delayed scale-down animation of the whole card.
 */
package cn.selvovan.flightlog.logicViews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvovan.flightlog.R;

import com.selvovan.base.model.flightlog.CsvUtils;
import com.selvovan.base.model.flightlog.FlightLogData;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.ImageManager;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FlightLogShareContentView extends RelativeLayout {

    private String Tag = "FlightLogShareContentView";
    private Context context;
    private RelativeLayout mRootLayout;
    private RelativeLayout mBitmapView;
    private TextView mDateTv;            //日期
    private TextView mCityTv;        //城市名称
    private TextView mFlyTimeTv;
    private TextView mMaxMileageTv;
    private ImageView mUserIcon;        //用户头像
    private TextView mUserNameTv;
    /**
     * The sample whose date, time and mileage the card shows; only putFlightlogData sets it.
     */
    private FlightLogData mFlightLogData;
    /**
     * Set while a save runs, so a repeated call returns at once.
     */
    private boolean isSaveImage;
    /**
     * Path of the last saved PNG, or empty after a failed save; the host reads it after
     * saveImageToSdCared.
     */
    public String fullPath = "";

    private SharedPreferencesUtils mPreferencesUtils;

    public FlightLogShareContentView(Context context) {
        super(context);
        init(context);
    }

    public FlightLogShareContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlightLogShareContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        mPreferencesUtils = SharedPreferencesUtils.getInstance();
        initViews(context);
        initListeners();
    }

    private void initViews(Context context) {
        // With this as the root, View.inflate returns this view, so the cast holds and mRootLayout
        // is the card itself. The drawing cache is enabled so it can be captured later.
        mRootLayout = (RelativeLayout) View.inflate(context, R.layout.flightlog_view_share_content, this);
        mRootLayout.setDrawingCacheEnabled(true);
        mBitmapView = findViewById(R.id.share_bitmap_view);
        mDateTv = findViewById(R.id.share_full_date);
        mCityTv = findViewById(R.id.share_bottom_city);
        mFlyTimeTv = findViewById(R.id.share_bottom_fly_time);
        mMaxMileageTv = findViewById(R.id.share_bottom_max_mileage);
        mUserIcon = findViewById(R.id.deital_user_icon);
        mUserNameTv = findViewById(R.id.flightlog_user_name);

        getUserHeadIcon(mUserIcon);
        setUserName(mUserNameTv);
    }

    private void setUserName(TextView textView) {
        String name = mPreferencesUtils.getUserInfo().getNickname();
        if (!TextUtils.isEmpty(name)) {
            textView.setText(name);
        }
    }

    private void initListeners() {
        // The only setup step is starting the scale animation.
        doScaleAnima();
    }


    private void doScaleAnima() {
        // X and Y are scaled together from 1.0 through 0.8 to 0.5 over 200 ms after a 1000 ms
        // delay, leaving the card at half size; the listener only logs the end.
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(
                this, "scaleX", 1.0F, 0.8F, 0.5F);
        ObjectAnimator animatory = ObjectAnimator.ofFloat(
                this, "scaleY", 1.0F, 0.8F, 0.5F);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animatorx).with(animatory);
        animSet.setDuration(200);
        animSet.setStartDelay(1000);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.d(Tag,"  onAnimation   end  ...");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }

    public void putFlightlogData(final FlightLogData flightLogData, List<FlightLogData> logDataList) {
        // If either argument is null, an error is logged and the views keep their previous text.
        if (flightLogData == null || logDataList == null) {
            LogUtils.e(Tag," error ... data is null ,check it!");
        } else {
            mFlightLogData = flightLogData;
            initViewDatas(logDataList);
        }
    }

    private void initViewDatas(List<FlightLogData> logDataList) {
        // The starting sample is the list's first entry, as in the replay panel.
        FlightLogData firstData = logDataList.get(0);

        // The date comes from the chosen sample. A logDataList with no entries throws
        // IndexOutOfBoundsException on the get(0) above.
        mDateTv.setText(CsvUtils.timeString2Date(Math.round(mFlightLogData.getCurrentTime()), null));
        mCityTv.setText(TextUtils.isEmpty(firstData.getCityName())?"N/A":firstData.getCityName());
        // Elapsed value is the chosen sample's time minus the first entry's time.
        mFlyTimeTv.setText(CsvUtils.getString4Time(context, (mFlightLogData.getCurrentTime() - firstData.getCurrentTime())));

        float firstMileage = firstData.getMileage();
        float currentMileage = mFlightLogData.getMileage();
        // Same baseline rule as the replay panel: first 300 and current 1200 shows 900, but first
        // 50 shows 1200 unchanged.
        if(firstMileage > 100){
            currentMileage -= firstMileage;
        }
        mMaxMileageTv.setText(CsvUtils.getString4M(context, currentMileage));

    }

    /**
     * Renders the card to a PNG, saves it and broadcasts a media scan; needToast controls the path
     * toast.
     */
    public void saveImageToSdCared(boolean needToast) {
        if(isSaveImage){
            return;
        }
        isSaveImage = true;
        // Re-enabled here because each capture below turns the cache off again.
        mRootLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = mRootLayout.getDrawingCache();
        if(bitmap != null){
            Bitmap saveBitmap = Bitmap.createBitmap(bitmap);
            mRootLayout.setDrawingCacheEnabled(false);
            // The file is named from the current millisecond time, so separate saves get separate
            // names.
            String name = String.valueOf(System.currentTimeMillis());
            CacheUtil util = CacheUtil.getInstance(context);
            try {
                fullPath = util.saveBitmap(name + ".png",saveBitmap);
            } catch (IOException e) {
                fullPath = "";
                LogUtils.e(Tag," error ..." + e.toString());
            }
            // The toast appears whether or not the save succeeded.
            if(needToast){
                ToastUtils.shortToast("File Path is /NewVisionPlus/Image/");
            }
            if(!TextUtils.isEmpty(fullPath)){
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + fullPath));
                context.sendBroadcast(intent);
            }
            isSaveImage = false;
        }
        // Also reached when the cache bitmap is null; then nothing is saved and fullPath keeps its
        // previous value.
        isSaveImage = false;
    }


    /**
     * Same avatar rule as the replay panel: the stored local file if it exists, otherwise the
     * user-info head image.
     */
    public void getUserHeadIcon(ImageView icon){
        String iconUrl = mPreferencesUtils.getString("local_avatar");
        if(!TextUtils.isEmpty(iconUrl) && new File(iconUrl).exists()){
            ImageManager.get().loadCircleImageWithBoard(iconUrl,icon);
        }else{
            iconUrl = mPreferencesUtils.getUserInfo().getHeadImage();
            ImageManager.get().loadCircleImageWithBoard(iconUrl,icon);
        }
    }

}
