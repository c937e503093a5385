/*
 * Builds immutable camera request descriptors, each holding a command id, a relative request path
 * with its query, and a retry count. A caller gets a fresh Builder from Builder.get(), calls one
 * preset method (or retryRequest for a custom pair), may adjust the retry count, then calls
 * build(). Each preset overwrites both CMD_ID and URL, so when several presets are chained only
 * the last one counts. The static failure helper maps a failed pv-ap03 URL onto a numeric message
 * code and reports a fixed state payload through AP03MessageDispatchUtils.
 */
package com.selvovan.localhttp;

import android.util.Log;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.localhttp.utils.StringUtils;
import com.selvovan.localhttp.utils.TimeUtil;

import java.util.List;
import java.util.Locale;

/**
 * Instances are read-only once built: all three fields are final and set only from a Builder, so a
 * built model never changes if its Builder is later reused or modified.
 */
public class CmdModel {
    private final static String TAG="CmdModel";
    /**
     * Command ids are not unique per endpoint. For example, 8 is used by both file deletion
     * presets, 118 by both flip presets, and 0 by startRecord, getPhotoMedia and getVideoMedia.
     * Code that tells requests apart by id alone must allow for this.
     */
    protected final int     CMD_ID;
    /**
     * Holds only a path and query such as "cgi-bin/hi3559/getsdstate.cgi?". Nothing in this class
     * adds a scheme, host or port.
     */
    protected final String  URL;
    /**
     * Defaults to 4 through the Builder unless retryTimes is called. This class never checks the
     * value, so zero or a negative number is stored as given.
     */
    protected final int     RETRY_TIMES;

    /**
     * Copies the Builder's current values. Calling build() again after changing the Builder gives
     * a second, independent model.
     */
    private CmdModel(Builder builder) {
        CMD_ID = builder.CMD_ID;
        URL = builder.URL;
        RETRY_TIMES = builder.RETRY_TIMES;
    }

    /**
     * 对新版视频，图片接口处理失败
     *
     * @param url
     */
    public static void workNewMediaRequestFailure(String url) {
        // Matching uses substring containment, so a full URL with host and query still matches.
        // The four listing endpoints all report code 11, and each edit endpoint has its own code
        // from 15 to 18. Any other URL is ignored without a report. The url must not be null,
        // because contains would throw.
        if (url.contains("pv-ap03/getAllAssets") ||
                url.contains("pv-ap03/getAllVideos") ||
                url.contains("pv-ap03/getAllImages") ||
                url.contains("pv-ap03/getAllCollectedAssets")) {
            // The same JSON payload with state 2 is sent in every branch; only the message code
            // differs between endpoints.
            AP03MessageDispatchUtils.get().updateFailedMessage(
                    11, "{\"state\":2}");
        } else if (url.contains("pv-ap03/collectAssets")) {
            AP03MessageDispatchUtils.get().updateFailedMessage(
                    15, "{\"state\":2}");
        } else if (url.contains("pv-ap03/cancelCollectedAssets")) {
            AP03MessageDispatchUtils.get().updateFailedMessage(
                    16, "{\"state\":2}");
        } else if (url.contains("pv-ap03/deleteAssets")) {
            AP03MessageDispatchUtils.get().updateFailedMessage(
                    17, "{\"state\":2}");
        } else if (url.contains("pv-ap03/deleteBurstAssets")) {
            AP03MessageDispatchUtils.get().updateFailedMessage(
                    18, "{\"state\":2}");
        }
    }

    /**
     * Holds mutable, package-visible state that build() copies. Each preset method returns this,
     * so calls can be chained, for example Builder.get().getSdState().retryTimes(2).build().
     */
    public static final class Builder {
        /**
         * The field initializer and defaultRetryTimes both use 4. If one changes, the other must
         * change too, or the two ways of getting the default will disagree.
         */
        int RETRY_TIMES = 4;
        int     CMD_ID;
        String  URL;

        /**
         * Returns a new instance on every call, so no command id, URL or retry count carries over
         * from a previous request.
         */
        public static Builder get() {
            return new Builder();
        }

        /**
         * Lets a caller rebuild a request from a stored id and path, for example to resend one.
         * The pair is taken as given, with no check that it matches any preset below.
         */
        public Builder retryRequest(int cmdId, String url) {
            CMD_ID = cmdId;
            URL = url;
            return this;
        }

        /**
         * 失败重连次数
         *
         * @param retryTimes
         * @return
         */
        public Builder retryTimes(int retryTimes) {
            // Overrides whatever count is currently set, including one set earlier in the same
            // chain. The last retryTimes or defaultRetryTimes call wins.
            RETRY_TIMES = retryTimes;
            return this;
        }

        public Builder defaultRetryTimes() {
            RETRY_TIMES = 4;
            return this;
        }

        public Builder startRecord() {
            // Logs at error level on every call, even though nothing has failed at this point.
            Log.e(TAG, "startRecord: " );
            CMD_ID = 0;
            URL = "cgi-bin/hi3559/record.cgi?record&-cmd=start";
            return this;
        }

        public Builder stopRecord() {
            CMD_ID = 1;
            URL = "cgi-bin/hi3559/record.cgi?record&-cmd=stop";
            return this;
        }

        public Builder getWorkMode() {

            CMD_ID = 2;
            URL = "cgi-bin/hi3559/getworkmode.cgi?&-act=get";
            return this;
        }

        public Builder takePicture() {

            CMD_ID = 3;
            URL = "cgi-bin/hi3559/photo.cgi?&-type=common&-cmd=start";
            return this;
        }

        /**
         * Ids 4 and 10 are not assigned by any preset in this builder.
         */
        public Builder getFileCount() {
            CMD_ID = 5;
            URL = "cgi-bin/hi3559/getfilecount.cgi";
            return this;
        }

        /**
         * 获取查询列表 举例以下
         * http://192.168.100.1:8080/cgi-bin/hi3559/getfilelist.cgi?getfilelist&-start=1000&-end=1011
         *
         * @param start
         * @param end
         * @return
         */
        public Builder getFileList(int start, int end) {
            // The range bounds go straight into the query. For example, start 1000 and end 1011
            // give "cgi-bin/hi3559/getfilelist.cgi?getfilelist&-start=1000&-end=1011".
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is. Bounds are not
            // checked, so start greater than end passes through unchanged.
            CMD_ID = 6;
            URL = String.format(Locale.ENGLISH, "cgi-bin/hi3559/getfilelist.cgi?getfilelist&-start=%1$d&-end=%2$d", start, end);
            return this;
        }

        /**
         * Keeps id 6 but trusts the caller's path completely, so the result can point at any
         * endpoint.
         */
        public Builder getFileList(String url) {
            CMD_ID = 6;
            URL = url;
            return this;
        }

        public Builder getFileInfo() {
            CMD_ID = 7;
            URL = "";
            return this;
        }

        /**
         * 删除单个文件
         *
         * @param fileName
         * @return
         */
        @Deprecated
        public Builder deleteSingleFile(String fileName) {

            CMD_ID = 8;
            // The file name is appended raw, without URL encoding. A name containing '&' or spaces
            // would change the query the camera receives.
            URL = "cgi-bin/hi3559/deletefile.cgi?deletefile&-name=" + fileName;
            return this;
        }

        /**
         * 删除多个文件
         * "http://192.168.100.1:8080/cgi-bin/
         * hi3559/batchdeletefile.cgi?batchdeletefile
         * &-list=PVP707B48M0000_19270301_212533,PVP07B48M 0000_22000701_200508"
         *
         * @param fileList fileList
         * @return
         */
        public Builder deleteMultiFile(List<String> fileList) {
            // Uses the same id 8 as deleteSingleFile, so a receiver cannot tell single from batch
            // deletion by id. The names are joined with commas in list order; an empty list
            // produces a path ending in "&-list=".
            CMD_ID = 8;
            URL = "cgi-bin/hi3559/batchdeletefile.cgi?batchdeletefile&-list=" + StringUtils.join(",", fileList);
            // The whole batch URL, including every file name, is written to the log at error level
            // on each call.
            Log.e(TAG, "deleteMultiFile: "+URL );
            return this;
        }

        /**
         * 删除所有文件
         *
         * @return
         */
        public Builder deleteAllFile() {

            // Clears the camera's storage with one request, without any per-file list.
            CMD_ID = 9;
            URL = "cgi-bin/hi3559/deleteallfiles.cgi?";
            return this;
        }

        /**
         * 查询sd卡状态
         *
         * @return
         */
        public Builder getSdState() {

            // Ids 11 to 18 are assigned again later by the pv-ap03 presets, so their meaning
            // depends on which URL family the request belongs to.
            CMD_ID = 11;
            URL = "cgi-bin/hi3559/getsdstate.cgi?";
            return this;
        }

        /**
         * 设置模式为普通录像
         *
         * @return
         */
        public Builder setWorkModeCommonRecord() {
            // The workmode number in the query selects the mode. The presets use 20, 00 and 10,
            // and the slow-motion preset uses 24; the same numbers appear in the parameter presets
            // to scope each setting to a mode.
            CMD_ID = 12;
            URL = "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=20";
            return this;
        }

        /**
         * 设置模式为单拍照
         *
         * @return
         */
        public Builder setWorkModeSinglePicture() {

            CMD_ID = 13;
            URL = "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=00";
            return this;
        }

        /**
         * 设置模式为多拍
         *
         * @return
         */
        public Builder setWorkModeMultiPicture() {

            CMD_ID = 17;
            URL = "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=10";

            return this;
        }

        /**
         * 重启相机
         *
         * @return
         */
        public Builder resetCamera() {
            CMD_ID = 19;
            URL = "cgi-bin/hi3559/reset.cgi?";
            return this;
        }

        /**
         * sd卡格式化
         *
         * @return
         */
        public Builder formatSdCard() {
            CMD_ID = 20;
            URL = "cgi-bin/hi3559/sdcommand.cgi?&-format";
            return this;
        }

        /**
         * 设置相机时间
         *
         * @return
         */
        public Builder setCameraTime() {

            CMD_ID = 22;

            // The time is read when this method runs, not when build() is called or the request is
            // sent. A request built early or retried later therefore carries the time captured
            // here. The format key is passed through to TimeUtil unchanged.
            String time = new TimeUtil(BaseApplication.getInstanceApp()).formatCurrentDate("YMD_HMSS_CAMERA");

            // Only the formatted time varies. The timeformat and timezone values are fixed in the
            // query for every call.
            URL = String.format(Locale.ENGLISH, "cgi-bin/hi3559/setsystime.cgi?setsystime&-act=set&-time=%1$s&-timeformat=0&-timezone=64", time);
            return this;
        }

        /**
         * 获取相机信息
         *
         * @return
         */
        public Builder getCameraInfo() {

            CMD_ID = 23;
            URL = "cgi-bin/hi3559/getdeviceattr.cgi?&-act=get";
            return this;
        }

           /* ---------------------------------------------------普通录像相关--------------------------------------------- */

        /**
         * 设置普通录像比例-720p120
         *
         * @return
         */
        public Builder setCommonRecordRatio720P120() {

            // Common-record resolution presets all send type 0 in workmode 20 and differ only in
            // value (0, 1, 2 and 15) and in id (24, 25, 26 and 29).
            CMD_ID = 24;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=0";
            return this;
        }

        /**
         * 设置普通录像比例 720p240
         *
         * @return
         */
        public Builder setCommonRecordRatio720P240() {

            CMD_ID = 25;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=1";
            return this;
        }

        /**
         * 设置普通录像比例 1080p60
         *
         * @return
         */
        public Builder setCommonRecordRatio1080P60() {

            CMD_ID = 26;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=2";
            return this;
        }

        /**
         * 设置普通录像比例 720p4k30
         *
         * @return
         */
        public Builder setCommonRecordRatio720P4K30() {

            CMD_ID = 29;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=15";
            return this;
        }

        /**
         * 获取普通录像分辨率
         *
         * @return
         */
        public Builder getCommonRecordRatio() {
            // Reads back the same workmode-20, type-0 setting that the four preceding presets
            // write.
            CMD_ID = 30;
            URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=20&-type=0";
            return this;
        }

        /*--------------------------------------------场景模式单拍照-----------------------------------------------------------*/

        /**
         * 设置单拍 式相片分辨率8M
         *
         * @return
         */
        public Builder setSinglePictureRation8M() {
            // Single-photo resolution uses type 0 in workmode 00, with values 9 and 10 for the two
            // presets.
            CMD_ID = 31;
            URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=9";
            return this;
        }

        /**
         * 设置单拍 照相片分辨率12M
         *
         * @return
         */
        public Builder setSinglePictureRation12M() {

            CMD_ID = 32;
            URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=10";
            return this;
        }

        /**
         * 获取 单拍图片分辨率
         *
         * @return
         */
        public Builder getSinglePictureRatio() {
            // Ids 34 to 38 are not assigned by any preset here.
            CMD_ID = 33;
            URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=0";
            return this;
        }

        /**
         * 设置 单拍ISO自动
         *
         * @return
         */
        public Builder setISOAuto() {

            // ISO presets use type 6 in workmode 00. Each value equals the ISO number in the
            // method name, and auto is sent as 0. Ids run from 39 to 46 in the same order.
            CMD_ID = 39;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=0";
            return this;
        }

        /**
         * 设置 单拍ISO100
         *
         * @return
         */
        public Builder setISO100() {

            CMD_ID = 40;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=100";
            return this;
        }

        /**
         * 设置 单拍ISO200
         *
         * @return
         */
        public Builder setISO200() {

            CMD_ID = 41;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=200";
            return this;
        }

        /**
         * 设置 单拍ISO400
         *
         * @return
         */
        public Builder setISO400() {

            CMD_ID = 42;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=400";
            return this;
        }

        /**
         * 设置 单拍ISO800
         *
         * @return
         */
        public Builder setISO800() {

            CMD_ID = 43;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=800";
            return this;
        }

        /**
         * 设置 单拍ISO1600
         *
         * @return
         */
        public Builder setISO1600() {

            CMD_ID = 44;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=1600";
            return this;
        }

        /**
         * 设置 单拍ISO3200
         *
         * @return
         */
        public Builder setISO3200() {

            CMD_ID = 45;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=3200";
            return this;
        }

        /**
         * 设置 单拍ISO6400
         *
         * @return
         */
        public Builder setISO6400() {

            CMD_ID = 46;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=6400";
            return this;
        }

        /**
         * 获取ISO值
         *
         * @return
         */
        public Builder getISOValue() {

            // Reads the workmode-00, type-6 setting that the ISO presets write.
            CMD_ID = 47;
            URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=6";
            return this;
        }

        /**
         * 设置EV自动
         *
         * @return
         */
        @Deprecated
        public Builder setEVAuto() {
            CMD_ID = 48;
            URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=6";
            return this;
        }

        /**
         * 设置 -2
         *
         * @return
         */
        public Builder setEV__2() {

            // EV presets use type 3 in workmode 00. Going from the lowest step in the names to the
            // highest, values run from 1 to 9 and ids from 49 to 57, each rising by one per
            // preset.
            CMD_ID = 49;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=1";
            return this;
        }

        /**
         * 设置 -1.5
         *
         * @return
         */
        public Builder setEV__1_5() {

            CMD_ID = 50;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=2";
            return this;
        }

        /**
         * 设置 -1.0
         *
         * @return
         */
        public Builder setEV__1_0() {

            CMD_ID = 51;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=3";
            return this;
        }

        /**
         * 设置 -0.5
         *
         * @return
         */
        public Builder setEV__0_5() {

            CMD_ID = 52;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=4";
            return this;
        }

        /**
         * 设置 0.0
         *
         * @return
         */
        public Builder setEV_0() {

            CMD_ID = 53;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=5";
            return this;
        }

        /**
         * 设置 0.5
         *
         * @return
         */
        public Builder setEV_0_5() {

            CMD_ID = 54;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=6";
            return this;
        }

        /**
         * 设置 1.0
         *
         * @return
         */
        public Builder setEV_1_0() {

            CMD_ID = 55;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=7";
            return this;
        }

        /**
         * 设置 1.5
         *
         * @return
         */
        public Builder setEV_1_5() {

            CMD_ID = 56;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=8";
            return this;
        }

        /**
         * 设置 2.0
         *
         * @return
         */
        public Builder setEV_2_0() {

            CMD_ID = 57;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=9";
            return this;
        }

        /**
         * 获取EV值
         *
         * @return
         */
        public Builder getEVValue() {

            // Reads back the type-3 setting written by the EV presets.
            CMD_ID = 58;
            URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=3";
            return this;
        }

        /**
         * 设置 WB自动
         *
         * @return
         */
        public Builder setWBAuto() {

            // White balance presets use type 5 in workmode 00. Auto is value 0, and the five
            // Kelvin presets take values 1 to 5 in ascending order of their names, with ids 68 to
            // 72.
            CMD_ID = 67;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=0";
            return this;
        }

        /**
         * 设置 WB 2800
         *
         * @return
         */
        public Builder setWB2800K() {

            CMD_ID = 68;

            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=1";
            return this;
        }

        /**
         * 设置 WB 4000
         *
         * @return
         */
        public Builder setWB4000K() {
            CMD_ID = 69;

            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=2";
            return this;
        }

        /**
         * 设置 WB 5000
         *
         * @return
         */
        public Builder setWB5000K() {

            CMD_ID = 70;

            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=3";
            return this;
        }

        /**
         * 设置 WB 6500
         *
         * @return
         */
        public Builder setWB6500K() {

            CMD_ID = 71;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=4";
            return this;
        }

        /**
         * 设置 WB 7500
         *
         * @return
         */
        public Builder setWB7500K() {
            CMD_ID = 72;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=5";
            return this;
        }

        /**
         * 获取WB值
         *
         * @return
         */
        public Builder getWBValue() {
            // Reads the type-5 setting written by the white balance presets.
            CMD_ID = 73;
            URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=5";
            return this;
        }

        /**
         * 设置 测光平均
         *
         * @return
         */
        public Builder setTTLAverage() {
            // Metering presets use type 4 in workmode 00, with values 0 and 1. Ids 74 and 75
            // continue directly from the white balance block.
            CMD_ID = 74;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=4&-value=0";
            return this;
        }

        /**
         * 设置 测光中心
         *
         * @return
         */
        public Builder setTTLCenter() {
            CMD_ID = 75;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=4&-value=1";
            return this;
        }

        /**
         * 获取测光状态
         *
         * @return
         */
        public Builder getTTLState() {
            // Reads the type-4 setting that the two metering presets write.
            CMD_ID = 76;
            URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=4";
            return this;
        }

    /*---------------------------------------多拍----------------------------------------------*/
    /*

     cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=12 //普通−8M
     cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=13 //普通−12M
     cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=0 //普通分辨率

    cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=0 //3P/1s
    cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=1 //5P/1s
    cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=1 //读取快慢门
    */

        /**
         * 设置多拍普通8m
         *
         * @return
         */
        public Builder setMultiPhotoRation8M() {
            // Multi-shot presets use workmode 10. Resolution is type 0 with values 12 and 13,
            // matching the query list in the block comment above.
            CMD_ID = 106;
            URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=12";
            return this;
        }

        /**
         * 设置多拍普通12m
         *
         * @return
         */
        public Builder setMultiPhotoRation12M() {

            CMD_ID = 107;
            URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=13";
            return this;
        }

        /**
         * 获取多拍分辨率
         *
         * @return
         */
        public Builder getMultiPhotoRatio() {

            CMD_ID = 108;
            URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=0";
            return this;
        }

        /**
         * 设置多拍 快门3P1
         *
         * @return
         */
        public Builder setMultiPhotoSpeed3P1() {

            // Multi-shot capture rate is type 1 in workmode 10, with values 0 and 1.
            CMD_ID = 109;
            URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=0";
            return this;
        }

        /**
         * 设置多拍 快门5P1
         *
         * @return
         */
        public Builder setMultiPhotoSpeed5P1() {

            CMD_ID = 110;
            URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=1";
            return this;
        }

        /**
         * 获取多拍快门
         *
         * @return
         */
        public Builder getMultiPhotoSpeed() {
            // Ids 111 to 116 are not assigned by any preset here, so this getter jumps from 110 to
            // 117.
            CMD_ID = 117;
            URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=1";
            return this;
        }

    /*-----------------------------------------高级模式---------------------------------------*/
        /*
          镜像
          cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=0 //禁止
          cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=1 //使能
          cgi-bin/hi3559/getflip.cgi
          Ldc矫正
          cgi-bin/hi3559/setldc.cgi?ldc&-act=set&-enable=0 //禁止
          cgi-bin/hi3559/setldc.cgi?ldc&-act=set&-enable=1 //使能
          cgi-bin/hi3559/getldc.cgi
          电子防抖
          cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=0 //禁止
          cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=1 //使能
          cgi-bin/hi3559/getdis.cgi
        */

        /**
         * 设置镜像关闭
         *
         * @return
         */
        public Builder setFlipDisableState() {

            // The disable and enable presets share id 118 and differ only in the enable flag (0 or
            // 1). The getter uses the next id, 119.
            CMD_ID = 118;
            URL = "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=0";
            return this;
        }

        /**
         * 设置镜像开启
         *
         * @return
         */
        public Builder setFlipEnableState() {

            CMD_ID = 118;
            URL = "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=1";
            return this;
        }

        /**
         * 查询镜像状态
         *
         * @return
         */
        public Builder getFlipState() {
            CMD_ID = 119;
            URL = "cgi-bin/hi3559/getflip.cgi?";
            return this;
        }

        /**
         * 设置LDC关闭
         *
         * @return
         */
        public Builder setLDCDisableState() {

            // The LDC pair follows the same pattern as flip: one shared id for both set calls, and
            // the following id for the query.
            CMD_ID = 120;
            URL = "cgi-bin/hi3559/setldc.cgi?ldc&-act=set&-enable=0";
            return this;
        }

        /**
         * 设置LDC开启
         *
         * @return
         */
        public Builder setLDCEnableState() {

            CMD_ID = 120;
            URL = "cgi-bin/hi3559/setldc.cgi?ldc&-act=set&-enable=1";
            return this;
        }

        /**
         * 获取LDC状态
         *
         * @return
         */
        public Builder getLDCState() {
            CMD_ID = 121;
            URL = "cgi-bin/hi3559/getldc.cgi?";
            return this;
        }

        /**
         * 设置DIS关闭
         *
         * @return
         */
        public Builder setDISDisableState() {

            // The DIS pair shares id 122 for set and uses 123 for the query, mirroring the flip
            // and LDC blocks.
            CMD_ID = 122;
            URL = "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=0";
            return this;
        }

        /**
         * 设置DIS开启
         *
         * @return
         */
        public Builder setDISEnableState() {
            CMD_ID = 122;
            URL = "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=1";
            return this;
        }

        /**
         * 获取DIS状态
         *
         * @return
         */
        public Builder getDISState() {
            CMD_ID = 123;
            URL = "cgi-bin/hi3559/getdis.cgi?";
            return this;
        }

        /**
         * 设置慢动作模式
         *
         * @return
         */
        public Builder setWorkModeSlowRecord() {
            // Switching to workmode 24 uses id 138, which lies outside the 129 to 133 range used
            // by the slow-motion resolution presets below.
            CMD_ID = 138;
            URL = "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=24";
            return this;
        }

        /**
         * 设置慢动作模式下720 120
         *
         * @return
         */
        public Builder setSlowRecordRatio720P120() {
            // Slow-motion resolution uses type 0 in workmode 24, with values 0 to 2, the same
            // values as the first three common-record presets.
            CMD_ID = 129;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=0";
            return this;
        }

        /**
         * 设置慢动作模式下720 240
         *
         * @return
         */
        public Builder setSlowRecordRatio720P240() {
            CMD_ID = 130;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=1";
            return this;
        }

        /**
         * 设置慢动作模式下 1080 60
         *
         * @return
         */
        public Builder setSlowRecordRatio1080P60() {
            CMD_ID = 131;
            URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=2";
            return this;
        }

        /**
         * 获取慢动作模式分辨率
         *
         * @return
         */
        public Builder getSlowRecordRatio() {
            // Ids 132 and 134 to 136 are not assigned by any preset here.
            CMD_ID = 133;
            URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=24&-type=0";
            return this;
        }

        /**
         * 获取所有参数
         *
         * @return
         */
        public Builder getAllParameter() {
            // Asks for every setting in one request, instead of one getparameter call per type.
            CMD_ID = 137;
            URL = "cgi-bin/hi3559/getallset.cgi?&-act=get";
            return this;
        }

        /**
         * 切换遥控器wifi链路
         *
         * @return
         */
        public Builder setSeekerWifiIp() {
            // Both link presets share id 141. The only difference is linkstatus, 0 for this one
            // and 1 for the USB variant.
            CMD_ID = 141;
            URL = "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=0";
            return this;
        }

        /**
         * 切换遥控器的usb链路
         *
         * @return
         */
        public Builder setSeekerUSBIp() {
            CMD_ID = 141;
            URL = "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=1";
            return this;
        }

        public Builder getPhotoMedia(int start,int end) {
            // Image and video list requests both use id 0, the same as startRecord, so only the
            // URL tells them apart. The bounds are formatted the same way as in getFileList.
            CMD_ID = 0;
            URL = String.format(Locale.ENGLISH, "pv-ap03/getimagelist?&-start=%1$d&-end=%2$d", start,end);
            return this;
        }

        public Builder getVideoMedia(int start,int end) {
            CMD_ID = 0;
            URL = String.format(Locale.ENGLISH, "pv-ap03/getvideolist?&-start=%1$d&-end=%2$d", start,end);
            return this;
        }

        /**
         * 删除图片文件
         * @param photoName
         * @return
         */
        public  Builder deletePhotoMedia(String photoName){
            // The name is inserted with %s and is not encoded. Id 5 here refers to a pv-ap03 path,
            // while getFileCount uses 5 for a cgi-bin path.
            CMD_ID=5;
            URL = String.format(Locale.ENGLISH, "pv-ap03/del=point_photo_file?&-name=%s", photoName);
            return this;
        }

        public  Builder deleteVideoMedia(String photoName){
            // Id 6 is also used by both getFileList overloads.
            CMD_ID=6;
            URL = String.format(Locale.ENGLISH, "pv-ap03/del=point_record_file?&-name=%s", photoName);
            return this;
        }

        /**
         * 获取当前存储状态
         * @return
         */
        public Builder getCurrentState() {
            // Storage status and switching use ids 7 to 9, which are shared with getFileInfo, the
            // file deletion presets and deleteAllFile.
            CMD_ID = 9;
            URL = "pv-ap03/get=current_storage_dev";
            return this;
        }

        /**
         * 切换到sd卡
         * @return
         */
        public Builder switchToSD() {
            CMD_ID = 7;
            URL = "pv-ap03/switch=sd_storage_dev";
            return this;
        }

        /**
         * 切换到ram内存
         * @return
         */
        public Builder switchToRAM() {
            CMD_ID = 8;
            URL = "pv-ap03/switch=emmc_storage_dev";
            return this;
        }

        public Builder getBodyVersion() {
            // Produces exactly the same id and URL as getCameraInfo, so the two presets are
            // interchangeable.
            CMD_ID = 23;
            URL = "cgi-bin/hi3559/getdeviceattr.cgi?&-act=get";
            return this;
        }

        /**
         * 全部文件图片（最新版本）
         *
         * @param location
         * @return
         */
        public Builder getAllMedia(int location) {
            // The location number is sent unchecked. For example, 1 gives
            // "pv-ap03/getAllAssets?location=1". This endpoint, and the video, image and
            // collection lists below it, report failures under code 11 in
            // workNewMediaRequestFailure.
            CMD_ID = 11;
            URL = String.format(Locale.ENGLISH, "pv-ap03/getAllAssets?location=%d", location);
            return this;
        }

        /**
         * 全部文件视频（最新版本）
         *
         * @param location
         * @return
         */
        public Builder getAllVideo(int location) {
            CMD_ID = 12;
            URL = String.format(Locale.ENGLISH, "pv-ap03/getAllVideos?location=%d", location);
            return this;
        }

        /**
         * 全部图片（最新版本）
         *
         * @param location
         * @return
         */
        public Builder getAllPhoto(int location) {
            CMD_ID = 13;
            URL = String.format(Locale.ENGLISH, "pv-ap03/getAllImages?location=%d", location);
            return this;
        }

        /**
         * 获取所有收藏（最新版本）
         *
         * @param location
         * @return
         */
        public Builder getAllCollections(int location) {
            CMD_ID = 14;
            URL = String.format(Locale.ENGLISH, "pv-ap03/getAllCollectedAssets?location=%d", location);
            return this;
        }

        /**
         * 收藏文件（最新版本）
         *
         * @param assetIds 文件集合 “ , ” 分割的
         * @return
         */
        public Builder collectData(String assetIds) {
            // The caller must pass the ids already joined with commas. The string is inserted
            // without encoding. A failure on this path is reported as code 15, which matches the
            // id set here.
            CMD_ID = 15;
            URL = String.format(Locale.ENGLISH, "pv-ap03/collectAssets?assetIds=%s", assetIds);
            return this;
        }

        /**
         * 取消收藏文件（最新版本）
         *
         * @param assetIds 文件集合 “ , ” 分割的
         * @return
         */
        public Builder cancelCollectData(String assetIds) {
            // A failure on this path is reported as code 16, the same number used as the id here.
            CMD_ID = 16;
            URL = String.format(Locale.ENGLISH, "pv-ap03/cancelCollectedAssets?assetIds=%s", assetIds);
            return this;
        }

        /**
         * 删除文件（最新版本）
         *
         * @param assetIds 文件集合 “ , ” 分割的
         * @return
         */
        public Builder deleteData(String assetIds) {
            // A failure on this path is reported as code 17, the same as this id.
            CMD_ID = 17;
            URL = String.format(Locale.ENGLISH, "pv-ap03/deleteAssets?assetIds=%s", assetIds);
            return this;
        }

        /**
         * 删除连拍文件（最新版本）
         *
         * @param burstId  连拍id
         * @param assetIds 文件集合 “ , ” 分割的
         * @return
         */
        public Builder deleteBurstData(String burstId, String assetIds) {
            CMD_ID = 18;
            // Both arguments are inserted in order without encoding. For example, burst "b1" with
            // ids "a,b" gives "pv-ap03/deleteBurstAssets?burstId=b1&assetIds=a,b". Failures are
            // reported as code 18.
            URL = String.format(Locale.ENGLISH, "pv-ap03/deleteBurstAssets?burstId=%1$s&assetIds=%2$s", burstId, assetIds);
            return this;
        }

        /**
         * If no preset or retryRequest was called, the model gets id 0 and a null URL, because
         * nothing here checks that a request was chosen.
         */
        public CmdModel build() {
            return new CmdModel(this);
        }
    }
}
