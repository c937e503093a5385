/*
 * Keeps firmware release notes as one JSON file, release_note.txt, in a fixed directory on
 * external storage, written and read with Gson. updateReleaseNote replaces the file,
 * readReleaseNote parses it into a list and readReleaseNote_string returns the raw text. All three
 * are synchronized on the class, so within one process a read never overlaps a write.
 * stringToReleaseNotes parses JSON from any string, and byteMerger concatenates two byte arrays.
 */
package cn.selvovan.upgrade.manager;

import android.os.Environment;

import com.selvovan.gcs.utils.FileUtil;
import cn.selvovan.upgrade.model.ReleaseNote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class ReleaseNoteUtils {
    //更新本地固件更新信息
    public synchronized static void updateReleaseNote(List<ReleaseNote> releaseNotes) {
        // The directory is passed to deleteDir when present, then created again if it no longer
        // exists, before the file is written.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/firmware/ReleaseNote";
        File file = new File(path);
        if (file.exists()) {
            FileUtil.deleteDir(file);
        }
        if (!file.exists()) {
            FileUtil.createDir(path);
        }
        Gson gson = new Gson();
        // A null list serializes as the JSON text null, which readReleaseNote later parses back to
        // null.
        String jsonStr = gson.toJson(releaseNotes);
        //创建/firmware/ReleaseNote/release_note.txt文件，并写入newReleaseNotes
        try {
            try (FileWriter fw = new FileWriter(path + "/release_note.txt")) {
                fw.write(jsonStr);
            }
        } catch (IOException e) {
            // Write errors are only printed; the caller gets no signal and the file may be missing
            // or partial.
            e.printStackTrace();
        }
    }

    //读取本地固件更新信息。如果读取失败或者没有返回null
    public synchronized static List<ReleaseNote> readReleaseNote() {
        List<ReleaseNote> releaseNotes = null;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/firmware/ReleaseNote";
        File file = new File(path + "/release_note.txt");
        if (file.exists()) {
            try (FileReader fr = new FileReader(path + "/release_note.txt");
                 BufferedReader br = new BufferedReader(fr)) {
                StringBuilder contents = new StringBuilder();//读取所有内容
                String line = null;
                while ((line = br.readLine()) != null) {
                    // readLine strips line breaks, which Gson's default compact output does not
                    // contain, so joining lines keeps the JSON intact.
                    contents.append(line);
                }
                String jStr = contents.toString();
                Gson gson = new Gson();
                releaseNotes = gson.fromJson(jStr, new TypeToken<List<ReleaseNote>>() {
                }.getType());
            } catch (Exception e) {
                // Read or parse failures are printed and fall through, returning null just as a
                // missing file does.
                e.printStackTrace();
            }
        }
        return releaseNotes;
    }

    public static List<ReleaseNote> stringToReleaseNotes(String s) {
        List<ReleaseNote> releaseNotes = null;
        Gson gson = new Gson();
        // Gson returns null for a null or empty string and throws an unchecked JsonSyntaxException
        // on malformed JSON; unlike the readers, this method is not synchronized.
        releaseNotes = gson.fromJson(s, new TypeToken<List<ReleaseNote>>() {
        }.getType());
        return releaseNotes;
    }

    //读取本地固件更新信息，如果读取成功，以字符串的形式返回否则返回空字符串
    public synchronized static String readReleaseNote_string() {
        String releaseNoteStr = "";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/firmware/ReleaseNote";
        File file = new File(path + "/release_note.txt");
        if (file.exists()) {
            try {
                FileReader fr = new FileReader(path + "/release_note.txt");
                BufferedReader br = new BufferedReader(fr);
                StringBuilder contents = new StringBuilder();//读取所有内容
                String line = null;
                while ((line = br.readLine()) != null) {
                    contents.append(line);
                }
                // Any exception before this point leaves the result as the empty string, the same
                // as a missing file.
                releaseNoteStr = contents.toString();
                fr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return releaseNoteStr;
    }

    // 字节数组的合并
    public static byte[] byteMerger(byte[] first, byte[] second) {
        // Result is first followed by second; lengths 3 and 2 give 5 bytes, with second starting at
        // index 3.
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }
}
