/*
 * Lets the user assign the stick's two axes to the left or right rocker by dragging, then reports
 * the resulting layout as a mode number. Two source bars start a drag whose clip text carries the
 * axis code, 0 for up-down and 1 for left-right. The left and right rocker areas are drop targets:
 * a drop lights the matching arrows on that rocker, hollows the source bar's arrows and records
 * which rocker took the axis. Save turns the two placement flags into mode 1 to 4 for the
 * registered listener, reset clears everything, and the setModeNUI methods draw a known mode
 * directly and set the same flags.
 */
package com.selvovan.gcs.view;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovan.gcs.R;

/**
 * 遥控器控制摇杆调参
 */
public class RemoteModelSwitchView extends RelativeLayout {
    private static final String TAG = "RemoteModelSwitchView";

    private RelativeLayout rl_rocker_left, rl_rocker_right, rl_rocker_up_and_down, rl_rocker_left_and_right,
            rl_rocker_set_btn;
    private ImageView iv_rocker_left_down, iv_rocker_left_up, iv_rocker_left_left, iv_rocker_left_right;
    private ImageView iv_rocker_right_down, iv_rocker_right_up, iv_rocker_right_left, iv_rocker_right_right;
    private ImageView iv_rocker_up_arrow, iv_rocker_bottom_arrow, iv_rocker_left_arrow, iv_rocker_right_arrow;
    private TextView tv_rocker_reset, tv_rocker_save, tv_change_set;
    /**
     * Arrow images of both rockers. Indexes 0 to 3 are the left rocker's up, right, down and left;
     * 4 to 7 are the right rocker's in the same clockwise order. Even indexes are vertical arrows
     * and odd ones are horizontal.
     */
    private final ImageView[] imageViews = new ImageView[8];

    private OnRemoteModelInterface onRemoteModelInterface;
    /**
     * True once that axis has been dropped on a rocker. While set, the matching source bar refuses
     * new drags, and save needs both to be true.
     */
    private boolean upDownSet, leftRightSet;
    /**
     * Which rocker holds each axis, with true meaning the left one. Only meaningful while the
     * matching *Set flag is true; reset makes them false.
     */
    private boolean topBottom_leftRocker = false;
    private boolean leftRight_LeftRocker = false;

    public RemoteModelSwitchView(Context context) {
        this(context, null);
    }

    public RemoteModelSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RemoteModelSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates the layout with this view as parent, which has to happen before initViews looks
        // the children up; initData and initListener then rely on the views found there.
        LayoutInflater.from(getContext()).inflate(R.layout.view_remote_model_switch, this);
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        rl_rocker_left = findViewById(R.id.rl_rocker_left);
        iv_rocker_left_down = findViewById(R.id.iv_rocker_left_down);
        iv_rocker_left_up = findViewById(R.id.iv_rocker_left_up);
        iv_rocker_left_left = findViewById(R.id.iv_rocker_left_left);
        iv_rocker_left_right = findViewById(R.id.iv_rocker_left_right);
        rl_rocker_right = findViewById(R.id.rl_rocker_right);
        iv_rocker_right_down = findViewById(R.id.iv_rocker_right_down);
        iv_rocker_right_up = findViewById(R.id.iv_rocker_right_up);
        iv_rocker_right_left = findViewById(R.id.iv_rocker_right_left);
        iv_rocker_right_right = findViewById(R.id.iv_rocker_right_right);
        rl_rocker_up_and_down = findViewById(R.id.rl_rocker_up_and_down);
        iv_rocker_up_arrow = findViewById(R.id.iv_rocker_up_arrow);
        iv_rocker_bottom_arrow = findViewById(R.id.iv_rocker_bottom_arrow);
        rl_rocker_left_and_right = findViewById(R.id.rl_rocker_left_and_right);
        iv_rocker_left_arrow = findViewById(R.id.iv_rocker_left_arrow);
        iv_rocker_right_arrow = findViewById(R.id.iv_rocker_right_arrow);
        rl_rocker_set_btn = findViewById(R.id.rl_rocker_set_btn);
        tv_rocker_reset = findViewById(R.id.tv_rocker_reset);
        tv_rocker_save = findViewById(R.id.tv_rocker_save);
        tv_change_set = findViewById(R.id.tv_change_set);
    }

    private void initData() {
        // The tags mirror the axis codes 0 and 1 that the touch listeners put into the drag data.
        rl_rocker_up_and_down.setTag(0);
        rl_rocker_left_and_right.setTag(1);
        imageViews[0] = iv_rocker_left_up;
        imageViews[1] = iv_rocker_left_right;
        imageViews[2] = iv_rocker_left_down;
        imageViews[3] = iv_rocker_left_left;
        imageViews[4] = iv_rocker_right_up;
        imageViews[5] = iv_rocker_right_right;
        imageViews[6] = iv_rocker_right_down;
        imageViews[7] = iv_rocker_right_left;
    }

    private void initListener() {
        rl_rocker_left.setOnDragListener(onArrowDragListener);
        rl_rocker_right.setOnDragListener(onArrowDragListener);
        rl_rocker_up_and_down.setOnTouchListener(new RockerTouchListener(0));
        rl_rocker_left_and_right.setOnTouchListener(new RockerTouchListener(1));
        tv_rocker_reset.setOnClickListener(view -> reset());
        tv_rocker_save.setOnClickListener(view -> save());
        tv_change_set.setOnClickListener(view -> set());
    }

    /**
     * Drag source for one axis. value is the axis code and is sent as plain-text clip data, so the
     * drop handler can tell which axis arrived.
     */
    private class RockerTouchListener implements OnTouchListener {

        private int value;

        public RockerTouchListener(int value) {
            this.value = value;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // An axis already placed consumes the touch without dragging, so it cannot be placed
            // again until reset clears its flag.
            if (upDownSet && value == 0) {
                return true;
            }
            if (leftRightSet && value == 1) {
                return true;
            }
            ClipData clipData = ClipData.newPlainText("value", String.valueOf(value));
            // Starts a system drag with the bar itself as the shadow. No local state is passed, so
            // the drop side learns the axis only from the clip text. This runs for every touch
            // event that reaches here, not only ACTION_DOWN.
            v.startDrag(clipData, new DragShadowBuilder(v), null, 0);
            return true;
        }
    }

    /**
     * Shared by both rocker areas, which it tells apart by comparing the view with rl_rocker_left
     * and rl_rocker_right.
     */
    private View.OnDragListener onArrowDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            switch (dragEvent.getAction()) {
                // Returning true for DRAG_STARTED is what keeps the view receiving the rest of the
                // drag, including ACTION_DROP; the other logged cases only trace progress.
                case DragEvent.ACTION_DRAG_STARTED:
                    Log.e(TAG, "onDrag: ACTION_DRAG_STARTED");
                    return true;
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.e(TAG, "onDrag: ACTION_DRAG_ENTERED");
                    return true;
                case DragEvent.ACTION_DRAG_LOCATION:
                    Log.e(TAG, "onDrag: ACTION_DRAG_LOCATION");
                    return true;
                case DragEvent.ACTION_DRAG_EXITED:
                    Log.e(TAG, "onDrag: ACTION_DRAG_EXITED");
                    return true;
                case DragEvent.ACTION_DROP:
                    if (view == rl_rocker_left) {
                        ClipData clipData = dragEvent.getClipData();
                        ClipData.Item item = clipData.getItemAt(0);
                        // Turns the clip text back into the axis code; text that is not a number
                        // would throw NumberFormatException here.
                        int value = Integer.parseInt(item.getText().toString());
                        // Up-down on the left rocker lights indexes 0 and 2, while left-right
                        // lights 1 and 3. Both hollow the source bar's arrows and record the left
                        // rocker for that axis.
                        if (value == 0) {
                            imageViews[0].setImageResource(R.mipmap.rocker_up);
                            imageViews[2].setImageResource(R.mipmap.rocker_down);
                            iv_rocker_up_arrow.setImageResource(R.mipmap.hollow_circle);
                            iv_rocker_bottom_arrow.setImageResource(R.mipmap.hollow_circle);
                            upDownSet = true;
                            topBottom_leftRocker = true;
                        } else if (value == 1) {
                            imageViews[1].setImageResource(R.mipmap.rocker_right);
                            imageViews[3].setImageResource(R.mipmap.rocker_left);
                            iv_rocker_left_arrow.setImageResource(R.mipmap.hollow_circle);
                            iv_rocker_right_arrow.setImageResource(R.mipmap.hollow_circle);
                            leftRightSet = true;
                            leftRight_LeftRocker = true;
                        }
                    } else if (view == rl_rocker_right) {
                        ClipData clipData = dragEvent.getClipData();
                        ClipData.Item item = clipData.getItemAt(0);
                        int value = Integer.parseInt(item.getText().toString());
                        // Mirrors the left branch with indexes 4 and 6, or 5 and 7 for left-right,
                        // and records the right rocker by setting the *_LeftRocker flag to false.
                        if (value == 0) {
                            imageViews[4].setImageResource(R.mipmap.rocker_up);
                            imageViews[6].setImageResource(R.mipmap.rocker_down);
                            iv_rocker_up_arrow.setImageResource(R.mipmap.hollow_circle);
                            iv_rocker_bottom_arrow.setImageResource(R.mipmap.hollow_circle);
                            upDownSet = true;
                            topBottom_leftRocker = false;
                        } else if (value == 1) {
                            imageViews[5].setImageResource(R.mipmap.rocker_right);
                            imageViews[7].setImageResource(R.mipmap.rocker_left);
                            iv_rocker_left_arrow.setImageResource(R.mipmap.hollow_circle);
                            iv_rocker_right_arrow.setImageResource(R.mipmap.hollow_circle);
                            leftRightSet = true;
                            leftRight_LeftRocker = false;
                        }
                    }
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:
                    return true;
                default:
                    // Any other action is reported as not handled.
                    return false;
            }
        }
    };

    /**
     * Enters edit mode by showing the two drag sources and the reset and save row, and hiding the
     * button that opened it.
     */
    private void set() {
        rl_rocker_up_and_down.setVisibility(VISIBLE);
        rl_rocker_left_and_right.setVisibility(VISIBLE);
        rl_rocker_set_btn.setVisibility(VISIBLE);
        tv_change_set.setVisibility(GONE);
    }

    /**
     * Turns every rocker arrow hollow, gives the source bars back their arrow images and sets all
     * four flags to false, so both axes can be dragged again.
     */
    public void reset() {
        for (ImageView imageView : imageViews) {
            imageView.setImageResource(R.mipmap.hollow_circle);
        }
        upDownSet = false;
        leftRightSet = false;
        topBottom_leftRocker = false;
        leftRight_LeftRocker = false;
        iv_rocker_up_arrow.setImageResource(R.mipmap.rocker_up);
        iv_rocker_bottom_arrow.setImageResource(R.mipmap.rocker_down);
        iv_rocker_left_arrow.setImageResource(R.mipmap.rocker_left);
        iv_rocker_right_arrow.setImageResource(R.mipmap.rocker_right);
    }

    private void save() {
        // Does nothing until both axes are placed and a listener is set. The four tests cover
        // every combination of the two location flags, so exactly one mode is sent. Both axes on
        // the left gives 1, up-down right with left-right left gives 2, both on the right gives 3,
        // and up-down left with left-right right gives 4.
        if (upDownSet && leftRightSet) {
            if (onRemoteModelInterface != null) {
                if (topBottom_leftRocker && leftRight_LeftRocker) {
                    onRemoteModelInterface.onSaveClickListener(1);
                }
                if (!topBottom_leftRocker && leftRight_LeftRocker) {
                    onRemoteModelInterface.onSaveClickListener(2);
                }
                if (!topBottom_leftRocker && !leftRight_LeftRocker) {
                    onRemoteModelInterface.onSaveClickListener(3);
                }
                if (topBottom_leftRocker && !leftRight_LeftRocker) {
                    onRemoteModelInterface.onSaveClickListener(4);
                }
            }
        }
    }

    public OnRemoteModelInterface getOnRemoteModelInterface() {
        return onRemoteModelInterface;
    }

    public void setOnRemoteModelInterface(OnRemoteModelInterface onRemoteModelInterface) {
        this.onRemoteModelInterface = onRemoteModelInterface;
    }

    /**
     * Draws mode 1 directly, with both axes on the left rocker. It sets the flags as if both had
     * been dropped there, so a following save reports 1 again.
     */
    public void setMode1UI() {
        imageViews[0].setImageResource(R.mipmap.rocker_up);
        imageViews[1].setImageResource(R.mipmap.rocker_right);
        imageViews[2].setImageResource(R.mipmap.rocker_down);
        imageViews[3].setImageResource(R.mipmap.rocker_left);
        iv_rocker_up_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_bottom_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_left_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_right_arrow.setImageResource(R.mipmap.hollow_circle);
        upDownSet = true;
        leftRightSet = true;
        topBottom_leftRocker = true;
        leftRight_LeftRocker = true;
    }

    /**
     * Mode 2: up-down on the right rocker (indexes 4 and 6) and left-right on the left rocker (1
     * and 3).
     */
    public void setMode2UI() {
        imageViews[1].setImageResource(R.mipmap.rocker_right);
        imageViews[3].setImageResource(R.mipmap.rocker_left);
        imageViews[4].setImageResource(R.mipmap.rocker_up);
        imageViews[6].setImageResource(R.mipmap.rocker_down);
        iv_rocker_up_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_bottom_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_left_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_right_arrow.setImageResource(R.mipmap.hollow_circle);
        upDownSet = true;
        leftRightSet = true;
        topBottom_leftRocker = false;
        leftRight_LeftRocker = true;
    }

    /**
     * Mode 3: both axes on the right rocker, indexes 4 to 7.
     */
    public void setMode3UI() {
        imageViews[4].setImageResource(R.mipmap.rocker_up);
        imageViews[5].setImageResource(R.mipmap.rocker_right);
        imageViews[6].setImageResource(R.mipmap.rocker_down);
        imageViews[7].setImageResource(R.mipmap.rocker_left);
        iv_rocker_up_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_bottom_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_left_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_right_arrow.setImageResource(R.mipmap.hollow_circle);
        upDownSet = true;
        leftRightSet = true;
        topBottom_leftRocker = false;
        leftRight_LeftRocker = false;
    }

    /**
     * Mode 4: up-down on the left rocker (indexes 0 and 2) and left-right on the right rocker (5
     * and 7).
     */
    public void setMode4UI() {
        imageViews[0].setImageResource(R.mipmap.rocker_up);
        imageViews[2].setImageResource(R.mipmap.rocker_down);
        imageViews[5].setImageResource(R.mipmap.rocker_right);
        imageViews[7].setImageResource(R.mipmap.rocker_left);
        iv_rocker_up_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_bottom_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_left_arrow.setImageResource(R.mipmap.hollow_circle);
        iv_rocker_right_arrow.setImageResource(R.mipmap.hollow_circle);
        upDownSet = true;
        leftRightSet = true;
        topBottom_leftRocker = true;
        leftRight_LeftRocker = false;
    }

    /**
     * Receives the mode number 1 to 4 chosen in save.
     */
    public interface OnRemoteModelInterface {
        void onSaveClickListener(int mode);
    }

}
