/*
 * Media picker screen, opened through a router path, that shows three tab pages and then sends the
 * picked items to an editor route. FreePageAdapter supplies the pages, and a MagicIndicator tab
 * strip with badges sits above them. Picks arrive as RxBus events, one event code per tab. Each
 * event replaces that tab's list, sets its badge count, and calls manageEdit to update the edit
 * button and the title. The handlers call navigatorAdapter, which only exists after initData has
 * run initMagicIndicator, and events are only received between register in onCreate and unRegister
 * in onDestroy.
 */
package com.selvovan.media.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.model.SelectModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.media.R;
import com.selvovan.media.ui.adapter.FreePageAdapter;
import com.selvovan.media.widgets.FSTitlebar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

@Route(path = "/media/freeEditActivity")
public class FreeEditActivity extends BaseActivity {

    private FSTitlebar fsTitlebar;
    private ViewPager mViewPager;
    private CommonNavigatorAdapter navigatorAdapter;
    private List<String> mDataList;
    private List<MediaModel> imageSelectList = new ArrayList<>();
    private List<MediaModel> videoSelectList = new ArrayList<>();
    private List<MediaModel> localSelectList = new ArrayList<>();
    private TextView mTextEdit;
    /**
     * Badge count per tab: selectVideo writes index 0, selectImage index 1 and selectLocal index
     * 2, matching the three tabs built in initData.
     */
    private int[] badgeSize = new int[3];
    /**
     * Path list that is reused on every edit tap: it is cleared and refilled before being passed
     * to the editor route.
     */
    private ArrayList<String> mTotalSelectList = new ArrayList<>();
    private List<MediaModel> allInfo = new ArrayList<>();
    /**
     * Static counter shared across instances; in this class it is only reset to 0 in onDestroy.
     */
    public static int allSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        // Resetting here means a later instance of the screen starts counting from 0.
        allSize = 0;
    }

    @Override
    protected int getLayoutRes() {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.media_free_edit_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fsTitlebar = findViewById(R.id.fs_titlebar);
        mViewPager = findViewById(R.id.view_pager);
        mTextEdit = findViewById(R.id.text_edit);
        initToolbar();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTextEdit.setOnClickListener(view -> {
            // Clearing first stops repeated taps from piling up earlier picks.
            if (allInfo.size() > 0) {
                allInfo.clear();
            }
            // Video picks come first and local picks second, so two videos and one local file give
            // three paths in that order.
            allInfo.addAll(videoSelectList);
            allInfo.addAll(localSelectList);
            if (StringUtils.isListValid(mTotalSelectList)) {
                mTotalSelectList.clear();
            }
            for (MediaModel model : allInfo) {
                mTotalSelectList.add(model.getVideoPath());
            }

            // The activity is passed as the navigation context, so the editor starts from this
            // screen.
            ARouter.getInstance().build("/edit/aVEditActivity")
                    .withStringArrayList("video_path_array", mTotalSelectList)
                    .navigation(FreeEditActivity.this);
        });
    }

    protected void initToolbar() {
        fsTitlebar.setTitleText(R.string.AP03_MediaLib_11);
        fsTitlebar.setLeftDrawable(getResources().getDrawable(R.mipmap.back_icon));
        fsTitlebar.setDelegate(new FSTitlebar.FSTitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                FreeEditActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // With three pages and a limit of 3, no page is destroyed when the user swipes between
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        String[] titles = new String[]{getString(R.string.App_MediaLib_5), getString(R.string.App_MediaLib_4), getString(R.string.App_MediaLib_60)};
        // This is a fixed-size list view over titles; getCount and getTitleView read tab names
        // from it.
        mDataList = Arrays.asList(titles);
        FreePageAdapter freePageAdapter = new FreePageAdapter(getSupportFragmentManager(), this, titles);
        mViewPager.setAdapter(freePageAdapter);
        initMagicIndicator();
    }

    private void initMagicIndicator() {

        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);

        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard returns 0 if the adapter is queried before initData has filled
                // mDataList.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                // Tapping a title switches the pager to that tab, and the ViewPagerHelper binding
                // then moves the indicator.
                simplePagerTitleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                // A zero count removes the badge completely rather than showing "0".
                if(badgeSize[index] == 0){
                    badgePagerTitleView.setBadgeView(null);
                }else{
                    // The badge layout's root view is cast to TextView, so it must be a TextView
                    // for setText to work.
                    View badgeView = LayoutInflater.from(context).inflate(R.layout.media_simple_count_badge_layout, null);
                    ((TextView) badgeView).setText(String.valueOf(badgeSize[index]));
                    badgePagerTitleView.setBadgeView(badgeView);
                    // The badge sits 6dp in from the right edge of the title text, level with the
                    // top of the text.
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 6)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                }
                // The badge stays visible when its tab is selected, so counts do not vanish as the
                // user switches tabs.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#3a75f2"));
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator line and title colours in step with the pager's scroll
        // position.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Subscribe(code = RxBusConstant.MEDIA_SELECT_EDIT_IMAGE)
    public void selectImage(SelectModel model){
        // The model's list replaces the previous list, so each event carries the tab's whole
        // current selection, not a change to it.
        imageSelectList = model.infos;
        // A list that fails isListValid clears the badge to 0; otherwise the badge shows the list
        // size.
        if(!StringUtils.isListValid(imageSelectList)){
            LogUtils.d("showPop 1 null");
            badgeSize[1] = 0;
        }else {
            badgeSize[1] = imageSelectList.size();
        }
        // Rebuilding the title views makes getTitleView read the new badgeSize values.
        navigatorAdapter.notifyDataSetChanged();
        manageEdit();
    }

    @Subscribe(code = RxBusConstant.MEDIA_SELECT_EDIT_VIDEO)
    public void selectVideo(SelectModel model){
        // This works like selectImage but for the video tab, updating badge index 0.
        videoSelectList = model.infos;
        if(!StringUtils.isListValid(videoSelectList)){
            LogUtils.d("showPop 0 null");
            badgeSize[0] = 0;
        }else {
            badgeSize[0] = videoSelectList.size();
        }
        navigatorAdapter.notifyDataSetChanged();
        manageEdit();
    }

    @Subscribe(code = RxBusConstant.MEDIA_SELECT_EDIT_LOCAL)
    public void selectLocal(SelectModel model){
        // This works like selectImage but for the local tab, updating badge index 2. No log line
        // is written here.
        localSelectList = model.infos;
        if(!StringUtils.isListValid(localSelectList)){
            badgeSize[2] = 0;
        }else {
            badgeSize[2] = localSelectList.size();
        }
        navigatorAdapter.notifyDataSetChanged();
        manageEdit();
    }

    /**
     * 更新编辑按钮状态和标题中的选中数量
     */
    private void manageEdit() {
        // The button is disabled and greyed out only when none of the three lists is valid; one
        // valid list is enough to enable it.
        if(!StringUtils.isListValid(videoSelectList) && !StringUtils.isListValid(imageSelectList) && !StringUtils.isListValid(localSelectList)){
            mTextEdit.setTextColor(ContextCompat.getColor(this, R.color.light_gray_color));
            mTextEdit.setBackgroundResource(R.color.color_f0);
            mTextEdit.setEnabled(false);
        }else {
            mTextEdit.setEnabled(true);
            mTextEdit.setTextColor(ContextCompat.getColor(this, R.color.white));
            mTextEdit.setBackgroundResource(R.color.color_3A75F2);
        }

        // The total counts all three lists, images included. For example, 2 videos, 3 images and
        // no local files give 5.
        int size = 0;
        if(StringUtils.isListValid(videoSelectList)){
            size = size + videoSelectList.size();
        }

        if(StringUtils.isListValid(imageSelectList)){
            size = size + imageSelectList.size();
        }

        if(StringUtils.isListValid(localSelectList)){
            size = size + localSelectList.size();
        }

        if(size > 0){
            // The total is formatted with Locale.ENGLISH so the count always uses ASCII digits,
            // whatever the device language.
            fsTitlebar.setTitleText(String.format(Locale.ENGLISH,getString(R.string.App_MediaLib_18),size));
        }else {
            // With nothing picked, the title goes back to the default text set in initToolbar.
            fsTitlebar.setTitleText(R.string.AP03_MediaLib_11);
        }
    }
}
