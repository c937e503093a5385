package cn.selvovan.upgrade;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.selvovan.upgrade.activity.FirmwareDownloadActivity;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import stubs.cloud.CloudServer;
import stubs.cloud.UpgradeEndpoints;

import static cn.selvovan.upgrade.UpgradeTestSupport.deleteAll;
import static cn.selvovan.upgrade.UpgradeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        CloudServer.start();
        CloudServer.STATE.remove(UpgradeEndpoints.FIRMWARE);
        CloudServer.STATE.remove(UpgradeEndpoints.REQUESTS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The phone is on Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    @After
    public void tearDown() {
        CloudServer.STATE.remove(UpgradeEndpoints.FIRMWARE);
        deleteAll(new File(NewFirmWareManager.baseFirmWareFilePath));
    }

    /** UPG-1 + UPG-4: the check finds the newer AC on the server; the download checks it and unpacks it into the local folder. */
    @Test
    public void newerBodyFirmwareIsFoundDownloadedAndUnpacked() throws IOException {
        byte[] bin = new byte[64 * 1024];
        new java.util.Random(5).nextBytes(bin);
        UpgradeEndpoints.publish("AP03", "AC", "1.0.3", zip("AC_1.0.3.bin", bin), 0);

        NewFirmWareManager manager = NewFirmWareManager.get();
        List<String> outcome = new ArrayList<>();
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
        waitFor("the catalogue check", () -> !outcome.isEmpty());
        assertEquals(List.of("download"), outcome);
        assertEquals("1.0.3", manager.getmBodyDownloadUrls().get(0).getFirmware_latest_version_code());
        assertEquals(0, manager.getDownLoadType());

        FirmwareDownloadActivity download = Robolectric.buildActivity(FirmwareDownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FirmwareDownloadActivity.class)).setup().get();
        waitFor("the download", download::isFinishing);
        File acDir = new File(NewFirmWareManager.AP03_BODY_LOCAL_PATH, "AC");
        File[] versions = acDir.listFiles();
        assertNotNull(versions);
        assertEquals(1, versions.length);
        assertTrue(versions[0].getName(), versions[0].getName().startsWith("1.0.3#0") && versions[0].getName().endsWith("#1"));
        assertEquals(bin.length, new File(versions[0], "AC_1.0.3.bin").length());
    }

    /** With nothing newer on the server the check offers no download. */
    @Test
    public void nothingNewerOffersNoDownload() {
        NewFirmWareManager manager = NewFirmWareManager.get();
        List<String> outcome = new ArrayList<>();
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
        waitFor("the catalogue requests", () -> CloudServer.STATE.containsKey(UpgradeEndpoints.REQUESTS)
                && ((java.util.Map<?, ?>) CloudServer.STATE.get(UpgradeEndpoints.REQUESTS)).size() >= 4);
        long settle = System.currentTimeMillis() + 1000;
        waitFor("the answers to arrive", () -> System.currentTimeMillis() > settle);
        assertTrue(outcome.isEmpty());
        assertEquals(-1, manager.getDownLoadType());
    }

    private static byte[] zip(String name, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content);
            out.closeEntry();
        }
        return bytes.toByteArray();
    }


}
