/*
 * Shows a shareable flight-log picture drawn over a bitmap cached in FlightLogManager. Each button
 * tap leads to one of these: an export-path toast, a save to storage, a share to one social
 * platform, or a return to the dynamic-track view. initView reads the cached bitmap before
 * initShareContentViews uses it as the share layout's background. initData then gives the content
 * view the last entry of the manager's current flight-log list, together with the whole list.
 * onDestroy asks the manager to recycle the cached bitmap.
 */
package cn.selvovan.flightlog.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.selvovan.flightlog.R;
import cn.selvovan.flightlog.logicViews.FlightLogShareContentView;

import com.galvavio.share.util.ShareUtil;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.model.flightlog.FlightLogData;
import com.selvovan.base.model.flightlog.FlightLogManager;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.ToastUtils;

import java.util.List;

public class FlightlogShareActivity extends BaseActivity implements View.OnClickListener {

    private String Tag = FlightlogShareActivity.class.getSimpleName();

    /**
     * Taken from FlightLogManager's cache in getIntentData, and released again through the manager
     * in onDestroy.
     */
    private Bitmap bitmap;

    private ImageView mBackBt;

    // 导出飞行日志记录
    private TextView mFlightLogExport;
    // 转到动态轨迹
    private ConstraintLayout mDynamicOrbitLayout;
    // 无人机飞行总有条数据
    private List<FlightLogData> flightlogFileData;
    /**
     * The last element of flightlogFileData, chosen in initData.
     */
    private FlightLogData mFlightLogData;
    // 分享本地图片
    private TextView mShareSaveLocal;

    private RelativeLayout mShareLayout;
    private FlightLogShareContentView mFlightLogShareContentView;
    private TextView mShareWechat;
    private TextView mShareWechatParents;
    private TextView mShareQQFriends;
    private TextView mShareQQZone;
    private TextView mShareSina;

    @Override
    protected int getLayoutRes() {
        return R.layout.flightlog_activity_share_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before initShareContentViews, which paints this bitmap as the share background.
        getIntentData();

        initShareContentViews();

        // 导出飞行日志记录
        mFlightLogExport = (TextView) findViewById(R.id.export_flight_log);
        // 转到动态轨迹
        mDynamicOrbitLayout = (ConstraintLayout) findViewById(R.id.dynamic_orbit_bt);

        mBackBt = (ImageView) findViewById(R.id.back_bt);

        // 分享本地图片
        mShareSaveLocal = (TextView) findViewById(R.id.share_save_to_local);

        initShareIcon();
    }

    private void initShareIcon() {
        // 分享 微信好友
        mShareWechat = (TextView) findViewById(R.id.share_wechat);
        // 分享 微信朋友圈
        mShareWechatParents = (TextView) findViewById(R.id.share_wechat_friends);
        // 分享 QQ好友
        mShareQQFriends = (TextView) findViewById(R.id.share_qq_friends);
        // 分享 QQ空间
        mShareQQZone = (TextView) findViewById(R.id.share_qq_zone);
        // 分享 新浪微薄
        mShareSina = (TextView) findViewById(R.id.share_sina);
    }

    private void getIntentData() {
        // finish() only asks the system to close the activity, so execution continues with the
        // bitmap lookup below.
        if (getIntent() == null) {
            finish();
        }
        bitmap = FlightLogManager.getInstance().getCacheBitmap();
        if (bitmap == null) {
            finish();
        }
    }

    /**
     * 分享图：以缓存的位图作为分享内容的背景
     */
    private void initShareContentViews() {
        mFlightLogShareContentView = (FlightLogShareContentView) findViewById(R.id.share_content_layout);
        mShareLayout = (RelativeLayout) mFlightLogShareContentView.findViewById(R.id.share_bitmap_view);
        // Wrapping with the activity's Resources gives the drawable the display's density.
        mShareLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    protected void initData() {
        flightlogFileData = FlightLogManager.getInstance().getCurrentFlightlogFileData();
        // The list must not be empty: with size 0 the index is -1 and get throws
        // IndexOutOfBoundsException.
        mFlightLogData = flightlogFileData.get(flightlogFileData.size() - 1);
        mFlightLogShareContentView.putFlightlogData(mFlightLogData, flightlogFileData);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mFlightLogExport.setOnClickListener(this);
        mDynamicOrbitLayout.setOnClickListener(this);
        mShareSaveLocal.setOnClickListener(this);

        mShareWechat.setOnClickListener(this);
        mShareWechatParents.setOnClickListener(this);
        mShareQQFriends.setOnClickListener(this);
        mShareQQZone.setOnClickListener(this);
        mShareSina.setOnClickListener(this);

        mBackBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; every share id is mapped to a platform name from ShareUtil.
        int id = view.getId();
        if (id == R.id.export_flight_log) {
            // Only shows the export folder, a string resource followed by
            // /NewVisionPlus/FlightLog/, as a toast; nothing is written here.
            String exportFileDir = getResources().getString(R.string.App_MediaLib_212) + "/NewVisionPlus/FlightLog/";
            ToastUtils.shortToast(exportFileDir);
        } else if (id == R.id.dynamic_orbit_bt) {
            setResultData();

        } else if (id == R.id.share_save_to_local) {
            // Saves with the flag set to true, while toSharePic passes false before it shares.
            mFlightLogShareContentView.saveImageToSdCared(true);

        } else if (id == R.id.share_wechat) {
            toSharePic(ShareUtil.getWeChatName());

        } else if (id == R.id.share_wechat_friends) {
            toSharePic(ShareUtil.getWechatMomentsName());

        } else if (id == R.id.share_qq_friends) {
            toSharePic(ShareUtil.getQQName());

        } else if (id == R.id.share_qq_zone) {
            toSharePic(ShareUtil.getQZoneName());

        } else if (id == R.id.share_sina) {
            toSharePic(ShareUtil.getSinaWeiboName());

        } else if (id == R.id.back_bt) {
            finish();
        }
    }

    private void toSharePic(String platformName) {
        // The content view writes the image and records its location in its public fullPath field.
        // The save must come before that field is read, so that the path belongs to this picture.
        mFlightLogShareContentView.saveImageToSdCared(false);
        String fullPath = mFlightLogShareContentView.fullPath;
        // A null or empty path means there is nothing to send, so no share is started.
        if (TextUtils.isEmpty(fullPath)) {
            return;
        }

        ShareUtil.shareByPlatform(this, platformName, fullPath);
    }

    private void setResultData() {
        // Tells bus subscribers to hide their normal-mode views, then closes this screen.
        RxBus.get().post(RxBusConstant.HIDE_NORMAL_MODE_VIEWS);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Recycles the cached share bitmap once the screen that displayed it is being torn down,
        // before the base class cleans up.
        FlightLogManager.getInstance().recycleBitmap();
        super.onDestroy();
    }
}
