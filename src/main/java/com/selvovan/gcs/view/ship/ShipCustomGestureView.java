/*
 * Transparent touch overlay that draws optional thirds-grid and diagonal guide lines, a focus icon
 * and a long-press joystick, and turns gestures into gimbal pitch commands and clear-screen
 * toggles. Each touch goes first through dispatchTouchEvent, which checks two-finger swipes or
 * holds against recorded start heights and calls the DoubleFlingListener, and then through
 * onTouch, which feeds the GestureDetector and moves the joystick knob. The detector's
 * MyOnGestureListener passes callbacks on to the inner gestrueControlListener, which shows the
 * joystick on a long press and starts the focus animation on a confirmed single tap. onDraw
 * repaints from the fields these handlers share, and drawTheGestor sends a pitch to PVSDK_W4_API
 * on each redraw while the joystick is shown; lifting the finger zeroes the joystick and sends
 * pitch 0.
 */
package com.selvovan.gcs.view.ship;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.powersdk.param.GimbalControlParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view is its own OnTouchListener, so the super.dispatchTouchEvent call in the override below
 * hands each event to onTouch after the two-finger handling has run.
 */
public class ShipCustomGestureView extends View implements View.OnTouchListener {
    private static final int NORMAL = 0;
    private static final int WANGGE = 1;
    private static final int DUIJIAO = 2;
    private static final int BOTH = 3;
    private static final String TAG = "ShipCustomGestureView";
    /**
     * Guide mode read by onDraw: NORMAL draws no lines, WANGGE the thirds grid, DUIJIAO the
     * diagonals and BOTH both; any other value set through setGridType also draws nothing.
     */
    private int CURRENT = NORMAL;
    private Canvas canvas;
    private Paint linePaint = new Paint();
    /**
     * View size used for the guide lines; it is -1 until onLayout or setScreenSize sets it, and
     * onLayout overwrites it on every layout pass.
     */
    private int Height = -1;
    private int Width = -1;


    GestureDetector mGestureDetector;

    /**
     * The constructor replaces these starting values with 100 dp and 8 dp converted to pixels.
     */
    public int defaultRockerCircleR = 190;
    public int defaultSmallRockerCircleR = 30;

    //摇杆背板圆心x
    private int RockerCircleX = 0;
    //摇杆背板圆心y
    private int RockerCircleY = 0;
    //摇杆背板半径
    private int RockerCircleR = 0;


    //摇杆圆心x
    private float SmallRockerCircleX = 0;
    //摇杆圆心y
    private float SmallRockerCircleY = 0;
    //摇杆半径
    private float SmallRockerCircleR = 0;

    //手势落下的x
    private float rectX = 0;
    //手势落下的y
    private float rectY = 0;
    //手势画的圆的半径
    private float rectWidth = 0;

    /**
     * Point of the last long press, copied into the joystick anchor.
     */
    private float x = 0;
    private float y = 0;
    // 是否为Egg机型
    public boolean isEgg = true;
    //绘制手势标记
    private boolean canDraw = false;

    private float mFingerSpace;

    private long downt;

    private long scrollt;

    public MyOnGestureListener myOnGestureListener;
    private ValueAnimator scaleAnimator;
    private Context context;
    private Paint paint;
    private Bitmap bitmap;

    private boolean isDoubleTouch = false;
    private Bitmap cloudBackgroundBitmap;
    private boolean isShowCloudControl = false;
    private DoubleFlingListener doubleFling;
    /**
     * Pointer indexes, stored as strings, whose heights are compared for two-finger gestures; each
     * entry is parsed and passed straight to MotionEvent.getY as an index.
     */
    List<String> mFingerList = new ArrayList<>();
    /**
     * Start height for each entry of mFingerList, written by updateFingerStartPoint and read by
     * the compare methods.
     */
    Map<String, Float> mPointMap = new HashMap<>();
    /**
     * System touch slop in pixels; compareTouch treats vertical movement up to this as holding
     * still.
     */
    int slopDistance = 0;
    /**
     * Three times the touch slop; every finger must move at least this far in one direction for a
     * swipe toggle.
     */
    private int mMaxSlopDistance;
    /**
     * Set by updateFingerStartPoint and cleared by any pointer change or swipe toggle; ACTION_MOVE
     * runs no two-finger check while it is false.
     */
    boolean canCalculate = false;
    long mTouchTime;
    /**
     * True selects the two-finger vertical swipe as the clear-screen toggle; false selects a
     * two-finger hold of more than 500 ms.
     */
    boolean isMoveMode = false;
    /**
     * Armed together with canCalculate; a hold toggle clears it, so one hold toggles only once.
     */
    boolean holdOn = false;

    //判断是否能响应摇杆参数
    private boolean canTouch;

    //手势事件的监听
    private GestrueControlListener gestrueControlListener = new GestrueControlListener() {
        // Called from onSingleTapConfirmed, so it runs only after the detector has ruled out a
        // double tap.
        @Override
        public void OnSingleTapUp(MotionEvent event) {

            // 非Egg机型单击时播放对焦动画
            if (!isEgg) {
                // The focus animation plays only while the joystick is hidden.
                if (!isShowCloudControl) {
                    scaleAnimator.start();
                }
            }
        }

        // Anchors the joystick backboard and the knob at the press point, vibrates for 500 ms and
        // asks for a redraw; the joystick stays until onTouch sees ACTION_UP.
        @Override
        public void onLongPress(MotionEvent event) {
            isShowCloudControl = true;
            // Drops any transfer mode so the joystick is painted with the default blending.
            paint.setXfermode(null);
            x = event.getX();
            y = event.getY();

            RockerCircleX = (int) x;
            RockerCircleY = (int) y;
            SmallRockerCircleX = (int) x;
            SmallRockerCircleY = (int) y;
            RockerCircleR = defaultRockerCircleR;
            SmallRockerCircleR = defaultSmallRockerCircleR;
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            invalidate();
        }


        @Override
        public void onDoubleTap(MotionEvent event) {
        }

        @Override
        public void onDown(MotionEvent event) {
            if (isEgg) {
                GimbalControlParam gimbalData = new GimbalControlParam();
                gimbalData.mount_mode = 2;
                gimbalData.stab_roll = 0;
                gimbalData.stab_pitch = 1;
                gimbalData.stab_yaw = 1;
            }
            downt = System.currentTimeMillis();
            // Each new touch puts the focus icon back at the screen centre, so the icon never
            // follows the tap position; a 1920 x 1080 screen gives 960, 540.
            rectX = ScreenUtils.getScreenWidth(getContext()) / 2;
            rectY = ScreenUtils.getScreenHeight(getContext()) / 2;
            // A new touch cuts a running focus animation short, and onAnimationCancel then hides
            // the icon.
            if (!isEgg) {
                if (scaleAnimator.isRunning()) {
                    scaleAnimator.cancel();
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            return true;

        }

        @Override
        public void onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        }


    };
    /**
     * Whether the DoubleFlingListener was last told doubleFling (true) or reset (false); each
     * toggle flips it.
     */
    private boolean inClearStatus = false;

    public ShipCustomGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        canTouch = true;
        this.context = context;
        // Example: a scaled touch slop of 24 px gives slopDistance 24 and mMaxSlopDistance 72.
        mMaxSlopDistance = (slopDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop()) * 3;
        // The starting toggle style comes from the stored clear mode; setMoveMode can change it
        // later.
        isMoveMode = SpStore.getViewClearMode() == 1;
        myOnGestureListener = new MyOnGestureListener();
        // The detector receives events only through onTouch.
        mGestureDetector = new GestureDetector(context, myOnGestureListener);
        myOnGestureListener.addGestrueControlListener(this.gestrueControlListener);
        setKeepScreenOn(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        setFocusable(true); //可触焦点
        setFocusableInTouchMode(true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // At density 3.0 this gives 300 px for the backboard radius and 24 px for the knob.
        defaultRockerCircleR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, dm);
        defaultSmallRockerCircleR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        // The listener below shows the focus icon from the start of the run until its end or
        // cancel, so the icon stays visible for the 800 ms the animator runs.
        scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        scaleAnimator.setDuration(800);
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.camera_auto_fouce);
        cloudBackgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ship_cloud_slider_bg_);
        setOnTouchListener(this);
        initPaint();
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                canDraw = true;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                rectWidth = 0;
                invalidate();
                // invalidate only schedules the redraw, so clearing canDraw after it still takes
                // effect before the next onDraw.
                canDraw = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                rectWidth = 0;
                canDraw = false;
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Keeps the guide lines sized to the view itself on every layout, replacing any size given to
     * setScreenSize.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Height = getHeight(); //获取屏幕高
        Width = getWidth(); //获取屏幕宽
    }

    public static final int DEFAULT_MIN_DISTANCE = 10; // 最小滑动距离

    public void setMoveMode(boolean moveMode) {
        isMoveMode = moveMode;
    }

    // 1.初始化画笔
    private void initPaint() {
        linePaint = new Paint();//创建画笔
        linePaint.setColor(getResources().getColor(R.color.hint_text_color));//画笔颜色
        linePaint.setAntiAlias(true);//抗锯齿
        linePaint.setStrokeWidth(1);//画笔宽度
    }


    /**
     * Type 1 selects Egg and 2 selects Bat; any other value keeps the current setting. Egg turns
     * off the focus icon and the single-tap animation.
     */
    public void setAirType(int type) {
        if (type == 1)//Egg
            isEgg = true;
        else if (type == 2)//Bat
            isEgg = false;
    }

    // 设置网格类型
    public void setGridType(int type) {
        // Expects one of NORMAL, WANGGE, DUIJIAO or BOTH (0 to 3).
        CURRENT = type;
        invalidate();
    }


    /**
     * Distance between the first two pointers; the event must hold at least two pointers.
     */
    private float getDistance(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    /**
     * Length of the vector (x, y); for example (3, 4) gives 5.
     */
    private float getMoveDistance(float x, float y) {
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }


    /**
     * A toggle needs canCalculate, which only updateFingerStartPoint sets, and only when an event
     * carries exactly two pointers; setDoubleFling must have been called before such a toggle can
     * run.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Index of the pointer that changed: 0 for ACTION_DOWN, and the index of the added or
        // lifted pointer for pointer down and up.
        final int idx = event.getActionIndex();
        int pointerCount = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if ((pointerCount == 1 || pointerCount == 2) && !mFingerList.contains(String.valueOf(idx))) {
                    mFingerList.add(String.valueOf(idx));
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Any pointer change drops the armed state; it is armed again below only when two
                // pointers are present.
                canCalculate = false;
                holdOn = false;
                if (pointerCount == 1 || pointerCount == 2) {
                    if (!mFingerList.contains(String.valueOf(idx))) {
                        mFingerList.add(String.valueOf(idx));
                    }
                }
                // The event already counts the new finger, so a second finger records both start
                // heights and arms the checks.
                if (event.getPointerCount() == 2) {
                    updateFingerStartPoint(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                canCalculate = false;
                holdOn = false;
                // The event still includes the pointer that is lifting.
                if (event.getPointerCount() == 2) {
                    updateFingerStartPoint(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                canCalculate = false;
                holdOn = false;
                if (event.getPointerCount() == 2) {
                    updateFingerStartPoint(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2 && canCalculate) {

                    if (isMoveMode) {
                        // A vertical swipe of every finger, up or down, enters the clear state,
                        // and the same swipe in the clear state leaves it; clearing canCalculate
                        // stops further toggles until the start heights are recorded again.
                        if (inClearStatus) {
                            // 取消清屏状态下
                            if (compareUpSlop(event) || compareDownSlop(event)) {
                                Log.e(TAG, "compareSlop: 上滑");
                                inClearStatus = false;
                                doubleFling.reset();
                                canCalculate = false;
                            }
                        } else {

                            if (compareUpSlop(event) || compareDownSlop(event)) {
                                Log.e(TAG, "compareSlop: 下滑");
                                inClearStatus = true;
                                doubleFling.doubleFling();
                                canCalculate = false;
                            }
                        }
                    } else {
                        // Hold mode: both fingers held still for more than 500 ms flip the clear
                        // state once.
                        if (holdOn && compareTouch(event)) {
                            Log.e(TAG, "compareTouch: hold");
                            holdOn = false;
                            if (inClearStatus) {
                                // 取消清屏状态下
                                inClearStatus = false;
                                doubleFling.reset();

                            } else {
                                inClearStatus = true;
                                doubleFling.doubleFling();

                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        // The event is passed on in every case, so onTouch still runs for two-finger events.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Name of three action codes for logging; any other code gives an empty string.
     */
    private String getActionName(int eventAction) {
        String actionName = "";
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                actionName = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                actionName = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_UP:
                actionName = "ACTION_UP";
                break;
        }

        return actionName;
    }


    /**
     * Feeds the gesture detector, then moves the knob to the touch point on every event and
     * redraws. It returns true to keep receiving the gesture; with canTouch false the event is
     * refused and nothing moves.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (canTouch) {
            mGestureDetector.onTouchEvent(event);
            // On lifting the finger, cancel zeroes the joystick and sends pitch 0, so the gimbal
            // stops when the finger is released.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                cancel(SmallRockerCircleX, RockerCircleX,
                        SmallRockerCircleY, RockerCircleY);
                isShowCloudControl = false;
                mFingerSpace = 0;
            }
            // This also runs after cancel, but with the anchor zeroed drawTheGestor draws nothing
            // until the next long press sets a new anchor.
            SmallRockerCircleX = (int) event.getX();
            SmallRockerCircleY = (int) event.getY();

            // Restores the radii that cancel set to zero.
            RockerCircleR = defaultRockerCircleR;
            SmallRockerCircleR = defaultSmallRockerCircleR;

            invalidate();

            return true;
        } else {
            canTouch = false;
            invalidate();
            return false;
        }
    }

    /**
     * Shows the joystick at the last anchor; a zero anchor draws nothing.
     */
    public void setCloudControlVisible(boolean isShowCloudControl) {
        this.isShowCloudControl = isShowCloudControl;
        invalidate();

    }

    public void setDoubleFling(DoubleFlingListener doubleFling) {
        this.doubleFling = doubleFling;
    }

    /**
     * Paint order is focus icon, then joystick, then guide lines, so the lines lie on top. The
     * draw helpers use the canvas saved here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        if (!isEgg) {// 非Egg机型绘制对焦图标
            drawRect();
        }
        if (isShowCloudControl) {// 长按后绘制云台摇杆
            drawTheGestor();
        }
        switch (CURRENT) {
            case BOTH:
                drawDrawWang(canvas);
                drawDuijiao(canvas);
                break;
            case NORMAL:

                break;
            case DUIJIAO:
                drawDuijiao(canvas);
                break;
            case WANGGE:
                drawDrawWang(canvas);
                break;
        }
    }

    private void drawDuijiao(Canvas canvas) {
        // Two diagonals from corner to corner across the whole view.
        canvas.drawLine(0, 0, Width, Height, linePaint);
        canvas.drawLine(0, Height, Width, 0, linePaint);
    }

    /**
     * Height comes first, then width; the next onLayout replaces both.
     */
    public void setScreenSize(int screenHeight, int screenWidth) {
        Height = screenHeight;
        Width = screenWidth;
    }

    private void drawDrawWang(Canvas canvas) {
        // Integer division: a Height of 1080 puts the horizontal lines at 360 and 720.
        canvas.drawLine(0, Height / 3, Width, Height / 3, linePaint);
        canvas.drawLine(0, Height * 2 / 3, Width, Height * 2 / 3, linePaint);
        canvas.drawLine(Width / 3, 0, Width / 3, Height, linePaint);
        canvas.drawLine(Width * 2 / 3, 0, Width * 2 / 3, Height, linePaint);

    }


    /**
     * 画摇杆图片，并按摇杆位置设置云台俯仰
     */
    public void drawTheGestor() {
        // 清空画布

        canvas.drawColor(Color.TRANSPARENT);

        // Uses the canvas saved by onDraw, so it must only run from onDraw.
        paint.setStyle(Paint.Style.FILL);
        int bitmapHeight = cloudBackgroundBitmap.getHeight();
        int bitmapWidth = cloudBackgroundBitmap.getWidth();
        // A zero anchor, as set by cancel or initRockerCircle, means there is no joystick: nothing
        // is drawn and no pitch is sent.
        if (RockerCircleX != 0 && RockerCircleY != 0) {
            Log.i("yuntaijiaodu", RockerCircleX + "---" + RockerCircleY + "----" + SmallRockerCircleX + "---" + SmallRockerCircleY);
            canvas.drawBitmap(cloudBackgroundBitmap, RockerCircleX - (bitmapWidth / 2), RockerCircleY - (bitmapHeight / 2), paint);
            //摇杆的活动区域
            if (SmallRockerCircleY > RockerCircleY + bitmapHeight / 2) {
                // Clamps the knob 10 px inside the bottom edge of the backboard bitmap; an anchor
                // Y of 500 with a 400 px bitmap gives a limit of 690.
                SmallRockerCircleY = RockerCircleY + bitmapHeight / 2 - 10;
                Log.i("yuntaijiaodu", SmallRockerCircleX + "--判断拖动到最下--" + SmallRockerCircleY);
            }
            if (SmallRockerCircleY < (RockerCircleY - bitmapHeight / 2)) {
                SmallRockerCircleY = RockerCircleY - bitmapHeight / 2 + 10;
                Log.i("yuntaijiaodu", SmallRockerCircleX + "--判断拖动到最上--" + SmallRockerCircleY);
            }

            paint.setColor(Color.WHITE);
            // Travel is vertical only: the knob is drawn at the anchor X whatever the finger's X.
            canvas.drawCircle(RockerCircleX, SmallRockerCircleY, SmallRockerCircleR, paint);
            // 小球跟随者

            if ((SmallRockerCircleY - (RockerCircleY - bitmapHeight / 2 + 10)) != 0
                    && (SmallRockerCircleY - (RockerCircleY + bitmapHeight / 2 - 10)) != 0) {
                // The blue inner circle is drawn unless the knob sits exactly on a clamp limit.
                paint.setColor(Color.parseColor("#6c99ff"));
                canvas.drawCircle(RockerCircleX, SmallRockerCircleY, SmallRockerCircleR - 5, paint);
            }
            // The offset is multiplied by five and keeps the sign of screen Y. Example: a knob 150
            // px above the anchor gives -750, sent as pitch 750; a knob 210 px below gives 1050,
            // clamped to 1000 and sent as -1000.
            short rockerCircleY = (short) ((SmallRockerCircleY - RockerCircleY) * 5);
            if (rockerCircleY > 0) {

                // Any value past 989 snaps to the full 1000.
                if (rockerCircleY > 989) {
                    rockerCircleY = 1000;
                }

            } else {
                if (rockerCircleY < -989) {
                    rockerCircleY = -1000;

                }
            }
            // Negated so that dragging up gives a positive pitch; it is sent on every redraw while
            // the joystick is shown.
            PVSDK_W4_API.setGimbalPitch((short) -rockerCircleY);

        }
    }

    /**
     * Draws the focus bitmap at rectX, rectY only while the animator keeps canDraw set; it needs
     * the canvas saved by onDraw.
     */
    public void drawRect() {

        canvas.drawColor(Color.TRANSPARENT);

        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(0xffababab);

        paint.setStrokeWidth(5F);

        if (canDraw) {
            canvas.drawBitmap(bitmap, rectX - bitmap.getWidth() / 2, rectY - bitmap.getWidth() / 2, paint);
        }
    }

    //获取弧度
    public double getRad(float px1, float py1, float px2, float py2) {
        // Angle of the vector from point 1 to point 2 in radians, from acos of dx over length,
        // with the sign taken from the y order. Example: (0,0) to (0,10) gives pi/2. Equal points
        // give 0/0, which yields NaN.
        float len = px2 - px1;
        float count = (float) Math.sqrt(Math.pow(len, 2)
                + Math.pow(py1 - py2, 2));
        float ra = (float) Math.acos(len / count);
        return py2 < py1 ? -ra : ra;
    }

    public void getXY(float px, float py, float length, double rad) {// 求圆圈坐标
        // Places the knob at distance length along angle rad from (px, py); for example length 100
        // with rad 0 puts it 100 px to the right.
        SmallRockerCircleX = px + (float) (length * Math.cos(rad));
        SmallRockerCircleY = py + (float) (length * Math.sin(rad));
    }

    //초기화摇杆背板
    public void initRockerCircle() {
        // A zero anchor turns off drawing and pitch output in drawTheGestor.
        RockerCircleX = 0;
        RockerCircleY = 0;
        RockerCircleR = 0;
    }

    //초기화摇杆
    public void initSmallRockerCircle() {
        SmallRockerCircleX = 0;
        SmallRockerCircleY = 0;
        SmallRockerCircleR = 0;
    }

    /**
     * Zeroes the focus icon position; onDown sets it back to the screen centre on the next touch.
     */
    public void initRect() {
        rectX = 0;
        rectY = 0;
        rectWidth = 0;
    }

    /**
     * Straight-line distance between two points.
     */
    private double getLength(float x1, float y1, float x2, float y2) {
        return (Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2)));
    }

    /**
     * Resets both circles to zero and sends pitch 0 to the gimbal.
     */
    private void cancel(float xp, float R, float yp, float R2) {
        initRockerCircle();
        initSmallRockerCircle();
        PVSDK_W4_API.setGimbalPitch((short) 0);
    }


    /**
     * Passes GestureDetector callbacks on to every registered GestrueControlListener, in the order
     * they were added.
     */
    public static class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        private List<GestrueControlListener> listenerList = new ArrayList<>();

        public void addGestrueControlListener(GestrueControlListener listener) {
            // Adding the same listener twice is ignored.
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (listenerList != null && listenerList.size() > 0) {
                for (GestrueControlListener listener : listenerList) {
                    listener.onLongPress(e);
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            if (listenerList != null && listenerList.size() > 0) {
                for (GestrueControlListener listener : listenerList) {
                    listener.onScroll(e1, e2, distanceX, distanceY);
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            if (listenerList != null && listenerList.size() > 0) {
                for (GestrueControlListener listener : listenerList) {
                    listener.onFling(e1, e2, velocityX, velocityY);
                }
            }
            return true;
        }

        /**
         * Forwards to the listeners and returns true.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            for (GestrueControlListener listener : listenerList) {
                listener.onDown(e);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            for (GestrueControlListener listener : listenerList) {
                listener.onDoubleTap(e);
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        /**
         * Not forwarded; a tap reaches the listeners through onSingleTapConfirmed instead.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Forwarded as OnSingleTapUp once the detector's double-tap wait has passed.
            for (GestrueControlListener listener : listenerList) {
                listener.OnSingleTapUp(e);
            }
            return true;
        }
    }

    /**
     * When false, onTouch refuses events, so no joystick, focus or detector callbacks run; the
     * two-finger handling in dispatchTouchEvent still runs.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Callbacks passed on by MyOnGestureListener; OnSingleTapUp receives only confirmed single
     * taps.
     */
    public interface GestrueControlListener {

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onDown(MotionEvent e);

        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onDoubleTap(MotionEvent e);

        void OnSingleTapUp(MotionEvent e);

        void onLongPress(MotionEvent e);
    }

    /**
     * doubleFling enters the clear state and reset leaves it; both are called from
     * dispatchTouchEvent.
     */
    public interface DoubleFlingListener {
        void doubleFling();

        void reset();
    }

    private void updateFingerStartPoint(MotionEvent event) {

        // Records the current height of each listed pointer index as its start, then arms both
        // checks and starts the hold timer. An index the event lacks makes getY throw; that entry
        // is logged and skipped and keeps its old start height.
        if (mFingerList.isEmpty()) {
            return;
        }
        for (String id : mFingerList) {
            try {
                float y = event.getY(Integer.parseInt(id));
                mPointMap.put(id, y);
            } catch (Exception e) {
                Log.e(TAG, "updateFingerStartPoint: ");
            }

        }
        // The checks are armed even if some reads failed.
        holdOn = true;
        canCalculate = true;
        mTouchTime = System.currentTimeMillis();
    }


    /**
     * 比较上滑
     *
     * @param event
     * @return
     */
    private boolean compareUpSlop(MotionEvent event) {
        // True only if every listed finger moved up by at least mMaxSlopDistance; with 72 px, a
        // start of 500 and a current 420 give 80, which passes. An empty list returns false.
        if (mFingerList.isEmpty()) {
            return false;
        }
        for (String id : mFingerList) {
            float currentY = event.getY(Integer.parseInt(id));
            float deltaY = mPointMap.get(id) - currentY;
            if (deltaY < mMaxSlopDistance) {
                return false;
            }
        }

        return true;
    }

    /**
     * 比较下滑
     *
     * @param event
     * @return
     */
    private boolean compareDownSlop(MotionEvent event) {
        // Mirrors compareUpSlop for downward movement: every finger must move down by at least
        // mMaxSlopDistance.
        if (mFingerList.isEmpty()) {
            return false;
        }
        for (String id : mFingerList) {
            float currentY = event.getY(Integer.parseInt(id));
            float deltaY = currentY - mPointMap.get(id);
            if (deltaY < mMaxSlopDistance) {
                return false;
            }
        }

        return true;
    }

    /**
     * 比较点击
     *
     * @param event
     * @return
     */
    private boolean compareTouch(MotionEvent event) {
        // Hold test: every finger stays within slopDistance of its start height, and more than 500
        // ms have passed since updateFingerStartPoint. Example: a slop of 24, moves of 10 and 20
        // px and 600 ms elapsed give true.
        if (mFingerList.isEmpty()) {
            return false;
        }
        boolean result = true;

        for (String id : mFingerList) {
            // A blank entry rejects the whole check.
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            float currentY = event.getY(Integer.parseInt(id));
            float deltaY = Math.abs(mPointMap.get(id) - currentY);
            if (deltaY > slopDistance) {
                result = false;
            }
        }

        // The time test only counts when all fingers stayed still.
        return result ? System.currentTimeMillis() - mTouchTime > 500 : false;
    }


}
