/*
 * Robolectric tests that pin down the base module's rules: how request failures turn into
 * on-screen texts, how warning bits are read from aircraft status words, how zones and activation
 * records move through the local database and CloudServer, how dialogs report their buttons, and
 * how the periodic scheduler survives failures and screen teardown. CloudServer is started once
 * for the class before any test runs. Asynchronous work is checked by idling the main looper, so
 * that posted tasks run, or by polling through BaseTestSupport.waitFor. Tests that add scheduler
 * work or change shared preferences undo it afterwards.
 */
package com.selvovan.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.lifecycle.ActivityManager;
import com.selvovan.base.base.entity.BaseResultEntity;
import com.selvovan.base.db.DBManager;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.dialog.CommonDialog;
import com.selvovan.base.model.ActiviteModel;
import com.selvovan.base.model.LoginModel;
import com.selvovan.base.model.UserInfo;
import com.selvovan.base.nationmap.model.DPoint;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.nationmap.utils.Melkman;
import com.selvovan.base.nationmap.utils.VirtualEarthProjection;
import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.exception.FactoryException;
import com.selvovan.base.net.exception.HttpTimeException;
import com.selvovan.base.net.observable.RequestObservable;
import com.selvovan.base.permission.MPermission;
import com.selvovan.base.permission.annotation.OnMPermissionDenied;
import com.selvovan.base.permission.annotation.OnMPermissionGranted;
import com.selvovan.base.utils.ACDbHelper;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.LoopingManager;
import com.selvovan.base.utils.MediaInfoUtil;
import com.selvovan.base.utils.NumUtil;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.views.AirDialog;
import com.selvovan.base.views.CircleRelativeLayout;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.TipDialog;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.gcs.manager.PsnGetUtil;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.home.ui.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import stubs.cloud.BaseEndpoints;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the base jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @BeforeClass
    public static void cloud() {
        // Started once per class because the activation test and the upload test both need the
        // server answering before their requests go out.
        CloudServer.start();
    }

    /**
     * Resolves a string resource through the running Application, so each assertion compares
     * against the same localized text the screens would show.
     */
    private static String text(int id) {
        return BaseApplication.getInstanceApp().getString(id);
    }

    /** Failures become ApiExceptions with the text the screens show. */
    @Test
    public void requestFailuresAreMappedToTexts() {
        // An IOException stands for a network failure and is expected to map to HTTP_ERROR with
        // the APP_Msg_5 text.
        ApiException network = FactoryException.analysisException(new IOException("refused"));
        assertEquals(HttpTimeException.HTTP_ERROR, network.getStatus());
        assertEquals(text(R.string.APP_Msg_5), network.getMessage());

        // Response.error builds a Retrofit error response with code 500; the mapped ApiException
        // must keep that HTTP code as its status.
        HttpException http = new HttpException(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "x")));
        assertEquals(500, FactoryException.analysisException(http).getStatus());

        ApiException own = new ApiException(7, "own");
        // assertSame proves an ApiException passes through as the same instance rather than being
        // wrapped in a new one.
        assertSame(own, FactoryException.analysisException(own));
        // An HttpTimeException with code 3 is mapped to the APP_function_34 text.
        assertEquals(text(R.string.APP_function_34), FactoryException.analysisException(new HttpTimeException(3)).getMessage());

        // A server answer with a non-zero code reaches onFailure with that code's text.
        List<String> failures = new ArrayList<>();
        RequestObservable<String> observer = new RequestObservable<String>() {
            @Override
            public void onSuccess(String s) {
                failures.add("success");
            }

            @Override
            public void onFailure(ApiException exception) {
                failures.add(exception.getMessage());
            }
        };
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds a
        // BaseResultEntity<String> whose code is 5.
        BaseResultEntity<String> answer = new com.google.gson.Gson().fromJson("{\"code\":5,\"msg\":\"x\"}",
                new com.google.gson.reflect.TypeToken<BaseResultEntity<String>>() {
                }.getType());
        // Calling onNext directly feeds the parsed answer into the observer without any request,
        // so only the code check decides between onSuccess and onFailure.
        observer.onNext(answer);
        assertEquals(Collections.singletonList(text(R.string.APP_function_36)), failures);
    }

    /** A toast asked for from a background thread shows on the main thread and lets that thread go on. */
    @Test
    public void toastFromABackgroundThreadReturns() throws InterruptedException {
        // The toast is requested off the main thread, which is the case that must hand over to the
        // main looper.
        Thread worker = new Thread(() -> com.selvovan.base.utils.ToastUtils.shortToast("from the worker"));
        // A daemon thread cannot keep the JVM alive if the hand-off blocks and the test gives up
        // on it.
        worker.setDaemon(true);
        worker.start();
        // A bounded join: if shortToast waited for the main thread to show the toast, the worker
        // would still be alive here and the next assertion would fail.
        worker.join(5000);
        assertFalse(worker.isAlive());
        // Runs the work the worker posted to the main looper, which is where the toast is actually
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from the worker", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The stored user comes back with the id it was saved with (both preference files). */
    @Test
    public void signedInUserKeepsItsId() {
        LoginModel login = new LoginModel();
        login.user = new LoginModel.LoginData();
        login.user.setUserId("u-1");
        login.user.setId(42);
        login.user.setappkey("key-9");
        // Saved through SPHelperUtils; the reads below go back through the same helper, so the id
        // and appkey must survive a save and load round trip.
        SPHelperUtils.getInstance().saveUserInfo(login);
        assertEquals(42, SPHelperUtils.getInstance().getUserInfo().user.getId());
        assertEquals("key-9", SPHelperUtils.getInstance().getUserInfo().user.getappkey());

        UserInfo user = new UserInfo();
        user.setUserId("u-2");
        user.setId(77);
        // The second preference store keeps its own user record; its id must come back as saved,
        // independent of the first one.
        SharedPreferencesUtils.getInstance().saveUserInfo(user);
        assertEquals(77, SharedPreferencesUtils.getInstance().getUserInfo().getId());
    }

    /** Status-word bits, calibration sides and the battery warnings of the aircraft; its float readings floored to a tenth. */
    @Test
    public void statusWordsAreReadBitByBit() {
        // isWarn tests one bit: 1 << 13 has only bit 13 set, so bit 13 is true and bit 12 false.
        assertTrue(WarnUtil.isWarn(1 << 13, 13));
        assertFalse(WarnUtil.isWarn(1 << 13, 12));
        // Integer.MIN_VALUE has only bit 31, the sign bit, set; this checks that the highest
        // position is read correctly too.
        assertTrue(WarnUtil.isWarn(Integer.MIN_VALUE, 31));
        // The calibration side is the position of the set bit: 1 << 4 gives 4, and a word with no
        // bit set gives -1.
        assertEquals(4, WarnUtil.getCalibrationSide(1 << 4));
        assertEquals(-1, WarnUtil.getCalibrationSide(0));
        // An enable-warning word of 0 is expected to produce a dialog-type warning with the
        // AP03_Msg_72 text.
        HoverMessage low = WarnUtil.getEnableWarns(0);
        assertEquals(HoverMessage.WarningType.TYPE_DIALOG, low.getType());
        assertEquals(text(R.string.AP03_Msg_72), low.getContent());
        assertEquals(HoverMessage.WarningType.TYPE_RED, WarnUtil.getPresentWarns(5).getType());
        // The check passes with both words clear; bit 14 of the first word or bit 4 of the second
        // makes it fail.
        assertTrue(WarnUtil.isSelfCheckPass(0, 0, 1));
        assertFalse(WarnUtil.isSelfCheckPass(1 << 14, 0, 1));
        assertFalse(WarnUtil.isSelfCheckPass(0, 1 << 4, 1));
        // 8.4f is stored as about 8.39999962, so a naive floor to one decimal would give 8.3; the
        // result must still read 8.4.
        assertEquals("8.4", String.valueOf(NumUtil.scaleFloor(8.4f, 1)));
    }

    /** Losing the link in flight stops the recording and tells the user on the screen on top. */
    @Test
    public void linkLostInFlightStopsRecordingAndShowsTheTopScreen() {
        // setup() takes the activity through create, start and resume, so it is the top activity
        // when the link drops.
        AppCompatActivity top = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertTrue(AppUtils.isActivityTop(AppCompatActivity.class, top));
        BaseApplication app = BaseApplication.getInstanceApp();
        app.startRecordLog();
        // Marks the aircraft as armed, so the disconnect below counts as a link loss in flight.
        ActivityManager.getInstance().setArm(true);
        ActivityManager.getInstance().disConnected();
        // The stop and the dialog are posted to the main looper; idling runs them before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // A null record file name shows the log recording started above has stopped.
        assertEquals(null, app.getRecordFileName());
        AirDialog dialog = (AirDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(R.string.base_link_lost),
                ((android.widget.TextView) dialog.findViewById(R.id.text_content)).getText().toString());

        // A battery warning is shown once when it rises, not again while it stays set.
        dialog.dismiss();
        // The second argument carries bit 1, the battery warning in this test; it is shown on the
        // first call, when the bit rises.
        ActivityManager.getInstance().showDialog(0, 1 << 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AirDialog battery = (AirDialog) ShadowDialog.getLatestDialog();
        assertTrue(battery.isShowing());
        battery.dismiss();
        ActivityManager.getInstance().showDialog(0, 1 << 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The bit is still set on the second call, so no new dialog is created and the latest
        // dialog is still the dismissed one.
        assertSame(battery, ShadowDialog.getLatestDialog());
    }

    /** With the user's upload switch off, nothing is reported. */
    @Test
    public void routeIsNotReportedWhenTheUserSwitchedUploadOff() throws InterruptedException {
        // Turns the user's upload switch off before the routes are counted, so any request sent
        // from here on would show up as a new route.
        SharedPreferencesUtils.getInstance().saveData(BaseApplication.PREF_FLY_UPLOAD, false);
        int before = BaseEndpoints.routes().size();
        BaseApplication.getInstanceApp().controlIsUtMissUpload(true);
        // Leaves the upload path 1.5 s to run; a report sent in that time would add to the route
        // count.
        Thread.sleep(1500);
        BaseApplication.getInstanceApp().controlIsUtMissUpload(false);
        // Restores the switch so later tests see upload enabled again.
        SharedPreferencesUtils.getInstance().saveData(BaseApplication.PREF_FLY_UPLOAD, true);
        assertEquals(before, BaseEndpoints.routes().size());
    }

    /** Zones the server marks deleted stay in the table but out of the queries. */
    @Test
    public void deletedZonesAreLeftOut() {
        // The zone tables must exist before insertOrUpdate, so the bundled database is copied in
        // first.
        BaseTestSupport.copyZoneDb(BaseApplication.getInstanceApp());
        GeoOnLineData kept = new GeoOnLineData();
        kept.set_id(10);
        kept.setUpdate_time("2021-01-01 00:00:00");
        GeoOnLineData deleted = new GeoOnLineData();
        deleted.set_id(11);
        // An operating value of "del" is how the server marks a deleted zone.
        deleted.setOperating("del");
        deleted.setUpdate_time("2200-01-02 00:00:00");
        // Both rows are stored; the deleted row stays in the table but is left out of queryAll.
        DBManager.getInstance().insertOrUpdate(Arrays.asList(kept, deleted));
        List<Long> ids = new ArrayList<>();
        for (GeoData zone : DBManager.getInstance().queryAll()) {
            ids.add(zone.id);
        }
        assertTrue(ids.contains(10L));
        assertFalse(ids.contains(11L));
        // The latest update time includes the deleted zone, whose time is the later one, so a
        // deleted row still advances the sync point.
        assertEquals("2200-01-02 00:00:00", DBManager.getInstance().queryUpdateTime());
    }

    /** The drawn area's outline is its convex hull; map pixels and degrees convert both ways. */
    @Test
    public void mapGeometry() {
        // The four corners of a square plus its centre; the centre (1, 1) lies inside, so the hull
        // keeps only the four corners.
        List<NationLatLng> points = Arrays.asList(new NationLatLng(0, 0), new NationLatLng(0, 2),
                new NationLatLng(1, 1), new NationLatLng(2, 2), new NationLatLng(2, 0));
        List<NationLatLng> hull = new Melkman(points).getTubaoPoint();
        assertEquals(4, hull.size());
        assertFalse(hull.contains(new NationLatLng(1, 1)));

        // At zoom 20 one pixel spans about 360 / (256 × 2^20) ≈ 1.34e-6 degrees of longitude, so
        // rounding to whole pixels stays well inside the 1e-5 tolerance.
        android.graphics.Point pixel = VirtualEarthProjection.latLongToPixels(22.5431234, 113.9876543, 20);
        DPoint back = VirtualEarthProjection.pixelsToLatLong(pixel.x, pixel.y, 20);
        assertEquals(113.9876543, back.x, 1e-5);
        assertEquals(22.5431234, back.y, 1e-5);
        back.recycle();
    }

    /** Dialog kit: a question asks and reports, a notice only informs. */
    @Test
    public void tipAndCommonDialogsReportTheirButtons() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        TipDialog.DialogTipClickListener listener = new TipDialog.DialogTipClickListener() {
            @Override
            public void onTipConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onTipCancel() {
                calls.add("cancel");
            }
        };
        // Type 1 shows both buttons with the given "No" and "Yes" texts; the cancel text is
        // checked below.
        TipDialog ask = new TipDialog(activity, "Delete", "Delete this record?", 1, "No", "Yes", listener);
        ask.show();
        assertEquals("No", ((android.widget.TextView) ask.findViewById(R.id.tip_cancel)).getText().toString());
        // Clicking confirm reports onTipConfirm and is expected to close the dialog.
        ask.findViewById(R.id.tip_confirm).performClick();
        assertFalse(ask.isShowing());
        // Type 3 with a null listener is a notice: the cancel button is hidden and confirm reports
        // to no one.
        TipDialog notice = new TipDialog(activity, "", "Saved", 3, null);
        notice.show();
        assertEquals(View.GONE, notice.findViewById(R.id.tip_cancel).getVisibility());
        notice.findViewById(R.id.tip_confirm).performClick();
        // Only the question's confirm was recorded: the notice had no listener and no cancel was
        // ever clicked.
        assertEquals(Collections.singletonList("confirm"), calls);

        CommonDialog common = new CommonDialog(activity);
        // Single mode hides the negative button, leaving only the positive one.
        common.setSingle(true);
        common.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                calls.add("positive");
            }

            @Override
            public void onNegativeClick() {
                calls.add("negative");
            }
        });
        common.show();
        assertEquals(View.GONE, common.findViewById(R.id.common_negative).getVisibility());
        common.findViewById(R.id.common_positive).performClick();
        assertTrue(calls.contains("positive"));
    }

    /** Permission results go to the activity's method for that request code. */
    @Test
    public void permissionResultReachesTheAnnotatedMethod() {
        PermissionHost host = Robolectric.buildActivity(PermissionHost.class).setup().get();
        // Request 5 is granted; MPermission is expected to call the method annotated
        // @OnMPermissionGranted(5).
        MPermission.onRequestPermissionsResult(host, 5, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Request 6 is denied and must reach only the @OnMPermissionDenied(6) method; the list
        // order shows both calls happened in sequence.
        MPermission.onRequestPermissionsResult(host, 6, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("granted 5", "denied 6"), host.calls);
    }

    /**
     * Public and static so Robolectric can build it as an activity; its handlers are
     * package-private, so the dispatch has to find non-public methods.
     */
    public static class PermissionHost extends Activity {
        final List<String> calls = new ArrayList<>();

        @OnMPermissionGranted(5)
        void granted() {
            calls.add("granted 5");
        }

        @OnMPermissionDenied(6)
        void denied() {
            calls.add("denied 6");
        }
    }

    /** Paths under the app folder; deleting a folder takes its content with it. */
    @Test
    public void appFolderPathsAndFolderDelete() throws IOException {
        // Every app file path is rooted in the NewVisionPlus folder.
        assertTrue(FileUtils.getMainPath().endsWith("/NewVisionPlus/"));
        String dir = FileUtils.getAP03ThmDir();
        assertTrue(dir.startsWith(FileUtils.getMainPath()));
        assertTrue(new File(dir, "a.thm").createNewFile());
        // The thumbnail folder counts as unused media, so the .thm file just created must be gone
        // afterwards.
        FileUtils.deleteNoUseMediaFile();
        assertFalse(new File(dir, "a.thm").exists());
        assertNotNull(FileUtils.getJpgImagePath());
    }

    /** The hull's serial, once joined from its four words, is kept and goes out with the activation record. */
    @Test
    public void hullSerialIsKeptAndPostedWithTheActivationRecord() {
        // A signed-in user is needed, since the activation record is posted with that user's id.
        BaseTestSupport.signedIn("2101");
        // The four words are joined in order: "PV" + "W4" + "21" + "01" gives "PVW42101", which is
        // then kept in preferences.
        PsnGetUtil.get().setPsnCode(new String[]{"PV", "W4", "21", "01"});
        assertEquals("PVW42101", SPHelperUtils.getInstance().getPsn());

        ActiviteModel record = new ActiviteModel();
        // A 64-character code made of the letter 'k', built by replacing each '\0' of a fresh char
        // array.
        String code = new String(new char[64]).replace('\0', 'k');
        record.setActiviteCode(code);
        record.setActivationTime(System.currentTimeMillis());
        ACDbHelper.getInstance().save(record);
        // Posts every stored activation record; CloudServer keeps what it received under a key
        // built from the serial.
        NewActiviteUtil.getIntance().searchTheDbToPostActivite();
        BaseTestSupport.waitFor("the activation record", 8000, () -> CloudServer.STATE.containsKey("account.activation.PVW42101"));
        java.util.Map<?, ?> sent = (java.util.Map<?, ?>) CloudServer.STATE.get("account.activation.PVW42101");
        assertEquals("2101", sent.get("userId"));
        assertEquals(code, sent.get("encryptStr"));
        // After a successful post the record is removed from the local database; polling allows
        // for the removal happening in the background.
        BaseTestSupport.waitFor("the record dropped", 8000, () -> {
            List<ActiviteModel> left = ACDbHelper.getInstance().search(ActiviteModel.class);
            // A null result counts as no records left.
            return left == null || left.stream().noneMatch(m -> code.equals(m.getActiviteCode()));
        });
    }

    /** A drone whose zone version is the phone's last sync gets nothing to compare; an older one gets the newer zones. */
    @Test
    public void zoneCompareSkipsADroneAlreadyUpToDate() {
        BaseTestSupport.copyZoneDb(BaseApplication.getInstanceApp());
        GeoOnLineData zone = new GeoOnLineData();
        zone.set_id(21);
        zone.setUpdate_time("2100-05-05 00:00:00");
        DBManager.getInstance().insertOrUpdate(Collections.singletonList(zone));
        // The phone's last sync time equals the zone's update time, so a drone at that version is
        // current.
        SharedPreferencesUtils.getInstance().saveData("PV_DATABASE_UPDATE_TIME", "2100-05-05 00:00:00");
        // queryByVersion returns only zones newer than the given version; equal to the newest
        // zone, it returns nothing.
        assertTrue(DBManager.getInstance().queryByVersion("2100-05-05 00:00:00").isEmpty());
        List<Long> newer = new ArrayList<>();
        // An older version gets zone 21, which was updated after it.
        for (GeoData data : DBManager.getInstance().queryByVersion("2000-01-01 00:00:00")) {
            newer.add(data.id);
        }
        assertTrue(newer.contains(21L));
    }

    /** Closing the home screen stops the scheduler; the next screen that needs it starts it again. */
    @Test
    public void schedulerRunsAgainAfterTheHomeScreenClosed() throws Exception {
        // Hands the current Application to ARouter and the USB manager so the home screen can
        // start in this test.
        BaseTestSupport.homeOnThisApp();
        BaseTestSupport.signedIn("2501");
        // Runs the home screen through its whole lifecycle; its teardown stops the scheduler.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        List<String> ticks = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Adding a work must start the stopped scheduler again, otherwise no tick ever arrives.
        LoopingManager.get().addAWork("rules", () -> ticks.add("tick"), 1);
        try {
            BaseTestSupport.waitFor("a tick", 8000, () -> !ticks.isEmpty());
        } finally {
            // Removed in finally so the work does not keep running into later tests, even if the
            // wait fails.
            LoopingManager.get().removeWork("rules");
        }
    }

    /** Text for an older flight log is added to that log, not to the one opened last. */
    @Test
    public void flightLogTextGoesToTheNamedFile() throws IOException {
        CacheUtil cache = CacheUtil.getInstance(BaseApplication.getInstanceApp());
        File a = new File(cache.getFlightLogFilePath(), "FlightRecord_rules_a.CSV");
        File b = new File(cache.getFlightLogFilePath(), "FlightRecord_rules_b.CSV");
        a.getParentFile().mkdirs();
        a.delete();
        b.delete();
        // Writes alternate between the two files; the second write for a must go to a even though
        // b was written last.
        cache.writeFlightlogFile(a.getPath(), "a1\n");
        cache.writeFlightlogFile(b.getPath(), "b1\n");
        cache.writeFlightlogFile(a.getPath(), "a2\n");
        // File a holds exactly its own two lines in order, with nothing of b.
        assertEquals("a1\na2\n", new String(java.nio.file.Files.readAllBytes(a.toPath()), "UTF-8"));
    }

    /** A work that throws leaves the scheduler running the others. */
    @Test
    public void schedulerGoesOnAfterAWorkFails() {
        List<String> ticks = new java.util.concurrent.CopyOnWriteArrayList<>();
        // A work that always throws, standing for a failed reply.
        LoopingManager.get().addAWork("rules-fails", () -> {
            throw new IllegalStateException("no reply");
        }, 1);
        LoopingManager.get().addAWork("rules-after", () -> ticks.add("tick"), 1);
        try {
            // Two ticks of the other work show that it kept running after the failing work had
            // thrown.
            BaseTestSupport.waitFor("two ticks", 8000, () -> ticks.size() >= 2);
        } finally {
            LoopingManager.get().removeWork("rules-fails");
            LoopingManager.get().removeWork("rules-after");
        }
    }

    /** A round layout with a background draws no label of its own over the screen. */
    @Test
    public void circleLayoutWithABackgroundDrawsNoLabel() {
        CircleRelativeLayout layout = new CircleRelativeLayout(BaseApplication.getInstanceApp());
        layout.setBackgroundColor(Color.BLACK);
        // Measuring and laying out at 100 × 100 gives the layout a size, so draw actually renders
        // it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        List<String> texts = new ArrayList<>();
        layout.draw(textCanvas(texts, new ArrayList<>()));
        // An empty list means draw issued no drawText call at all.
        assertEquals(Collections.emptyList(), texts);
    }

    /** The picker draws its items at the text size it was given. */
    @Test
    public void pickerDrawsAtTheTextSizeSet() {
        HPickerView picker = new HPickerView(BaseApplication.getInstanceApp());
        // A mutable list is passed, in case the picker changes the data it is given.
        picker.setData(new ArrayList<>(Arrays.asList("a", "b")));
        picker.setTextSize(30);
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 200, 100);
        List<Float> sizes = new ArrayList<>();
        picker.draw(textCanvas(new ArrayList<>(), sizes));
        // The size in sp becomes pixels rounded to nearest: at a scaledDensity of 1 this is
        // (int)(30 + 0.5) = 30; one entry is expected per item, "a" and "b".
        float expected = (int) (30 * picker.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        assertEquals(Arrays.asList(expected, expected), sizes);
    }

    /** A canvas that notes the text drawn on it and the text size of each. */
    private static Canvas textCanvas(List<String> texts, List<Float> sizes) {
        // The override records text and text size and draws nothing, so the bitmap only serves as
        // a backing for the canvas.
        return new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                sizes.add(paint.getTextSize());
            }
        };
    }

    /** A file without a video track shows no size instead of crashing the info dialog. */
    @Test
    public void sizeOfAFileWithoutVideoIsEmpty() throws IOException {
        // A fresh temp file is empty and so has no video track; getDimen must return "" rather
        // than throw.
        File file = File.createTempFile("rules", ".mp4");
        assertEquals("", MediaInfoUtil.getInstance().getDimen(file.getPath()));
    }
}
