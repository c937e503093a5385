/*
 * A draggable overlay that draws integer bin counts as a filled curve in an embedded line chart,
 * framed by a border and two vertical dividers that split it into thirds. The constructor inflates
 * the layout, reads the type and orientation attributes, strips all chart decoration and wires the
 * close image to CameraManager. onMeasure sizes the view from the screen metrics and caches width
 * and height; dispatchDraw and onTouchEvent then use those cached values. setData swaps in a new
 * curve on each call, and the screen-size helpers add the navigation bar height along the axis
 * chosen by isVertical.
 */
package com.selvovan.camera.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galvavio.camera.R;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.camera.CameraManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HistogramLayout extends RelativeLayout {

    private LineChart chart;
    private Context context;
    private Paint paint;

    /**
     * toX and toY hold the candidate position during a drag; moveX and moveY hold the touch-down
     * point in view coordinates.
     */
    private float toX, toY, moveX, moveY;
    /**
     * width and height are cached in onMeasure and stay 0 until the first measure; isVertical
     * defaults to 1 and type to 0 when the attributes are absent.
     */
    private int width, height, isVertical, type;
    private ImageView imageView;
    /**
     * Screen bounds used to clamp dragging; onMeasure recomputes them on every pass, so a changed
     * display size is picked up.
     */
    private int maxWidth, maxHeight;
    private CameraManager cameraManager;


    public HistogramLayout(Context context) {
        this(context, null);
    }

    public HistogramLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.aircraft_histogram, this, true);

        // The attributes must be read before getMaxWidth and getMaxHeight run, because both branch
        // on isVertical.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HistogramLayout, 0, 0);
        type = typedArray.getInt(R.styleable.HistogramLayout_type, 0);
        isVertical = typedArray.getInt(R.styleable.HistogramLayout_gram_orientation, 1);
        typedArray.recycle();

        chart = findViewById(R.id.chart);
        imageView = findViewById(R.id.image);

        maxWidth = getMaxWidth(context);
        maxHeight = getMaxHeight(context);

        LogUtils.e("max = " + maxWidth + "    " + maxHeight);

        // chart and imageView must be found before these two calls, which configure them.
        initChart();
        initClose();

        // This is assigned after initClose, which is fine because the click lambda reads the field
        // only when the image is tapped.
        cameraManager = CameraManager.getInstance();


        setBackgroundResource(R.color.transparent);
        initPaint();

        // The else pairs with the inner if, so any type other than 0 gets no initial offset;
        // horizontal places the view two-thirds across, e.g. a 1920 px width gives 1280.
        if (type == 0)
            if (isVertical == 1) {
                setTranslationY(dp2px(100));
            } else {
                setTranslationX(getMaxWidth(context) / 3.0f * 2);
            }
    }

    /**
     * Partly transparent white (alpha CC) with a 2 px anti-aliased stroke, used only by
     * dispatchDraw.
     */
    private void initPaint() {

        paint = new Paint();
        paint.setColor(Color.parseColor("#CCFFFFFF"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);

    }

    private void initClose() {

        imageView.setOnClickListener(v -> cameraManager.enableHistogram(0));

    }

    public void setVertical(boolean b) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children so they sit on top of the chart; integer division
        // places the dividers, e.g. width 100 gives 33 and 66.
        super.dispatchDraw(canvas);

        canvas.drawLine(width / 3, 0, width / 3, height, paint);
        canvas.drawLine(width / 3 * 2, 0, width / 3 * 2, height, paint);

        canvas.drawLine(0, 0, width, 0, paint);
        canvas.drawLine(width, 0, width, height, paint);
        canvas.drawLine(0, height, width, height, paint);
        canvas.drawLine(0, 0, 0, height, paint);
    }

    /**
     * Touch is disabled so the chart does not consume gestures, leaving dragging to this layout;
     * zero viewport offsets let the curve fill the whole area.
     */
    private void initChart() {
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        Description description = chart.getDescription();
        description.setEnabled(false);
        description = chart.getDescription();
        description.setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(0);
        chart.setViewPortOffsets(0, 0, 0, 0);

        // An empty no-data text keeps the view blank until setData supplies values.
        chart.setNoDataText("");

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawLimitLinesBehindData(false);

        YAxis yLeftAxis = chart.getAxisLeft();
        YAxis yRightAxis = chart.getAxisRight();

        yLeftAxis.setDrawTopYLabelEntry(false);
        yLeftAxis.setDrawZeroLine(false);
        yLeftAxis.setDrawGridLines(false);
        yLeftAxis.setDrawAxisLine(false);
        yLeftAxis.setDrawGridLinesBehindData(false);
        yLeftAxis.setDrawLimitLinesBehindData(false);
        yLeftAxis.setDrawLabels(false);

        yRightAxis.setDrawTopYLabelEntry(false);
        yRightAxis.setDrawZeroLine(false);
        yRightAxis.setDrawGridLines(false);
        yRightAxis.setDrawAxisLine(false);
        yRightAxis.setDrawGridLinesBehindData(false);
        yRightAxis.setDrawLimitLinesBehindData(false);
        yRightAxis.setDrawLabels(false);
    }

    /**
     * 设置渲染数据
     */
    public void setData(int[] datas) {

        // A null array returns early and leaves the previous curve on screen.
        if (null == datas)
            return;

        int length = datas.length;
        List<Entry> chartDatas = new ArrayList<Entry>();

        // Each index becomes x and each value becomes y, e.g. {3,7,2} gives (0,3), (1,7), (2,2).
        for (int i = 0; i < length; i++) {
            chartDatas.add(new Entry(i, datas[i]));
        }

        LineDataSet set1 = new LineDataSet(chartDatas, "Label");

        // The curve is smoothed, with no outline width, and filled in white at alpha 200 of 255.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setLineWidth(0);
        set1.setFillAlpha(200);
        set1.setFillColor(0xffffffff);

        // The whole chart data is replaced on each call; invalidate schedules the redraw.
        LineData data = new LineData(set1);
        chart.setData(data);
        chart.invalidate();

    }

    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST://wrap_content
            case MeasureSpec.EXACTLY://match_parent or dp  精确值模式
                mySize = size;
                break;
            case MeasureSpec.UNSPECIFIED://未指定，尺寸默认
                mySize = defaultSize;
                break;
        }

        return mySize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs first; the specs are then ignored for this
        // view's own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        maxWidth = getMaxWidth(context);
        maxHeight = getMaxHeight(context);

        LogUtils.e("max ==== " + isVertical + maxWidth / 3 + " ------- " + maxHeight / 3);

        int defaltWidth, defaltHeight;

        // Vertical gives half the screen width by half that, e.g. 1080 gives 540x270; otherwise a
        // third of each side, e.g. 2340x1080 gives 780x360.
        if (isVertical == 1) {
            defaltWidth = maxWidth / 2;
            defaltHeight = defaltWidth / 2;
        } else {
            defaltWidth = maxWidth / 3;
            defaltHeight = maxHeight / 3;
        }

        setMeasuredDimension(defaltWidth, defaltHeight);

        // The chart is given the same size so it fills the frame drawn in dispatchDraw.
        RelativeLayout.LayoutParams params = (LayoutParams) chart.getLayoutParams();
        params.width = defaltWidth;
        params.height = defaltHeight;

        chart.setLayoutParams(params);

        // These cached values drive dispatchDraw and the drag clamp.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        LogUtils.d("getMaxWidth(context) - getWidth() = " + width + "   " + (height));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Event coordinates are relative to this view, which moves with the finger, so the
                // touch-down point stays valid as the reference for the whole drag.
                moveX = event.getX();
                moveY = event.getY();

                break;

            case MotionEvent.ACTION_MOVE:

                // The new position is the current one plus the finger's offset from the touch-down
                // point, e.g. getX 100, down at 50 and move at 80 give 130.
                toX = getX() + (event.getX() - moveX);
                toY = getY() + (event.getY() - moveY);

                // Each axis is clamped on its own, so a move blocked at one edge can still slide
                // along the other axis.
                if (0 <= toX && toX + width <= maxWidth) {
                    setTranslationX(getX() + (event.getX() - moveX));
                }

                if (0 <= toY && toY + height <= maxHeight) {
                    setTranslationY(getY() + (event.getY() - moveY));
                }

                break;
        }

        // Returning true for every action keeps the MOVE events coming after DOWN.
        return true;
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns it in pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    public int getMaxWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // In horizontal orientation with a navigation bar, the bar's height is added to the width,
        // e.g. 2160 + 126 = 2286.
        if (isVertical == 0) {
            if (hasNavBar(context)) {
                return dm.widthPixels + getNavigationBarHeight(context);
            }
        }

        return dm.widthPixels;
    }

    public int getMaxHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Mirrors getMaxWidth: in vertical orientation, the navigation bar height is added to
        // heightPixels instead.
        if (isVertical == 1) {
            if (hasNavBar(context)) {
                return dm.heightPixels + getNavigationBarHeight(context);
            }
        }

        return dm.heightPixels;
    }

    /**
     * Returns 0 when there is no navigation bar or the platform dimension cannot be found.
     */
    public int getNavigationBarHeight(Context context) {
        boolean hasNavBar = hasNavBar(context);
        int result = 0;
        if (hasNavBar) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * A "1" override from the mainkeys property forces no bar and "0" forces a bar; any other
     * value, including null, keeps the platform config.
     */
    public boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            // Without the config resource, a bar is assumed whenever the device reports no
            // permanent menu key.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Reads a system property through reflection on KITKAT and later; any failure is swallowed and
     * yields null, which hasNavBar treats as no override.
     */
    private String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 100 dp at density 3 gives 300.5, which
        // becomes 300.
        return (int) (dpValue * scale + 0.5f);
    }

}
