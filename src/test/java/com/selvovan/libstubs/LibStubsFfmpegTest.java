/*
 * Runs ffmpeg command lines through RxFFmpegInvoke.runCommand and checks that each one really
 * writes its output file, reports finish or error to the listener, and returns 0 on success and
 * non-zero on failure. clip makes a synthetic source video, which the trim, the concat merge and
 * the missing-input case then use.
 */
package com.selvovan.libstubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/** The video editor's trims and merges run through the rxffmpeg stand-in: they must really produce files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibStubsFfmpegTest {
    /**
     * A fresh folder for each test, deleted afterwards, so outputs of different tests never
     * collide.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records callbacks in call order. Progress values are kept apart so the count of finish
     * events stays exact.
     */
    private static class Recorder implements RxFFmpegInvoke.IFFmpegListener {
        final List<String> events = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onProgress(int p, long time) {
            progress.add(p);
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onError(String message) {
            events.add("error " + message);
        }
    }

    private String clip(String name, int seconds) {
        String path = new File(tmp.getRoot(), name).getAbsolutePath();
        // Builds a 160x120, 10 fps H.264 test pattern of the given length. The command is split on
        // single spaces, so the temp path must contain none.
        String cmd = "ffmpeg -y -f lavfi -i testsrc=duration=" + seconds + ":size=160x120:rate=10 -pix_fmt yuv420p -c:v libx264 " + path;
        assertEquals(0, RxFFmpegInvoke.getInstance().runCommand(cmd.split(" "), null));
        return path;
    }

    @Test
    public void trimAndConcatCommandsWriteTheirOutputAndReportProgress() throws Exception {
        String in = clip("in.mp4", 4);
        File cut = new File(tmp.getRoot(), "cut.mp4");
        // the trim as AVEditPresenter.videoClip words it
        String trim = "ffmpeg -y -ss 1 -t 2 -accurate_seek -i " + in + " -vcodec copy -acodec copy -avoid_negative_ts 1 -preset superfast " + cut;
        Recorder r = new Recorder();
        assertEquals(0, RxFFmpegInvoke.getInstance().runCommand(trim.split(" "), r));
        // There must be exactly one callback event, the finish, and the last progress value must
        // stay at or below 99.
        assertEquals(1, r.events.size());
        assertEquals("finish", r.events.get(0));
        assertTrue(cut.length() > 0);
        assertTrue(!r.progress.isEmpty() && r.progress.get(r.progress.size() - 1) <= 99);

        // the concat demuxer merge as AVEditModel words it
        File list = tmp.newFile("list.txt");
        // The list names the same 4-second clip twice, so the merge must come out larger than the
        // 2-second cut.
        java.nio.file.Files.write(list.toPath(), ("file '" + in + "'\nfile '" + in + "'\n").getBytes());
        File merged = new File(tmp.getRoot(), "merged.mp4");
        Recorder m = new Recorder();
        String concat = "ffmpeg -y -f concat -safe 0 -i " + list + " -c copy " + merged;
        assertEquals(0, RxFFmpegInvoke.getInstance().runCommand(concat.split(" "), m));
        assertEquals("finish", m.events.get(0));
        assertTrue(merged.length() > cut.length());

        Recorder bad = new Recorder();
        String missing = "ffmpeg -y -i " + new File(tmp.getRoot(), "none.mp4") + " " + merged;
        // A missing input gives a non-zero return and an error as the first event.
        assertTrue(RxFFmpegInvoke.getInstance().runCommand(missing.split(" "), bad) != 0);
        assertTrue(bad.events.get(0).startsWith("error"));
    }
}
