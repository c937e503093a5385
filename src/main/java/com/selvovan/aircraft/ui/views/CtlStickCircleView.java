/*
 * Draws a stick-position indicator: a dashed guide circle, four bars running left, right, up and
 * down from the middle, a percentage label beside each bar, and a dot at the center. setValue
 * stores the four percentages and invalidates, and onDraw then redraws everything from those
 * fields. All positions come from getWidth(), so the drawing is laid out as if the view were
 * square. The bars are drawn on a canvas shifted by textHeight on both axes, which leaves a band
 * of that size on each edge for the labels.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CtlStickCircleView extends View {

    private Paint processPaint;

    private int centerCircleRaduis = 0;

    /**
     * Inset in raw pixels, not converted from dp, between the outer end of each bar and the edge
     * of the bar area.
     */
    private int margin = 10;

    private int processWidth = 0;

    private int textSize = 0;

    /**
     * Thickness of the label band on each edge; onDraw also shifts the bar area by this amount,
     * and drawProgressBar subtracts it twice from the width.
     */
    private int textHeight = 0;

    /**
     * Stroke width for the dashed circle; 0 dp converts to 0, which Android draws as a one-pixel
     * hairline.
     */
    private int circleLineWidth = 0;

    private int progressBackgroundColor = Color.parseColor("#3A75F2");

    private int processColor = Color.parseColor("#FFFF00");

    private int textColor = Color.parseColor("#FFFFFF");

    private int centerCircleColor = Color.parseColor("#FFFFFF");

    private int centerBigCircleColor = Color.parseColor("#d9dadd");

    private int centerCircleCalibrationColor = Color.parseColor("#3A75F2");

    /**
     * Converts the fixed dp and sp sizes to pixels with the display metrics, then builds all
     * paints here so onDraw creates none.
     */
    public CtlStickCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        processPaint = new Paint();

        int rocker_brim_radius = 7;
        centerCircleRaduis = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, rocker_brim_radius, context.getResources().getDisplayMetrics());
        int progressWdith = 10;
        processWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, progressWdith, context.getResources().getDisplayMetrics());

        int textS = 10;
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textS, context.getResources().getDisplayMetrics());

        int teHeight = 25;
        textHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, teHeight, context.getResources().getDisplayMetrics());

        int pLineWidth = 0;
        circleLineWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, pLineWidth, context.getResources().getDisplayMetrics());
        processPaint.setStyle(Style.FILL);
        processPaint.setAntiAlias(true);
        processPaint.setColor(processColor);
        processPaint.setStrokeWidth(0);

        centerCirclePaint = new Paint();
        centerCirclePaint.setStyle(Style.FILL);
        centerCirclePaint.setAntiAlias(true);
        centerCirclePaint.setColor(centerCircleColor);
        centerCirclePaint.setStrokeWidth(0);


        processBackgorundPaint = new Paint();
        processBackgorundPaint.setStyle(Style.STROKE);
        processBackgorundPaint.setAntiAlias(true);
        processBackgorundPaint.setColor(progressBackgroundColor);
        // A 4 px outline, so the full-length track shows as a frame around the filled part drawn
        // over it.
        processBackgorundPaint.setStrokeWidth(4);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(0);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        dashCirclePaint = new Paint();

        PathEffect effect = new DashPathEffect(new float[]{35, 10, 35, 10}, 1);
        dashCirclePaint.setPathEffect(effect);
        dashCirclePaint.setStyle(Style.STROKE);
        dashCirclePaint.setStrokeWidth(circleLineWidth);
        dashCirclePaint.setColor(centerBigCircleColor);

    }

    /**
     * Radius is a quarter of the width, for example 75 px in a 300 px view.
     */
    private void drawCircle(Canvas canvas) {
        int mMeasuredWidth = getWidth();
        int mMeasuredHeight = getWidth();

        final int mRadius = mMeasuredWidth / 4;
        int centerX = mMeasuredWidth / 2;
        int centerY = mMeasuredHeight / 2;
        canvas.drawCircle(centerX, centerY, mRadius, dashCirclePaint);
    }

    private Paint centerCirclePaint;

    /**
     * onDraw calls this last, so the dot sits over the inner ends of all four bars.
     */
    private void drawCenterCircle(Canvas canvas) {

        int mMeasuredWidth = getWidth();
        int mMeasuredHeight = getWidth();


        int centerX = mMeasuredWidth / 2;
        int centerY = mMeasuredHeight / 2;

        canvas.drawCircle(centerX, centerY, centerCircleRaduis, centerCirclePaint);

    }


    /**
     * radius is the side of the bar area and length is half of it. The filled part keeps its inner
     * end at margin + length and grows leftward: with length 100, margin 10 and progress 40, left
     * = 10 + 60 * 100 / 100 = 70 and right = 110. At progress 0 both edges meet and nothing shows.
     */
    private void drawLeftProgress(Canvas canvas, int radius, int length, int progress, Paint progresspaint) {
        RectF rectF = new RectF(margin + (100 - progress) * length
                / 100, (radius - processWidth) / 2,
                margin + length, (radius - processWidth) / 2
                + processWidth);
        canvas.drawRoundRect(rectF, processWidth / 2, processWidth / 2, progresspaint);
    }

    /**
     * The baseline puts the midpoint of the font's top and bottom on the rect's middle: with rec
     * from 0 to 50 and font top -30, bottom 8, it is (50 + 0 - 8 + 30) / 2 = 36. CENTER alignment
     * at rec.centerX() handles the horizontal part.
     */
    private void drawText(Canvas canvas, String text, Rect rec) {
        FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        int baseLine = (rec.bottom + rec.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(text, rec.centerX(), baseLine, textPaint);
    }


    /**
     * Side of the bar area is the width less one label band per side: a 300 px view with 50 px
     * bands gives 200, so each bar is 100 px long. Tracks are drawn at 100 first so the fills land
     * on top of them.
     */
    private void drawProgressBar(Canvas canvas) {

        int progressCircleRaduis = getWidth() - textHeight * 2;

        int progressCircleTempRaduis = progressCircleRaduis / 2;
        // 先画背景，再画进度
        drawLeftProgress(canvas, progressCircleRaduis, progressCircleTempRaduis, 100, processBackgorundPaint);

        drawRightProgress(canvas, progressCircleRaduis, progressCircleTempRaduis, 100, processBackgorundPaint);

        drawTopProgress(canvas, progressCircleRaduis, progressCircleTempRaduis, 100, processBackgorundPaint);

        drawBottomProgress(canvas, progressCircleRaduis, progressCircleTempRaduis, 100, processBackgorundPaint);

        drawLeftProgress(canvas, progressCircleRaduis, progressCircleTempRaduis, processLeft, processPaint);

        drawRightProgress(canvas, progressCircleRaduis, progressCircleTempRaduis, processRight, processPaint);

        drawTopProgress(canvas, progressCircleRaduis, progressCircleTempRaduis, processTop, processPaint);

        drawBottomProgress(canvas, progressCircleRaduis, progressCircleTempRaduis, processBottom, processPaint);

    }


    /**
     * Mirror of the left bar: the inner end stays at radius - margin - length, and the outer end
     * moves toward radius - margin as progress rises.
     */
    private void drawRightProgress(Canvas canvas, int radius, int length, int progress, Paint progresspaint) {
        // The unfilled part is taken from the outer end.
        int unfilled = length * (100 - progress) / 100;
        RectF rectF = new RectF(radius - margin - length, (radius - processWidth) / 2,
                radius - margin - unfilled, (radius - processWidth) / 2
                + processWidth);
        canvas.drawRoundRect(rectF, processWidth / 2, processWidth / 2, progresspaint);
    }

    /**
     * Runs outside the translated canvas, so each rect is a band textHeight thick along one edge
     * of the whole view.
     */
    private void drawAllProgressInfo(Canvas canvas) {
        int parentRadiusTemp = getWidth();

        Rect left = new Rect(0, 0, textHeight, parentRadiusTemp);
        String leftInfo = processLeft + "%";
        drawText(canvas, leftInfo, left);

        Rect right = new Rect(parentRadiusTemp - textHeight, 0, parentRadiusTemp, parentRadiusTemp);
        String rightInfo = processRight + "%";
        drawText(canvas, rightInfo, right);

        Rect top = new Rect(0, 0, parentRadiusTemp, textHeight);
        String topInfo = processTop + "%";
        drawText(canvas, topInfo, top);

        Rect bottom = new Rect(0, parentRadiusTemp - textHeight, parentRadiusTemp, parentRadiusTemp);
        String bottomInfo = processBottom + "%";
        drawText(canvas, bottomInfo, bottom);
    }

    /**
     * The bottom, inner end stays at margin + length; the top edge rises toward margin as progress
     * grows.
     */
    private void drawTopProgress(Canvas canvas, int radius, int length, int progress, Paint progresspaint) {
        int unfilled = length * (100 - progress) / 100;
        RectF rectF = new RectF((radius - processWidth) / 2,
                margin + unfilled,
                (radius - processWidth) / 2
                        + processWidth, margin + length
        );
        canvas.drawRoundRect(rectF, processWidth / 2, processWidth / 2, progresspaint);
    }

    /**
     * The top, inner end stays at radius - margin - length; the bottom edge moves down toward
     * radius - margin.
     */
    private void drawBottomProgress(Canvas canvas, int radius, int length, int progress, Paint progresspaint) {
        int unfilled = length * (100 - progress) / 100;
        RectF rectF = new RectF((radius - processWidth) / 2, radius - margin - length,
                (radius - processWidth) / 2
                        + processWidth, radius - margin - unfilled);
        canvas.drawRoundRect(rectF, processWidth / 2, processWidth / 2, progresspaint);
    }


    private int processLeft = 0;

    private int processTop = 0;

    private int processRight = 0;

    private int processBottom = 0;

    private Paint dashCirclePaint;

    private Paint processBackgorundPaint;

    private Paint textPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawCircle(canvas);

        // save and restore confine the shift to the bars; the labels and the dot after it use view
        // coordinates.
        canvas.save();
        canvas.translate(textHeight, textHeight);
        drawProgressBar(canvas);
        canvas.restore();

        drawAllProgressInfo(canvas);

        drawCenterCircle(canvas);


    }

    /**
     * Stores all four values and schedules a single redraw; no range check is made here.
     */
    public void setValue(int left, int top, int right, int bottom) {
        this.processLeft = left;

        this.processTop = top;

        this.processRight = right;

        this.processBottom = bottom;

        invalidate();
    }

}
