/*
 * Reads firmware package metadata and logs file digests for inspection; each constructor overload
 * runs one diagnostic pass when built, and none reads its argument. The long overload parses a
 * JSON catalog from a fixed package folder via getFirmWareForTxt, logs each file's MD5, and then
 * logs the first entry of four component lists. findBin searches a directory tree and leaves the
 * folder of a matching .bin file in replace.
 */
package com.selvovan.gcs.utils;

import com.google.gson.Gson;
import com.selvovan.gcs.manager.FirmWare;
import com.selvovan.gcs.utils.show.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class RemoteJasonUtils {
    public RemoteJasonUtils(long lid) {
        try {
            // The folder path ends in a separator because getFirmWareForTxt appends the catalog
            // file name directly.
            File file = new File(FileUtil.getFirmwareDownloadPath() + "/DL01_1.18.42-WIFI_1.39.13-MCU-190123120/");
            FirmWare firmWareForTxt = getFirmWareForTxt(FileUtil.getFirmwareDownloadPath()
                    + "/DL01_1.18.42-WIFI_1.39.13-MCU-190123120/");
            L.w("lzq", "firmWareForTxt " + new Gson().toJson(firmWareForTxt));
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                File file1 = files[i];
                L.w("lzq", "filename   " + file1.getName() + "  md5  " + MD5Utils.encode(file1));
            }
            if (firmWareForTxt == null) {
                return;
            }
            List wifi_2 = firmWareForTxt.getWIFI_2();
            L.w("lzqJson", "wifi2  " + new Gson().toJson(wifi_2.get(0)));
            List wifi_1 = firmWareForTxt.getWIFI_1();
            L.w("lzqJson", "wifi1  " + new Gson().toJson(wifi_1.get(0)));
            List dl01 = firmWareForTxt.getDL01();
            L.w("lzqJson", "dl01  " + new Gson().toJson(dl01.get(0)));
            List mcu = firmWareForTxt.getMCU();
            L.w("lzqJson", "mcu  " + new Gson().toJson(mcu.get(0)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the folder of the last .bin file that findBin matched, ending in a separator; it stays
     * empty until a match is found.
     */
    String replace = "";

    /**
     * Subfolders are searched recursively as they are met. The first .bin file in a folder stops
     * that folder's loop; names starting with "._" are skipped. The calling level keeps scanning,
     * so a later match overwrites replace.
     */
    public void findBin(File[] file) {

        File files = null;
        L.w("lzqFile", "进来 re = ");
        for (int i = 0; i < file.length; i++) {
            files = file[i];
            L.w("lzqFile", "filename = " + files.getName());
                if (files.isDirectory()) {

                    L.w("lzqFile", " 是文件 ");
                    findBin(files.listFiles());

                } else {

                    String name = files.getName();

                    if (name.endsWith(".bin") && !name.startsWith("._")) {
                        L.w("lzqFile", "满足 file name = " + files.getName());

                        // Example: /sdcard/fw/app.bin splits into "", "sdcard", "fw", "app.bin",
                        // and removing the last part leaves /sdcard/fw/.
                        String[] split = files.getAbsolutePath().split("/");
                        L.w("lzqFile", "满足 file split = " + new Gson().toJson(split));
                        replace = files.getAbsolutePath().replace(split[split.length - 1], "");
                        L.w("lzqFile", "满足 replace = " + replace);

                        break;

                    }


                }
        }

    }

    public RemoteJasonUtils(int i) {

        File[] files = new File(FileUtil.getFirmwareDownloadPath() + "遥控器版本/").listFiles();

        for (int i1 = 0; i1 < files.length; i1++) {
            File file = files[i1];

            L.w("lzqFile", "name  " + file.getName() + "   md5  " + MD5Utils.encode(file));

        }




    }

    public RemoteJasonUtils(float v) {

        L.w("lzqEncode", "md5 =    " + MD5Utils.encode(new File(FileUtil.getFirmwareDownloadPath() + "app-103_7d36d20a3a5e2595ca661675abdd5a47.bin")));

    }


    /**
     * Only the first line of Catalog.txt is parsed, so the whole JSON must sit on one line. A
     * missing file returns null. An empty file gives a null line, which Gson also turns into null.
     */
    public FirmWare getFirmWareForTxt(String path) throws IOException {
        L.w("lzq", "进来了 ");
        File file = new File(path + "Catalog.txt");
        String s = null;
        L.w("lzq", "catalogpath = " + file.getAbsolutePath());
        if (file.exists()) {
            L.w("lzq", "存在 = " + file.getAbsolutePath());

            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            s = br.readLine();
            L.w("lzq", "s = " + s);
            fr.close();
            br.close();
            return new Gson().fromJson(s, FirmWare.class);

        } else {
            L.w("lzq", "不存在 = ");

            return null;
        }


    }


}
