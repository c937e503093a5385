/*
 * Manages the "match" rule file, which maps firmware and app names to version ranges, and decides
 * from it whether updates are needed. A copy comes from the bundled asset, a server download kept
 * under SER_PATH, a bean list or plain text. Each is written under NEWEST_PATH as
 * "match#<version>" and then renamed with the "#1" suffix, so a name that splits on '#' into three
 * parts marks a finished file. readMathFile parses a stored file into ForceFirmWareBean ranges
 * plus a history list handed to NewFirmWareManager. The isMatch methods then compare installed
 * versions against those ranges: isMatchLocal and isMatchItem yield 0 (nothing), 1 (optional) or 2
 * (forced), and isMatchApp can also yield -1.
 */
package cn.selvovan.upgrade.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.selvovan.gcs.utils.FileUtil;
import cn.selvovan.upgrade.model.entity.Firmware;
import cn.selvovan.upgrade.model.entity.ForceFirmWareBean;

import com.google.gson.Gson;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.MD5Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Everything here is static apart from downloadMatch and the writing field, so an instance is
 * needed only to start a download.
 */
public class MatchUtil {
    /**
     * Each updateTheNewFile overload sets this true on entry and false after its catch block, so
     * other threads can see that NEWEST_PATH is being rewritten.
     */
    public static volatile boolean updating = false;
    public volatile boolean writing = false;
    /**
     * Names the bundled asset and forms the base of every stored rule file name, which ends up as
     * match#<version>#1.
     */
    public static final String FILE_NAME = "match";
    /**
     * Appended by renameTheNewestFile; gaining it gives a name its third '#' part, which is how
     * finished files are told from ones still being written.
     */
    public static final String COMPLETE = "#1";


    /**
     * Lines between a '[-s-]ANDROID' line and a '[-e-]ANDROID' line are history entries; outside
     * that section, '[name]=min-max' lines become beans. Any exception, including a missing file,
     * is printed and the entries gathered so far are returned.
     */
    public synchronized static ArrayList<ForceFirmWareBean> readMathFile(String path) {
        File file = new File(path);
        ArrayList<ForceFirmWareBean> result = new ArrayList<>();
        // 记录历史
        List<Map<String, String>> list = new ArrayList<>();
        NewFirmWareManager manager = NewFirmWareManager.get();
        try (FileReader fileReader = new FileReader(file);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String read;
            //是比较内容还是再储存的历史
            boolean isCompare = false;
            // isCompare is updated before the section test, so each marker line is itself judged
            // by the flag it has just set.
            while ((read = bufferedReader.readLine()) != null) {
                // 开头
                if (read.startsWith("[-s-]ANDROID")) {
                    // The start marker is then tested as a history line and is skipped if it has
                    // no '='.
                    isCompare = true;
                } else if (read.startsWith("[-e-]ANDROID")) { //保存的历史了
                    // The end marker clears the flag first, so it falls through to the normal
                    // checks and is dropped there by the '[-' test.
                    isCompare = false;
                }
                if (isCompare) {
                    // Inside the history section only lines that begin with '[' and contain '='
                    // count.
                    if (!(read.startsWith("[")) || !(read.contains("="))) {
                        continue;
                    }
                    // For '[KEY]=VALUE' the first and last characters of the left part are
                    // removed, leaving KEY. Each entry is a one-pair map, so the list keeps file
                    // order and repeated keys.
                    String[] keyValue = read.split("=");
                    StringBuilder stringBuilder = new StringBuilder(keyValue[0]);
                    String storage = keyValue[1];
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.deleteCharAt(0);
                    String info = stringBuilder.toString(); // 版本 MASTER-1.2.0
                    Map<String, String> map = new HashMap<>();
                    map.put(info, storage);
                    list.add(map);
                    LogUtils.w("helin", "close read file ... + list.size = " + list.size());
                    // setHistoryMapList is called with this same list after every history entry is
                    // added; isMatchApp reads it back through getHistoryMapList.
                    manager.setHistoryMapList(list);
                    continue;
                }
                if (read.startsWith("#")) {
                    continue;
                }
                if (!(read.startsWith("[")) || read.startsWith("[-")) { //第一位不是[和前两位不能是[-
                    continue;
                }
                // A bracket line without '=' makes keyValue[1] throw, which ends the whole read
                // through the catch below and returns what was collected up to that point.
                String[] keyValue = read.split("=");
                StringBuilder stringBuilder = new StringBuilder(keyValue[0]);
                String storage = keyValue[1];
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                stringBuilder.deleteCharAt(0);
                String info = stringBuilder.toString(); // 指令
                // Example: '[MCU]=1.0.0-2.0.0' gives name MCU, min 1.0.0 and max 2.0.0, and that
                // bean is added to the result. A value with no '-', or with more than one, goes to
                // the else branch.
                String[] rangeParts = storage.split("-");
                if (rangeParts.length == 2) { //比较的是一个区间
                    String min = rangeParts[0];
                    String max = rangeParts[1];
                    ForceFirmWareBean forceFirmWareBean = new ForceFirmWareBean();
                    forceFirmWareBean.firm_Name = info;
                    forceFirmWareBean.min_firm_version = min;
                    forceFirmWareBean.max_firm_version = max;
                    result.add(forceFirmWareBean);

                } else {
                    ForceFirmWareBean forceFirmWareBean = new ForceFirmWareBean();
                    forceFirmWareBean.firm_Name = info;
                    forceFirmWareBean.min_firm_version = storage;
                }

            }
            fileReader.close();
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the version of the single rule file under NEWEST_PATH.
     */
    public static String getLoaclNewestVersion() throws Exception {
        return getLoaclNewestVersion(NewFirmWareManager.NEWEST_PATH);
    }

    /**
     * Returns '' when the directory is missing or empty, and throws when it holds more than one
     * file.
     */
    public static String getLoaclNewestVersion(String path) throws Exception {
        String result = "";
        File file = new File(path);
        if (!file.exists()) {
            return result;
        }
        File[] files = file.listFiles();
        if (files.length < 1) { //空的
            return result;
        } else if (files.length > 1) {
            throw new Exception("文件数量不对");
        }
        File firstFile = files[0];
        String firstFileName = firstFile.getName();
        // A finished name such as 'match#1.2.0#1' splits into three parts, and the middle one,
        // 1.2.0, is the version.
        String[] split = firstFileName.split("#");
        if (split.length == 3) { //正常结束
            result = split[1];
        } else { //临时储存的，还没有写完，不管，需要将他读出
            try {
                String read;
                File tempfile = new File(firstFile.getAbsolutePath());
                FileReader fileReader = new FileReader(tempfile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                while ((read = bufferedReader.readLine()) != null) {
                    if (read.startsWith("#")) { // #
                        continue;
                    }
                    if (!(read.startsWith("["))) {
                        continue;
                    }
                    String[] keyValue = read.split("=");
                    StringBuilder stringBuilder = new StringBuilder(keyValue[0]);
                    String storage = keyValue[1];
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.deleteCharAt(0);
                    String info = stringBuilder.toString(); // 指令
                    String[] rangeParts = storage.split("-");
                    if (rangeParts.length == 2) { //比较的是一个区间，那就不是我们要的
                        continue;
                    } else {
                        result = storage;
                        break;
                    }
                }
                fileReader.close();
                bufferedReader.close();
            } catch (IOException e) {

            }
        }
        return result;
    }

    /**
     * Takes the first single-value bracket line from each of two rule files and returns what
     * FirmWareUtils.compareTwoVersion yields for the pair. The other methods here treat that
     * result as the newer of the two. If either file fails to open or parse, the exception is
     * printed and any version not yet found stays ''.
     */
    public static String compareTwoMathVersion_Path(String localMatch, String serMatch) {
        String localVersion = "", matchVersion = "";
        try {
            File localMatchFile = new File(localMatch);
            FileReader fileReader = new FileReader(localMatchFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String read;
            while ((read = bufferedReader.readLine()) != null) {
                if (read.startsWith("#")) { // #
                    continue;
                }
                if (!(read.startsWith("["))) {
                    continue;
                }
                String[] keyValue = read.split("=");
                StringBuilder stringBuilder = new StringBuilder(keyValue[0]);
                String storage = keyValue[1];
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                stringBuilder.deleteCharAt(0);
                String info = stringBuilder.toString(); // 指令
                String[] rangeParts = storage.split("-");
                if (rangeParts.length == 2) { //比较的是一个区间，那就不是我们要的
                    continue;
                } else {
                    localVersion = storage;
                    break;
                }
            }
            fileReader.close();
            bufferedReader.close();
            // The second loop reuses read and, like the first, stops at the first value that is
            // not a range.
            File serMatchFile = new File(serMatch);
            FileReader fileReader_ = new FileReader(serMatchFile);
            BufferedReader bufferedReader_ = new BufferedReader(fileReader_);
            while ((read = bufferedReader_.readLine()) != null) {
                if (read.startsWith("#")) { // #
                    continue;
                }
                if (!(read.startsWith("["))) {
                    continue;
                }
                String[] keyValue = read.split("=");
                StringBuilder stringBuilder = new StringBuilder(keyValue[0]);
                String storage = keyValue[1];
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                stringBuilder.deleteCharAt(0);
                String info = stringBuilder.toString(); // 指令
                String[] rangeParts = storage.split("-");
                if (rangeParts.length == 2) { //比较的是一个区间，那就不是我们要的
                    continue;
                } else {
                    matchVersion = storage;
                    break;
                }
            }
            fileReader_.close();
            bufferedReader_.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FirmWareUtils.compareTwoVersion(localVersion, matchVersion);
    }

    /**
     * Starts true; isMatchApp clears it on its first call and returns -1 on every call while it
     * stays false.
     */
    static boolean compare_Once = true;

    /**
     * Returns true when NEWEST_PATH holds at least one file whose name splits on '#' into three
     * non-empty parts, that is, a finished rule file. Returns false when the directory cannot be
     * listed or holds no such file.
     */
    public synchronized static boolean findNewestMatch() {
        // An empty path is only logged; the listing below still runs with it.
        if (TextUtils.isEmpty(NewFirmWareManager.NEWEST_PATH)) {
            Log.w("lzqFirm", " match NEWEST_PATH:" + NewFirmWareManager.NEWEST_PATH);
        }
        File file = new File(NewFirmWareManager.NEWEST_PATH);
        File[] files = file.listFiles();
        if (files == null) {
            return false;
        }
        boolean result = false;
        for (int i = 0; i < files.length; i++) {
            String[] split = files[i].getName().split("#");
            if (split != null && split.length == 3) { //正确的
                if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]) && !TextUtils.isEmpty(split[2])) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns the path of the finished rule file under NEWEST_PATH with the highest middle
     * version, or null for an empty directory. When no name has three non-empty parts, position
     * stays 0 and the first listed file is returned.
     */
    public static String getNewestPath() {
        File file = new File(NewFirmWareManager.NEWEST_PATH);
        File[] files_ = file.listFiles();
        if (files_.length == 0) return null;
        String mathVersion = "";
        int position = 0;
        for (int i = 0; i < files_.length; i++) {
            String[] split = files_[i].getName().split("#");
            if (split != null && split.length == 3) { //正确的
                if (TextUtils.isEmpty(split[0]) || TextUtils.isEmpty(split[1]) || TextUtils.isEmpty(split[2])) {
                    continue;
                }
            } else {
                continue;
            }
            String version = split[1];
            if (TextUtils.isEmpty(mathVersion)) {
                mathVersion = version;
                position = i;
            } else {
                // Example: with match#1.2.0#1 then match#1.3.0#1, the best starts at 1.2.0.
                // compareTwoVersion returns 1.3.0, which differs from the current best, so 1.3.0
                // and its index are kept.
                String newerVersion = FirmWareUtils.compareTwoVersion(mathVersion, version);
                if (newerVersion.equals(mathVersion)) {
                    continue;
                }
                mathVersion = version;
                position = i;
            }
        }
        File newestDir = new File(NewFirmWareManager.NEWEST_PATH);
        File[] path = newestDir.listFiles();
        return path[position].getAbsolutePath();
    }

    /**
     * Writes one '[name]=min-max' line per bean, the range form readMathFile parses back. The
     * directory is cleared first so that getLoaclNewestVersion finds a single file there.
     */
    public synchronized static void updateTheNewFile(ArrayList<ForceFirmWareBean> updateList, String version) {
        updating = true;
        clearTheDir(NewFirmWareManager.NEWEST_PATH);
        try {
            File file = new File(NewFirmWareManager.NEWEST_PATH + FILE_NAME + "#" + version);
            FileWriter fileWriter = new FileWriter(file);
            for (int i = 0; i < updateList.size(); i++) {
                StringBuilder stringBuilder = new StringBuilder("[");
                ForceFirmWareBean forceFirmWareBean = updateList.get(i);
                stringBuilder
                        .append(forceFirmWareBean.firm_Name)
                        .append("]")
                        .append("=")
                        .append(forceFirmWareBean.min_firm_version)
                        .append("-")
                        .append(forceFirmWareBean.max_firm_version)
                        .append("\n");
                fileWriter.write(stringBuilder.toString());
            }

            fileWriter.close();
            // Renaming only after the writer closes means an interrupted write leaves a two-part
            // name, which findNewestMatch does not count as finished.
            renameTheNewestFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        updating = false;
    }

    /**
     * Same clear, write and rename sequence, with the text written verbatim. The File object is
     * built before clearing, but the file on disk is created only when the writer opens it.
     */
    public synchronized static void updateTheNewFile(String context, String version) {
        updating = true;
        File file = new File(NewFirmWareManager.NEWEST_PATH + FILE_NAME + "#" + version);
        clearTheDir(NewFirmWareManager.NEWEST_PATH);
        try {
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(context);
            fileWriter.close();
            renameTheNewestFile(file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        updating = false;
    }

    /**
     * Fills NEWEST_PATH with a copy of the newest finished file under SER_PATH. If none is found
     * nothing is copied, and the rename then does nothing because the target does not exist.
     */
    public synchronized static void updateTheNewFile(File file, String version) {
        updating = true;
        File newestFile = new File(NewFirmWareManager.NEWEST_PATH + FILE_NAME + "#" + version);
        clearTheDir(NewFirmWareManager.NEWEST_PATH);
        try {
            File serFile = findServerNewest();
            if (serFile != null) {
                FileUtil.copyFile(serFile, newestFile);
            }
            renameTheNewestFile(newestFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        updating = false;
    }

    /**
     * Same selection as getNewestPath, but over SER_PATH and checking only that a name has three
     * parts, not that they are non-empty. Returns null for an empty directory and the first listed
     * file when no name qualifies.
     */
    public static File findServerNewest() {
        File file = new File(NewFirmWareManager.SER_PATH);
        File[] files_ = file.listFiles();
        if (files_.length == 0) return null;
        String mathVersion = "";
        int position = 0;
        for (int i = 0; i < files_.length; i++) {
            String[] split = files_[i].getName().split("#");
            if (split != null && split.length == 3) { //正确的
            } else {
                continue;
            }
            String version = split[1];
            if (TextUtils.isEmpty(mathVersion)) {
                mathVersion = version;
                position = i;
            } else {
                String newerVersion = FirmWareUtils.compareTwoVersion(mathVersion, version);
                if (newerVersion.equals(mathVersion)) {
                    continue;
                }
                mathVersion = version;
                position = i;
            }
        }
        return files_[position];
    }

    /**
     * Seeds NEWEST_PATH from the bundled 'match' asset, copied in 1024-byte chunks, and then marks
     * the copy finished.
     */
    public synchronized static void updateTheNewFile(Context context, String version) {
        updating = true;
        clearTheDir(NewFirmWareManager.NEWEST_PATH);
        File dir = new File(NewFirmWareManager.NEWEST_PATH);
        // mkdir is tried again if the directory is still absent after clearTheDir; it creates only
        // the last level of the path.
        if (!dir.exists()) {
            dir.mkdir();
        }
        try {
            File file = new File(NewFirmWareManager.NEWEST_PATH + FILE_NAME + "#" + version);
            AssetManager assets = context.getResources().getAssets();
            InputStream open = assets.open(FILE_NAME);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, so the '> 0' test ends the copy there.
            while ((len = open.read(bytes)) > 0) {
                fileOutputStream.write(bytes, 0, len);
            }
            fileOutputStream.close();
            open.close();
            renameTheNewestFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updating = false;
    }

    /**
     * Creates the directory and returns if it is missing; otherwise passes every listed entry to
     * FileUtil.deleteFile.
     */
    public static void clearTheDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            FileUtil.createDir(path);
            return;
        }
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                FileUtil.deleteFile(files[i].getAbsolutePath());
            }
        }
    }

    /**
     * Downloads the rule file asynchronously from Ap03GlobalConfig.getMatchHead() plus path, and
     * reports on an OkHttp thread. success receives the parsed version only when the MD5 of the
     * body text equals md5. A network failure calls failed, while a write error or an MD5 mismatch
     * returns without any callback.
     */
    public void downloadMatch(CommonCallBack firmwaresCallBack, String md5, String path) {
        String url = Ap03GlobalConfig.getMatchHead() + path;

        //创建OkHttpClient
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(url)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("lzqFirm", "1.2 下载失败");
                firmwaresCallBack.failed();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is saved under the plain name 'match' and gains '#<version>#1' only
                // after the checks below pass.
                String serPath = NewFirmWareManager.SER_PATH + FILE_NAME;
                StringBuffer stringBuffer = new StringBuffer();
                File file = new File(serPath);
                if (!file.exists()) {
                    FileUtil.createFile(file.getAbsolutePath());
                }
                InputStream inputStream = response.body().byteStream();

                byte[] bytes = new byte[1024];
                // A second copy of the bytes is kept in memory for the MD5 check and the version
                // scan; toString decodes them with the platform default charset.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    int len;
                    while ((len = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, len);
                        byteArrayOutputStream.write(bytes, 0, len);
                    }
                    stringBuffer.append(byteArrayOutputStream.toString());
                    fileOutputStream.flush();
                    inputStream.close();
                    fileOutputStream.close();
                    Log.w("lzqFirm", "sb:" + stringBuffer);
                    // Every other entry in SER_PATH is deleted, including earlier
                    // match#<version>#1 files, so the renamed download becomes the only finished
                    // file there.
                    File file_ = new File(NewFirmWareManager.SER_PATH);
                    File[] files = file_.listFiles();
                    Log.w("lzqFirm", "ser files:" + new Gson().toJson(files));
                    for (int i = 0; i < files.length; i++) {
                        if (!files[i].getName().equals(FILE_NAME)) {
                            FileUtil.deleteFile(files[i].getAbsolutePath());
                        }
                    }
                } catch (IOException e) {
                    Log.w("lzqFirm", "ser match IOException");
                    e.printStackTrace();
                    response.body().close();
                    return;
                }
                // On a mismatch the file keeps the name 'match', which findServerNewest does not
                // accept as a three-part finished name.
                String str_md5 = MD5Utils.encode(stringBuffer.toString());
                Log.w("lzqFirm", "下载match的md5:" + str_md5);
                Log.w("lzqFirm", "sermd5:" + md5);
                if (!md5.equals(str_md5)) {
                    return;
                }
                String versionItem = "";
                //在这里读出版本
                if (stringBuffer.length() > 10) {
                    // The loop stops four characters short of the end so that substring(i, i + 4)
                    // stays in range.
                    for (int i = 0; i < stringBuffer.length() - 4; i++) {
                        if (stringBuffer.charAt(i) == '[') {
                            String substring = stringBuffer.substring(i, i + 4);
                            if (substring.startsWith("[VER")) {
                                int n;
                                for (n = i; n < stringBuffer.length(); n++) {
                                    if (stringBuffer.charAt(n) == '\r' || stringBuffer.charAt(n) == '\n') {
                                        break;
                                    }
                                }
                                // 没有找到行尾时取到末尾
                                if (n >= stringBuffer.length()) {
                                    n = stringBuffer.length();
                                }
                                versionItem = stringBuffer.substring(i, n).split("=")[1];
                                break;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(versionItem)) {
                    // Without a version line the download is still accepted, and the file is named
                    // match#0.0.0#1.
                    versionItem = "0.0.0";
                }
                file.renameTo(new File(file.getAbsolutePath() + "#" + versionItem + "#" + "1"));
                firmwaresCallBack.success(versionItem);
            }

        });
    }

    public static void renameTheNewestFile(File file) {
        if (file.exists()) {
            File completeFile = new File(file.getAbsolutePath() + COMPLETE);
            file.renameTo(completeFile);
        }
    }

    /**
     * Returns the value of the first line in the bundled asset that begins with '[VER', so
     * '[VERSION]=1.3.0' gives '1.3.0'. Returns '' if there is no such line or the asset cannot be
     * read.
     */
    public static String getAssestVersion(Context context) {
        AssetManager assetManager = context.getAssets();
        String result = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(FILE_NAME)));
            String read;
            while ((read = bufferedReader.readLine()) != null) {
                if (read.startsWith("[VER")) {
                    String[] split = read.split("=");
                    result = split[1];
                    break;
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 固件是否需要升级里面MCU DL01是否一块升級
     *
     * @param forceFirmWareBeans
     * @param firmwares
     * @return
     */
    public static int isMatchLocal(ArrayList<ForceFirmWareBean> forceFirmWareBeans, ArrayList<Firmware> firmwares, boolean Supports) {
        // Returns 2 as soon as one installed version is below its min, 1 if at least one is below
        // its max, and 0 otherwise. With Supports true only entries other than MCU and DL01_R are
        // checked; with false, only those two. IOS, VERSION and ADR entries are always skipped.
        // Each flagged bean gets its isForce set in the caller's list.
        int result = 0; //默认不升级不弹框
        if (firmwares.size() == 0) {
            return result;
        }
        //与matchFile的升级升级
        ArrayList<Firmware> temp = (ArrayList<Firmware>) firmwares.clone();
        Log.w("lzqFirm", " 1.3 forceFirmWareBeans:" + forceFirmWareBeans.size());
        Log.w("lzqFirm", " 1.3 temp:" + temp.size());
        for (int i = 0; i < forceFirmWareBeans.size(); i++) {
            ForceFirmWareBean bean = forceFirmWareBeans.get(i);
            if (bean.firm_Name.equals("IOS") ||
                    bean.firm_Name.equals("VERSION") ||
                    bean.firm_Name.equals("ADR")) {
                continue;
            }
            if (Supports) {//其他
                if (bean.firm_Name.equals("MCU") || bean.firm_Name.equals("DL01_R")) {
                    continue;
                }

            } else {
                if (!(bean.firm_Name.equals("MCU") || bean.firm_Name.equals("DL01_R"))) {
                    continue;
                }
            }
            int positiobn = 0;
            boolean isTempContain = false;
            for (int k = 0; k < temp.size(); k++) {
                if (temp.get(k).hardware_type.equals(bean.firm_Name)) {
                    isTempContain = true;
                    positiobn = k;
                    break;
                }
            }
            // A bean with no matching firmware is compared using ''.
            String localVersion = "";
            if (isTempContain) {
                localVersion = temp.get(positiobn).version;
                Log.w("lzqFirm", " 1.3 本地有这个固件 本地中:" + new Gson().toJson(temp.get(positiobn)));
                Log.w("lzqFirm", " 1.3 本地有这个固件  Match文件中:" + new Gson().toJson(localVersion));
            }
            //如果两者的版本不相等，就代表需要下载
//基础版本要比当前本地版本小（pre < cur)return cur  //需要强制更新
            if (!FirmWareUtils.compareTwoVersion(localVersion, bean.min_firm_version).equals(localVersion)) {
                result = 2;
                bean.isForce = 2; //MESS可以选择
                Log.w("lzqFirm", " 1.3 小于左边 需要下载 matchVersion:" + bean.min_firm_version);
                Log.w("lzqFirm", " 1.3 小于左边 需要下载 localVersion:" + localVersion);
                return result;
//最高版本要比当前本地版本大（pre > cur)return cur //那就需要更新
            } else if (!FirmWareUtils.compareTwoVersion(localVersion, bean.max_firm_version).equals(localVersion)) {
                bean.isForce = 1; //MESS可以选择
                result = 1;
                Log.w("lzqFirm", " 1.3 在区间内 显示下载");
                Log.w("lzqFirm", " 1.3 在区间内 max_firm_version:" + bean.max_firm_version);
                Log.w("lzqFirm", " 1.3 在区间内 min_firm_version:" + bean.min_firm_version);
                Log.w("lzqFirm", " 1.3 在区间内 download_item_version:" + localVersion);
            }
            //什么情况都不是 不管
            if (isTempContain) {
                temp.remove(positiobn);
            }
        }
        return result;
    }

    /**
     * app是否需要升级
     *
     * @param forceFirmWareBeans
     * @return
     */
    public static int isMatchApp(ArrayList<ForceFirmWareBean> forceFirmWareBeans) {
        // Runs only while compare_Once is true and returns -1 on later calls. The first ADR bean
        // gives 2 if the app version name is below its min, or 1 if below its max, and a 2 is
        // returned immediately. Otherwise each history map holding the master-version key replaces
        // the result: -1 when the app version is greater than or equal to the stored one, 2 when
        // lower. The last such map decides.
        LogUtils.w("helin", "compare_Once = " + compare_Once);
        if (!compare_Once) {
            return -1;
        }
        compare_Once = false;
        int result = 0; //默认不升级不弹框
        String appVersion = AppUtils.getVersionName();
        for (int i = 0; i < forceFirmWareBeans.size(); i++) {
            ForceFirmWareBean bean = forceFirmWareBeans.get(i);
            if (!forceFirmWareBeans.get(i).firm_Name.equals("ADR")) {
                continue;
            }
            Log.w("lzqFirm", "1.3 app firm_Name ADR");
            if (!FirmWareUtils.compareTwoVersion(appVersion, bean.min_firm_version).equals(appVersion)) {
                Log.w("lzqFirm", "1.3 app 比左边小 ");
                result = 2;
            } else if (!FirmWareUtils.compareTwoVersion(appVersion, bean.max_firm_version).equals(appVersion)) {
                Log.w("lzqFirm", "1.3 app 在区间内 ");
                result = 1;
            }
            break;
        }
        Log.w("helin", "res = " + result);
        //强制升级，app肯定不会再提醒了
        if (result == 2) return result;

        //非强制升级的下次错误提醒
        List<Map<String, String>> list = NewFirmWareManager.get().getHistoryMapList();
        // This is the list readMathFile filled from the section between the ANDROID markers.
        for (Map<String, String> map : list) {
            //只比较app的
            if (map.containsKey(NewFirmWareManager.FirmWareStc.getMasterVersion())) {
                String mapVersion = map.get(NewFirmWareManager.FirmWareStc.getMasterVersion());
                String appVersion2 = AppUtils.getVersionName();
                //本地APP 》历史   不提醒
                //本地APP 》=历史   不提醒
                if (com.selvovan.gcs.manager.FirmWareUtils.firstIsBigger(appVersion2, mapVersion) || appVersion2.equals(mapVersion)) {
                    result = -1;//不提醒
                } else {
                    result = 2;//提醒一次
                }
            }
        }
        return result;
    }

    /**
     * 设备不需要提醒的固件
     *
     * @param forceFirmWareBeans
     * @param firmwares
     * @return
     */
    public static ArrayList<ForceFirmWareBean> isMatchDev(ArrayList<ForceFirmWareBean> forceFirmWareBeans, ArrayList<Firmware> firmwares, boolean Supports) {
        // Applies the same name filters as isMatchLocal, but collects copies holding only the name
        // and isForce, and leaves the input beans unchanged. Returns null when no firmware is
        // given. The first entry below its min is added with isForce 2 and the list is returned at
        // once, keeping any isForce 1 entries added before it.
        if (firmwares.size() == 0) return null;
        ArrayList<ForceFirmWareBean> beans = new ArrayList<>();
        //与matchFile的升级升级
        ArrayList<Firmware> temp = (ArrayList<Firmware>) firmwares.clone();
        Log.w("lzqFirm", " 2.3 forceFirmWareBeans:" + forceFirmWareBeans.size());
        Log.w("lzqFirm", " 2.3 temp:" + temp.size());
        for (int i = 0; i < forceFirmWareBeans.size(); i++) {
            ForceFirmWareBean bean = forceFirmWareBeans.get(i);
            if (bean.firm_Name.equals("IOS") ||
                    bean.firm_Name.equals("VERSION") ||
                    bean.firm_Name.equals("ADR")) {
                continue;
            }
            if (Supports) {//其他
                if (bean.firm_Name.equals("MCU") || bean.firm_Name.equals("DL01_R")) {
                    continue;
                }

            } else {
                if (!(bean.firm_Name.equals("MCU") || bean.firm_Name.equals("DL01_R"))) {
                    continue;
                }
            }

            int positiobn = 0;
            boolean isTempContain = false;
            for (int k = 0; k < temp.size(); k++) {
                if (temp.get(k).hardware_type.equals(bean.firm_Name)) {
                    isTempContain = true;
                    positiobn = k;
                    break;
                }
            }
            String ver = "";
            if (isTempContain) {
                ver = temp.get(positiobn).version;
                Log.w("lzqFirm", " 2.3 有这个固件 机器中:" + new Gson().toJson(temp.get(positiobn)));
                Log.w("lzqFirm", " 2.3 有这个固件  机器中版本:" + new Gson().toJson(ver));
            }
            // A reported version of 0.0.0 is never flagged; a firmware missing from the list gives
            // '' and is still compared.
            if (ver.equals("0.0.0")) {
                Log.w("lzqFirm", " 2.3 0.0.0默认没问题 ");
            } else {
                //基础版本要比当前本地版本小（pre < cur)
                //return后者昨天最大版本
                if (!FirmWareUtils.compareTwoVersion(ver, bean.min_firm_version).equals(ver)) {
                    //升级
                    ForceFirmWareBean copy = new ForceFirmWareBean();
                    copy.firm_Name = bean.firm_Name;
                    copy.isForce = 2;
                    beans.add(copy);
                    Log.w("lzqFirm", " 2.3 小于左边 需要强制升级 matchVersion:" + bean.min_firm_version);
                    Log.w("lzqFirm", " 2.3 小于左边 需要强制升级 localVersion:" + ver);
                    return beans;
                    //最高版本要比当前本地版本大（pre > cur)
                } else if (!FirmWareUtils.compareTwoVersion(ver, bean.max_firm_version).equals(ver)) {
                    //升级
                    ForceFirmWareBean copy = new ForceFirmWareBean();
                    copy.firm_Name = bean.firm_Name;
                    copy.isForce = 1;
                    beans.add(copy);

                    Log.w("lzqFirm", " 2.3 小于左边 在区间内 显示升级");
                }
            }
            //什么情况都不是 不管
            if (isTempContain) {
                temp.remove(positiobn);
            }
        }
        return beans;
    }

    /**
     * For every bean named type, sets 2 if version is below its min or 1 if below its max. A later
     * bean that sets neither keeps the earlier value. A null version returns 0.
     */
    public static int isMatchItem(String type, String version, ArrayList<ForceFirmWareBean> forceFirmWareBeans) {
        int result = 0;//默认不升级
        if (version == null) return result;
        for (int i = 0; i < forceFirmWareBeans.size(); i++) {
            ForceFirmWareBean bean = forceFirmWareBeans.get(i);
            if (bean.firm_Name.equals(type)) {
                //基础版本要比当前本地版本小（pre < cur)
                //return后者昨天最大版本
                if (!FirmWareUtils.compareTwoVersion(version, bean.min_firm_version).equals(version)) {
                    //升级
                    result = 2;
                    //最高版本要比当前本地版本大（pre > cur)
                } else if (!FirmWareUtils.compareTwoVersion(version, bean.max_firm_version).equals(version)) {
                    //升级
                    result = 1;
                }
            }
        }
        return result;
    }

}
