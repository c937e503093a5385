/*
 * Shows a compact track summary: user name and avatar, plus the date, mileage, elapsed time and
 * height of the current sample. The city is set to "N/A" once at construction. The host calls
 * reloadInfoViews once per sample; position 0 records the baseline time and mileage and later
 * positions are shown relative to it, using the same over-100 mileage rule as the replay panel.
 * The user icon is the only view given a click listener.
 */
package cn.selvovan.flightlog.logicViews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.selvovan.flightlog.R;

import com.selvovan.base.model.flightlog.CsvUtils;
import com.selvovan.base.model.flightlog.FlightLogData;
import com.selvovan.base.utils.ImageManager;
import com.selvovan.base.utils.SharedPreferencesUtils;

import java.io.File;

public class FlightLogTrackInfoView extends ConstraintLayout implements View.OnClickListener {

    private String Tag = "FlightLogTrackInfoView";
    private Context context;
    private TextView mUserName;
    private TextView mCityName;
    private TextView mDate;
    private TextView mMileage;
    private TextView mTime;
    private TextView mHeight;

    ImageView mUserIcon;//        用户头像
    /**
     * Time of the position-0 sample; it stays 0 until a position-0 call arrives, so earlier calls
     * show the raw sample time.
     */
    private double startTime;
    /**
     * Mileage of the position-0 sample, subtracted only when it is above 100.
     */
    private float startMileage = 0F;
    private SharedPreferencesUtils mPreferencesUtils;

    public FlightLogTrackInfoView(Context context) {
        super(context);
        init(context);
    }

    public FlightLogTrackInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlightLogTrackInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        View.inflate(context, R.layout.flightlog_view_track_information, this);

        mUserIcon = findViewById(R.id.track_user_icon);
        mUserName = findViewById(R.id.track_user_name);
        mCityName = findViewById(R.id.track_city_name);
        mDate = findViewById(R.id.track_date);
        mMileage = findViewById(R.id.track_mileage_value);
        mTime = findViewById(R.id.track_time_value);
        mHeight = findViewById(R.id.track_height_value);

        setUserName(mUserName);
        // The city is set once here and nothing in this class changes it afterwards.
        mCityName.setText("N/A");
        getUserHeadIcon(mUserIcon);
    }

    private void setUserName(TextView textView) {
        String name = mPreferencesUtils.getUserInfo().getNickname();
        if (!TextUtils.isEmpty(name)) {
            textView.setText(name);
        }
    }

    private void initListeners() {
        mUserIcon.setOnClickListener(this);
    }


    public void reloadInfoViews(FlightLogData data, int position) {
        // A null sample or a negative position returns early and leaves the previous values on
        // screen.
        if (data == null || position < 0) {
            return;
        }
        if(position == 0){
            startTime = data.getCurrentTime();
            startMileage = data.getMileage();
        }
        mDate.setText(CsvUtils.timeString2Date(Math.round(data.getCurrentTime()), null));
        float currentMileage = data.getMileage();
        // With start 500 and current 900 the view shows 400; with start 60 it shows 900 unchanged.
        if(startMileage > 100){
            currentMileage -= startMileage;
        }
        mMileage.setText(CsvUtils.getString4M(context, currentMileage));
        mTime.setText(CsvUtils.getString4Time(context, (data.getCurrentTime() - startTime)));
        // Height is the sample's raw value, with no baseline.
        mHeight.setText(CsvUtils.getString4M(context, data.getAircraftHeight()));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.track_user_icon) {

        }
    }

    /**
     * Prefers the locally stored avatar file when the path is set and the file exists; otherwise
     * loads the user-info head image.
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
