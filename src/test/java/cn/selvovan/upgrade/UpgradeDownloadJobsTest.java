/*
 * Robolectric tests of the firmware catalogue check, the firmware download and unpack, the match
 * table and the forced-update prompt, run against the local CloudServer and its UpgradeEndpoints
 * paths. `setUp` starts the server, clears published firmware and recorded requests, grants
 * storage and fakes an active Wi-Fi connection. `tearDown` removes published firmware and release
 * notes and deletes the firmware folder. Most tests publish a zipped binary, run the check through
 * the NewFirmWareManager singleton, then build FirmwareDownloadActivity, which works from the
 * result the manager holds. Static state such as `compare_Once`, `app_state`, the cloud base-URL
 * system property and kept match files is set and restored by the tests that change it.
 */
package cn.selvovan.upgrade;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selvovan.base.utils.MD5Utils;
import com.selvovan.home.ui.adapter.CommonPresenter;
import com.selvovan.home.ui.fragment.AP03HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.selvovan.upgrade.activity.FirmWareDetailActivity;
import cn.selvovan.upgrade.activity.FirmwareDownloadActivity;
import cn.selvovan.upgrade.manager.CommonCallBack;
import cn.selvovan.upgrade.manager.MatchUtil;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import stubs.cloud.CloudServer;
import stubs.cloud.UpgradeEndpoints;

import static cn.selvovan.upgrade.UpgradeTestSupport.deleteAll;
import static cn.selvovan.upgrade.UpgradeTestSupport.homeBar;
import static cn.selvovan.upgrade.UpgradeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud catalogue check (UPG-1) and the firmware download that follows it (UPG-4), against
 * the catalogue stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDownloadJobsTest {

    @Before
    public void setUp() {
        // The phone's storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server is started before its state is cleared, so each test sees only the firmware
        // it publishes and the requests it makes.
        CloudServer.start();
        CloudServer.STATE.remove(UpgradeEndpoints.FIRMWARE);
        CloudServer.STATE.remove(UpgradeEndpoints.REQUESTS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The phone is on Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager networks = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the per-type lookup report this Wi-Fi entry.
        shadowOf(networks).setActiveNetworkInfo(wifi);
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Every network has its type name, as on a phone.
        for (NetworkInfo info : networks.getAllNetworkInfo()) {
            if (info.getTypeName() == null) {
                ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
            }
        }
    }

    @After
    public void tearDown() {
        CloudServer.STATE.remove(UpgradeEndpoints.FIRMWARE);
        CloudServer.STATE.remove(UpgradeEndpoints.RELEASE_NOTES);
        // RELEASE_NOTES_HOLD holds the latch that one test uses to delay the release-notes answer.
        CloudServer.STATE.remove(UpgradeEndpoints.RELEASE_NOTES_HOLD);
        // Deletes every downloaded and unpacked firmware version, so the next test starts with no
        // local copy.
        deleteAll(new File(NewFirmWareManager.baseFirmWareFilePath));
    }

    /** UPG-1 + UPG-4: the check finds the newer AC on the server; the download checks it and unpacks it into the local folder. */
    @Test
    public void newerBodyFirmwareIsFoundDownloadedAndUnpacked() throws IOException {
        // 64 KiB (65,536 bytes) from a seeded Random, so the content is the same on every run.
        byte[] bin = new byte[64 * 1024];
        new java.util.Random(5).nextBytes(bin);
        UpgradeEndpoints.publish("AP03", "AC", "1.0.3", zip("AC_1.0.3.bin", bin), 0);

        NewFirmWareManager manager = NewFirmWareManager.get();
        List<String> outcome = check(manager);
        waitFor("the catalogue check", () -> !outcome.isEmpty());
        // The check reports a download exactly once, with 1.0.3 as the first body entry's latest
        // version and download type 0.
        assertEquals(List.of("download"), outcome);
        assertEquals("1.0.3", manager.getmBodyDownloadUrls().get(0).getFirmware_latest_version_code());
        assertEquals(0, manager.getDownLoadType());

        // The download starts when the screen is set up, and the screen finishes once unpacking is
        // done.
        FirmwareDownloadActivity download = Robolectric.buildActivity(FirmwareDownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FirmwareDownloadActivity.class)).setup().get();
        waitFor("the download", download::isFinishing);
        File acDir = new File(NewFirmWareManager.AP03_BODY_LOCAL_PATH, "AC");
        File[] versions = acDir.listFiles();
        assertNotNull(versions);
        assertEquals(1, versions.length);
        // The unpacked version folder is named from the version and ends in `#1`. The folder name
        // is the message if this fails.
        assertTrue(versions[0].getName(), versions[0].getName().startsWith("1.0.3#0") && versions[0].getName().endsWith("#1"));
        // The unpacked binary has the 65,536 bytes that were zipped.
        assertEquals(bin.length, new File(versions[0], "AC_1.0.3.bin").length());
    }

    /** Starts the catalogue check as the home screen does; the list gets "download" or "error" when it ends. */
    private static List<String> check(NewFirmWareManager manager) {
        List<String> outcome = new ArrayList<>();
        // The returned list starts empty and is filled later by a callback, so callers poll it.
        manager.checkAllWithNetWork(new NewFirmWareManager.AskNetListener() {
            @Override
            public void commplete() {
                outcome.add("download");
            }

            @Override
            public void net_error() {
                outcome.add("error");
            }
        }, 0);
        return outcome;
    }

    /** With nothing newer on the server the check offers no download. */
    @Test
    public void nothingNewerOffersNoDownload() {
        NewFirmWareManager manager = NewFirmWareManager.get();
        List<String> outcome = check(manager);
        // REQUESTS is keyed by request path, so at least four entries means four different
        // catalogue requests were answered.
        waitFor("the catalogue requests", () -> CloudServer.STATE.containsKey(UpgradeEndpoints.REQUESTS)
                && ((java.util.Map<?, ?>) CloudServer.STATE.get(UpgradeEndpoints.REQUESTS)).size() >= 4);
        // One more second lets any late answer reach the listener. The outcome stays empty and the
        // download type stays −1.
        long settle = System.currentTimeMillis() + 1000;
        waitFor("the answers to arrive", () -> System.currentTimeMillis() > settle);
        assertTrue(outcome.isEmpty());
        assertEquals(-1, manager.getDownLoadType());
    }

    /** An unreachable firmware host is tried a limited number of times; then the download screen says the download failed. */
    @Test
    public void unreachableFirmwareHostEndsInTheFailureDialog() throws IOException {
        UpgradeEndpoints.publish("AP03", "AC", "2.0.0", zip("AC_2.0.0.bin", new byte[1024]), 0);
        List<String> outcome = new ArrayList<>();
        NewFirmWareManager.get().checkAllWithNetWork(new NewFirmWareManager.AskNetListener() {
            @Override
            public void commplete() {
                outcome.add("download");
            }

            @Override
            public void net_error() {
                outcome.add("error");
            }
        }, 0);
        waitFor("the catalogue check", () -> !outcome.isEmpty());
        int closedPort;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String cloud = System.getProperty("newvisionplus.cloud");
        // Points the cloud base URL at the closed port for the download only. `finally` puts the
        // old value back.
        System.setProperty("newvisionplus.cloud", "http://127.0.0.1:" + closedPort);
        try {
            openDownloadAndAwaitFailure();
        } finally {
            System.setProperty("newvisionplus.cloud", cloud);
        }
    }

    /** A download whose checksum never matches the catalogue's is tried a limited number of times; then the download screen says the download failed. */
    @Test
    @SuppressWarnings("unchecked")
    public void mismatchedChecksumEndsInTheFailureDialog() throws IOException {
        UpgradeEndpoints.publish("AP03", "AC", "2.0.0", zip("AC_2.0.0.bin", new byte[1024]), 0);
        ((List<Map<String, Object>>) CloudServer.STATE.get(UpgradeEndpoints.FIRMWARE)).get(0).put("row_id", "0123456789abcdef0123456789abcdef");
        List<String> outcome = check(NewFirmWareManager.get());
        waitFor("the catalogue check", () -> !outcome.isEmpty());
        openDownloadAndAwaitFailure();
    }

    /** Closing the download screen while the firmware host has not answered cancels the download: it is not tried again. */
    @Test
    public void closingTheDownloadScreenStopsTheDownload() throws IOException {
        UpgradeEndpoints.publish("AP03", "AC", "2.0.0", zip("AC_2.0.0.bin", new byte[1024]), 0);
        List<String> outcome = check(NewFirmWareManager.get());
        waitFor("the catalogue check", () -> !outcome.isEmpty());
        // A CopyOnWriteArrayList because the accept thread adds to it while the test thread reads
        // its size.
        List<Socket> requests = new CopyOnWriteArrayList<>();
        String cloud = System.getProperty("newvisionplus.cloud");
        try (ServerSocket silent = new ServerSocket(0)) {
            // Connections are accepted and never answered. The loop ends when the
            // try-with-resources closes the server socket and `accept` throws.
            new Thread(() -> {
                try {
                    while (true) {
                        requests.add(silent.accept());
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            }).start();
            System.setProperty("newvisionplus.cloud", "http://127.0.0.1:" + silent.getLocalPort());
            ActivityController<FirmwareDownloadActivity> download = Robolectric.buildActivity(FirmwareDownloadActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FirmwareDownloadActivity.class)).setup();
            waitFor("the request", () -> requests.size() == 1);
            // The screen is destroyed while its only request is still waiting.
            download.pause().stop().destroy();
            // 2.5 s is longer than the one-second gap between tries, so a retry would have raised
            // the count above 1.
            long settle = System.currentTimeMillis() + 2500;
            waitFor("the time of a retry", () -> System.currentTimeMillis() > settle);
            assertEquals(1, requests.size());
        } finally {
            System.setProperty("newvisionplus.cloud", cloud);
            // Closing the accepted sockets ends the download client's pending reads.
            for (Socket request : requests) {
                request.close();
            }
        }
    }

    /** Opens the download screen and waits until it says the download failed; each try waits a second before the next, up to 40 s in all. */
    private static void openDownloadAndAwaitFailure() {
        FirmwareDownloadActivity download = Robolectric.buildActivity(FirmwareDownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FirmwareDownloadActivity.class)).setup().get();
        String failed = download.getString(R.string.AP03_DV_MediaLib_33);
        // Polls for up to 40 until the newest dialog is showing with the AP03_DV_MediaLib_33
        // message.
        waitFor("the failure dialog", 40, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && failed.equals(((TextView) ShadowDialog
                .getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
    }

    /**
     * UPG-3: after the check, the home's upgrade bar opens the detail screen: release notes, versions, size;
     * Download on Wi-Fi opens the download screen, which goes on to the install.
     */
    @Test
    public void homeBarOpensTheDetailWhoseDownloadOpensTheDownloadScreen() throws IOException {
        // The release note is for version 1.0.9, with two English lines and empty Japanese and
        // Chinese lists.
        UpgradeEndpoints.publish("AP03", "AC", "1.0.9", zip("AC_1.0.9.bin", new byte[2048]), 0);
        Map<String, Object> note = new HashMap<>();
        note.put("deviceType", "\u4e3b\u673a");
        note.put("deviceVersion", "1.0.9");
        note.put("releaseNoteEN", List.of("Steadier hover", "Faster return"));
        note.put("releaseNoteJA", List.of());
        note.put("releaseNoteZH", List.of());
        CloudServer.STATE.put(UpgradeEndpoints.RELEASE_NOTES, List.of(note));
        // Removes any release note file already on disk before the detail screen is built.
        new File(Environment.getExternalStorageDirectory(), "NewVisionPlus/firmware/ReleaseNote/release_note.txt").delete();
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonPresenter bar = homeBar(home);

        // the release notes come last: the detail still shows them
        CountDownLatch notes = new CountDownLatch(1);
        // The latch stored under RELEASE_NOTES_HOLD keeps the release-notes answer waiting until
        // `countDown`.
        CloudServer.STATE.put(UpgradeEndpoints.RELEASE_NOTES_HOLD, notes);
        bar.download(true, 0);
        // The three zip update paths must be recorded, plus one second for their answers to be
        // handled, before the notes are let through.
        waitFor("the other catalogue answers", () -> CloudServer.STATE.containsKey(UpgradeEndpoints.REQUESTS)
                && ((Map<?, ?>) CloudServer.STATE.get(UpgradeEndpoints.REQUESTS)).keySet().containsAll(List.of(
                "/appServer/api/zip/eggXBodyUpdate", "/appServer/api/zip/eggXModelUpdate", "/appServer/api/zip/eggXRemoteControlUpdate")));
        long settle = System.currentTimeMillis() + 1000;
        waitFor("the answers to be counted", () -> System.currentTimeMillis() > settle);
        notes.countDown();
        Intent[] started = new Intent[1];
        // The array slot keeps the intent the lambda finds, because `getNextStartedActivity`
        // consumes it.
        waitFor("the detail screen", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        FirmWareDetailActivity detail = Robolectric.buildActivity(FirmWareDetailActivity.class, started[0]).setup().get();
        // Each English line is followed by CRLF.
        assertEquals("Steadier hover\r\nFaster return\r\n",
                ((TextView) detail.findViewById(R.id.release_note_conentent)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.main_version_text)).getText().toString().endsWith(":1.0.9"));
        assertEquals(detail.getString(R.string.AP03_MediaLib_14),
                ((TextView) detail.findViewById(R.id.download_or_update)).getText().toString());

        detail.findViewById(R.id.download_or_update).performClick();
        Intent download = shadowOf(detail).getNextStartedActivity();
        assertEquals(FirmwareDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The download screen is told update type 0 and JUMP true, and the detail screen closes
        // itself.
        assertEquals(0, download.getIntExtra("param_update_type", -1));
        assertTrue(download.getBooleanExtra("JUMP", false));
        assertTrue(detail.isFinishing());
        bar.onDestroy();
    }

    /**
     * UPG-1: the home start with no kept match table keeps the bundled one; its check then asks
     * this build for no forced update.
     */
    @Test
    public void homeStartKeepsTheBundledMatchTable() throws Exception {
        File newest = new File(NewFirmWareManager.NEWEST_PATH);
        // Starts with no kept match table at all.
        deleteAll(newest);
        ActivityController<AppCompatActivity> home = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            home.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, AP03HomeFragment.newInstance()).commitNow();
            // The refresh thread is read by reflection, and a null value means the refresh has
            // ended.
            waitFor("the match refresh", () -> ReflectionHelpers.getField(NewFirmWareManager.get(), "matchThread") == null);
            // Exactly one kept file, named `match#<bundled asset version>#1`, with the same text
            // as the bundled `match` asset.
            File kept = new File(newest, "match#" + MatchUtil.getAssestVersion(home.get()) + "#1");
            assertEquals(List.of(kept), List.of(newest.listFiles()));
            try (java.io.InputStream bundled = home.get().getAssets().open("match")) {
                assertEquals(new String(bundled.readAllBytes(), StandardCharsets.UTF_8),
                        new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
            }

            // `compare_Once` is a static field set by reflection, so the match comparison runs
            // again for this check.
            Field once = MatchUtil.class.getDeclaredField("compare_Once");
            once.setAccessible(true);
            once.set(null, true);
            NewFirmWareManager.get().setHistoryMapList(new ArrayList<>());
            NewFirmWareManager.get().islocalAndAppMatch(0);
            shadowOf(Looper.getMainLooper()).idle();
            // No dialog means this build was not asked to update.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            home.destroy();
            deleteAll(newest);
        }
    }

    /** UPG-9: an app older than the match table's [ADR] range gets the forced update prompt, which leads to the store. */
    @Test
    public void appBelowTheMatchRangeIsForcedToUpdate() throws Exception {
        // The kept table says version 9.0.0 and accepts app versions 9.0.0–9.9.9, so this build
        // falls below the range. The file name follows the `match#<version>#1` form.
        File newest = new File(NewFirmWareManager.NEWEST_PATH, "match#9.0.0#1");
        newest.getParentFile().mkdirs();
        Files.write(newest.toPath(), "[VER]=9.0.0\n[ADR]=9.0.0-9.9.9\n".getBytes(StandardCharsets.UTF_8));
        Field once = MatchUtil.class.getDeclaredField("compare_Once");
        once.setAccessible(true);
        once.set(null, true);
        NewFirmWareManager.get().setHistoryMapList(new ArrayList<>());
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonPresenter bar = homeBar(home);
        try {
            NewFirmWareManager.get().islocalAndAppMatch(0);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            // The prompt offers a single item and cannot be cancelled.
            assertEquals(1, prompt.getListView().getCount());
            assertFalse(shadowOf(prompt).isCancelable());

            // Tapping the only item opens the store page for this package.
            prompt.getListView().performItemClick(null, 0, 0);
            Intent store = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        } finally {
            bar.onDestroy();
            // `app_state` is static, so it is reset to 0 for later tests.
            Field state = CommonPresenter.class.getDeclaredField("app_state");
            state.setAccessible(true);
            state.set(null, 0);
            newest.delete();
        }
    }

    /** A match table with plain newline endings downloads and reports its version. */
    @Test
    public void matchTableWithPlainNewlinesDownloads() {
        // Lines end with a bare LF, without CR.
        String text = "[VER]=1.3.0\n[ADR]=1.0.0-9.9.9\n";
        UpgradeEndpoints.publishMatch(text);
        List<Object> got = new ArrayList<>();
        new MatchUtil().downloadMatch(new CommonCallBack() {
            public void success(Object... version) { got.add(version[0]); }
            public void failed() { got.add("failed"); }
            public void timeout() { got.add("timeout"); }
        }, MD5Utils.encode(text), "match/online/match.txt");
        waitFor("the match download", () -> !got.isEmpty());
        assertEquals(List.of("1.3.0"), got);
        // Removes the downloaded match table, so later tests do not find it.
        deleteAll(new File(NewFirmWareManager.SER_PATH));
    }

    private static byte[] zip(String name, byte[] content) throws IOException {
        // Builds a one-entry zip in memory, which is the form `UpgradeEndpoints.publish` takes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content);
            out.closeEntry();
        }
        return bytes.toByteArray();
    }


}
