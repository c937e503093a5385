/*
 * Fills a flight-log card with placeholder statistics, zeroes and N/A, and greys out its list
 * button. It also shows the signed-in user's avatar, country flag and nickname, read from stored
 * user info. Every constructor calls initViews, which does all of this setup. getUserCountryIcon
 * must run before getUserHeadIcon and setUserName, because it assigns mPreferencesUtils, which
 * both of them read.
 */
package cn.selvovan.flightlog.logicViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvovan.flightlog.R;

import com.selvovan.base.utils.ImageManager;
import com.selvovan.base.utils.ImageUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;

import java.io.File;

public class FlightLogEmptyView  extends RelativeLayout {
    private Context context;
    private String mCountryCode;
    private SharedPreferencesUtils mPreferencesUtils;
    /**
     * Stays null unless the stored country code has exactly two characters and an asset loads for
     * it.
     */
    private Bitmap countryBitmap;

    public FlightLogEmptyView(Context context) {
        super(context);
        initViews(context);

    }

    public FlightLogEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FlightLogEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FlightLogEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews( Context context) {
        this.context = context;
        // Attaches the inflated layout to this view, so the findViewById calls below search its
        // children.
        View.inflate(context, R.layout.flightlog_device_item_layout, this);
        TextView logListbt = findViewById(R.id.fly_log_list_bt);
        TextView flyMeileageTitle = findViewById(R.id.fly_mileage_content);//里程
        TextView flyCountTitle = findViewById(R.id.fly_count_content);//次数
        TextView flyTimeTitle = findViewById(R.id.fly_time_content);//时长
        TextView flyLocationTile = findViewById(R.id.fly_location_content);//飞行地点
        TextView flyMeileageContent = findViewById(R.id.fly_meileage_content);//单次飞行里程
        TextView flymaxHeightContent = findViewById(R.id.fly_max_height_content);//最高高度
        TextView flymaxSpeedContent = findViewById(R.id.fly_max_speed_content);//最大速度
        //用户头像显示view
        ImageView userIconView = findViewById(R.id.flightlog_user_icon);
        ImageView userCountryView = findViewById(R.id.user_contory_icon);
        TextView userName = findViewById(R.id.flightlog_user_name);

        // Must run before getUserHeadIcon and setUserName, since it assigns the mPreferencesUtils
        // field they dereference.
        getUserCountryIcon();

        flyMeileageTitle.setText("0m");
        flyCountTitle.setText("0");
        flyTimeTitle.setText("00:00");
        flyLocationTile.setText("N/A");
        flyMeileageContent.setText("0m");
        flymaxHeightContent.setText("0m");
        flymaxSpeedContent.setText("0m/s");

        logListbt.setTextColor(getResources().getColor(R.color.item_light_gray_pressed_color));

        getUserHeadIcon(userIconView);
        // Without a flag bitmap, the country icon keeps whatever image the layout gives it.
        if(countryBitmap!=null){
            userCountryView.setImageBitmap(countryBitmap);
        }
        setUserName(userName);

    }


    private void getUserCountryIcon() {
        mPreferencesUtils = SharedPreferencesUtils.getInstance();
        mCountryCode = mPreferencesUtils.getUserInfo().getCountry();
        if (!TextUtils.isEmpty(mCountryCode)) {
            // Only two-letter codes map to an asset. For example, "FR" loads country_icon/FR.webp.
            // A code of any other length leaves countryBitmap null.
            if (mCountryCode.length() == 2) {
                countryBitmap = ImageUtil.getImageBitMapFromAssets(context, "country_icon/" + mCountryCode + ".webp");
            }
        }
    }

    /**
     * Prefers the locally saved avatar when its stored path is non-empty and the file exists.
     * Otherwise it loads the head image from user info. It is public but needs mPreferencesUtils,
     * which only getUserCountryIcon sets.
     */
    public void getUserHeadIcon(ImageView userIconView) {
        String avatarPath = mPreferencesUtils.getString("local_avatar");
        if (!TextUtils.isEmpty(avatarPath) && new File(avatarPath).exists()) {
            ImageManager.get().loadCircleImageWithBoard(avatarPath, userIconView);
        } else {
            String headImage = mPreferencesUtils.getUserInfo().getHeadImage();
            ImageManager.get().loadCircleImageWithBoard(headImage, userIconView);
        }
    }

    private void setUserName(TextView userName) {
        String nikeName =  mPreferencesUtils.getUserInfo().getNickname();
        // An empty nickname leaves the layout's default text in place.
        if(!TextUtils.isEmpty(nikeName)){
            userName.setText(nikeName);
        }
    }
}
