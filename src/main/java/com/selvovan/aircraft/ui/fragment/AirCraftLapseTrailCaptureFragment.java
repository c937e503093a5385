/*
 * Lets the user capture the points of a lapse trail, one thumbnail slot at a time, in a horizontal
 * list. Position ("ned_local_position") and attitude ("angle_model") updates arrive over
 * LiveDataBusX. The latest of each is cached, and each attitude update re-rates how far the
 * aircraft has moved and turned since the last stored point, which sets current_status and is
 * reported through SuitableListener. An add click in the adapter turns the cached position and yaw
 * into a Trail. It is accepted only if current_status and the distance cap allow it; the point is
 * then appended to trailDataList with a snapshot of the activity's texture view. The running
 * totalDistance goes to OnSelectDataChangeListener and the bus, and deletes recompute it from the
 * remaining points.
 */
package com.selvovan.aircraft.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.adapter.TrailCaptureAdapter;
import com.selvovan.aircraft.lapse.data.AngleInfo;
import com.selvovan.aircraft.lapse.data.LapseTrailData;
import com.selvovan.aircraft.lapse.data.NedPositionInfo;
import com.selvovan.aircraft.model.bean.TrailCaptureData;
import com.selvovan.aircraft.model.impl.TrailCaptureModel;
import com.selvovan.aircraft.presenter.impl.TrailCapturePresenter;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.view.decoration.LapseDecoration;
import com.selvovan.aircraft.utils.AirLapseDataUtil;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.airmap.utils.PositionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AirCraftLapseTrailCaptureFragment extends BaseFragment<TrailCapturePresenter, TrailCaptureModel> {

    private static final String TAG = "AirCraftLapseTrailCaptu";
    private RecyclerView recyclerView;
    /**
     * Set by casting the host in onAttach and cleared in onDetach; onAddClick reads its texture
     * view for thumbnails, so adds need an attached fragment.
     */
    private AirCraftControlActivity mActivity;
    /**
     * Points in the order they were accepted; trailData.data is reassigned to this same list after
     * each change, so both refer to one list.
     */
    private List<LapseTrailData.Trail> trailDataList;
    private NedPositionInfo nedPositionInfo;
    private TrailCaptureAdapter mAdapter;
    private LapseTrailData trailData;
    /**
     * Sum of PositionUtil.calculateDistance over each pair of consecutive stored points.
     */
    private double totalDistance;
    private OnSelectDataChangeListener onSelectDataChangeListener;
    /**
     * Replaced through setDataSelect; onAddClick multiplies interval, 90 and videoLength to get
     * the threshold that picks the bus key.
     */
    private int interval = 1;
    private int videoLength = 2;
    private int maxVideoLength = 15;
    private boolean hasMove = false;
    private AngleInfo angleInfo;
    /**
     * -1 equals SuitableListener.SMALL, so at start and after each accepted point, non-first adds
     * are refused until an angle_model update sets a new status.
     */
    private int current_status = -1;//当前状态未初始化
    private SuitableListener suitableListener;

    public static AirCraftLapseTrailCaptureFragment newInstance() {
        return new AirCraftLapseTrailCaptureFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is any other activity.
        mActivity = (AirCraftControlActivity) activity;
        Log.d(TAG, "onAttach: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        Log.d(TAG, "onDetach: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_lapse_trail_capture_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LapseDecoration());
        // The same beginning data is restored by clearAll.
        mAdapter = new TrailCaptureAdapter(mModel.getBeginningData());
        recyclerView.setAdapter(mAdapter);
        // Created only here, so setOrder must not run before initView.
        trailData = new LapseTrailData();
        mAdapter.setOnItemClickListener(new TrailCaptureAdapter.OnItemClickListener() {
            @Override
            public void onItemCountChange(int showCount) {
                if (onSelectDataChangeListener != null) {
                    onSelectDataChangeListener.countChange(showCount);
                }
            }

            // Returns false, so the point is not added, until both a ned_local_position update
            // and an angle_model update have arrived. The new point also takes its yaw from the
            // latest angle_model update.
            @Override
            public boolean onAddClick(int currentRemoveIndex) {
                if (nedPositionInfo == null || angleInfo == null) {
                    return false;
                }
                LapseTrailData.Trail trail = new LapseTrailData.Trail();
                WriteTxtUtil.writeTxtToFile("nedPositionInfo = " + nedPositionInfo.toString());
                trail.index = currentRemoveIndex;
                trail.x = nedPositionInfo.x;
                trail.y = nedPositionInfo.y;
                trail.z = nedPositionInfo.z;
                trail.yaw = angleInfo.getYaw();
                // Index 0 starts a new trail: there is no earlier point to measure from, so the
                // distance cap is skipped, totalDistance is zeroed and listeners get SMALL with
                // angle 0.
                if (currentRemoveIndex == 0) {
                    Bitmap drawingCache = mActivity.getTextureView().getBitmap();
                    TrailCaptureData trailCaptureData = new TrailCaptureData(currentRemoveIndex + 1, drawingCache, 0);
                    mAdapter.addData(trailCaptureData, currentRemoveIndex);
                    totalDistance = 0;
                    current_status = -1;
                    if (suitableListener != null) {
                        suitableListener.suitable(-1,0);
                    }
                    WriteTxtUtil.writeTxtToFile("第一个点 = " + trail.toString());
                    // Appended rather than inserted at currentRemoveIndex, so list order follows
                    // the order of accepted clicks.
                    trailDataList.add(trail);
                    trailData.data = trailDataList;
                    return true;
                } else {
                    int nowNum = trailDataList.size();
                    // The segment runs from the last stored point (end of the list) to the new
                    // point.
                    double segment = PositionUtil.calculateDistance(trailDataList.get(nowNum - 1).x, trailDataList.get(nowNum - 1).y, trailDataList.get(nowNum - 1).z
                            , trail.x, trail.y, trail.z);

                    // The cap applies to the running total including the new segment.
                    // totalDistance is only increased once the point is accepted.
                    if (3600.0 < totalDistance + segment) {
                        //超出最大轨迹总距离
                        Toast.makeText(getContext(), getString(R.string.AP03_AI_95_12), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    Log.d(TAG, "onAddClick: current_status = " + current_status);
                    // Reflects the most recent angle_model evaluation against the last stored
                    // point.
                    if (current_status == SuitableListener.BIGGER) {
                        //角度偏差过大，弹出提示，不再进行后续的点位操作
                        Toast.makeText(mActivity, getString(R.string.AP03_AI_95_15), Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (current_status == SuitableListener.SMALL) {
                        //尚未移动到合适位置，弹出提示，不再进行后续的点位操作
                        Toast.makeText(mActivity, getString(R.string.AP03_AI_95_14), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    totalDistance += segment;
                    trailDataList.add(trail);
                    trailData.data = trailDataList;
                    if (onSelectDataChangeListener != null) {
                        onSelectDataChangeListener.getTrailData(trailData, totalDistance);
                    }
                    // With the defaults 1 and 2 this gives 180: a totalDistance of 150 is posted
                    // on "total_distance", and 200 on "match_pair".
                    float trailLength = interval * 90.0F * videoLength;
                    if (totalDistance <= trailLength) {
                        LiveDataBusX.getInstance().with("total_distance", Double.class).postValue(totalDistance);
                    } else {
                        LiveDataBusX.getInstance().with("match_pair", Double.class).postValue(totalDistance);
                    }
                    Bitmap drawingCache = mActivity.getTextureView().getBitmap();
                    TrailCaptureData trailCaptureData = new TrailCaptureData(currentRemoveIndex + 1, drawingCache, 0);
                    mAdapter.addData(trailCaptureData, currentRemoveIndex);
                    // Resetting to SMALL forces a fresh angle evaluation before the next point can
                    // be added.
                    current_status = -1;
                    if (suitableListener != null) {
                        suitableListener.suitable(-1,0);
                    }
                }
                return true;
            }

            @Override
            public void onDeleteClick(int currentRemoveIndex) {
                // Adapter first, then the list; deleteOne ignores an index past the list size, so
                // such a slot is removed only from the adapter.
                mAdapter.deleteData(currentRemoveIndex);
                deleteOne(currentRemoveIndex);
            }
        });


    }


    /**
     * Rebuilds totalDistance from scratch; for points A, B, C, removing B leaves d(A,C) instead of
     * d(A,B)+d(B,C).
     */
    private void deleteOne(int currentRemoveIndex) {
        if (StringUtils.isListValid(trailDataList)) {
            if (currentRemoveIndex >= trailDataList.size()) {
                return;
            }
            trailDataList.remove(currentRemoveIndex);
            trailData.data = trailDataList;
            totalDistance = 0;
            for (int i = 0; i < trailDataList.size(); i++) {
                LapseTrailData.Trail trail = trailDataList.get(i);
                if (i > 0) {
                    //删除某一个点之后，重新计算总距离
                    totalDistance += PositionUtil.calculateDistance(trailDataList.get(i - 1).x, trailDataList.get(i - 1).y, trailDataList.get(i - 1).z
                            , trail.x, trail.y, trail.z);
                }
                // Runs inside the loop, once per remaining point with a partial sum, so only the
                // last call carries the full total; if no points remain it is not called.
                if (onSelectDataChangeListener != null) {
                    onSelectDataChangeListener.getTrailData(trailData, totalDistance);
                }
            }
        }
    }

    /**
     * totalDistance and current_status are left as they are until the next index-0 add resets
     * them.
     */
    public void clearAll() {
        if (StringUtils.isListValid(trailDataList)) {
            trailDataList.clear();
        }
        if (mAdapter != null) {
            mAdapter.setData(mModel.getBeginningData());
        }
    }


    @Override
    protected void initData() {
        trailDataList = new ArrayList<>();
        videoLengthList = AirLapseDataUtil.getLapseVideoLength();
        matchMap = AirLapseDataUtil.getVideoLengthMap();
        // observe(this, ...) ties both observers to this fragment's lifecycle: updates are
        // delivered only while it is active, and the observers are removed on destroy.
        LiveDataBusX.getInstance().with("ned_local_position", NedPositionInfo.class).observe(this, new Observer<NedPositionInfo>() {
            @Override
            public void onChanged(NedPositionInfo nedPositionInfo) {
                AirCraftLapseTrailCaptureFragment.this.nedPositionInfo = nedPositionInfo;
            }
        });
        LiveDataBusX.getInstance().with("angle_model", AngleInfo.class).observe(this, new Observer<AngleInfo>() {
            @Override
            public void onChanged(AngleInfo data) {
                angleInfo = data;
                angleInfo.getYaw();
                // With no stored point there is nothing to compare against, so the status is not
                // changed.
                if (!StringUtils.isListValid(trailDataList)) {
                    return;
                }
                LapseTrailData.Trail trail = trailDataList.get(trailDataList.size() - 1);//最新的一个点

                // moveDistance reads nedPositionInfo, so this evaluation depends on a position
                // update having arrived.
                int moveAngle = moveAngle(trail);
                double moveDistance = moveDistance(trail);
                float angleStandard = 1;
                // Example: a distance of 7.5 allows (int)3.75 = 3 degrees; an angle of 2 is SUIT
                // and 5 is BIGGER. moveAngle is never negative, so these two branches cover every
                // case.
                if (moveDistance - angleStandard >= 0) {
                    // 允许的角度偏差为移动距离的一半
                    int agnleStandard = (int) (moveDistance / 2);
                    if (moveAngle >= 0 && moveAngle <= agnleStandard) {
                        current_status = SuitableListener.SUIT;
                        if (suitableListener != null) {
                            suitableListener.suitable(SuitableListener.SUIT, moveAngle);
                        }
                    } else if (moveAngle > agnleStandard) {
                        current_status = SuitableListener.BIGGER;
                        if (suitableListener != null) {
                            suitableListener.suitable(SuitableListener.BIGGER, moveAngle);
                        }
                    }
                } else {//小于1米的状态
                    // Below a distance of 1, any non-zero heading change counts as SUIT, and only
                    // an unchanged heading gives SMALL.
                    if (moveAngle > 0) {
                        current_status = SuitableListener.SUIT;
                        if (suitableListener != null) {
                            suitableListener.suitable(SuitableListener.SUIT, moveAngle);
                        }
                    } else {
                        current_status = SuitableListener.SMALL;
                        if (suitableListener != null) {
                            suitableListener.suitable(SuitableListener.SMALL, moveAngle);
                        }
                    }
                }
            }
        });
    }


    private double moveDistance(LapseTrailData.Trail trail) {
        return PositionUtil.calculateDistance(trail.x, trail.y, trail.z,
                nedPositionInfo.x, nedPositionInfo.y, nedPositionInfo.z);
    }

    private List<Integer> videoLengthList;
    private HashMap<String, List<Integer>> matchMap;

    /**
     * Converts both yaws from radians to whole degrees and returns the shorter way round the
     * circle.
     */
    private int moveAngle(LapseTrailData.Trail trail) {
        // 上次点的记录角度 - nowYaw
        int angle1 = (int) (float) ((trail.yaw / Math.PI) * 180);
        int angle2 = (int) (float) ((angleInfo.getYaw() / Math.PI) * 180);
        int diff = Math.abs(angle1 - angle2);
        // Example: stored yaw 3.0 gives 171 and current yaw -3.0 gives -171; the diff of 342 folds
        // to 360 - 342 = 18.
        return diff > 180 ? 360 - diff : diff;
    }

    private int order;

    private int resultVideoLength;
    private int resultInterval;

    /**
     * The values take effect at the next accepted add, in the threshold computed in onAddClick.
     */
    public void setDataSelect(int interval, int videoLength) {
        this.interval = interval;
        this.videoLength = videoLength;
    }

    public void setOrder(int order) {
        this.order = order;
        Log.d(TAG, "setOrder:  = " + order);
        // 0 maps to true and any other value maps to false.
        trailData.order = order == 0 ? true : false;
    }


    /**
     * countChange relays the adapter's item count; getTrailData fires after each accepted
     * non-first point and during deleteOne's recomputation.
     */
    public interface OnSelectDataChangeListener {
        void countChange(int showCount);

        void getTrailData(LapseTrailData trailData, double totalDistance);
    }

    public void setOnSelectDataChangeListener(OnSelectDataChangeListener onSelectDataChangeListener) {
        this.onSelectDataChangeListener = onSelectDataChangeListener;
    }

    /**
     * type is one of the constants below; angle is the degrees from moveAngle, or 0 when the
     * status is reset after an add.
     */
    public interface SuitableListener {
        public static final int SUIT = 0;
        public static final int SMALL = -1;
        public static final int BIGGER = 1;

        void suitable(int type, int angle);
    }

    public void setSuitableListener(SuitableListener suitableListener) {
        this.suitableListener = suitableListener;
    }

}
