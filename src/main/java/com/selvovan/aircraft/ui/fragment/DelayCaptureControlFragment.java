/*
 * Shows a delayed-capture menu with a list of capture modes and two wheel pickers, one for
 * duration and one for shutter interval. One onClick handles every tap, toggling the menu, the
 * mode list and the shared wheel layout. Only one wheel shows at a time inside that layout, and
 * the row whose wheel is open gets a highlight colour. Wheel data is filled once in initData. The
 * normal mode row opens a DelayedCustomDialog, while the surround and direct rows only change the
 * info text.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.fragment.dialog.DelayedCustomDialog;
import com.selvovan.aircraft.ui.views.ScollSelectView;
import com.selvovan.base.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DelayCaptureControlFragment extends BaseFragment implements View.OnClickListener {



    private ImageView mImageMedia;

    private ImageView mImageMenuBack;
    private ImageView mImageShow;
    /**
     * Rows that open or close their matching wheel; their background marks which wheel is showing.
     */
    private RelativeLayout mDurationLayout;
    private RelativeLayout mIntervalLayout;
    private RelativeLayout mRootLayout;

    /**
     * Mode list that is toggled by the select row and hidden whenever a wheel opens.
     */
    private LinearLayout mSelectLayout;
    private RelativeLayout mMenuSelectLayout;
    private ImageView mImageSelect;
    private TextView mTextSelect;
    private TextView mTextTime;
    private TextView mTextInterval;

    //选择视图
    private RelativeLayout mNormalLayout;
    private RelativeLayout mSurroundLayout;
    private RelativeLayout mDirectLayout;
    private RelativeLayout mTrackLayout;

    //滚轮布局
    private RelativeLayout mScrollLayout;

    /**
     * Both wheels live inside mScrollLayout and hide each other when opened.
     */
    private ScollSelectView mDurationView;
    private ScollSelectView mIntervalView;
    private TextView mTextLeft;
    private TextView mTextRight;
    /**
     * Text below the menu showing the resulting video time; the surround and direct rows each
     * rewrite it.
     */
    private TextView mTextTimeInfo;


    private int modeCode = -1;


    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_delay_capture_control;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mImageMedia = findViewById(R.id.clips_media_img);
        mImageMenuBack = findViewById(R.id.smart_clips_back);
        mImageShow = findViewById(R.id.surround_show_arrow_bt);
        mMenuSelectLayout = findViewById(R.id.delay_capture_select_layout);
        mRootLayout = findViewById(R.id.aircraft_delay_capture_menu);
        mImageSelect = findViewById(R.id.delay_capture_select_img);
        mTextSelect = findViewById(R.id.delay_capture_select_text);

        mDurationLayout = findViewById(R.id.duration_layout);
        mTextTime = findViewById(R.id.text_time);

        mIntervalLayout = findViewById(R.id.shutter_interval_layout);
        mTextInterval = findViewById(R.id.text_interval);


        mSelectLayout = findViewById(R.id.delay_capture_set_layout);

        mNormalLayout = findViewById(R.id.delay_capture_normal_layout);
        mSurroundLayout = findViewById(R.id.delay_capture_surround_layout);
        mDirectLayout = findViewById(R.id.delay_capture_direct_layout);
        mTrackLayout = findViewById(R.id.delay_capture_track_layout);

        mScrollLayout = findViewById(R.id.scroll_select_layout);

        mDurationView = findViewById(R.id.duration_value);
        mIntervalView = findViewById(R.id.interval_value);
        mTextLeft = findViewById(R.id.left_text);
        mTextRight = findViewById(R.id.right_text);
        mTextTimeInfo = findViewById(R.id.text_time_info);


        mImageMedia.setOnClickListener(this);
        mImageMenuBack.setOnClickListener(this);
        mImageShow.setOnClickListener(this);
        mMenuSelectLayout.setOnClickListener(this);
        mDurationLayout.setOnClickListener(this);
        mIntervalLayout.setOnClickListener(this);
        mNormalLayout.setOnClickListener(this);
        mSurroundLayout.setOnClickListener(this);
        mDirectLayout.setOnClickListener(this);
        mTrackLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        if ((getArguments() != null)) {
            // Falls back to -1 when the key is missing; with no arguments at all the field keeps
            // its initial -1.
            modeCode = getArguments().getInt("mode_delay", -1);
        }
        setWheelData();


    }


    /**
     * The duration wheel gets 8 fixed values and the interval wheel gets 60 entries, "1" through
     * "60".
     */
    private void setWheelData() {

        mDurationView.setDatas(getDurationList());
        mIntervalView.setDatas(getScrollDataList(1, 60));
    }


    /**
     * Both ends are inclusive, so (1, 60) yields 60 strings; an initialIndex greater than end
     * yields an empty list.
     */
    public List<String> getScrollDataList(int initialIndex, int end) {
        List<String> dataList = new ArrayList<>();
        for (int i = initialIndex; i <= end; i++) {
            dataList.add(String.valueOf(i));
        }
        return dataList;
    }


    /**
     * Values are kept as display strings in this order, so position 4 is "15", the entry the
     * duration row selects on opening.
     */
    public List<String> getDurationList() {
        List<String> dataList = new ArrayList<>();
        dataList.add("0.5");
        dataList.add("1");
        dataList.add("5");
        dataList.add("10");
        dataList.add("15");
        dataList.add("20");
        dataList.add("25");
        dataList.add("30");
        return dataList;
    }


    /**
     * Formats the info string resource with four fixed values and renders it as HTML; the surround
     * row builds the same text.
     */
    private void setTextInfoData() {

        String longInfo = getString(R.string.aircraft_delay_time_info,"00:00:04","00:02:24","10","128");
        mTextTimeInfo.setText(Html.fromHtml(longInfo));
    }

    @Override
    public void onClick(View view) {


        int viewId = view.getId();

        if (viewId == R.id.clips_media_img) {

        } else if (viewId == R.id.smart_clips_back) {

            // Back collapses the whole menu, hides the wheels, the mode list and the info text,
            // clears both row highlights and shows the arrow that reopens the menu.
            mRootLayout.setVisibility(View.GONE);
            mScrollLayout.setVisibility(View.GONE);
            mSelectLayout.setVisibility(View.GONE);
            mTextTimeInfo.setVisibility(View.GONE);
            mImageShow.setVisibility(View.VISIBLE);
            mIntervalLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            mDurationLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

        } else if (viewId == R.id.surround_show_arrow_bt) {
            // The arrow reopens only the menu root; the inner panels keep the hidden state back
            // gave them.
            mRootLayout.setVisibility(View.VISIBLE);
            mImageShow.setVisibility(View.GONE);

        } else if (viewId == R.id.delay_capture_select_layout) {

            // Toggles the mode list and always closes any open wheel and clears the highlights, so
            // the list and a wheel never show together.
            mSelectLayout.setVisibility(mSelectLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            mScrollLayout.setVisibility(View.GONE);
            mIntervalLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            mDurationLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

        } else if (viewId == R.id.duration_layout) {

            // A second tap while the duration wheel is open closes it. Otherwise it opens with
            // position 4 ("15") selected, hides the interval wheel and the mode list, and
            // highlights only the duration row.
            if (mScrollLayout.getVisibility() == View.VISIBLE && mDurationView.getVisibility() == View.VISIBLE) {
                mDurationView.setVisibility(View.GONE);
                mIntervalLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                mDurationLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                mScrollLayout.setVisibility(View.GONE);
            } else {
                mSelectLayout.setVisibility(View.GONE);
                mScrollLayout.setVisibility(View.VISIBLE);

                mDurationView.setVisibility(View.VISIBLE);
                mDurationView.setCurrentItem(4);
                mIntervalView.setVisibility(View.GONE);

                mIntervalLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                mDurationLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.aircraft_circle_triang_color));
            }


        } else if (viewId == R.id.shutter_interval_layout) {

            // Mirrors the duration row. A repeat tap closes the interval wheel; otherwise it opens
            // at position 6, which is "7" when the 1–60 list is counted from zero.
            if (mScrollLayout.getVisibility() == View.VISIBLE && mIntervalView.getVisibility() == View.VISIBLE) {
                mIntervalView.setVisibility(View.GONE);
                mIntervalLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                mDurationLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                mScrollLayout.setVisibility(View.GONE);
            } else {
                mSelectLayout.setVisibility(View.GONE);
                mScrollLayout.setVisibility(View.VISIBLE);
                mIntervalView.setCurrentItem(6);
                mDurationView.setVisibility(View.GONE);
                mIntervalView.setVisibility(View.VISIBLE);
                mIntervalLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.aircraft_circle_triang_color));
                mDurationLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }


        } else if (viewId == R.id.delay_capture_normal_layout) {


            // confirm ignores its boolean and sets the label to normal mode. Both confirm and
            // cancel dismiss the dialog themselves.
            DelayedCustomDialog dialog = DelayedCustomDialog.newInstance(0,"");
            dialog.setOnDialogClickListener(new DelayedCustomDialog.OnDialogClickListener() {
                    @Override
                    public void confirm(boolean type) {

                        mTextSelect.setText("普通");
                        mSelectLayout.setVisibility(View.GONE);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
            });
            // An empty tag is passed, so nothing distinguishes this dialog in the fragment
            // manager.
            dialog.show(getFragmentManager(), "");



        } else if (viewId == R.id.delay_capture_surround_layout) {
            String longInfo = getString(R.string.aircraft_delay_time_info,"00:00:04","00:02:24","10","128");
            mTextTimeInfo.setText(Html.fromHtml(longInfo));

        } else if (viewId == R.id.delay_capture_direct_layout) {
            // Direct mode shows a fixed duration instead of formatting the info resource.
            mTextTimeInfo.setText("生成视频时长  00:00:04");

        } else if (viewId == R.id.delay_capture_track_layout) {


        }
    }


}
