/*
 * Draws a sonar depth display: a five-tick depth ruler along the right edge, fish bitmaps placed
 * by horizontal progress and depth, temperature and depth readouts, and, when enabled, a playback
 * clock or a red recording timer. onLayout derives all geometry and text sizes from the view size
 * and creates the paints that onDraw relies on. setLockDeepNum fixes the depth range that both the
 * ruler labels and the vertical fish placement in drawFish use. Fish models are appended by
 * addFish and advanced and culled by updataFishes through doUpDateFish; both take fishLock, while
 * drawing iterates a copy. A background ClockThread ticks once a second into the listener, which
 * stamps the recording times and requests redraws.
 */
package com.selvovan.gcs.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.selvovan.gcs.R;
import com.selvovan.gcs.model.FishModel;
import com.selvovan.gcs.model.History;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.utils.SonarStateHelper;
import com.selvovan.gcs.utils.show.L;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A View subclass, so all drawing happens in onDraw; several setters store a value and call
 * postInvalidate, which also works from non-UI threads such as the clock thread.
 */
public class FishImageView extends View {

    private Paint mPaint; /*橫條畫筆*/

    private float RuleHeight = 0; /*标尺总高度*/
    private float wholeWidth = 0;/*中轴）*/
    private float eachHeight = 0;/*每格的高度*/

    private float lLineLen = 0;/*长线的长度*/
    private float sLineLen = 0;/*短线的长度*/
    /**
     * True while recording; onDraw then shows the elapsed time from recodeStartTime to
     * recodeDuringTime.
     */
    private boolean onRecodingMode = false;

    private Paint numPaint = new Paint(); /*数字画笔 */
    private Paint titlePaint; /*底部内容画笔 */
    private Paint contentPaint; /*底部内容画笔 */

    private Paint mFishPaint = new Paint(); /*画鱼的 */
    /**
     * For example, a 50×30 source image becomes 60×36.
     */
    private float fishExtentedRate = 1.2f; /*边长跟图片大小的比例 */

    /**
     * 5个刻度对应的数值
     */
    float zeroNum; /*最上层刻度 */
    private float num1;
    private float num2;
    private float num3;
    private float num4; /*最下层刻度 */

    /**
     * 5个刻度的字符串缓存
     */
    private String n0 = "0.0";
    private String n1 = "0.0";
    private String n2 = "0.0";
    private String n3 = "0.0";
    private String n4 = "0.0";

    private float textWidth; /*测量完画笔之后通过画笔得到对应文字的长度，以供计算使用*/

    private float windowRatio = 0; /*窗口的比列系数*/
    private float titleTextSize = 0; /*标题的大小*/
    private float contentSize = 0; /*内容大小 */

    private int tem; /*温度 */
    /**
     * Negative means no reading: onDraw shows N/A for any depth below 0, and -1 is the start
     * value.
     */
    private float depth = -1; /*深度 */

    DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    /**
     * System time of the first clock tick, 0 until that tick arrives; onDraw skips the recording
     * overlay while it is 0.
     */
    private long recodeStartTime = 0;
    /**
     * System time of the latest tick; its difference from recodeStartTime is the displayed elapsed
     * time.
     */
    private long recodeDuringTime = 0;

    HistoryWrongListener historyWrongListener; /*返回是否历史有效 */

    /**
     * 以下是回放相关变量
     */
    private String historyDate = ""; /*历史数据里面的日期*/
    private String endTime = "";  /*历史数据中的时间长度*/
    private String currentTime = "";  /*时间长度中当前播放的时间*/

    /**
     * Playback length in milliseconds, set by setHistory; updateTheLineCount unboxes it for its
     * clamp, so setHistory must have succeeded first.
     */
    private Float totalTime;
    private Paint historyPaint; /*历史数据播放的画笔 */
    private boolean historyMode = false; /*历史数据界面是否已经添加 */
    ClockThread clockThread; /*录制计时线程 */
    private Paint recodePaint;

    /**
     * Live fish list shared by addFish, updataFishes, drawFish and clearTheFish; readers iterate a
     * shallow clone, so the FishModel objects themselves are still shared.
     */
    ArrayList<FishModel> fishModels = new ArrayList<>();
    /**
     * Held by addFish and by the removal in updataFishes.
     */
    private Object fishLock = new Object();
    /**
     * While true, onDraw hides the fish, shows N/A for depth and shows 00:00/ as the playback
     * position.
     */
    boolean preparing  = false;
    private Bitmap smallFish;
    private Bitmap bigFish;
    private Bitmap normalfish;
    private Bitmap superSmallFish;

    public FishImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each source image is decoded once here and replaced by a rescaled copy, so drawing never
        // has to scale bitmaps.
        Bitmap smallFishOrgin = BitmapFactory.decodeResource(getResources(), R.mipmap.fish_small);
        smallFish = big(smallFishOrgin, smallFishOrgin.getWidth() * fishExtentedRate, smallFishOrgin.getHeight() * fishExtentedRate);// 按比例放大

        Bitmap normalFishOrgin = BitmapFactory.decodeResource(getResources(), R.mipmap.fish_normal);
        normalfish = big(normalFishOrgin, normalFishOrgin.getWidth() * fishExtentedRate,normalFishOrgin.getHeight() * fishExtentedRate);// 按比例放大

        Bitmap superrSmalFishOrgin = BitmapFactory.decodeResource(getResources(), R.mipmap.samllwin_fish);
        // The target size comes from the normal fish image, so superSmallFish is half the normal
        // fish's width and height whatever the size of its own source.
        superSmallFish = big(superrSmalFishOrgin, normalFishOrgin.getWidth() * 0.5f,normalFishOrgin.getHeight() * 0.5f);// 按比例缩小

        Bitmap bigFishOrgin = BitmapFactory.decodeResource(getResources(), R.mipmap.fish_big);
        bigFish = big(bigFishOrgin, bigFishOrgin.getWidth() * fishExtentedRate, bigFishOrgin.getHeight() * fishExtentedRate);// 按比例放大

        // Filtering and dithering smooth the scaled bitmaps when they are drawn.
        mFishPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFishPaint.setFilterBitmap(true);// 设置位图过滤
        mFishPaint.setDither(true);// 设置抖动

    }

    public boolean isHistoryMode() {
        return historyMode;
    }

    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ruler spans the full height in four equal intervals; a 400 px high view gives
        // eachHeight 100, ticks at 0, 100, 200, 300 and 400, and sLineLen about 27.8.
        RuleHeight = getHeight();
        wholeWidth = getWidth();
        eachHeight = RuleHeight / 4f;
        lLineLen = eachHeight / 2.4f;
        sLineLen = eachHeight / 3.6f;
        // Horizontal pixels moved per fish step, computed from screenWidth at layout time, so
        // setScreenWidth must be called before layout; a width of 1000 with screenWidth 2000 gives
        // 1.5.
        scaleX = getWidth() / screenWidth * 3;
        // Sizes tuned for a 1900 px wide view are scaled by this ratio; a 950 px view gives 0.5,
        // so a 3 px stroke and 16 px number text.
        windowRatio = (wholeWidth / 1900f);
        // Paints are created on the first layout only and later layouts just resize text, so
        // onDraw depends on onLayout having run once.
        if(mPaint==null){
            mPaint = new Paint();
            mPaint.setStrokeWidth(windowRatio * 6);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setColor(Color.WHITE);
            numPaint.setStrokeWidth(8);
            numPaint.setAntiAlias(true);
            numPaint.setColor(Color.WHITE);
            titlePaint = new Paint();
            titlePaint.setColor(Color.WHITE);
            titlePaint.setAntiAlias(true);
            contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            contentPaint.setColor(Color.WHITE);
            contentPaint.setAntiAlias(true);
        }




        numPaint.setTextSize(32 * windowRatio); /*数字画笔 */

        // Title and value text sizes follow the interval height: eachHeight 100 gives about 15.4
        // and 26.3.
        titleTextSize =  (eachHeight / 6.5f);
        titlePaint.setTextSize(titleTextSize);

        contentSize = (eachHeight / 3.8f);
        contentPaint.setTextSize(contentSize);
    }

    /**
     * The parameter sets only the top label; the other four labels read the num1 to num4 fields,
     * so those must be current before this is called.
     */
    public void updateRuleUnit(float zeroNum){
        // Metric values are printed as stored; otherwise each is multiplied by
        // SonarStateHelper.GongToBrith. Every label keeps one decimal, so 3 becomes 3.0, followed
        // by unitName.
        if (SonarStateHelper.isGong) {
            n0 = decimalFormat.format(zeroNum) + unitName;
            n1 = decimalFormat.format(num1) + unitName;
            n2 = decimalFormat.format(num2) + unitName;
            n3 = decimalFormat.format(num3) + unitName;
            n4 = decimalFormat.format(num4) + unitName;
        } else {
            n0 = decimalFormat.format(zeroNum * SonarStateHelper.GongToBrith) + unitName;
            n1 = decimalFormat.format(num1 * SonarStateHelper.GongToBrith) + unitName;
            n2 = decimalFormat.format(num2 * SonarStateHelper.GongToBrith) + unitName;
            n3 = decimalFormat.format(num3 * SonarStateHelper.GongToBrith) + unitName;
            n4 = decimalFormat.format(num4 * SonarStateHelper.GongToBrith) + unitName;
        }
    }
    /**
     * Reformats the labels from the current range, for example after the unit setting in
     * SonarStateHelper changed; it does not request a redraw.
     */
    public void updataTheRule() {
        updateRuleUnit(zeroNum);

    }

    /**
     * Suffix appended to every ruler label; empty by default.
     */
    String unitName = "";

    public float getTem() {
        return tem;
    }

    public void setTem(int tem) {
        this.tem = tem;
    }

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fish are drawn first so the ruler and the text are painted over them.
        if(!preparing){
            drawFish(canvas);
        }

        // Color style 0 means white lines and text, and any other value means black; the white
        // branch only resets colors when mPaint is not already white.
        if(SonarStateHelper.color_Style==0){
            if(mPaint.getColor() != Color.WHITE){
                mPaint.setColor(Color.WHITE);
                numPaint.setColor(Color.WHITE);
                contentPaint.setColor(Color.WHITE);
                titlePaint.setColor(Color.WHITE);
                if(historyPaint != null){
                    historyPaint.setColor(Color.WHITE);
                }
            }
        }else{
            mPaint.setColor(Color.BLACK);
            numPaint.setColor(Color.BLACK);
            contentPaint.setColor(Color.BLACK);
            titlePaint.setColor(Color.BLACK);
            if(historyPaint != null){
                historyPaint.setColor(Color.BLACK);
            }
        }

        /*正常 */
        canvas.drawLine(wholeWidth, 0, wholeWidth, RuleHeight, mPaint);

        canvas.drawLine(wholeWidth - sLineLen, 1, wholeWidth-1, 1, mPaint);/*0 */
        canvas.drawLine(wholeWidth - sLineLen, eachHeight, wholeWidth-1, eachHeight, mPaint);/*1 */
        canvas.drawLine(wholeWidth - sLineLen, eachHeight * 2, wholeWidth-1, eachHeight * 2, mPaint);/*2 */
        canvas.drawLine(wholeWidth - sLineLen, eachHeight * 3, wholeWidth-1, eachHeight * 3, mPaint);/*3 */
        canvas.drawLine(wholeWidth - sLineLen, RuleHeight, wholeWidth-1, RuleHeight, mPaint);/*4 */

        /*正常 */
        textWidth = numPaint.measureText(n0);
        // Labels are right-aligned by subtracting their measured width, so they end 10 px left of
        // the edge; the top label's baseline sits below its tick and the others sit 20*windowRatio
        // above theirs.
        canvas.drawText(String.valueOf(n0), wholeWidth - textWidth - 10, 35 * windowRatio, numPaint);/*0 */
        textWidth = numPaint.measureText(n1);
        canvas.drawText(String.valueOf(n1), wholeWidth - textWidth - 10, eachHeight - (20 * windowRatio), numPaint);/*1 */
        textWidth = numPaint.measureText(n2);
        canvas.drawText(String.valueOf(n2), wholeWidth - textWidth - 10, eachHeight * 2 - (20 * windowRatio), numPaint);/*2 */
        textWidth = numPaint.measureText(n3);
        canvas.drawText(String.valueOf(n3), wholeWidth - textWidth - 10, eachHeight * 3 - (20 * windowRatio), numPaint);/*3 */
        textWidth = numPaint.measureText(n4);
        canvas.drawText(String.valueOf(n4), wholeWidth - textWidth - 10, RuleHeight - (20 * windowRatio), numPaint);/*4 */
        // Readout rows stack from the top of the view: with eachHeight 100, titles sit near y
        // 27.7, values near 60.9 and units near 52.8.
        float titleYOri = eachHeight / 5.0f + titleTextSize / 2; /* 标题的y坐标 */
        float contentYOri = eachHeight / 5.0f + titleYOri + contentSize / 2; /*内容的y坐标 */
        float unitYOri = eachHeight / 5.0f + titleYOri + titleTextSize / 3; /*单位y坐标*/

        /**
         * 以下为底部值绘制
         */
        float averageY = 0; /*一个中值*/
        // 声纳界面中底部文字整体下移
        if (getContext() instanceof ShipMainActivity) {
            averageY = eachHeight * 0.42f;
        }

        String msTitle = getResources().getText(R.string.PVW4_Sonar_5).toString();
        canvas.drawText(msTitle, wholeWidth * 0.65f, titleYOri + averageY, titlePaint);
        msTitle = getResources().getText(R.string.PVW4_Sonar_6).toString();
        canvas.drawText(msTitle, wholeWidth * .80f, titleYOri + averageY, titlePaint);
        String temperatureText ="N/A";
        // A temperature of exactly 0 is treated as no reading and shows N/A; any other value is
        // shown in Celsius or converted to Fahrenheit.
        if (tem != 0) {
            if (SonarStateHelper.isGong) {
                temperatureText = String.valueOf(decimalFormat.format(tem));
            } else {
                temperatureText = String.valueOf(decimalFormat.format(getFahrenheit(tem)));
            }
        }
        String depthStr ="N/A";
        // Depth shows N/A while it is negative or while preparing; non-metric mode converts metres
        // to feet.
        if (depth >= 0&&!preparing) {
            if (SonarStateHelper.isGong) {
                depthStr = String.valueOf(decimalFormat.format(depth));
            } else {
                depthStr = String.valueOf(decimalFormat.format(getFeetByMetre(depth)));
            }
        }
        canvas.drawText(temperatureText, wholeWidth * .65f, contentYOri + averageY, contentPaint);
        canvas.drawText(depthStr, wholeWidth * 0.80f, contentYOri + averageY, contentPaint);

        // Units follow the measured value: temperature values start at 0.65 of the width and their
        // unit at 0.656 of the width plus the value width, so a width of 1000 and a 40 px value
        // put the unit at x 696.
        float depthWide = contentPaint.measureText(depthStr);

        float temWide = contentPaint.measureText(temperatureText);
        if (SonarStateHelper.isGong) {
            canvas.drawText("°C", wholeWidth * .656f + temWide, unitYOri + averageY, titlePaint);
        } else {
            canvas.drawText("°F", wholeWidth * .656f + temWide, unitYOri + averageY, titlePaint);
        }
        if (SonarStateHelper.isGong) {
            canvas.drawText("m", wholeWidth * .806f + depthWide, unitYOri + averageY, titlePaint);
        } else {
            canvas.drawText("ft", wholeWidth * .806f + depthWide, unitYOri + averageY, titlePaint);
        }
        /**
         * 以下为历史数据相关绘制
         */
        if (isHistoryMode()) {
            // Its text size is set only here at creation, so later layout changes do not resize
            // it.
            if (historyPaint == null) {
                historyPaint = new Paint();
                historyPaint.setTextSize(eachHeight / 4);
                historyPaint.setColor(Color.WHITE);
                historyPaint.setAntiAlias(true);
            }
            if (!TextUtils.isEmpty(historyDate)) {
                // Playback text sits 3.5 intervals down: the current position, then the total
                // length right after it, then the date at 0.6 of the width.
                float historyDateHeight = eachHeight * (3.5f); /*底部位置 */
                float historyContent = wholeWidth / 7.8f; /*内容左端 */
                if(preparing){
                    canvas.drawText("00:00/",historyContent,historyDateHeight,historyPaint);
                }else{
                    canvas.drawText(currentTime,historyContent,historyDateHeight,historyPaint);
                }
                float hisoryTotalX = historyContent + historyPaint.measureText(preparing ? "00:00/" : currentTime);
                canvas.drawText(endTime, hisoryTotalX, historyDateHeight, historyPaint);
                canvas.drawText(historyDate, wholeWidth * 0.6f, historyDateHeight, historyPaint);
            }
        }

        /**
         * 以下为录制相关绘制
         */
        if (onRecodingMode) {
            // Before the first clock tick there is no start time, so the recording overlay is
            // skipped; this is the last drawing step, so the early return skips nothing else.
            if (recodeStartTime == 0) {
                return;
            }
            long totalTime = recodeDuringTime - recodeStartTime;
            // Formatting the duration as a UTC time with mm:ss shows minutes and seconds only;
            // 65000 ms gives 01:05, and whole hours are dropped.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String time = simpleDateFormat.format(totalTime);
            if (recodePaint == null) {
                recodePaint = new Paint();
                recodePaint.setTextSize(eachHeight / 4);
                recodePaint.setAntiAlias(true);
                recodePaint.setColor(Color.RED);
            }
            canvas.drawText(time, wholeWidth / 7.5f, eachHeight * (3.5f) - 25, recodePaint);
            // A red dot of radius 8, placed 20 px left of x width/7.6 and level with the timer
            // line.
            canvas.drawCircle(wholeWidth / 7.6f - 20, eachHeight * (3.5f) - (eachHeight / 4 / 2) - 15, 8, recodePaint);
        }
    }

    private float scaleX; /*鱼每次刷新的水平移动距离*/

    /**
     * Returns false for a null history or when its time field cannot be parsed; the date text is
     * stored before parsing, so it is set even when false is returned.
     */
    public boolean setHistory(History history) {
        if (history == null) {
            return false;
        }
        historyDate = history.Date;
        historyDate = historyDate + "  " + history.clock;
        try {
            // The time text is read as a number followed by mins; 3.5mins gives 210000 ms and an
            // endTime of 03:30.
            String[] strings = history.time.split("mins");
            totalTime = Float.parseFloat(strings[0]) * 1000 * 60;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            endTime = simpleDateFormat.format(totalTime);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Converts the count to a playback position at eight counts per second, clamped to totalTime;
     * 80 gives 10 s and shows 00:10/.
     */
    public void updateTheLineCount(int count) {
        float sed = (float) count / 8;
        float currentpostion = sed * 1000;
        currentpostion = currentpostion > totalTime ? totalTime : currentpostion;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        currentTime = simpleDateFormat.format(currentpostion) + "/";
        postInvalidate();
    }
    /**
     * Places each fish: x is the right edge minus x*scaleX, so fish enter on the right and move
     * left as x grows, and y maps depth linearly onto the ruler.
     */
    public void drawFish(Canvas canvas){
        float h = 0; /*最终在第一个视图的位置  */
        float k = 0;/*最终在第二个视图的位置  */
        // Iterates a shallow copy so that list changes made while drawing do not alter this loop.
        ArrayList<FishModel> fishModels_tmp = (ArrayList) fishModels.clone();
        for (int i = 0; i < fishModels_tmp.size(); i++) {
            FishModel fishModel_index = null;
            try {
                fishModel_index = fishModels_tmp.get(i);
            } catch (Exception e) {

            }
            if (fishModel_index == null) {
                continue;
            }
            h = getWidth()-(fishModel_index.getX() * scaleX);
            // Fish at or above the top depth are skipped, and so is every fish when the bottom
            // depth is not below the top.
            k = (fishModel_index.getDeep() - zeroNum);
            if (k <= 0) {
                continue;
            }
            if ((num4 - zeroNum) <= 0) {
                continue;
            }
            // A range of 0 to 20 on a 400 px view puts a fish at depth 5 at y 100; fish deeper
            // than the bottom get a y beyond the view height. The computed y is written back to
            // the shared model.
            k = (RuleHeight / (num4 - zeroNum)) * k;
            fishModel_index.setY(k);
            // Type 1 draws the small image, 2 the normal one (the super-small one on views 1000 px
            // wide or narrower) and 3 the big one; other types draw no bitmap but can still get a
            // depth label.
            int type = fishModel_index.getType();
            if(SonarStateHelper.DrawFish){
                if(type==1){
                    canvas.drawBitmap(smallFish,h,k, mFishPaint);
                }else if(type==2){
                    if(getWidth()>1000){
                    canvas.drawBitmap(normalfish,h,k, mFishPaint);
                    } else {
                        canvas.drawBitmap(superSmallFish,h,k, mFishPaint);
                    }
                }else if(type ==3){
                    canvas.drawBitmap(bigFish,h,k, mFishPaint);
                }
            }
            // The label's baseline sits 15 px above the bitmap's top edge, at the same x.
            if(SonarStateHelper.DrawFishDeep) {
                String deepStr;
                if (SonarStateHelper.isGong) {
                    deepStr = decimalFormat.format(fishModel_index.getDeep()) + "m";
                } else {
                    deepStr = decimalFormat.format(fishModel_index.getDeep() * SonarStateHelper.GongToBrith) + "ft";
                }
                canvas.drawText(deepStr, h, k - 15, numPaint);
            }
        }
    }
    /**
     * Appends under fishLock so the append does not interleave with the removal in updataFishes.
     */
    public void addFish(int type, float x, float y) {
        FishModel fishModel = new FishModel(type, 0, y);
        synchronized(fishLock){
            fishModels.add(fishModel);
        }
    }
    /**
     * Moves each fish's x back by scaleX on the shared list itself rather than on a copy.
     */
    public void updataFishes2() {
        ArrayList<FishModel> fishModels_tmp = fishModels;
        Iterator<FishModel> iterrator = fishModels_tmp.iterator();
        if (fishModels_tmp.size() > 0) {
            while (iterrator.hasNext()) {
                FishModel index = iterrator.next();
                float x = index.getX() - scaleX;
                index.setX(x);
                if (x <= 0) {
                    fishModels_tmp.contains(index);
                }
            }
        }
    }
    /**
     * Advances every fish by one step and drops those past the left edge: with scaleX 1.5, a 1000
     * px view and a 120 px big bitmap, a fish is removed once x exceeds 746.7, at step 747. The
     * big bitmap's width is the margin for every type.
     */
    public void updataFishes() {
        ArrayList<FishModel> fishModels_tmp = (ArrayList) fishModels.clone();
        if (fishModels_tmp.size() > 0) {
            for (int i = 0; i < fishModels_tmp.size(); i++) {
                FishModel index = fishModels_tmp.get(i);
                float x = index.getX() + 1;
                index.setX(x);
                if (x * scaleX > getWidth() + bigFish.getWidth() && fishModels.contains(index)) {
                    synchronized(fishLock){
                        fishModels.remove(index);
                    }
                }
            }
        }
    }
    /**
     * 放大缩小图片
     */
    public Bitmap big(Bitmap bitmap, float w, float h) {
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        matrix.postScale(w / width, h / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                true);
    }


    /**
     * Advances the fish and redraws only while fish exist; with an empty list it does nothing.
     */
    public void doUpDateFish() {
        if (fishModels.size() > 0) {
            updataFishes();
            postInvalidate();
        }
    }

    /**
     * 设置5条刻度线的数字
     */
    public void setLockDeepNum(float topDepth, float bottomDepth) {
        this.zeroNum = topDepth;
        float lenght = (bottomDepth - topDepth) / 4f;
        this.num1 = topDepth + lenght;
        this.num2 = topDepth + lenght * 2;
        this.num3 = topDepth + lenght * 3;
        this.num4 = bottomDepth;
        updateRuleUnit(zeroNum);
        postInvalidate();
    }

    /**
     * A zero range leaves every label at 0.0 and makes drawFish skip every fish.
     */
    public void clearTheDeepNum() {
        this.zeroNum = 0;
        this.num1 = 0;
        this.num2 = 0;
        this.num3 = 0;
        this.num4 = 0;
        updateRuleUnit(0);
        postInvalidate();
    }

    /**
     * The animator's value stays at 0; it only triggers a redraw on each frame for 300 ms.
     */
    public void startAnimation(float length) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                postInvalidate();
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
   /**
    * Removes all fish and redraws; the ruler range is kept.
    */
   public void clearTheFish(){
        fishModels.clear();
        postInvalidate();
    }

    /**
     * For example, 20 gives 68.
     */
    private float getFahrenheit(int celsius) {
        return celsius * 1.8f + 32f;
    }

    /**
     * 将米转化为英尺
     */
    private float getFeetByMetre(float m) {
        // For example, 3 m gives about 9.84 ft.
        return m / 0.3048f;
    }

    /**
     * Only stores the flag; the change appears on the next redraw.
     */
    public void setPrepareing(boolean isPreparing) {
        preparing = isPreparing;
    }

    public void setHistoryWrongListener(HistoryWrongListener historyWrongListener) {
        this.historyWrongListener = historyWrongListener;
    }

    /**
     * Turning recording off interrupts the clock thread, whose finish callback then resets the
     * recording state; turning it on while already recording does nothing.
     */
    public  void setRecodeingMode(boolean onRecodingMode){
        L.w("xyzrecode","setRecodeingMode true");

        boolean wasRecording = this.onRecodingMode;
        this.onRecodingMode = onRecodingMode;
        if(!onRecodingMode){
            if(clockThread!=null){
                clockThread.interrupt();
            }
        }else if(!wasRecording){
            // A stopped thread that has not finished yet is dropped; a Thread starts only once.
            if(clockThread!=null){
                // Detaching the old thread's listener keeps its later finish callback from nulling
                // the new clockThread and resetting the new timer.
                clockThread.setListener(null);
                recodeStartTime = 0;
                recodeDuringTime = 0;
            }
            clockThread = new ClockThread();
            clockThread.setListener(listener);
            clockThread.start();
        }
    }

    /**
     * Read only in onLayout, when scaleX is computed.
     */
    float screenWidth = 0; /*屏幕宽度，用于计算鱼的水平移动距离*/

    public void setScreenWidth(int width){
        screenWidth = width;
    }

    /**
     * Runs on the clock thread, not the UI thread, which is why it redraws through postInvalidate.
     */
    ClockListener listener = new ClockListener() {
        @Override
        public void updata() {
            // The first tick, one second after the start, fixes the start time, so the timer shows
            // 00:00 at that tick and counts up from there.
            if(recodeStartTime==0){
                recodeStartTime = System.currentTimeMillis();
            }
            recodeDuringTime = System.currentTimeMillis();
            postInvalidate();
        }
        @Override
        public void finish() {
            // Clears the thread reference and the recording times, and drops recodePaint so it is
            // rebuilt at the current size next time.
            clockThread.setListener(null);
            clockThread = null;
            recodePaint = null;
            recodeDuringTime = 0;
            recodeStartTime = 0;
        }
    };
    /**
     * Ticks the listener once a second until interrupted; an interrupt during sleep ends the loop
     * and calls finish.
     */
    private static class ClockThread extends  Thread{
        public ClockListener listener;
        public  void setListener(ClockListener clockListener){
            listener = clockListener;
        }
        @Override
        public void run(){
            super.run();
            try {
                // Handles an interrupt that arrived before run began.
                if(isInterrupted()){
                    throw  new InterruptedException();
                }
                while (true){
                    sleep(1000);
                    // The listener is read on every tick, so setting it to null silences this
                    // thread from the next tick on.
                    if(listener!=null){
                        listener.updata();
                    }
                }
            }catch (InterruptedException e){
                if(listener!=null) {
                    listener.finish();
                }
            }
        }
    }

    /**
     * Clock callbacks, invoked on the ClockThread.
     */
    protected interface ClockListener{
        /*每秒回调一次，刷新录制时长*/
        void updata();
        void finish();
    }
    public interface HistoryWrongListener {
        void historyisWrong(); /*历史记录不对 */

    }
}
