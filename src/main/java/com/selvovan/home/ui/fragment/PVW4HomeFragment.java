/*
 * Shows the home card for a W4 device and animates it between a disconnected look and a connected
 * look. Connection state comes from GCSConnectionManager when the view is created, and later from
 * PVW4ConnectStatusEvent through EventBus. connectDevice and disconnectDevice use isStartConnect
 * so that each transition runs once. Each transition posts a PVW4ConnectTestEvent, runs a 600 ms
 * ValueAnimator that reshapes the card, fades the background and moves the LED image, and plays a
 * frame animation whose end prepares the opposite one. An activation-status listener keeps the
 * connect button in step, and the EventBus and listener registrations are undone in onDestroyView.
 */
package com.selvovan.home.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.selvovan.base.event.PVW4ConnectStatusEvent;
import com.selvovan.base.event.PVW4ConnectTestEvent;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.FrameAnimation;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.home.R;
import com.selvovan.home.view.NeedCheckActiviteTextView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：W4无人机首页
 */
public class PVW4HomeFragment extends Fragment {
    private static final String TAG = "PVW4HomeFragment";

    private ImageView mIvConnectAnim;
    private ImageView mBg;
    private TextView mTvDisconnectStatus;
    private TextView mTvConnectedStatus;
    private ImageView mIvCardTitleConnected;
    private CardView mCvLayout;
    private ConstraintLayout mConstraintLayout;
    private NeedCheckActiviteTextView mTvConnectBtn;
    private ImageView mIvCardTitle;
    private FrameAnimation statConnectAnim;
    private NewActiviteUtil.ActiviteStatusListener mStateListener;
    /**
     * True after connectDevice and false after disconnectDevice or onDestroyView, so repeated
     * events for the same state do nothing.
     */
    boolean isStartConnect = false;


    public PVW4HomeFragment() {
    }

    /**
     * Attaches an empty Bundle, so arguments are never null even though nothing is read from them.
     */
    public static PVW4HomeFragment newInstance() {
        PVW4HomeFragment mFragment = new PVW4HomeFragment();
        Bundle bundle = new Bundle();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Runs again each time the view is recreated, which is why registration here is paired with
     * unregistering in onDestroyView; EventBus throws if the same subscriber registers twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_pvw4, container, false);
        EventBus.getDefault().register(this);
        // Order matters: initData builds the frame animation on mIvConnectAnim, and initListener
        // drives mTvConnectBtn, so both need initView first.
        initView(view);
        initData();
        initListener();

        // If the device is already connected when the view appears, the connect transition plays
        // at once instead of waiting for an event.
        if (GCSConnectionManager.get().isShipConnected()) {
            connectDevice();
        }
        // Only status 0 is pushed here; other statuses reach the button through the listener
        // registered in initListener.
        if (NewActiviteUtil.getIntance().getStatus() == 0)
            //变更激活权限
            mTvConnectBtn.changeActiviteState(0);

        return view;
    }

    /**
     * 初始化View
     */
    private void initView(View mView) {
        mConstraintLayout = mView.findViewById(R.id.constraint_layout);//卡片控制动画的布局
        mCvLayout = mView.findViewById(R.id.cv_layout);//卡片布局
        mBg = mView.findViewById(R.id.bg);//默认背景
        mIvConnectAnim = mView.findViewById(R.id.iv_connect_anim);//连接动画的图层
        mTvConnectedStatus = mView.findViewById(R.id.tv_connected_status);
        mTvDisconnectStatus = mView.findViewById(R.id.tv_disconnect_status);
        mIvCardTitle = mView.findViewById(R.id.iv_card_title);
        mIvCardTitleConnected = mView.findViewById(R.id.iv_card_title_connected);
        mTvConnectBtn = mView.findViewById(R.id.tv_connect_btn);//连接按钮
        // Starts with the same label that startAnim(false) sets, so the first screen matches the
        // disconnected state.
        mTvConnectBtn.setText(R.string.AP03_ConnectGuide_73);
    }


    /**
     * 实例化FrameAnimation动画
     */
    private void initData() {
        //创建动画并关闭自动执行
        statConnectAnim = AnimUtils.createAnimation(getActivity(), mIvConnectAnim, R.array.pvw4_connect_anim, 24, false);
    }


    /**
     * 播放当前帧动画,播放结束后准备下一次要播放的动画
     *
     * @param in_anim
     */
    private void initAnimListener(boolean in_anim) {

        // The listener is attached to the current statConnectAnim before it plays; on end it
        // replaces statConnectAnim with the opposite-direction animation, so the next call plays
        // connect after disconnect and disconnect after connect.
        statConnectAnim.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                //连接动画执行完毕后,准备断开动画,最后一帧不再动画,而是一个图片
                if (in_anim) {
                    // The connect animation has just finished, so the disconnect animation is
                    // prepared and the LED is left on a fixed final frame.
                    statConnectAnim = AnimUtils.createAnimation(getActivity(), mIvConnectAnim, R.array.pvw4_disconnect_anim, 24, false);
                    //当动画执行完毕时候,让led灯显示最后一帧即可.
                    mIvConnectAnim.setImageResource(R.mipmap.w4_connect_anim_59);
                } else {
                    //断开动画执行完毕后,准备连接动画.
                    statConnectAnim = AnimUtils.createAnimation(getActivity(), mIvConnectAnim, R.array.pvw4_connect_anim, 24, false);
                    mIvConnectAnim.setImageResource(R.mipmap.w4_connecting_0);
                }
            }


            @Override
            public void onAnimationRepeat() {


            }
        });


        // Plays the animation that was prepared at the end of the previous transition, or by
        // initData the first time.
        statConnectAnim.justPlay();

    }


    /**
     * 初始化监听
     */
    private void initListener() {
        //判断飞机激活返回监听
        mStateListener = new NewActiviteUtil.ActiviteStatusListener() {
            @Override
            public void getActiviteCodeSuccess() {

            }

            @Override
            public void setActiviteStatus(int status) {
                Log.e(TAG, "changeActiviteState 2222 : " + status);
                mTvConnectBtn.changeActiviteState(status);
            }

        };
        // Added for every created view and removed in onDestroyView, so listeners do not pile up
        // across view recreation.
        NewActiviteUtil.getIntance().addActiviteListener(mStateListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared so that, when the view is recreated, connectDevice is not blocked by state left
        // over from the old view.
        isStartConnect = false;
        if (mStateListener != null) {
            NewActiviteUtil.getIntance().removeActiviteListener(mStateListener);
            mStateListener = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pvw4ConnectStatusEvent(PVW4ConnectStatusEvent event) {
        Log.w("devW4_body_", "w4fragment 接收EventBus");
        // Statuses 0 and 4 count as connected; any other value runs the disconnect transition.
        switch (event.mConnectStatus) {
            case 0:
            case 4:
                Log.w("devW4_body_", "w4fragment onDeviceConnected");
                connectDevice();
                break;
            default:
                disconnectDevice();
                break;
        }
    }


    /**
     * Returns early unless a connect transition has run, so a disconnect event on a fresh screen
     * changes nothing.
     */
    public void disconnectDevice() {
        if (!isStartConnect) {
            return;
        }
        isStartConnect = false;
        EventBus.getDefault().post(new PVW4ConnectTestEvent(false));
        startAnim(false);
        initAnimListener(false);
    }

    public void connectDevice() {
        if (isStartConnect) {
            return;
        }
        isStartConnect = true;
        EventBus.getDefault().post(new PVW4ConnectTestEvent(true));
        startAnim(true);
        initAnimListener(true);
        // Analytics are recorded only when a connect transition actually starts, not for duplicate
        // events.
        MobclickAgent.onEvent(getActivity(), "Device_Connection", UmengUtils.getLogBpHookMap("Device_Connection", "", "", ""));
        UmengUtils.workUmServiceLogBpFun("Device_Connection");
    }


    /**
     * 开始播放更新UI的属性动画
     *
     * @param isConnecting
     */
    private void startAnim(boolean isConnecting) {
        // 动画开始时按钮不可点击,动画结束后变为可点击
        if (isConnecting) {
            // The button stays disabled while the card animates; updateConnectBtn enables it again
            // on the last frame.
            mTvConnectBtn.setText(getResources().getString(R.string.AP03_Home_4));
            mTvConnectBtn.setEnabled(false);
            mIvCardTitle.setVisibility(View.INVISIBLE);
            mTvDisconnectStatus.setVisibility(View.INVISIBLE);
            mIvCardTitleConnected.setVisibility(View.VISIBLE);
            mTvConnectedStatus.setVisibility(View.VISIBLE);
        } else {
            mTvConnectBtn.setText(getResources().getString(R.string.AP03_ConnectGuide_73));
            mTvConnectBtn.setEnabled(false);
            mIvCardTitle.setVisibility(View.VISIBLE);
            mTvDisconnectStatus.setVisibility(View.VISIBLE);
            mIvCardTitleConnected.setVisibility(View.INVISIBLE);
            mTvConnectedStatus.setVisibility(View.INVISIBLE);
        }

        // Maximum sizes in pixels, reached when the animated value is 1, which is the disconnected
        // layout.
        final int cardElevationMax = DensityUtils.dp2px(4f);
        final int cardBottomMarginMax = DensityUtils.dp2px(10f);
        final int cardMarginMax = DensityUtils.dp2px(20f);
        final int cornerRadiusMax = DensityUtils.dp2px(30f);
        final int cardTopMarginMax = DensityUtils.dp2px(60f);

        //创建动画
        ValueAnimator anim;
        // Connecting runs from 1 to 0, so margins, corner radius and elevation shrink to zero and
        // the background fades out. For example, at 0.5 the top margin is 30dp, the side margins
        // are 10dp and the LED margin is 10dp. Disconnecting runs the same path back.
        if (isConnecting) {
            //连接飞机动画.
            anim = ValueAnimator.ofFloat(1f, 0f);
        } else {
            //断开链接动画.
            anim = ValueAnimator.ofFloat(0f, 1f);
        }


        //添加监听器
        anim.addUpdateListener(animation -> {
            //获取当前动画的进度值,浮点型,0~1
            float currentValue = (float) animation.getAnimatedValue();
            //根据当前动画的进度值,动态的给卡片等View的属性赋值.
            updateCvLayout((int) (cardMarginMax * currentValue),
                    (int) (cardTopMarginMax * currentValue),
                    (int) (cardMarginMax * currentValue),
                    (int) (cardBottomMarginMax * currentValue),
                    (int) (cornerRadiusMax * currentValue),
                    (int) (cardElevationMax * currentValue));
            updateBackgroundView(currentValue);
            // The LED margin runs opposite to the card: 0 when disconnected (value 1) and 20dp
            // when connected (value 0).
            updateConnectAnim((int) (cardMarginMax * (1 - currentValue)));
            // Checks the fraction rather than the value, because both directions end with fraction
            // 1 while the value ends at 0 or 1.
            if (animation.getAnimatedFraction() == 1f) {
                updateConnectBtn(currentValue);
            }
        });

        //设置动画时长
        anim.setDuration(600L);
        //设置动画目标
        anim.setTarget(mCvLayout);
        //开始播放动画
        anim.start();
    }


    /**
     * Enables the button only at an end value and only if it is still disabled.
     */
    private void updateConnectBtn(float currentValue) {
        if ((currentValue == 0 || currentValue == 1) && !mTvConnectBtn.isEnabled()) {
            mTvConnectBtn.setEnabled(true);
        }
    }


/**
 * 这个属性动画主要是控制UI变换的动作部分:
 * 1.根据数值变化修改卡片的大小
 * 2.根据数值变化动态修改卡片和顶部的距离
 * 3.根据数值变化修改LED灯的margin值
 * 4.根据数值变化修改背景透明度
 */


    private void updateCvLayout(int startMargin, int topMargin, int endMargin, int bottomMargin, int radius, int elevation) {
        // The cast requires the card's parent to give it margin layout params; setLayoutParams
        // then asks for a re-layout with the new margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCvLayout.getLayoutParams();
        layoutParams.leftMargin = startMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.rightMargin = endMargin;
        mCvLayout.setLayoutParams(layoutParams);

        //设置cardView圆角
        mCvLayout.setRadius(radius);
        //设置cardView阴影
        mCvLayout.setCardElevation(elevation);
    }

    private void updateBackgroundView(float mCurrent) {
        // Alpha 1 is the fully visible disconnected background, and 0 hides it in the connected
        // state.
        mBg.setAlpha(mCurrent);
    }

    private void updateConnectAnim(int marginTop) {
        // Builds a new ConstraintSet on each frame: clone copies the current constraints, only the
        // LED top margin is changed, and applyTo writes the result back.
        ConstraintSet set = new ConstraintSet();
        set.clone(mConstraintLayout);
        set.setMargin(R.id.iv_connect_anim, ConstraintSet.TOP, marginTop);
        set.applyTo(mConstraintLayout);
    }


}
