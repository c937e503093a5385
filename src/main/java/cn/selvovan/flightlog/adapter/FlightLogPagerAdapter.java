/*
 * A ViewPager adapter with one page per FligtLogPagerItemData item. Each page is inflated from a
 * device item layout and filled with formatted totals and records, along with the user's avatar,
 * country flag and nickname read through SharedPreferencesUtils. The constructor decodes the flag
 * bitmap once, and every page shares it. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page. Each page's list button passes its position to the
 * hosting Context, which must implement IShowLogListListener.
 */
package cn.selvovan.flightlog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.selvovan.flightlog.R;

import com.selvovan.base.model.flightlog.CsvUtils;
import com.selvovan.base.model.flightlog.FligtLogPagerItemData;
import com.selvovan.base.utils.ImageManager;
import com.selvovan.base.utils.ImageUtil;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.List;

public class FlightLogPagerAdapter extends PagerAdapter {

    /**
     * May be null; getCount then returns 0 and setItemDatas fills nothing.
     */
    private List<FligtLogPagerItemData> pagerListDatas;
    private static final String Tag = "FlightLogAdapter";
    private Context mContext;
    private SharedPreferencesUtils mPreferencesUtils;
    private String mCountryCode;
    /**
     * Decoded once in getUserCountryIcon and reused on every page; it stays null unless the
     * country code has exactly two characters.
     */
    private Bitmap countryBitmap;

    public FlightLogPagerAdapter(Context mContext, List<FligtLogPagerItemData> dataList) {
        this.pagerListDatas = dataList;
        this.mContext = mContext;
        // Also assigns mPreferencesUtils, which setUserName and getUserHeadIcon depend on, so it
        // must run here before any page is built.
        getUserCountryIcon();

    }

    @Override
    public int getCount() {
        return pagerListDatas == null ? 0 : pagerListDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is identified by its own root view, which instantiateItem returns as the key.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the ViewPager drop and re-create every page on notifyDataSetChanged instead of
        // keeping the old ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and added to the container by hand below; the same view is
        // returned as the page key.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.flightlog_device_item_layout, null);
        setItemDatas(position, itemView);
        container.addView(itemView);
        return itemView;
    }

    private void setItemDatas(final int position, LinearLayout view) {
        if (pagerListDatas != null) {
            FligtLogPagerItemData flightlogData = pagerListDatas.get(position);
            TextView mLogListBt = (TextView) view.findViewById(R.id.fly_log_list_bt);
            TextView fly_mileage_content = (TextView) view.findViewById(R.id.fly_mileage_content);
            TextView fly_count_content = (TextView) view.findViewById(R.id.fly_count_content);
            TextView fly_time_content = (TextView) view.findViewById(R.id.fly_time_content);
            TextView fly_location_content = (TextView) view.findViewById(R.id.fly_location_content);
            TextView fly_meileage_content = (TextView) view.findViewById(R.id.fly_meileage_content);
            TextView fly_height_content = (TextView) view.findViewById(R.id.fly_max_height_content);
            TextView fly_speed_content = (TextView) view.findViewById(R.id.fly_max_speed_content);

            ImageView logUserIcon = (ImageView) view.findViewById(R.id.flightlog_user_icon);
            ImageView logCountryFlag = (ImageView) view.findViewById(R.id.user_contory_icon);
            TextView logUserName = (TextView) view.findViewById(R.id.flightlog_user_name);

            // Each number is turned into display text by a CsvUtils helper using the adapter's
            // context, while the city name is set unchanged.
            fly_mileage_content.setText(CsvUtils.getString4MFormat(mContext, flightlogData.getMaxMileage()));
            fly_count_content.setText(String.valueOf(flightlogData.getMaxFlyCount()));
            LogUtils.d("fly_time", "  maxTime=" + flightlogData.getMaxTime() + "    string4Time=" + CsvUtils.getString4Time(mContext, flightlogData.getMaxTime()));
            fly_time_content.setText(CsvUtils.getString4Time(mContext, flightlogData.getMaxTime()));
            fly_location_content.setText(flightlogData.getCityName());
            fly_meileage_content.setText(CsvUtils.getString4MFormat(mContext, flightlogData.getSingleMaxMileage()));
            fly_height_content.setText(CsvUtils.getString4MFormat(mContext, flightlogData.getMaxStartFlyHeight()));
            fly_speed_content.setText(CsvUtils.getString4MS(mContext, flightlogData.getMaxFlySpeed()));

            getUserHeadIcon(logUserIcon);
            // The flag is set only if it was decoded; otherwise the layout's default image
            // remains.
            if (countryBitmap != null) {
                logCountryFlag.setImageBitmap(countryBitmap);
            }
            setUserName(logUserName);

            // The position is stored as the view's tag and read back in the click handler.
            mLogListBt.setTag(position);
            mLogListBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    showLogList(position);
                }
            });
        }
    }

    private void setUserName(TextView view) {
        // Leaves the layout's default text in place when the nickname is null or empty.
        String userName = mPreferencesUtils.getUserInfo().getNickname();
        if (!TextUtils.isEmpty(userName)) {
            view.setText(userName);
        }
    }

    private void showLogList(int pos) {
        // The cast requires the adapter's Context to implement IShowLogListListener; any other
        // Context type throws ClassCastException.
        if (mContext != null) {
            ((IShowLogListListener) mContext).onShowListClick(pos);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    public interface IShowLogListListener {
        void onShowListClick(int position);
    }

    private void getUserHeadIcon(ImageView view) {
        // A saved local avatar path wins when it is set and the file exists; otherwise the
        // head-image value from the user info is loaded, through the same circular bordered
        // loader.
        String avatarPath = mPreferencesUtils.getString("local_avatar");
        if (!TextUtils.isEmpty(avatarPath) && new File(avatarPath).exists()) {
            ImageManager.get().loadCircleImageWithBoard(avatarPath, view);
        } else {
            final String icon_url = mPreferencesUtils.getUserInfo().getHeadImage();
            ImageManager.get().loadCircleImageWithBoard(icon_url, view);
        }
    }

    private void getUserCountryIcon() {
        mPreferencesUtils = SharedPreferencesUtils.getInstance();
        mCountryCode = mPreferencesUtils.getUserInfo().getCountry();
        // Only a two-character code maps to an asset; for example "CN" gives country_icon/CN.webp.
        if (!TextUtils.isEmpty(mCountryCode) &&mCountryCode.length() == 2) {
            countryBitmap = ImageUtil.getImageBitMapFromAssets(mContext,"country_icon/" +mCountryCode+ ".webp");
        }
    }

}
