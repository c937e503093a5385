/*
 * Keeps one process-wide list of response listeners and turns each raw camera response string into
 * a typed callback. Callers register with addListener and remove with removeListener, and can do
 * so while a dispatch is running. notifyListeners takes a command type, a request code and the
 * response text. It drops text that is not wrapped in braces. Otherwise it walks the current
 * listeners and, for each one, parses the text with the shared Gson into the BaseModel shape that
 * the command type selects, then calls the matching callback. Unknown command types reach no
 * callback.
 */
package com.selvovan.localhttp;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;
import com.selvovan.localhttp.entity.PVW4DeviceInfo;
import com.selvovan.localhttp.entity.PVW4Dis;
import com.selvovan.localhttp.entity.PVW4Ev;
import com.selvovan.localhttp.entity.PVW4FileCount;
import com.selvovan.localhttp.entity.PVW4FileList;
import com.selvovan.localhttp.entity.PVW4Flip;
import com.selvovan.localhttp.entity.PVW4GetSDState;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.selvovan.localhttp.entity.PVW4Iso;
import com.selvovan.localhttp.entity.PVW4Ldc;
import com.selvovan.localhttp.entity.PVW4MultiPictureRatio;
import com.selvovan.localhttp.entity.PVW4MultiPictureSpeed;
import com.selvovan.localhttp.entity.PVW4RecordRatio;
import com.selvovan.localhttp.entity.PVW4SinglePictureRatio;
import com.selvovan.localhttp.entity.PVW4SlowRecordRatio;
import com.selvovan.localhttp.entity.PVW4Ttl;
import com.selvovan.localhttp.entity.PVW4Wb;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PVW4RequestListenerHelper {

    private static final String TAG = "PVW4RequestListenerHelp";
    /**
     * Created eagerly when the class loads, so get() never returns null. Every caller shares this
     * one instance and therefore one listener list.
     */
    private static PVW4RequestListenerHelper mSingle = new PVW4RequestListenerHelper();

    /**
     * Private so that the only instance is the one returned by get().
     */
    private PVW4RequestListenerHelper() {
    }

    public static PVW4RequestListenerHelper get() {
        return mSingle;
    }

    //使用CopyOnWriteArrayList集合,允许并发修改
    private CopyOnWriteArrayList<PVW4RequestListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * The contains check uses equals, so a listener that is already registered is not added again.
     * It is still notified only once per dispatch.
     */
    public void addListener(PVW4RequestListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Does nothing when the listener is not registered. Removal also matches by equals.
     */
    public void removeListener(PVW4RequestListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * One Gson instance is reused for every parse in notifyListeners instead of building a new one
     * per response.
     */
    private Gson gson = new Gson();

    /**
     * serviceCmdType selects both the target type and the callback. requestCode is passed through
     * unchanged so listeners can match a response to their request. serviceCmdType itself is not
     * forwarded, so a listener sees only the callback that was chosen.
     */
    public void notifyListeners(int serviceCmdType, int requestCode, String data) {
        Log.e(TAG, "notifyListeners: " + serviceCmdType+"->"+data);
        //如果不是JSON数据,不需要解析
        if (TextUtils.isEmpty(data) || !data.startsWith("{") || !data.endsWith("}")) {
            // TextUtils.isEmpty covers null before startsWith runs, so null does not throw here. A
            // JSON array such as "[...]" or a plain reply such as "OK" also stops here, and no
            // listener hears of it.
            return;
        }
        Log.e(TAG, "notifyListeners: isjson ");
        // Iterating a CopyOnWriteArrayList walks a snapshot. Listeners added or removed from
        // inside a callback therefore do not change this pass, and no
        // ConcurrentModificationException is thrown.
        CopyOnWriteArrayList<PVW4RequestListener> listeners = mListeners;
        Log.e(TAG, "notifyListeners: size " + listeners.size());
        if (listeners.isEmpty()) {
            return;
        }
        //每个监听器单独解析一次数据
        for (PVW4RequestListener listener : listeners) {
            // Each listener receives its own freshly parsed object, so one listener changing its
            // model cannot affect another. The cost is one parse per listener. If text passes the
            // brace check but is not valid JSON, Gson throws, and the exception leaves this method
            // before the remaining listeners are called.
            switch (serviceCmdType) {
                //结构为BaseModel<String>
                case 0:
                    // An anonymous TypeToken subclass keeps the generic argument String at
                    // runtime, which erasure would otherwise lose. Gson then fills BaseModel's
                    // data as a String.
                    listener.startRecord(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 1:
                    listener.stopRecord(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 3:
                    listener.takePhoto(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 8:
                    listener.deleteFile(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 12:
                    listener.setWorkModeCommonRecord(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 13:
                    listener.setWorkModeSinglePicture(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 17:
                    listener.setWorkModeMultiPicture(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 19:
                    listener.resetCamera(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 20:
                    listener.formatSDCard(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 22:
                    listener.setCameraTime(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 24:
                // Six command types, 24 through 29, all land in setRecordRatio. A listener can
                // tell them apart only through requestCode.
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                    listener.setRecordRatio(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 31:
                case 32:
                    listener.setSinglePictureRatio(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                // Eight command types, 39 through 46, share setIso. Because the type is not
                // forwarded, which value was set is not visible in the callback arguments.
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                    listener.setIso(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                // Ten command types, 48 through 57, share setEv, with the same loss of the exact
                // type as the other grouped setters.
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    listener.setEv(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                // Command types 67 through 72 all report through setWb.
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 72:
                    listener.setWb(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 74:
                case 75:
                    listener.setTtl(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                // Each of these pairs, 106/107, 109/110 and 74/75, maps to a single setter
                // callback.
                case 106:
                case 107:
                    listener.setMultiPictureRatio(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 109:
                case 110:
                    listener.setMultiPictureSpeed(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 118:
                    listener.setFlip(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 120:
                    listener.setLdc(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 122:
                    listener.setDis(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                // Command types 129 through 132 all report through setSlowRecordRatio.
                case 129:
                case 130:
                case 131:
                case 132:
                    listener.setSlowRecordRatio(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 138:
                    listener.setWorkModeSlowRecord(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                case 141:
                    listener.setSeekerIp(requestCode, gson.fromJson(data, new TypeToken<BaseModel<String>>() {
                    }.getType()));
                    break;
                //结构为BaseModel<PVW4GetWorkMode>
                case 2:
                    Log.e(TAG, "notifyListeners: getWorkMode 222");
                    BaseModel<PVW4GetWorkMode> pvw4GetWorkModeBaseModel = gson.fromJson(data, new TypeToken<BaseModel<PVW4GetWorkMode>>() {
                    }.getType());
                    listener.getWorkMode(requestCode, pvw4GetWorkModeBaseModel);
                    break;
                //结构为BaseModel<PVW4FileCount>
                case 5:
                    BaseModel<PVW4FileCount> pvw4FileCountBaseModel = gson.fromJson(data, new TypeToken<BaseModel<PVW4FileCount>>() {
                    }.getType());
                    listener.getFileCount(requestCode, pvw4FileCountBaseModel);
                    break;
                //结构为BaseModel<List<PVW4FileList>>
                case 6:
                    // The nested TypeToken keeps both generic levels, so data is parsed as a list
                    // of PVW4FileList elements and not as raw maps.
                    BaseModel<List<PVW4FileList>> listBaseModel = gson.fromJson(data, new TypeToken<BaseModel<List<PVW4FileList>>>() {
                    }.getType());
                    listener.getFileList(requestCode, listBaseModel);
                    break;
                //结构为BaseModel<PVW4GetSDState>
                case 11:
                    BaseModel<PVW4GetSDState> pvw4GetSDStateBaseModel = gson.fromJson(data, new TypeToken<BaseModel<PVW4GetSDState>>() {
                    }.getType());
                    listener.getSDState(requestCode, pvw4GetSDStateBaseModel);
                    break;
                //结构为BaseModel<PVW4DeviceInfo>
                case 23:
                    // Uses a separate log tag from TAG, so this line appears under "abcHttp" when
                    // filtering the log.
                    Log.w("abcHttp", "helper中: ");
                    BaseModel<PVW4DeviceInfo> pvw4DeviceInfoBaseModel = gson.fromJson(data, new TypeToken<BaseModel<PVW4DeviceInfo>>() {
                    }.getType());
                    listener.getDeviceInfo(requestCode, pvw4DeviceInfoBaseModel);
                    break;
                case 30:
                    BaseModel<PVW4RecordRatio> recordRatio = gson.fromJson(data, new TypeToken<BaseModel<PVW4RecordRatio>>() {
                    }.getType());
                    listener.getRecordRatio(requestCode, recordRatio);
                    break;
                case 33:
                    BaseModel<PVW4SinglePictureRatio> singlePictureRatio = gson.fromJson(data, new TypeToken<BaseModel<PVW4SinglePictureRatio>>() {
                    }.getType());
                    listener.getSinglePictureRatio(requestCode, singlePictureRatio);
                    break;
                case 47:
                    BaseModel<PVW4Iso> iso = gson.fromJson(data, new TypeToken<BaseModel<PVW4Iso>>() {
                    }.getType());
                    listener.getIso(requestCode, iso);
                    break;
                case 58:
                    BaseModel<PVW4Ev> ev = gson.fromJson(data, new TypeToken<BaseModel<PVW4Ev>>() {
                    }.getType());
                    listener.getEv(requestCode, ev);
                    break;
                case 73:
                    BaseModel<PVW4Wb> wb = gson.fromJson(data, new TypeToken<BaseModel<PVW4Wb>>() {
                    }.getType());
                    listener.getWb(requestCode, wb);
                    break;
                case 76:
                    BaseModel<PVW4Ttl> pvw4Ttl = gson.fromJson(data, new TypeToken<BaseModel<PVW4Ttl>>() {
                    }.getType());
                    listener.getTtl(requestCode, pvw4Ttl);
                    break;
                case 108:
                    BaseModel<PVW4MultiPictureRatio> multiPictureRatio = gson.fromJson(data, new TypeToken<BaseModel<PVW4MultiPictureRatio>>() {
                    }.getType());
                    listener.getMultiPictureRatio(requestCode, multiPictureRatio);
                    break;
                case 117:
                    BaseModel<PVW4MultiPictureSpeed> multiPictureSpeed = gson.fromJson(data, new TypeToken<BaseModel<PVW4MultiPictureSpeed>>() {
                    }.getType());
                    listener.getMultiPictureSpeed(requestCode, multiPictureSpeed);
                    break;
                case 119:
                    BaseModel<PVW4Flip> pvw4Flip = gson.fromJson(data, new TypeToken<BaseModel<PVW4Flip>>() {
                    }.getType());
                    listener.getFlip(requestCode, pvw4Flip);
                    break;
                case 121:
                    BaseModel<PVW4Ldc> pvw4Ldc = gson.fromJson(data, new TypeToken<BaseModel<PVW4Ldc>>() {
                    }.getType());
                    listener.getLdc(requestCode, pvw4Ldc);
                    break;
                case 123:
                    BaseModel<PVW4Dis> pvw4Dis = gson.fromJson(data, new TypeToken<BaseModel<PVW4Dis>>() {
                    }.getType());
                    listener.getDis(requestCode, pvw4Dis);
                    break;
                case 133:
                    BaseModel<PVW4SlowRecordRatio> slowRecordRatio = gson.fromJson(data, new TypeToken<BaseModel<PVW4SlowRecordRatio>>() {
                    }.getType());
                    listener.getSlowRecordRatio(requestCode, slowRecordRatio);
                    break;
                //结构为BaseModel<PVW4AllParams>
                case 137:
                    // Command type 137 is the only path to getAllParams.
                    BaseModel<PVW4AllParams> pvw4GetAllParamsBaseModel = gson.fromJson(data, new TypeToken<BaseModel<PVW4AllParams>>() {
                    }.getType());
                    listener.getAllParams(requestCode, pvw4GetAllParamsBaseModel);
                    break;
                // Types with no case, for example 4, 7, 9 and 10, are ignored for every listener.
                // The callbacks that take plain String data, such as switch2RAM, saveData and
                // getAllData, are never invoked by this method.
                default:
                    break;
            }
        }
    }
}
