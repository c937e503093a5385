/*
 * Loads locally stored flight-log CSV files, groups the flights into pages and computes per-page
 * totals for display, as a process-wide singleton. loadLocalFlightLogs resets all shared lists and
 * lists the CSV paths. parseLocalCvsFilesToList then sorts them newest first and parses each on an
 * io thread, filing every kept flight into the all-flights list, the time-window path lists and
 * one PSN-code group. Once every file is read, preparePagerListData turns the groups into pages
 * and FligtLogPagerItemData summaries, and the listener is told on the main thread. The shared
 * lists are filled under mDataLock, and a newer load supersedes an older one by replacing
 * mLocalCsvDataList.
 */
package com.selvovan.base.model.flightlog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightLogManager {

    private static final String Tag = "FlightLogManager";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FlightLogManager mLogManager = null;
    private OnCsvDatasLoadOverListener mOnCvsDatasLoadOverListener;
    /**
     * 本地保存的所有csv
     */
    private List<List<FlightLogData>> mLocalCsvDataList = new ArrayList<>();

    //参与筛选的psnCode
    private List<String>whitchPagerList =new ArrayList<>();

    //分类的数组集合，参与生成itemData
    private List<List<List<FlightLogData>>> mPagerDataList = new ArrayList<>();

    /**
     * One summary per page of mPagerDataList, in the same order, rebuilt by preparePagerListData
     * at the end of each load.
     */
    private List<FligtLogPagerItemData> pagerItemDataList = new ArrayList<>();

    //与激活psnCode匹配的数组
    private List<List<FlightLogData>>matchPsnDataList=new ArrayList<>();
    //psnCode为空或未激活时的数组
    private List<List<FlightLogData>>emptyPsnDataList=new ArrayList<>();
    // 其他的分类的数组
    private List<List<List<FlightLogData>>> mPagerOtherDataList = new ArrayList<>();

    // 分享的飞行日志数据
    private List<FlightLogData> mShareFlightlogList = new ArrayList<>();

    /**
     * Paths of every kept flight in newest-first load order; the one-month and six-month lists
     * hold the subsets whose last record is under 30 and 180 days old.
     */
    private List<String> allTimeDataList = new ArrayList<>();
    private List<String> oneMonthTimeDataList = new ArrayList<>();
    private List<String> sixMonthTimeDataList = new ArrayList<>();

    /**
     * Null until the first load; set by loadLocalFlightLogs and then filtered and reordered in
     * place by sortCsvAllFiles during the background load.
     */
    private List<String> mLocalCsvFileNameList;


    Map<String,String> citiesNameList=new HashMap<>();

    private Context mContext;


    private CacheUtil cacheUtil;

    /**
     * Bitmap kept for sharing until recycleBitmap frees it.
     */
    private Bitmap mCacheBitmap;

    // Guards the lists filled by the background load.
    private final Object mDataLock = new Object();

    /**
     * Replaces the stored reference only for a non-null argument; resetAllCsvData later clears
     * whichever list was stored, including one owned by the caller.
     */
    public void setCurrentFlightlogFileData(List<FlightLogData> dataList) {
        if (dataList != null)
            mShareFlightlogList = dataList;
    }

    public List<FlightLogData> getCurrentFlightlogFileData() {
        return mShareFlightlogList;
    }

    public List<FligtLogPagerItemData> getPagerItemDataList() {
        return pagerItemDataList;
    }

    public List<List<FlightLogData>> getLocalCsvDataList() {
        return mLocalCsvDataList;
    }

    public Map<String, String> getCitiesNameList() {
        return citiesNameList;
    }

    private FlightLogManager() {
    }


    /**
     * The unsynchronized first check avoids taking the class lock once the instance exists.
     */
    public static FlightLogManager getInstance() {
        if (mLogManager == null) {
            synchronized (FlightLogManager.class) {
                if (mLogManager == null) {
                    mLogManager = new FlightLogManager();
                }
            }
        }
        return mLogManager;
    }

    /**
     * Returns null instead of throwing for a null list or an index outside 0..size-1.
     */
    public List<FlightLogData> getDetialListData(List<List<FlightLogData>> dataList, int index) {
        if (dataList == null || dataList.size() <=index||index<0) {
            return null;
        }
        return dataList.get(index);
    }

    public FligtLogPagerItemData getPagerIndexData(int index) {
        if (pagerItemDataList == null || pagerItemDataList.size() <=index||index<0) {
            return null;
        }
        return pagerItemDataList.get(index);
    }

    public List<String> getmLocalCsvFileNameList() {
        return mLocalCsvFileNameList;
    }

    /**
     * True only when dataList holds at least two flights and contains currentDatar by equals; the
     * position of currentDatar is not checked, so the last flight also gives true.
     */
    public boolean hasNextData(List<List<FlightLogData>> dataList, List<FlightLogData> currentDatar) {
        int index = -1;
        if (currentDatar != null && dataList != null && dataList.size() > 1)
            index = dataList.indexOf(currentDatar);

        return index != -1;
    }

    /**
     * Must run before cleanAllFiles or getFlightLogRootDir can use cacheUtil. The folder is
     * created if absent before it is listed. Under the lock every shared list is cleared and
     * mLocalCsvDataList is swapped for a new list, which marks any load still running as stale
     * before the new one starts.
     */
    public void loadLocalFlightLogs(Context mContext) {
        this.mContext = mContext;
        cacheUtil= CacheUtil.getInstance(mContext);
        File fileDir = new File(cacheUtil.getFlightLogFilePath());
        if (!fileDir.exists()) fileDir.mkdirs();
        synchronized (mDataLock) {
        resetAllCsvData();
        
        mLocalCsvDataList = new ArrayList<>();
        mLocalCsvFileNameList = CsvUtils.getFileAbsList(cacheUtil.getFlightLogFilePath());
        }
        parseLocalCvsFilesToList(mLocalCsvFileNameList);

    }

    public String getFlightLogRootDir(){
        if(cacheUtil==null)return null;
        return cacheUtil.getFlightLogFilePath();
    }


    /**
     * The activated PSN code and the current time are read once per load, so every file in that
     * load is judged against the same values.
     */
    private void parseLocalCvsFilesToList(final List<String> fileAbsList) {

        final long nowSeconds = System.currentTimeMillis() / (1000);

        final String activedPsnCode= SharedPreferencesUtils.getInstance().getString("AP03_ACTIVATION_PSN_CODE");
        // A later load replaces mLocalCsvDataList; this load then stops without touching the
        // lists or calling the listener. (Disposing would interrupt the CSV parser and crash.)
        final List<List<FlightLogData>> loading = mLocalCsvDataList;
        Observable observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                List<String> fileAbsListSorted;
                synchronized (mDataLock) {
                    if (loading != mLocalCsvDataList) return;
                    // Copied under the lock because sortCsvAllFiles rewrites fileAbsList in place;
                    // the loop then walks the copy.
                    fileAbsListSorted = new ArrayList<>(sortCsvAllFiles(fileAbsList));
                }
                for (String filePath : fileAbsListSorted) {
                    // File parsing happens outside mDataLock, so a new load on another thread is
                    // not held up by file reads.
                    List<FlightLogData> oneFlightCache = CsvUtils.readeCsvFromFile(filePath);
                    synchronized (mDataLock) {
                    if (loading != mLocalCsvDataList) return;
                    // Flights with four or fewer records are skipped; the helpers read index 1 as
                    // the start and the last index as the end, so every kept flight has both.
                    if (oneFlightCache != null && oneFlightCache.size() > 4) {
                        // The path is stored on record 1, the record treated as the flight's
                        // start.
                        oneFlightCache.get(1).setFileName(filePath);
                        //获取不同时间的数据
                        getDifferentDateList( oneFlightCache,   filePath,   nowSeconds);

                        mLocalCsvDataList.add(oneFlightCache);
                        getDataTypeCount( oneFlightCache, activedPsnCode);

                        LogUtils.d(Tag, " mLocalCsvDataList.size()=" + mLocalCsvDataList.size());
                    } else {
                        LogUtils.d(Tag, " unUsed file ...");
                    }
                    }
                }
                // Pages are built only after every file has been read, so the page totals cover
                // the whole set.
                synchronized (mDataLock) {
                    if (loading != mLocalCsvDataList) return;
                    preparePagerListData();
                }
                e.onComplete();
            }
        });

        // Runs on the main thread because of observeOn; onNext is empty since the source only
        // completes or errors.
        DisposableObserver<Integer> disposable = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(Tag, "load csv error: " + e);
                // An error still ends the load for the listener, as long as no newer load has
                // replaced the list.
                if (loading == mLocalCsvDataList) mOnCvsDatasLoadOverListener.onCsvDatasLoadOver();
            }

            @Override
            public void onComplete() {
                LogUtils.d(Tag,"onSubscribe ...onComplete() 本地读取完成了。mLocalCsvDataList。size="+mLocalCsvDataList.size());
                if (loading == mLocalCsvDataList) mOnCvsDatasLoadOverListener.onCsvDatasLoadOver();
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable);
    }

    /**
     * 获取数据的比对情况
     *
     * @param oneFlightCache 单次飞行的数据
     * @param activedPsnCode 比对的有效代码
     */
    private void getDataTypeCount(List<FlightLogData> oneFlightCache, String activedPsnCode) {
        // The code comes from the flight's last record. An empty code, or no activated code on the
        // device, files the flight under emptyPsnDataList; an equal code goes to matchPsnDataList,
        // any other code to its own group.
        String psnCodeStr = oneFlightCache.get(oneFlightCache.size() - 1).getPsnCode();

        if (TextUtils.isEmpty(psnCodeStr)) {
            emptyPsnDataList.add(oneFlightCache);
            return;
        }

        if (!TextUtils.isEmpty(activedPsnCode)) {
            if (psnCodeStr.equals(activedPsnCode)) {
                matchPsnDataList.add(oneFlightCache);
            } else {
                mismatchPsnCode(oneFlightCache, psnCodeStr);
            }
        } else {
            // 未激活时，全部记为无效code
            emptyPsnDataList.add(oneFlightCache);
        }

    }

    /**
     * 检查不同的PsnCode，存入相对应的集合
     *
     * @param oneFlightCache 单次飞行的数据
     * @param psnCodeStr 该数据的psnCode
     */
    private void mismatchPsnCode(List<FlightLogData> oneFlightCache, String psnCodeStr) {
        // whitchPagerList and mPagerOtherDataList stay parallel: a code's index in the first is
        // its group's index in the second, and new codes are appended to both, so groups keep
        // first-seen order.
        int indexWitchPagerList = whitchPagerList.indexOf(psnCodeStr);
        if (indexWitchPagerList == -1) {
            whitchPagerList.add(psnCodeStr);
            List<List<FlightLogData>> dataListAdd=new ArrayList<>();
            dataListAdd.add(oneFlightCache);
            mPagerOtherDataList.add(dataListAdd);
        } else {
            mPagerOtherDataList.get(indexWitchPagerList).add(oneFlightCache);
        }
    }

    /**
     * 获取分时间段的集合
     * @param oneFlightCache 单次飞行的数据
     * @param filePath 文件路径
     * @param nowSeconds 当前时间（秒）
     */
    private void getDifferentDateList(List<FlightLogData> oneFlightCache, String filePath, long nowSeconds) {

        // Age in seconds of the flight's last record. Example: 40 days is 3,456,000 s, not under
        // 2,592,000 (30 days) but under 15,552,000 (180 days), so the path goes into the six-month
        // and all-time lists only.
        long ageSeconds = (long) (nowSeconds - oneFlightCache.get(oneFlightCache.size() - 1).getCurrentTime());
        if (ageSeconds < 30 * 24 * 60 * 60) {
            oneMonthTimeDataList.add(filePath);
        }
        if (ageSeconds < 30 * 6 * 24 * 60 * 60) {
            sixMonthTimeDataList.add(filePath);
        }
        allTimeDataList.add(filePath);
    }

    /**
     * Page order is fixed: all flights, then flights matching the activated code, then one page
     * per other code in first-seen order, then flights with no usable code. Empty groups get no
     * page, so with no flights there are no pages.
     */
    private void preparePagerListData() {
        if (mLocalCsvDataList.size() > 0) {
            mPagerDataList.add(mLocalCsvDataList);
        }

        if (matchPsnDataList.size() > 0) {
            mPagerDataList.add(matchPsnDataList);
        }

        if (mPagerOtherDataList.size() > 0) {
            mPagerDataList.addAll(mPagerOtherDataList);
        }

        if (emptyPsnDataList.size() > 0) {
            mPagerDataList.add(emptyPsnDataList);
        }

        // The group lists themselves become page data, so each summary refers to the same lists
        // the loader filled.
        for (int i = 0; i < mPagerDataList.size(); i++) {
            FligtLogPagerItemData itemData = getPagerItemDetialData(mPagerDataList.get(i));
            if(itemData!=null)
            pagerItemDataList.add(itemData);
        }
    }

    /**
     * Folds each flight into running values: mileage and duration are summed, while single-flight
     * mileage, height and speed keep the maximum. Each flight needs at least two records, since
     * index 1 and the last index are read. Returns null for a null or empty list.
     */
    public FligtLogPagerItemData getPagerItemDetialData(List<List<FlightLogData>> dataList) {
        if (dataList == null || dataList.size() == 0) return null;
        FligtLogPagerItemData itemData = new FligtLogPagerItemData();
        itemData.setLogDatalist(dataList);
        float mileageTotal = 0;
        double timeTotal = 0;
        float singleMaxMileage = 0;
        float maxStartFlyHeight = 0;
        float maxFlySpeed = 0;
        for (int i = 0; i < dataList.size(); i++) {
            mileageTotal = getMaxMileage(dataList.get(i), mileageTotal);
            timeTotal = getMaxTime(dataList.get(i), timeTotal);
            singleMaxMileage = getMaxLongMileage(dataList.get(i), singleMaxMileage);
            maxStartFlyHeight = getMaxFlyHeight(dataList.get(i), maxStartFlyHeight);
            maxFlySpeed = getMaxFlySpeed(dataList.get(i), maxFlySpeed);
        }
        itemData.setMaxFlyCount(dataList.size());
        itemData.setMaxMileage(mileageTotal);
        itemData.setMaxTime(timeTotal);
        itemData.setSingleMaxMileage(singleMaxMileage);
        itemData.setMaxStartFlyHeight(maxStartFlyHeight);
        itemData.setMaxFlySpeed(maxFlySpeed);
        itemData.setLogDatalist(dataList);
        return itemData;
    }

    /**
     * A flight's mileage is its end reading, or end minus start when the start reading exceeds 100
     * and the end is larger. Example: start 150, end 400 gives 250; start 50, end 400 gives 400.
     */
    private float getMaxLongMileage(List<FlightLogData> oneFlightCache, float singleMaxMileage) {
        FlightLogData endData = oneFlightCache.get(oneFlightCache.size() - 1);
        FlightLogData startData = oneFlightCache.get(1);
        float currentMileage = endData.getMileage();
        if (startData.getMileage() > 100) {
            if (endData.getMileage() > startData.getMileage()) {
                currentMileage = endData.getMileage() - startData.getMileage();
            }
        }
        if (currentMileage > singleMaxMileage) singleMaxMileage = currentMileage;
        return singleMaxMileage;
    }

    /**
     * Height and speed come from the last record's max fields, so only the end of each flight is
     * consulted.
     */
    private float getMaxFlyHeight(List<FlightLogData> oneFlightCache, float maxFlyHeight) {
        FlightLogData endData = oneFlightCache.get(oneFlightCache.size() - 1);
        float currentHeight = endData.getMaxHeight();

        if (currentHeight > maxFlyHeight) maxFlyHeight = currentHeight;
        return maxFlyHeight;
    }

    private float getMaxFlySpeed(List<FlightLogData> oneFlightCache, float maxFlySpeed) {
        FlightLogData endData = oneFlightCache.get(oneFlightCache.size() - 1);
        float currentSpeed =         endData.getMaxFlySpeed();

        if (currentSpeed > maxFlySpeed) maxFlySpeed = currentSpeed;
        return maxFlySpeed;
    }

    /**
     * Adds end time minus start time of one flight, with record 1 as the start rather than record
     * 0.
     */
    private double getMaxTime(List<FlightLogData> oneFlightCache, double timeTotal) {
        FlightLogData startData = oneFlightCache.get(1);
        FlightLogData endData = oneFlightCache.get(oneFlightCache.size() - 1);
        double currentTime = startData.getCurrentTime();
        timeTotal += (endData.getCurrentTime() - currentTime);
        return timeTotal;
    }

    /**
     * Same mileage rule as getMaxLongMileage, but added to the running total instead of compared.
     */
    private float getMaxMileage(List<FlightLogData> oneFlightCache, float mileage) {
        float currentMileage = oneFlightCache.get(oneFlightCache.size() - 1).getMileage();
        FlightLogData startData = oneFlightCache.get(1);
        FlightLogData endData = oneFlightCache.get(oneFlightCache.size() - 1);
        if (startData.getMileage() > 100) {
            if (endData.getMileage() > startData.getMileage()) {
                currentMileage = endData.getMileage() - startData.getMileage();
            }
        }
        mileage += currentMileage;
        return mileage;
    }

    public interface OnCsvDatasLoadOverListener {
        void onCsvDatasLoadOver();
    }

    /**
     * The listener is called from onComplete and onError on the main thread.
     */
    public void setOnCvsDatasLoadOverListener(OnCsvDatasLoadOverListener mOnCvsDatasLoadOverListener) {
        this.mOnCvsDatasLoadOverListener = mOnCvsDatasLoadOverListener;
    }

    /**
     * Builds one list row from a single flight: mileage is end minus start whenever the start
     * reading exceeds 100, the date is the end record's time and the city comes from record 1.
     */
    public FlightLogListData prepareListItemDatas(List<FlightLogData> dataList) {

        FlightLogListData itemData = new FlightLogListData();

        FlightLogData startData = dataList.get(1);
        FlightLogData endData = dataList.get(dataList.size()-1);
        float currentMileage = endData.getMileage();
        if (startData.getMileage() > 100) {
            currentMileage = endData.getMileage() - startData.getMileage();
        }
        double currentTime = startData.getCurrentTime();
        double currentTimeEnd = endData.getCurrentTime();
        float maxHeight = endData.getMaxHeight();
        String city=startData.getCityName();
        itemData.setDate(currentTimeEnd);
        itemData.setCity(city);
        itemData.setMeileage(currentMileage);
        itemData.setTime(currentTimeEnd-currentTime);
        itemData.setMaxHeight(maxHeight);

        return itemData;
    }


    /**
     * Clears the lists in place rather than replacing them, so anyone holding a reference from a
     * getter sees them empty.
     */
    public void resetAllCsvData( ) {
        if(mLocalCsvDataList!=null)mLocalCsvDataList.clear();
        if(pagerItemDataList!=null)pagerItemDataList.clear();
        if(matchPsnDataList!=null)matchPsnDataList.clear();
        if(emptyPsnDataList!=null)emptyPsnDataList.clear();
        if(mPagerOtherDataList!=null)mPagerOtherDataList.clear();
        if(mPagerDataList!=null)mPagerDataList.clear();
        if(whitchPagerList!=null) whitchPagerList.clear();
        if(mShareFlightlogList!=null)mShareFlightlogList.clear();
        if(allTimeDataList!=null)allTimeDataList.clear();
        if(oneMonthTimeDataList!=null)oneMonthTimeDataList.clear();
        if(sixMonthTimeDataList!=null)sixMonthTimeDataList.clear();
        if(mLocalCsvFileNameList!=null)mLocalCsvFileNameList.clear();
        if(citiesNameList!=null)citiesNameList.clear();
    }

    /**
     * Acts only after a load has found files; deletes the whole flight-log folder and reloads,
     * which recreates the empty folder and notifies the listener with no pages.
     */
    public void cleanAllFiles() {

        if (mLocalCsvFileNameList != null && mLocalCsvFileNameList.size() > 0) {
            FileUtils.deleteFile(cacheUtil.getFlightLogFilePath());
            loadLocalFlightLogs(mContext);
        }
    }


    /**
     * Keeps only names that end in ".CSV" and contain the filter path, with a remainder holding
     * '_' and '-'. That remainder, minus ".CSV" and with underscores turned to spaces, is parsed
     * by TimeUtils.formatTimeToLong, and a result of 0 drops the file. The input list is cleared
     * and refilled newest first, so dropped names vanish from the caller's list too. Null or empty
     * input is returned unchanged.
     */
    public List<String> sortCsvAllFiles(List<String> listFullNames) {

        if (listFullNames == null || listFullNames.isEmpty())
            return listFullNames;

        LogUtils.d("sort_f_Name", ".1111...fileAbsList.size()=" + listFullNames.size());

        Map<Long, String> mapTimeNames = new HashMap<>();
        String filter = "NewVisionPlus/FlightLog/FlightRecord_";


        List<Long> listTimes = new ArrayList<>(listFullNames.size());

        for (String fileFullName : listFullNames) {
            if (TextUtils.isEmpty(fileFullName)) continue;
            if (!fileFullName.endsWith(".CSV")) continue;
            if (!fileFullName.contains(filter)) continue;

            String timeText = fileFullName.split(filter)[1];
            if (TextUtils.isEmpty(timeText)) continue;
            if (!timeText.endsWith(".CSV")) continue;
            if (!timeText.contains("_")) continue;

            if (!timeText.contains("-")) continue;

            timeText=timeText.replace(".CSV", "");
            timeText=timeText.replace("_", " ");
            long recordTime = TimeUtils.formatTimeToLong(timeText);

            if (recordTime != 0) {
                // The time is the map key so the sorted times can be turned back into paths.
                mapTimeNames.put(recordTime, fileFullName);
                listTimes.add(recordTime);
            }
        }


        Long[] sortedTimes = new Long[listTimes.size()];
        sortedTimes = listTimes.toArray(sortedTimes);


        sortedTimes = bubbleSort(sortedTimes);

        listFullNames.clear();

        for (int i = 0; i < sortedTimes.length; i++) {
            String fileFullName = mapTimeNames.get(sortedTimes[i]);
            listFullNames.add(fileFullName);
        }
        return listFullNames;
    }


    /**
     * Sorts in place in descending order, so the newest time comes first; for example [3, 1, 2]
     * becomes [3, 2, 1].
     */
    private Long[] bubbleSort(Long[] array) {
        int length = array.length;
        for (int i = 1; i < length; i++) {// 趟數
            for (int j = 0; j < length - i; j++) {
                if (array[j] < array[j + 1]) {
                    long temp = array[j];
                    array[j] = array[j + 1];
                    array[j + 1] = temp;
                }
            }
        }
        return array;
    }
    public void setCacheBitmap(Bitmap mShareBitmap) {
        mCacheBitmap=mShareBitmap;
    }
    public Bitmap getCacheBitmap() {
        return mCacheBitmap;
    }
    /**
     * Recycles the bitmap only if it is not already recycled, then drops the reference so
     * getCacheBitmap returns null.
     */
    public void recycleBitmap(){
        if(mCacheBitmap!=null){
            if(!mCacheBitmap.isRecycled()){
                mCacheBitmap.recycle();
            }
            mCacheBitmap=null;
        }
    }
}
