/*
 * Inflates the flight-log replay panel and shows the user's avatar and name, the telemetry of one
 * log sample, the stick positions and the playback buttons. The host drives playback by calling
 * reloadContentViews once per sample. Position 0 records the start time and start mileage, and
 * later positions are shown relative to that baseline, so position 0 has to come first. Every
 * button goes through one onClick, which updates local state (controller visibility, play/pause, a
 * 1/2/4/8 speed cycle, the hidden info block) and forwards the event to the IContentClickListener
 * the host sets. resetDatas, setStopPlayIcon and onPlayOver let the host put the play icon back
 * when playback stops on its side.
 */
package cn.selvovan.flightlog.logicViews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.selvovan.flightlog.R;
import cn.selvovan.flightlog.customViews.RockerAmountView;

import com.selvovan.base.model.flightlog.CsvUtils;
import com.selvovan.base.model.flightlog.FlightLogData;
import com.selvovan.base.utils.ImageManager;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;

import java.io.File;

public class FlightLogInfoView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Callbacks the host implements; onClick calls each one only when a listener has been set.
     */
    public interface IContentClickListener {
        void onClickLocation();

        /**
         * isShow is the state the controllers are about to take: the negation of showControler,
         * read before showHideControler flips it.
         */
        void onClickshowHideControler(boolean isShow);

        /**
         * speed is the value after cycling, so it is always 1, 2, 4 or 8.
         */
        void onClickSpeed(int speed);

        void onClickPlay(boolean isPlay);

        void onClickShare();

        /**
         * true comes from the next button, false from the previous button.
         */
        void onChangeDataClick(boolean isNext);
    }

    private final String Tag = "FlightLogInfoView";
    private Context context;
    private ConstraintLayout mCenterInfoLayout;
    private RockerAmountView mLeftControler;
    private RockerAmountView mRightControler;
    private ImageView mControlerBt;//     打开，关闭摇杆
    private ImageView mMapLocationCenter;//返回到飞机所在位置
    private ImageView mUserIcon;//        用户头像
    private ImageView mHideShowBt;
    private TextView mUserName;
    private TextView mCityName;
    private TextView mDetialDate;//        飞行日期
    private TextView mFlyTime;//        飞行时间
    private TextView mMileage;//        飞行里程
    private TextView mDistance;//        飞行直距
    private TextView mHeight;
    private TextView mHSpeed;
    private TextView mVSpeed;

    private ImageView mSpeedBt;//         播放速度控制按钮，默认x1,x2,x4,x8 外部图标
    private ImageView mNextBt;//         播放下一条数据，外部图标
    private ImageView mPreviousBt;//       播放上一条数据，外部图标
    private ImageView mStartStopBt;//       播放/停止 外部图标
    private ImageView mDitalShareBt;//       分享  外部图标
    private SeekBar mSeekBar;//        播放进度

    /**
     * Time of the position-0 sample, subtracted from each later sample to give elapsed flight
     * time; resetDatas sets it back to 0.
     */
    private double startTime;
    private IContentClickListener mIContentClickListener;
    /**
     * Starts false; the controller button flips it in showHideControler, after the listener has
     * been told the new state.
     */
    private boolean showControler = false;
    /**
     * Cycled by getSpeedValue as 1→2→4→8→1; any other value falls into the last branch and becomes
     * 1.
     */
    private int playSpeed = 1;
    /**
     * Tracks the play/stop icon: true while the stop icon is shown.
     */
    private boolean isPlaying = false;
    /**
     * True while the center info layout is GONE.
     */
    private boolean isHide = false;
    SharedPreferencesUtils mPreferencesUtils;
    /**
     * Mileage of the position-0 sample; resetDatas does not clear it, and the next position-0
     * reload overwrites it.
     */
    private float startMileage = 0F;

    public FlightLogInfoView(Context context) {
        super(context);
        init(context);
    }

    public FlightLogInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlightLogInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The preferences instance is fetched before initViews because initViews reads user info
     * through it; listeners come last because they use the views found there.
     */
    private void init(Context context) {
        this.context = context;
        mPreferencesUtils = SharedPreferencesUtils.getInstance();
        initViews(context);
        initListeners();
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below search them.
        View.inflate(context, R.layout.flightlog_view_log_detial_layout, this);
        mLeftControler = findViewById(R.id.detial_left_controler);
        mRightControler = findViewById(R.id.detial_right_controler);
        mUserName = findViewById(R.id.detial_user_name);
        mCityName = findViewById(R.id.detial_city_name);
        mDetialDate = findViewById(R.id.detial_date);
        mMileage = findViewById(R.id.detial_mileage_value);
        mFlyTime = findViewById(R.id.detial_time_value);
        mDistance = findViewById(R.id.detial_distance_value);
        mHeight = findViewById(R.id.detial_height_value);
        mHSpeed = findViewById(R.id.detial_h_speed_value);
        mVSpeed = findViewById(R.id.detial_v_speed_value);

        mSeekBar = findViewById(R.id.flightlog_seekbar);
        mPreviousBt = findViewById(R.id.detial_previous_bt);
        mNextBt = findViewById(R.id.detial_next_bt);
        mHideShowBt = findViewById(R.id.detial_hide_show_bt);
        mCenterInfoLayout = findViewById(R.id.center_info_layout);
        mMapLocationCenter = findViewById(R.id.detial_center);

        mControlerBt = findViewById(R.id.detial_control_bt);
        mSpeedBt = findViewById(R.id.detial_speed_bt);
        mStartStopBt = findViewById(R.id.flightlog_play_bt);
        mDitalShareBt = findViewById(R.id.detial_share);

        mUserIcon = findViewById(R.id.deital_user_icon);
        // The avatar and nickname are read once, at construction.
        getUserHeadIcon(mUserIcon);
        setUserName(mUserName);
    }

    /**
     * Leaves the layout's default text when the nickname is null or empty.
     */
    private void setUserName(TextView textView) {
        String name = mPreferencesUtils.getUserInfo().getNickname();
        if (!TextUtils.isEmpty(name)) {
            textView.setText(name);
        }
    }

    /**
     * 重新加載日志詳情的界面顯示內容
     */
    public void reloadContentViews(FlightLogData flightLogData, final int position, FlightLogData firstIdData) {
        // The stick views are updated first, before any baseline is set.
        reloadRemoteViews(flightLogData);
        // Only position 0 sets the baseline and the city; firstIdData is read only on that branch.
        // The city falls back to "N/A" when empty.
        if(position == 0){
            startTime = flightLogData.getCurrentTime();
            startMileage = flightLogData.getMileage();
            mCityName.setText((TextUtils.isEmpty(firstIdData.getCityName()))?"N/A":firstIdData.getCityName());
        }
        // The sample time is rounded to a whole number before it is formatted.
        mDetialDate.setText(CsvUtils.timeString2Date(Math.round(flightLogData.getCurrentTime()), null));

        float currentMileage = flightLogData.getMileage();
        // The baseline is subtracted only when it is above 100. For example, start 250 and current
        // 400 shows 150, but start 80 and current 120 shows 120.
        if(startMileage > 100){
            currentMileage -= startMileage;
        }
        mMileage.setText(CsvUtils.getString4M(context, currentMileage));
        // Elapsed value: with start 1000 and current 1065, the number passed on is 65.
        mFlyTime.setText(CsvUtils.getString4Time(context, (flightLogData.getCurrentTime() - startTime)));
        mDistance.setText(CsvUtils.getString4M(context, flightLogData.getStraightDistance()));
        mHeight.setText(CsvUtils.getString4M(context, flightLogData.getAircraftHeight()));
        mHSpeed.setText(CsvUtils.getString4MS(context, flightLogData.getHorizontalSpeed()));
        mVSpeed.setText(CsvUtils.getString4MS(context, flightLogData.getVerticalSpeed()));
        // The seek bar uses the sample index as its progress, so its max (see setSeekBarMaxValue)
        // has to be in the same index units.
        setSeekBarProgress(position);
    }

    private void reloadRemoteViews(FlightLogData flightLogData) {
        // Each stick shows its up/down value and falls back to the left/right value when up/down
        // is exactly 0. For example, lud 0 and llr 35 shows 35 on the left stick.
        int lud = flightLogData.getLeftRemoteControlerUpDown();
        int llr = flightLogData.getLeftControlerLeftRight();
        int rud = flightLogData.getRightControlerUpDown();
        int rlr = flightLogData.getRightControlerLeftRight();
        lud = lud == 0?llr:lud;
        rud = rud == 0?rlr:rud;
        mLeftControler.setValue(lud);
        mRightControler.setValue(rud);
    }


    /**
     * 重置播放过程中的时间值/摇杆数值等
     */
    public void resetDatas() {
        // Clears the start time and the play state, shows the play icon and zeroes both sticks.
        // startMileage, playSpeed and the seek bar are left as they are.
        startTime = 0;
        isPlaying = false;
        mStartStopBt.setImageResource(R.mipmap.flightlog_play);
        mLeftControler.setValue(0F);
        mRightControler.setValue(0F);
    }

    /**
     * Changes only the icon; isPlaying keeps its value, unlike onPlayOver.
     */
    public void setStopPlayIcon() {
        mStartStopBt.setImageResource(R.mipmap.flightlog_play);
    }


    /**
     * Eight buttons share this view's onClick; the seek bar gets its listener separately through
     * setSeekBarListener.
     */
    private void initListeners() {
        mMapLocationCenter.setOnClickListener(this);
        mControlerBt.setOnClickListener(this);
        mSpeedBt.setOnClickListener(this);
        mStartStopBt.setOnClickListener(this);
        mDitalShareBt.setOnClickListener(this);

        mPreviousBt.setOnClickListener(this);
        mNextBt.setOnClickListener(this);
        mHideShowBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detial_center) {
            if (mIContentClickListener != null) {
                mIContentClickListener.onClickLocation();
            }

        } else if (id == R.id.detial_control_bt) {     //控制按键是否显示
            if (mIContentClickListener != null) {
                // The listener hears the new visibility first; the views are toggled after that.
                mIContentClickListener.onClickshowHideControler(!showControler);
            }
            showHideControler();

        } else if (id == R.id.detial_speed_bt) {     //播放速度的改变，
            // The speed is advanced before notifying, so the listener receives the new value.
            getSpeedValue();
            if (mIContentClickListener != null) {
                mIContentClickListener.onClickSpeed(playSpeed);
            }

        } else if (id == R.id.flightlog_play_bt) {     //播放/停止
            onPlayStop();

        } else if (id == R.id.detial_share) {     //分享日志，同时暂停播放
            // Sharing also pauses playback, but the icon reset and isPlaying=false happen only
            // when a listener is set.
            if (mIContentClickListener != null) {
                mIContentClickListener.onClickShare();
            }
            if (mIContentClickListener != null) {
                mIContentClickListener.onClickPlay(false);
                mStartStopBt.setImageResource(R.mipmap.flightlog_play);
                isPlaying = false;
            }

        } else if (id == R.id.detial_previous_bt) {     //上一条日志数据
            changeNextData(false);
        } else if (id == R.id.detial_next_bt) {     //下一条日志数据
            changeNextData(true);

        } else if(id == R.id.detial_hide_show_bt){
            // Switches the center info block between GONE and VISIBLE and swaps the button icon to
            // match, then flips isHide.
            if(!isHide){
                mCenterInfoLayout.setVisibility(GONE);
                mHideShowBt.setImageResource(R.mipmap.flightlog_show_detial);
            }else{
                mCenterInfoLayout.setVisibility(VISIBLE);
                mHideShowBt.setImageResource(R.mipmap.flightlog_hide_detial);
            }
            isHide = !isHide;
        }
    }

    /**
     * Flips the state first so the icon and the callback both get the new value. On the first tap
     * false becomes true, the stop icon shows and onClickPlay(true) fires.
     */
    private void onPlayStop() {
        isPlaying = !isPlaying;
        if (isPlaying) {
            mStartStopBt.setImageResource(R.mipmap.flightlog_stop);
        } else {
            mStartStopBt.setImageResource(R.mipmap.flightlog_play);
        }

        if (mIContentClickListener != null) {
            mIContentClickListener.onClickPlay(isPlaying);
        }
    }


    /**
     * Previous/next change nothing here; the host is expected to load the other log and call
     * reloadContentViews.
     */
    private void changeNextData(boolean isNext) {
        if (mIContentClickListener != null) {
            LogUtils.e(Tag,"      changeNextData()");
            mIContentClickListener.onChangeDataClick(isNext);
        }
    }


    /**
     * INVISIBLE hides the sticks but keeps the space they take in the layout.
     */
    private void showHideControler() {
        if (!showControler) {
            mLeftControler.setVisibility(VISIBLE);
            mRightControler.setVisibility(VISIBLE);
            mControlerBt.setImageResource(R.mipmap.flightlog_control_enable);
        } else {
            mLeftControler.setVisibility(INVISIBLE);
            mRightControler.setVisibility(INVISIBLE);
            mControlerBt.setImageResource(R.mipmap.flightlog_control_disable);
        }
        showControler = !showControler;

    }

    /**
     * Steps through the speeds and sets the matching icon; from 8 the else branch goes back to 1.
     */
    private void getSpeedValue() {
        if (playSpeed == 1) {
            playSpeed = 2;
            mSpeedBt.setImageResource(R.mipmap.flightlog_speed_x2);
        } else if (playSpeed == 2) {
            playSpeed = 4;
            mSpeedBt.setImageResource(R.mipmap.flightlog_speed_x4);
        } else if (playSpeed == 4) {
            playSpeed = 8;
            mSpeedBt.setImageResource(R.mipmap.flightlog_speed_x8);
        } else {
            mSpeedBt.setImageResource(R.mipmap.flightlog_speed_x1);
            playSpeed = 1;
        }
    }

    /**
     * Resets the speed to x1 without calling onClickSpeed.
     */
    public void setDefaultPlaySpeed() {
        playSpeed = 1;
        mSpeedBt.setImageResource(R.mipmap.flightlog_speed_x1);
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener, int maxSize) {
        // With a null listener neither the listener nor the max is changed.
        if (listener != null) {
            mSeekBar.setOnSeekBarChangeListener(listener);
            setSeekBarMaxValue(maxSize);
        }
    }

    public void setSeekBarMaxValue(int progress) {
        // Values of 0 or 1 are ignored and the previous max stays in place.
        if (mSeekBar != null && progress > 1) {
            mSeekBar.setMax(progress);
        }
    }

    public void setIContentClickListener(IContentClickListener mIContentClickListener) {
        this.mIContentClickListener = mIContentClickListener;
    }

    public void setSeekBarProgress(int progress) {
        // No bounds check here; SeekBar clamps the progress into its own range.
        mSeekBar.setProgress(progress);
    }

    /**
     * Clears isPlaying as well as the icon, so the next tap on play starts playback.
     */
    public void onPlayOver() {
        mStartStopBt.setImageResource(R.mipmap.flightlog_play);
        isPlaying = false;
    }

    public void getUserHeadIcon(ImageView icon){

        // Uses the locally stored avatar path when it is non-empty and the file exists; otherwise
        // loads the head image from user info. Both are loaded as a round image with a border.
        String iconUrl = mPreferencesUtils.getString("local_avatar");
        if(!TextUtils.isEmpty(iconUrl) && new File(iconUrl).exists()){
            ImageManager.get().loadCircleImageWithBoard(iconUrl,icon);
        }else{
            iconUrl = mPreferencesUtils.getUserInfo().getHeadImage();
            ImageManager.get().loadCircleImageWithBoard(iconUrl,icon);
        }
    }
}
