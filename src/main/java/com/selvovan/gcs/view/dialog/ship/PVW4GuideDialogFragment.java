/*
 * Shows a full-screen guide overlay with a transparent background, whose pages depend on the type
 * passed to newInstance and kept in the fragment arguments. onCreate reads that type and the
 * screen size from the application object. onCreateView inflates the layout and binds the views,
 * then initData shows the first section for the type and wires the page buttons. It then scales
 * the top, right, left and "more" guide images and their labels to the screen width. Each flow
 * steps mCurrentPage on confirm taps and, when finished, saves a per-type flag through SpStore
 * before dismissing.
 */
package com.selvovan.gcs.view.dialog.ship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.utils.Utils;

public class PVW4GuideDialogFragment extends DialogFragment {
    private static final String TAG = "FirmwareUpdateDialogFra";
    public static final String PARAM_TYPE = "param_type";
    public static final int PARAM_COMMON = 1; //通用
    public static final int PARAM_MAP = 2;//航线任务页面
    public static final int PARAM_SEEKER = 3;//鱼探仪页面

    /**
     * Screen size in pixels, copied once in onCreate; the scaling methods read only the width.
     */
    private int mScreenWidth, mScreenHeight;
    private View view;

    private OnClickListener mListener;
    //common
    private ImageView mGuideLeft;
    private ImageView mGuideTop;
    private ImageView mGuideRight;
    private ImageView mGuideLed;
    private ImageView mGuideMap;
    private ImageView mGuideBottom;
    private ImageView mGuideMore;
    //left
    private TextView mLedHint;
    private TextView mLeftMiniMap;
    private TextView mLeftMiniSeeker;
    private TextView mLeftOneKeyBack;
    private TextView mLeftAi;
    private TextView mLeftNest;
    private TextView mLeftLock;
    //top
    private TextView mTopSatellite;
    private TextView mTopSignal;
    private TextView mTopSeekerPower;
    private TextView mTopRcPower;
    private TextView mTopBoatPower;
    private TextView mTopSet;
    //right
    private TextView mRightTake;
    private TextView mRightSwitch;
    private TextView mRightSet;
    //bottom
    private TextView mBottomDistance;
    private TextView mBottomSpeed;
    //more
    private TextView mMoreDraw;
    private TextView mMoreDirection;
    private TextView mMoreLayer;
    private TextView mMoreLocation;
    private TextView mMoreInterest;
    private TextView mMoreList;
    //map
    private ImageView mGuideRuler;
    private ImageView mGuideColor;
    //seeker
    private ImageView mGuideFish;
    //common
    private ConstraintLayout mGuideLeftView;
    private RelativeLayout mGuideTopView;
    private RelativeLayout mGuideRightView;
    private RelativeLayout mGuideBottomView;
    private RelativeLayout mGuideMoreView;
    private RelativeLayout mGuideMapView;
    private RelativeLayout mGuideFishView;

    private TextView mTvSure,mTvSureSpeed;
    /**
     * Page counter shared by the confirm-button listeners. It starts at 1 and is only ever
     * increased, so a section is never shown twice. In the common flow it stops at 4.
     */
    private int mCurrentPage = 1;//当前页数

    /**
     * Expected to be PARAM_COMMON, PARAM_MAP or PARAM_SEEKER. If there are no arguments, or the
     * value is anything else, initData matches no case. No flow is then wired and no section is
     * made visible by this code.
     */
    private int mCurrentType;

    /**
     * The type goes into the argument bundle rather than a field, so it is restored with the
     * fragment if the fragment is recreated.
     */
    public static PVW4GuideDialogFragment newInstance(int type) {
        PVW4GuideDialogFragment fragment = new PVW4GuideDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCurrentType = getArguments().getInt(PARAM_TYPE);
        }
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_NoActionBar_Fullscreen);//设置全屏
        // Back or outside taps close the dialog without calling any SpStore setter, so no
        // guide-done flag is saved on that path.
        setCancelable(true);//点击外部可取消
        // These values must be set before onCreateView, because the scaling methods called there
        // compute widths and margins from mScreenWidth.
        mScreenWidth = BaseApplication.getInstanceApp().mScreenWidth;
        mScreenHeight = BaseApplication.getInstanceApp().mScreenHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_pwv4_guide, container, false);
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.transparent)); //透明背景色
        // initView must come first, because every later step uses the bound view fields. initData
        // then picks the first visible section and wires the buttons for the current type.
        initView(view);
        initData();
        initListener();
        // The scaling methods run for all types, including sections that stay hidden in the
        // current flow.
        initTopView();
        initRightView();
        initLeftView();
        initMoreView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void initListener() {
    }

    private void initView(View view) {
        //left
        mGuideLeft = (ImageView) view.findViewById(R.id.guide_left);
        mGuideLed = (ImageView) view.findViewById(R.id.guide_led);
        mLedHint = (TextView) view.findViewById(R.id.led_hint);
        mLeftMiniMap = (TextView) view.findViewById(R.id.left_mini_map);
        mLeftMiniSeeker = (TextView) view.findViewById(R.id.left_mini_seeker);
        mLeftOneKeyBack = (TextView) view.findViewById(R.id.left_one_key_back);
        mLeftAi = (TextView) view.findViewById(R.id.left_ai);
        mLeftNest = (TextView) view.findViewById(R.id.left_nest);
        mLeftLock = (TextView) view.findViewById(R.id.left_lock);
        mGuideLeftView = view.findViewById(R.id.guide_left_view);
        //top
        mGuideTop = (ImageView) view.findViewById(R.id.guide_top);
        mTopSatellite = (TextView) view.findViewById(R.id.top_satellite);
        mTopSignal = (TextView) view.findViewById(R.id.top_signal);
        mTopSeekerPower = (TextView) view.findViewById(R.id.top_seeker_power);
        mTopRcPower = (TextView) view.findViewById(R.id.top_rc_power);
        mTopBoatPower = (TextView) view.findViewById(R.id.top_boat_power);
        mTopSet = (TextView) view.findViewById(R.id.top_set);
        mGuideTopView = view.findViewById(R.id.guide_top_view);
        //right
        mGuideRight = (ImageView) view.findViewById(R.id.guide_right);
        mRightTake = (TextView) view.findViewById(R.id.right_take);
        mRightSwitch = (TextView) view.findViewById(R.id.right_switch);
        mRightSet = (TextView) view.findViewById(R.id.right_set);
        mGuideRightView = view.findViewById(R.id.guide_right_view);
        //bottom
        mGuideBottom = (ImageView) view.findViewById(R.id.guide_bottom);
        mBottomDistance = (TextView) view.findViewById(R.id.bottom_distance);
        mBottomSpeed = (TextView) view.findViewById(R.id.bottom_speed);
        mTvSureSpeed = (TextView) view.findViewById(R.id.tv_sure_speed);
        mGuideBottomView = view.findViewById(R.id.guide_bottom_view);
        //more
        mGuideMore = (ImageView) view.findViewById(R.id.guide_more);
        mMoreDraw = (TextView) view.findViewById(R.id.more_draw);
        mMoreDirection = (TextView) view.findViewById(R.id.more_direction);
        mMoreLayer = (TextView) view.findViewById(R.id.more_layer);
        mMoreLocation = (TextView) view.findViewById(R.id.more_location);
        mMoreInterest = (TextView) view.findViewById(R.id.more_interest);
        mMoreList = (TextView) view.findViewById(R.id.more_list);
        mGuideMoreView = view.findViewById(R.id.guide_more_view);
        //map
        mGuideMap = (ImageView) view.findViewById(R.id.guide_map);
        mGuideColor = (ImageView) view.findViewById(R.id.guide_color);
        mGuideMapView = view.findViewById(R.id.guide_map_view);
        //seeker
        mGuideRuler = (ImageView) view.findViewById(R.id.guide_ruler);
        mGuideFish = (ImageView) view.findViewById(R.id.guide_fish);
        mGuideFishView = view.findViewById(R.id.guide_fish_view);
        //button
        mTvSure = (TextView) view.findViewById(R.id.tv_sure);

    }

    /**
     * Pins the top image to 341 design units, where one unit is (screen width minus 162dp) / 214.
     * For example, with a 2000px screen and dipToPx(162) = 324: 1676 / 214 ≈ 7.83 px per unit, so
     * the image is (int)(341 * 7.83) ≈ 2670px wide.
     */
    private void initTopView() {
        int leftWidth = Utils.dipToPx(162 );
        // Despite its name, this holds the available width in pixels until the division below
        // turns it into pixels per design unit.
        float scale = (mScreenWidth - leftWidth) * 1.0f;
        float adapterWidth = 214;
        ViewGroup.LayoutParams layoutParams = mGuideTop.getLayoutParams();
        layoutParams.width = (int) (341 * 1.0f * scale / adapterWidth);
        mGuideTop.setLayoutParams(layoutParams);

        scale = scale * 1.0f/adapterWidth;


        // Each label is placed at a design-unit offset times scale plus a fixed 5dp, so it follows
        // the scaled image. With scale ≈ 7.83, the satellite label's top margin is (int)(7.83 *
        // 51) = 399px plus dipToPx(5). Top offsets grow and right offsets shrink from label to
        // label. The cast only works if the parent layout gives its children margin-capable
        // params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTopSatellite.getLayoutParams();
        params.topMargin = (int) (scale*51) + Utils.dipToPx(5);
        params.rightMargin = (int) (scale*246) + Utils.dipToPx(5);
        mTopSatellite.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mTopSignal.getLayoutParams();
        params.topMargin = (int) (scale*83) + Utils.dipToPx(5);
        params.rightMargin = (int) (scale*196) + Utils.dipToPx(5);
        mTopSignal.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mTopSeekerPower.getLayoutParams();
        params.topMargin = (int) (scale*121) + Utils.dipToPx(5);
        params.rightMargin = (int) (scale*151) + Utils.dipToPx(5);
        mTopSeekerPower.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mTopRcPower.getLayoutParams();
        params.topMargin = (int) (scale*151) + Utils.dipToPx(5);
        params.rightMargin = (int) (scale*97) + Utils.dipToPx(5);
        mTopRcPower.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mTopBoatPower.getLayoutParams();
        params.topMargin = (int) (scale*187) + Utils.dipToPx(5);
        params.rightMargin = (int) (scale*48) + Utils.dipToPx(5);
        mTopBoatPower.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mTopSet.getLayoutParams();
        params.topMargin = (int) (scale*219) + Utils.dipToPx(5);
        params.rightMargin = (int) (scale*14) + Utils.dipToPx(5);
        mTopSet.setLayoutParams(params);
    }

    /**
     * Same scheme as the top section: 174dp is reserved, the remaining width is split into 201
     * units, and the image spans 112 of them.
     */
    private void initRightView() {
        int rightWidth = Utils.dipToPx(174 );
        float scale = (mScreenWidth - rightWidth) * 1.0f;
        float adapterWidth = 201;
        ViewGroup.LayoutParams layoutParams = mGuideRight.getLayoutParams();
        layoutParams.width = (int) (112 * 1.0f * scale / adapterWidth);
        mGuideRight.setLayoutParams(layoutParams);

        scale = scale * 1.0f/adapterWidth;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRightTake.getLayoutParams();
        // The same value goes into the top and bottom margins: 52 units minus 20sp. On a narrow
        // screen where scale * 52 is below spToPx(20), the margin comes out negative.
        params.topMargin = (int) (scale*52) - Utils.spToPx(20);
        params.bottomMargin = (int) (scale*52) - Utils.spToPx(20);
        mRightTake.setLayoutParams(params);
    }

    /**
     * Only 40dp is reserved here, and the width is split into 337 units with the image spanning
     * 124. The labels get only top margins, each being units times scale plus 20dp, which stacks
     * them down the left side. mLedHint and mLeftMiniMap keep the positions set in the layout
     * file.
     */
    private void initLeftView() {
        int leftWidth = Utils.dipToPx(40 );
        float scale = (mScreenWidth - leftWidth) * 1.0f;
        float adapterWidth = 337;
        ViewGroup.LayoutParams layoutParams = mGuideLeft.getLayoutParams();
        // There is no 1.0f factor here, but scale is already a float, so the division is still
        // floating-point.
        layoutParams.width = (int) (124 * scale / adapterWidth);
        mGuideLeft.setLayoutParams(layoutParams);

        scale = scale * 1.0f/adapterWidth;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLeftMiniSeeker.getLayoutParams();
        params.topMargin = (int) (scale*45 ) + Utils.dipToPx(20 );
        mLeftMiniSeeker.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mLeftOneKeyBack.getLayoutParams();
        params.topMargin = (int) (scale*105  ) + Utils.dipToPx(20 );
        mLeftOneKeyBack.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mLeftAi.getLayoutParams();
        params.topMargin = (int) (scale*175  ) +  Utils.dipToPx(20 );
        mLeftAi.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mLeftNest.getLayoutParams();
        params.topMargin = (int) (scale*242  ) + Utils.dipToPx(20 );
        mLeftNest.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mLeftLock.getLayoutParams();
        params.topMargin = (int) (scale*312 ) +  Utils.dipToPx(20 );
        mLeftLock.setLayoutParams(params);
    }

    /**
     * Reserves 150dp and uses 675 units. The image spans 758 units, so it is about 1.12 times
     * wider than the available width. Labels are offset 50dp down and 10dp in from the right, on
     * top of their scaled positions.
     */
    private void initMoreView() {
        int moreWidth = Utils.dipToPx(150 );
        float scale = (mScreenWidth - moreWidth) * 1.0f;
        float adapterWidth = 675;
        ViewGroup.LayoutParams layoutParams = mGuideMore.getLayoutParams();
        layoutParams.width = (int) (758 * 1.0f * scale / adapterWidth);
        mGuideMore.setLayoutParams(layoutParams);
        scale = scale * 1.0f/adapterWidth;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMoreDraw.getLayoutParams();
        params.topMargin = (int) (scale*228) + Utils.dipToPx(50);
        params.rightMargin = (int) (scale*610) + Utils.dipToPx(10);
        mMoreDraw.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mMoreDirection.getLayoutParams();
        params.topMargin = (int) (scale*315) + Utils.dipToPx(50);
        params.rightMargin = (int) (scale*484) + Utils.dipToPx(10);
        mMoreDirection.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mMoreLayer.getLayoutParams();
        params.topMargin = (int) (scale*409) + Utils.dipToPx(50);
        params.rightMargin = (int) (scale*373) +  Utils.dipToPx(10);
        mMoreLayer.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mMoreLocation.getLayoutParams();
        params.topMargin = (int) (scale*496) + Utils.dipToPx(50) ;
        params.rightMargin = (int) (scale*268) + Utils.dipToPx(10) ;
        mMoreLocation.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mMoreInterest.getLayoutParams();
        params.topMargin = (int) (scale*588) +  Utils.dipToPx(50) ;
        params.rightMargin = (int) (scale*130) + Utils.dipToPx(10) ;
        mMoreInterest.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) mMoreList.getLayoutParams();
        params.topMargin = (int) (scale*678) + Utils.dipToPx(50) ;
        params.rightMargin = (int) (scale*7) + Utils.dipToPx(10) ;
        mMoreList.setLayoutParams(params);
    }

    /**
     * Runs once per view creation and decides which section is visible first and what the confirm
     * button does.
     */
    private void initData() {
        switch (mCurrentType) {
            case PARAM_COMMON:
                initCommonView();
                break;
            case PARAM_MAP:
                initMapView();
                break;
            case PARAM_SEEKER:
                initSeekerView();
                break;
        }
    }

    /**
     * Steps through four sections in order: left on page 1, then top, then right, then bottom.
     */
    private void initCommonView(){
        mGuideLeftView.setVisibility(View.VISIBLE);
        mTvSure.setOnClickListener(v -> {
            switch (mCurrentPage){
                case 1:
                    mCurrentPage = 2;
                    mGuideLeftView.setVisibility(View.GONE );
                    mGuideTopView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mCurrentPage = 3;
                    mGuideTopView.setVisibility(View.GONE);
                    mGuideRightView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mCurrentPage = 4;
                    mGuideRightView.setVisibility(View.GONE);
                    mGuideBottomView.setVisibility(View.VISIBLE);
                    // Hiding the confirm text on page 4 stops further taps, so the switch needs no
                    // case 4. From here on, this flow can only be finished through mTvSureSpeed or
                    // by cancelling.
                    mTvSure.setVisibility(View.GONE);
                    break;
            }
        });

        // This is the only action in the common flow that saves its flag. It is wired at setup,
        // not when page 4 is reached.
        mTvSureSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpStore.setGuidePvw4Common(true);
                dismiss();
            }
        });

    }

    /**
     * A two-step flow: the "more" section first, then the map section. The second tap saves the
     * map flag and closes the dialog.
     */
    private void initMapView(){
        mGuideMoreView.setVisibility(View.VISIBLE);
        mTvSure.setOnClickListener(v -> {
            switch (mCurrentPage){
                case 1:
                    mCurrentPage = 2;
                    mGuideMoreView.setVisibility(View.GONE );
                    mGuideMapView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    SpStore.setGuidePvw4Map(true);
                    dismiss();
                    break;
            }
        });
    }

    /**
     * A single-step flow: the fish section is shown, and the first confirm tap saves the seeker
     * flag and dismisses.
     */
    private void initSeekerView(){
        mGuideFishView.setVisibility(View.VISIBLE);
        mTvSure.setOnClickListener(v -> {
            SpStore.setGuidePvw4Seeker(true);
            dismiss();
        });
    }

    /**
     * Replaces any listener set earlier; a single reference is kept in mListener.
     */
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onCancel();
        void onPositive();
    }
}
