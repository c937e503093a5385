/*
 * Robolectric tests of the welcome screen's start rules and of the sign-in's error path. clean
 * rebinds the router, clears preferences, deletes every stored activation record and sets the
 * splash the server returns, so each test starts signed out with an empty record table. The
 * activation tests grant the start permissions and then observe the result through startedNext,
 * the server's STATE map and the database. The permission test answers the RxPermissions request
 * itself, and the code test drives the sign-in screens against the server's issued code.
 */
package com.selvovan.newvisionplus;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvovan.base.model.ActiviteModel;
import com.selvovan.base.utils.ACDbHelper;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.login.ui.activity.CreateLoginActivity;
import com.selvovan.login.ui.activity.InputVerifyCodeActivity;
import com.selvovan.login.views.VerificationCodeInput;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.AccountEndpoints;
import stubs.cloud.CloudServer;

import java.util.List;
import java.util.Map;

import static com.selvovan.newvisionplus.AccountJobsTest.grantStartPermissions;
import static com.selvovan.newvisionplus.AccountJobsTest.startedNext;
import static com.selvovan.newvisionplus.AccountTestSupport.signedIn;
import static com.selvovan.newvisionplus.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login gate, the 24-hour re-login, the start permissions and the sign-in's error path. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @BeforeClass
    public static void cloud() {
        // Started once per class; each test resets the shared state in clean.
        CloudServer.start();
    }

    @Before
    public void clean() {
        // This must run before anything navigates, or routed screens would start in an earlier
        // test's Application.
        AccountTestSupport.routerOnThisApp();
        SharedPreferencesUtils.getInstance().clearAll();
        List<ActiviteModel> records = ACDbHelper.getInstance().search(ActiviteModel.class);
        // A null result is treated as no records.
        if (records != null) {
            ACDbHelper.getInstance().deleteAll(records);
        }
        AccountEndpoints.setSplash("/splash/open.png", "", 2);
    }

    /** A signed-in user whose activation record waits for upload over 24 hours must sign in again. */
    @Test
    public void staleActivationRecordForcesSignIn() {
        signedIn("8001", "old");
        ActiviteModel record = new ActiviteModel();
        record.setActiviteCode(code64('a'));
        // 25 hours ago is 90,000,000 ms in the past, which is over the 24-hour limit.
        record.setActivationTime(System.currentTimeMillis() - 25L * 60 * 60 * 1000);
        ACDbHelper.getInstance().save(record);
        // Without granted permissions the welcome screen would stop at its permission request.
        grantStartPermissions();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the sign-in screen", () -> startedNext(CreateLoginActivity.class) != null);
        // The stale record is kept rather than uploaded or deleted, so exactly one remains.
        assertEquals(1, ACDbHelper.getInstance().search(ActiviteModel.class).size());
        waitFor("the splash to close", welcome::isFinishing);
    }

    /** A recent record does not force a sign-in: it is sent to the cloud again and then dropped. */
    @Test
    public void recentActivationRecordIsSentAgain() {
        signedIn("8002", "recent");
        // The PSN is stored because the server keys the uploaded record by it, as
        // "account.activation.PSN8002".
        SPHelperUtils.getInstance().savePsn("PSN8002");
        ActiviteModel record = new ActiviteModel();
        record.setActiviteCode(code64('b'));
        // One hour ago is 3,600,000 ms in the past, which is well inside 24 hours.
        record.setActivationTime(System.currentTimeMillis() - 60L * 60 * 1000);
        ACDbHelper.getInstance().save(record);
        grantStartPermissions();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor("the record uploaded", () -> CloudServer.STATE.containsKey("account.activation.PSN8002"));
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) CloudServer.STATE.get("account.activation.PSN8002");
        // The upload carries the signed-in user's id, and the stored code as encryptStr.
        assertEquals("8002", sent.get("userId"));
        assertEquals(code64('b'), sent.get("encryptStr"));
        waitFor("the record dropped", () -> ACDbHelper.getInstance().search(ActiviteModel.class) == null
                || ACDbHelper.getInstance().search(ActiviteModel.class).isEmpty());
        // A record that uploads successfully must not send the user to sign in.
        assertNull(startedNext(CreateLoginActivity.class));
    }

    /** A start permission refused for good stops the start: a dialog offers settings or quit. */
    @Test
    public void refusedPermissionOffersSettingsOrQuit() {
        // No permissions are granted here, so the RxPermissions fragment is still waiting for an
        // answer.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        RxPermissions.PermissionsFragment asking = (RxPermissions.PermissionsFragment)
                welcome.getFragmentManager().findFragmentByTag(RxPermissions.TAG);
        String[] asked = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};
        int[] refused = new int[asked.length];
        // All six requested permissions are answered as denied.
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(1, asked, refused);
        // Idling the main looper lets the denial reach the activity and show its dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        assertNull(startedNext(CreateLoginActivity.class));
    }

    /** A wrong code says so, leaves the user signed out and clears the boxes for another try. */
    @Test
    public void wrongCodeKeepsTheUserSignedOut() {
        // The screen is built directly, with no user stored.
        CreateLoginActivity login = Robolectric.buildActivity(CreateLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.selvovan.login.R.id.login_edit_text)).setText("wrong@mail.test");
        login.findViewById(com.selvovan.login.R.id.tv_send_verify_code).performClick();
        Intent[] verify = new Intent[1];
        // The assignment inside the lambda keeps the intent as soon as the code screen is started.
        waitFor("the code screen", () -> (verify[0] = startedNext(InputVerifyCodeActivity.class)) != null);
        String sent = AccountEndpoints.sentCode("wrong@mail.test");
        // Picks a six-digit code that surely differs from the issued one: if "000000" was sent,
        // "111111" is entered.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        InputVerifyCodeActivity input = Robolectric.buildActivity(InputVerifyCodeActivity.class, verify[0]).setup().get();
        VerificationCodeInput boxes = input.findViewById(com.selvovan.login.R.id.vc_code);
        boxes.setVerifyCode(wrong);
        // The boxes are cleared only after the server rejects the code, so the test polls until
        // the first box is empty.
        waitFor("the boxes cleared", () -> ((TextView) boxes.getChildAt(0)).getText().length() == 0);
        assertEquals(input.getString(com.selvovan.base.R.string.APP_function_28), ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("isLogin", false));
        // An empty user id means no user was saved.
        assertEquals("", SharedPreferencesUtils.getInstance().getUserInfo().getUserId());
        assertNull(startedNext(CreateLoginActivity.class));
        // The issued code is unchanged, so the failed try did not make the server send a new one.
        assertEquals(sent, AccountEndpoints.sentCode("wrong@mail.test"));
    }

    /**
     * Returns 64 copies of c, giving each test a distinct activation code of a fixed length; for
     * example, code64('b') is 64 b's.
     */
    private static String code64(char c) {
        char[] code = new char[64];
        java.util.Arrays.fill(code, c);
        return new String(code);
    }
}
