/*
 * Base for a map layer that turns incoming sonar positions and manual fish marks into map
 * overlays. Public calls such as addANewPositon, addFish and changeRange only queue messages on
 * the GeoThread handler that startGeoMode creates. That handler passes them to the GeoOpInterface
 * or, for fish, to computeFish, which groups the fish into pools on the UI thread. While running
 * is true, a CheckBubbleThread posts CHECKBUBBLE every 1.5 seconds so the subclass's checkBubble
 * can animate the bubbles. startGeoMode must run before data flows, and stopGeoMode clears
 * running, frees the operator and deletes all fish.
 */
package com.selvovan.opensource.geo;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Display;

import com.google.gson.Gson;
import com.selvovan.opensource.CommonCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ConditionMapInterface {
    public Activity activity;
    public HandlerThread handlerThread;
    /**
     * Handler on the GeoThread looper; it is null until the first startGeoMode, so every sender
     * checks it before posting.
     */
    public Handler opHandler;
    GeoOpInterface geoOpInterface;

    public boolean GeoIsOnFire = false;//当前是不是处于开启状态
    /**
     * computeFish calls changeToABigOne once a pool holds more than this many fish, so with 2 it
     * is the third fish that triggers it.
     */
    public int fishLimate = 2 ;//对于这个海区来说具备的属性，定义用那个鱼超过几数量的时候定义为鱼群

    public double deepestRange = 10;//到底额深度有多远
    /**
     * Maps each circle center to the fish it has absorbed; computeFish walks it in HashMap order
     * and joins the first center within 8 m of the new fish.
     */
    public Map<CenterPoint, List<Fish>> pools = new HashMap<>();//定义池塘
    /**
     * setCurrentDeep skips zero, so this keeps the last non-zero depth, and addANewPositon sends
     * it as z with each forwarded position.
     */
    public double currentDeep = 0; //每次有新数据到来得时候，在Activity中去更新当前最新得深度
    /**
     * Counts accepted positions in addANewPositon; only positions taken while it is even are
     * forwarded.
     */
    public long num = 0;   // 每一个两个点 计算一次
    /**
     * Last accepted position and depth, used to drop exact repeats and as the location addFish
     * stamps on a new fish.
     */
    public double lastLat = 0;
    public double lastLon = 0;
    public double lastDeep = 0;

    /*注意判断当前是否currentDeep == 0*/
    // 每次当新的数据点出现则产生如下动作
    public abstract void moveTheCenter(CenterPoint centerPoint, double lat, double lon);

    // 当圆大到一定程度的时候做出来 没必要的
    public abstract void changeToABigOne(CenterPoint centerPoint);

    // 创造一个新首次产生的圆心
    public abstract CenterPoint createANewFishCenter(final double lat, final double lon, Activity activity);

    // 删除这个fish point
    public abstract void removeThisFishPoint(CenterPoint centerPoint);


    public double getDeepestRange() {
        return deepestRange;
    }

    // 1 当用户重新设置的深度可视化范围的时候响应这个函数
    public void setDeepestRange(double deepestRange) {
        // Holds the value only; changeRange calls this on GeoThread before passing the same value
        // to the operator.
        this.deepestRange = deepestRange;
    }

    /**
     * Replays a recorded text file on a new thread, one point per line as space-separated lat, lon
     * and depth, until the file ends or running turns false.
     */
    public void doTest(final CommonCallBack commonCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/origindata.txt");
                Log.w("lzqGeo", file.getAbsolutePath() + "    exits: " + file.exists());
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new FileReader(file.getAbsolutePath()));
                    String appLicationID = null;
                    int count = 0;
                    while ((appLicationID = bufferedReader.readLine()) != null && running) {
                        String[] arrays = appLicationID.split(" ");
                        float deep = 0;
                        // A line with fewer than three fields or a zero depth is skipped and does
                        // not advance count.
                        if (arrays.length > 2) deep = Float.valueOf(arrays[2]);
                        if (deep == 0) continue;
                        double lat1 = Float.valueOf(arrays[0]);
                        double lon1 = Float.valueOf(arrays[1]);
                        // The first usable line goes to failed() as a start position without
                        // depth.
                        if (count == 0) {
                            PointGps pointGps = new PointGps();
                            pointGps.x = lat1;
                            pointGps.y = lon1;
                            commonCallBack.failed(pointGps);
                        }
                        if (count > 50 && count < 1000) {
                            PointGps pointGps = new PointGps();
                            pointGps.x = lat1;
                            pointGps.y = lon1;
                            pointGps.z = deep;
                            commonCallBack.success(pointGps);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        count++;
                    }
                    Log.w("lzqGeo", "线程销毁了");
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally closes the reader on any exit, including a number-parsing
                    // exception that the IOException catch does not handle.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }


    public abstract void deleteAllFish();

    public abstract void deletePolygon(int[] ids);//删除一簇区域

    public abstract void drawPloygon(final ArrayList<ContourGps> contours);//画多边形

    public abstract void drawLines(double startX, double startY, double endX, double endY);

    public abstract void deleteAllContours();

    /*
    *
    * 最重要的函数，检测当前泡泡周期死没死掉，也就是最重要的动画系统的实现
    * */
    public abstract void checkBubble();


    // 主要是用于对气泡bitmap图标操作
    // 获取位于当前的宽度的比例大小
    public Bitmap changeBitmapSize(int sourceResID,int ratio) {
        // Scales the resource to a square whose side is the longer screen side divided by ratio,
        // so a 1920x1080 screen with ratio 10 gives 192x192; activity must be set and ratio must
        // be non-zero.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Taking the longer side keeps the size the same in portrait and landscape.
        int width = size.x > size.y ? size.x : size.y;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), sourceResID);
        int reWidth = width / ratio;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scaleWidth = ((float) reWidth) / w;
        float scaleHeight = ((float) reWidth) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        int h1 = resizeBmp.getWidth();
        int w1 = resizeBmp.getHeight();
        return resizeBmp;
    }

    // 可以通过width 和height 来处理，代码有点长，抽出来获取到一个bitmap并进行大小适配
    public Bitmap createAMarkerBitMap(Resources resource, int sourceResID, int height, int width) {
        // Stretches the image to exactly width by height, scaling each axis separately, so the
        // aspect ratio is not kept: a 100x50 image asked for 40x40 gets scales 0.4 and 0.8.
        Bitmap bitmap = BitmapFactory.decodeResource(resource, sourceResID);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width) / w;
        float scaleHeight = ((float) height) / h;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        int h1 = resizeBmp.getWidth();
        int w1 = resizeBmp.getHeight();
        return resizeBmp;
    }

    public void setOnBubbleClickListener(OnBubbleClickListener onBubbleClickListener) {
        this.onBubbleClickListener = onBubbleClickListener;
    }

    public OnBubbleClickListener onBubbleClickListener;


    /**
     * Callback for a tap on a bubble, given that bubble's latitude and longitude.
     */
    public interface OnBubbleClickListener {
        void bubbleClick(double lat, double lon);
    }


    /**
     * Returns at once while activity is unset; otherwise the work runs on the UI thread, so pools
     * is changed there even though FISH messages arrive on GeoThread.
     */
    public void computeFish(final Fish fish) {//插入一个点到指定的类别
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PointGps newPointGps = new PointGps();
                newPointGps.x = fish.x;
                newPointGps.y = fish.y;
                if (pools.size() > 0) {
                    boolean joinedPool = false;
                    for (CenterPoint key : pools.keySet()) {//计算是否包含到之前的池塘内部
                        // mathDistence returns meters, so a fish within 8 m of a center joins that
                        // pool, and the loop stops at the first match.
                        if (Distance.mathDistence(key.centerL, newPointGps) < 8) {// 如果距离过小就加入
                            List<Fish> pool = pools.get(key);
                            pool.add(fish);
                            // The center becomes the mean of all fish in the pool, so fish at
                            // (10,20) and (12,22) give (11,21).
                            PointGps gravity = computeGravity(pool);//计算圆心
                            key.centerL = gravity;//更新圆心
                            moveTheCenter(key, gravity.x, gravity.y);
                            if (pool.size() > fishLimate) {
                                Log.w("lzqFish", "changeToABigOne");
                                // The isBig check lets a subclass that sets this flag in
                                // changeToABigOne receive the call only once per center.
                                if (!key.isBig)
                                    changeToABigOne(key);//变大或者改变透明度
                            }
                            joinedPool = true;
                            break;
                        }
                    }
                    if (!joinedPool) {
                        // 不在任何已有池塘内，新建一个
                        List<Fish> newPools = new ArrayList<>();
                        newPools.add(fish);
                        // A fish far from every center starts its own pool, centered on the fish
                        // itself.
                        CenterPoint centerPoint = createANewFishCenter(newPointGps.x, newPointGps.y, activity);
                        centerPoint.centerL = newPointGps;
                        pools.put(centerPoint, newPools);
                    }
                } else {
                    // The very first fish takes the same path, since there is no center to compare
                    // against.
                    List<Fish> newPools = new ArrayList<>();
                    newPools.add(fish);
                    CenterPoint centerPoint = createANewFishCenter(newPointGps.x, newPointGps.y, activity);
                    centerPoint.centerL = newPointGps;
                    pools.put(centerPoint, newPools);
                }
            }
        });
    }


    /**
     * Arithmetic mean of the fish x and y values; an empty list divides 0 by 0 and yields NaN.
     */
    public PointGps computeGravity(List<Fish> pools) {
        double lat = 0;
        double lon = 0;
        for (int i = 0; i < pools.size(); i++) {
            Fish fish = pools.get(i);
            lat += fish.x;
            lon += fish.y;
        }
        PointGps pointGps = new PointGps();
        pointGps.x = lat / pools.size();
        pointGps.y = lon / pools.size();
        return pointGps;
    }


    /**
     * Operator driven from GeoThread: init on INIT, addANewData for each forwarded point, doMath
     * every fourth point after the first, changeTheRange on a range change and free on stop.
     */
    public interface GeoOpInterface {
        //雷达模式需要init一个处理寄存器
        void init();

        //free，说明一个线程完成了对当前条件栅格的加载工作
        void free();

        //记性计算的对象必然是新的，所以直接输入
        void addANewData(PointGps pointGps);

        void finish();

        void changeTheRange(double valueRange);

        /*用于计算当前是不是满足条件,这大体可以设定
        * 要满足一个条件的杀
        * 满足2个点到2个以上的点就可以
        * 简化下 直接一个点就够了，如果一个点都没有的话就是数据出错了
        * */
        void doMath();
    }

    // opHandler 的消息类型
    public final int insenty = 2;
    public final int NEW_DATA = 0;
    final int CHANGE_RANGE = 1;
    final int FREE = 2;
    /**
     * NEW_DATA messages handled since the last FREE, used to pace doMath.
     */
    long data_count = 0;
    final int FISH = 3;
    final int INIT = 4;
    final int CHECKBUBBLE = 5;
    /**
     * Spacing, in NEW_DATA messages, between doMath calls.
     */
    final int compute_indenty = 4;

    /**
     * Range changes go through GeoThread so setDeepestRange and changeTheRange run in order with
     * the data; before startGeoMode the request is dropped.
     */
    public void changeRange(double valueRange) {
        if (opHandler != null) {
            Message message = new Message();
            message.what = CHANGE_RANGE;
            // The value is boxed as a Double, and the handler casts it back with (double).
            message.obj = valueRange;
            Log.w("lzqGeo", "sendMessage msg.what = CHANGE_RANGE");
            opHandler.sendMessage(message);
        }
    }

    //没一个包深度的到来都修改现在的true最大深度
    public void setCurrentDeep(double sectorScanDeep) {
        // A zero depth reading is ignored, so the last real depth keeps being used.
        if (sectorScanDeep == 0) return;
        this.currentDeep = sectorScanDeep;
    }

    public void destroy() {
    }


    /**
     * Filters positions before they reach the operator: zero coordinates, calls made while stopped
     * and exact repeats of position and depth are dropped, and the rest advance num.
     */
    public synchronized void addANewPositon(double latOrRadius, double lonOrAngle) {//在主动控制平面后有一个新的位置产生，在这里用于添加到地图上
        if (latOrRadius == 0 || lonOrAngle == 0) {
            Log.w("lzqGeo", "  === 0 return");
            return;
        }
        if (!running) {
            Log.w("lzqGeo", "  !running return");
            return;
        }
        if (lastLat == latOrRadius &&
                lastLon == lonOrAngle &&
                lastDeep == currentDeep) return;
        // Every second accepted point is forwarded: with num at 0, 1, 2 and 3, only the first and
        // third points are sent.
        boolean outSide = num % 2 == 0;
        if (outSide && opHandler != null) {
            Message message = new Message();
            message.what = NEW_DATA;
            PointGps newPointGps = new PointGps();
            newPointGps.x = latOrRadius;
            newPointGps.y = lonOrAngle;
            newPointGps.z = currentDeep;
            message.obj = newPointGps;
            Log.w("lzqGeo", "发送一个过滤坐标" + new Gson().toJson(newPointGps));
            opHandler.sendMessage(message);
        }
        // This state updates even when the point is not sent or opHandler is null, so the repeat
        // check and addFish see every accepted point.
        lastDeep = currentDeep;
        ++num;
        lastLat = latOrRadius;
        lastLon = lonOrAngle;
    }

    /*添加一个新鱼群*/

    public void addFish() {
        // Marks a fish at the last accepted position; it needs running and at least one accepted
        // position, since lat and lon of 0 mean none has arrived yet.
        Log.w("lzqFish", "add a fish");
        if (!running || (lastLon == 0 && lastLat == 0)) {
            Log.w("lzqGeo", "addFish error");
            return;
        }
        if (opHandler != null) {
            Log.w("lzqFish", "add a useful fish");
            Fish fish = new Fish();
            fish.x = lastLat;
            fish.y = lastLon;
            Message message = new Message();
            message.what = FISH;
            message.obj = fish;
            opHandler.sendMessage(message);
        }
    }


    public boolean isRunning() {
        return running;
    }

    /**
     * Read from the replay and bubble threads, so volatile makes start and stop visible there
     * without locking.
     */
    public volatile boolean running = false;
    public int size = 0;

    public void setGeoOpInterface(GeoOpInterface geoOpInterface) {
        this.geoOpInterface = geoOpInterface;
    }

    public synchronized void setWindowSize(int height_full, int width_full) {
        // Keeps the longer of the two sides.
        size = height_full > width_full ? height_full : width_full;
    }

    public synchronized void startGeoMode() {
        // Set first so the bubble loop started below does not exit at once.
        running = true;
        // Later starts reuse the existing GeoThread, re-send INIT and restart the bubble thread if
        // it has ended.
        if (handlerThread != null) {//如果是第二次开启
            opHandler.sendEmptyMessage(INIT);
            if (checkBubbleThread == null || !checkBubbleThread.isAlive()) {
                checkBubbleThread = new CheckBubbleThread();
                checkBubbleThread.setCommonCallBack(commonCallBack);
                checkBubbleThread.start();
            }
            return;
        }
        Log.w("lzqGeo", "startGeoMode");
        // First start creates the GeoThread and its handler, and every message below is handled on
        // it one at a time, in send order.
        handlerThread = new HandlerThread("GeoThread");
        handlerThread.start();
        opHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // With no operator set, every message is dropped, including FISH and CHECKBUBBLE.
                if (geoOpInterface == null) {
                    Log.w("lzqGeo", "geoOpInterface == null");
                    return;
                }
                switch (msg.what) {
                    case NEW_DATA: {
                        Log.w("lzqGeo", "NEW_DATA");
                        geoOpInterface.addANewData((PointGps) msg.obj);
                        // doMath runs after adding the 5th, 9th and 13th point since the last
                        // FREE, and so on, when data_count is 4, 8 or 12 before the increment.
                        if (data_count > 0 && data_count % compute_indenty == 0) {
                            Log.w("lzqGeo", "doMath");
                            geoOpInterface.doMath();
                        }
                        ++data_count;
                    }
                    break;
                    case CHANGE_RANGE: {
                        Log.w("lzqGeo", "case CHANGE_RANGE");
                        double changeRange = (double) msg.obj;
                        setDeepestRange(changeRange);
                        geoOpInterface.changeTheRange(changeRange);
                    }
                    break;
                    case FREE: {
                        geoOpInterface.free();
                        // Resetting the count restarts the doMath schedule for the next session.
                        data_count = 0;
                    }
                    break;
                    case FISH: {
                        Log.w("lzqFish", "computeAFish 1");
                        // Hands the fish to computeFish, which moves the pool work onto the UI
                        // thread.
                        computeFish((Fish) msg.obj);
                    }
                    break;
                    case INIT: {
                        Log.w("lzqGeo", "case init");
                        geoOpInterface.init();
                    }
                    break;
                    case CHECKBUBBLE: {
                        checkBubble();
                    }
                    break;
                }
            }
        };
        // INIT is queued before the bubble thread starts, so init() runs before the first
        // checkBubble.
        opHandler.sendEmptyMessage(INIT);
        checkBubbleThread = new CheckBubbleThread();
        checkBubbleThread.setCommonCallBack(commonCallBack);
        checkBubbleThread.start();
    }

    CheckBubbleThread checkBubbleThread = null;
    /**
     * Run by CheckBubbleThread, it keeps that thread posting CHECKBUBBLE every 1.5 s until running
     * is false, so stopGeoMode ends the thread within one sleep.
     */
    CommonCallBack commonCallBack = new CommonCallBack() {
        @Override
        public void success(Object... objects) {
            while (running) {
                try {
                    opHandler.sendEmptyMessage(CHECKBUBBLE);
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void failed(Object... objects) {

        }

        @Override
        public void timeout(Object... objects) {

        }
    };

    // 后台线程，运行期间定时发送 CHECKBUBBLE 消息
    static class CheckBubbleThread extends Thread {
        CommonCallBack commonCallBack;

        public void setCommonCallBack(CommonCallBack commonCallBack) {
            this.commonCallBack = commonCallBack;
        }

        @Override
        public void run() {
            super.run();
            // The thread's whole life is this callback, so it ends when the callback's loop
            // returns.
            commonCallBack.success();
        }
    }

    public synchronized void stopGeoMode() {
        // Clearing running first ends the bubble and replay loops and makes addANewPositon and
        // addFish return early.
        running = false;
        if (opHandler != null) {
            // FREE queues behind pending messages, so points already sent are still handled before
            // free().
            opHandler.sendEmptyMessage(FREE);
        }
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Overlay removal runs on the UI thread, the same thread computeFish uses for map
                // changes.
                deleteAllFish();
            }
        });
    }

}
