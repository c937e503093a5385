/*
 * Robolectric tests that drive the profile tab of the home screen and the screens it opens,
 * against a local cloud server that is started once for the class. Each test resets the app's
 * state, writes a signed-in user straight into preferences, opens the profile with openProfile,
 * and clicks through to the next screen. startedNext returns the intent of the next started
 * activity, and the test builds that activity from the intent. Work that finishes later is awaited
 * with waitFor, which idles the main looper until its condition holds or 20 seconds pass. isRed
 * checks pixels to prove that an image kept its colour through upload and download.
 */
package com.selvovan.newvisionplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.home.ui.activity.HomeActivity;
import com.selvovan.login.ui.activity.CreateLoginActivity;
import com.selvovan.service.ui.activity.ServiceImageActivity;
import com.selvovan.user.ui.activity.MessageActivity;
import com.selvovan.user.ui.activity.ModifyPersonalInfoActivity;
import com.selvovan.user.ui.activity.SettingActivity;
import com.selvovan.user.ui.fragment.UserFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import stubs.cloud.AccountEndpoints;
import stubs.cloud.CloudServer;

import static com.selvovan.newvisionplus.AccountJobsTest.startedNext;
import static com.selvovan.newvisionplus.AccountTestSupport.signedIn;
import static com.selvovan.newvisionplus.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab (APP-19) and the screens it opens: settings (APP-20) and edit profile (APP-21). */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @BeforeClass
    public static void cloud() {
        // The server lives for the whole class, while per-test state is reset in clean.
        CloudServer.start();
    }

    @Before
    public void clean() {
        // freshStart rebinds the router to this test's Application, clears preferences, resets
        // devices and drops the USB manager singleton, so every test starts signed out.
        AccountTestSupport.freshStart();
    }

    /** APP-19: the profile tab shows the user and the cloud's unread count; its bell opens the messages. */
    @Test
    public void profileTabShowsTheUserAndUnreadMessages() {
        // Writes the user and the isLogin flag directly, which skips the sign-in screens.
        signedIn("7301", "skipper");
        // Three messages in two kinds for user 7301; the badge must read 3, so every message is
        // counted, including two in the same kind.
        AccountEndpoints.addMessage("7301", "1", "Firmware", "New firmware is out");
        AccountEndpoints.addMessage("7301", "1", "Firmware", "Another firmware");
        AccountEndpoints.addMessage("7301", "2", "Flight", "Your flight log is ready");
        UserFragment profile = openProfile();
        // The nickname is asserted without waiting, so it must be set from preferences when the
        // view is created.
        assertEquals("skipper", ((TextView) profile.requireView().findViewById(com.selvovan.user.R.id.tv_nickname)).getText().toString());
        TextView badge = profile.requireView().findViewById(com.selvovan.user.R.id.text_msg);
        // The unread count arrives from the cloud later, so the badge is polled until it is
        // visible with text "3".
        waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE && "3".contentEquals(badge.getText()));
        profile.requireView().findViewById(com.selvovan.user.R.id.user_message).performClick();
        // startedNext gives null when no such activity was started, so this proves the bell opened
        // the messages.
        assertNotNull(startedNext(MessageActivity.class));
    }

    /** APP-20: each settings row and about open the page they name; log out opens the sign-in in a new task, and the sign-in ends the session. */
    @Test
    public void settingsLogOutEndsTheSession() {
        signedIn("7302", "skipper");
        // An avatar path is stored so the test can check that log out clears it to "".
        SharedPreferencesUtils.getInstance().saveData("local_avatar", "/sdcard/avatar.jpg");
        openProfile().requireView().findViewById(com.selvovan.user.R.id.user_setting).performClick();
        Intent settingsIntent = startedNext(SettingActivity.class);
        // setup runs the activity through create, start and resume, using the intent the profile
        // sent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        // Each of the four rows must open WebViewActivity, with a "title" extra equal to the row's
        // own label.
        for (int id : new int[]{com.selvovan.user.R.id.tv_about, com.selvovan.user.R.id.tv_website,
                com.selvovan.user.R.id.tv_term_of_service, com.selvovan.user.R.id.tv_agreement}) {
            TextView row = settings.findViewById(id);
            row.performClick();
            assertEquals(row.getText().toString(), startedNext(com.selvovan.base.base.web.WebViewActivity.class).getStringExtra("title"));
        }
        settings.findViewById(com.selvovan.user.R.id.log_out).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("", SharedPreferencesUtils.getInstance().getString("local_avatar"));
        Intent login = startedNext(CreateLoginActivity.class);
        assertNotNull(login);
        // The clear-task bit must be set, so the sign-in replaces the existing back stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The session ends only when the sign-in screen is created; isLogin is read with default
        // true, so it is false only if it was written false.
        Robolectric.buildActivity(CreateLoginActivity.class, login).setup();
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("isLogin", true));
    }

    /**
     * APP-21: edit profile uploads a picked avatar and sends it with the new nickname to the cloud, and keeps the
     * user it answers; the profile opened again, with the picked file gone, shows the uploaded avatar.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfileSavesTheNickname() throws Exception {
        // existingUser registers the user on the server and returns its id, so the save has a
        // server record to update.
        String userId = AccountEndpoints.existingUser("rename@mail.example");
        signedIn(userId, "old name");
        openProfile().requireView().findViewById(com.selvovan.user.R.id.tv_modify_personal_info).performClick();
        Intent editIntent = startedNext(ModifyPersonalInfoActivity.class);
        ModifyPersonalInfoActivity edit = Robolectric.buildActivity(ModifyPersonalInfoActivity.class, editIntent).setup().get();
        EditText nickname = edit.findViewById(com.selvovan.user.R.id.et_user_modify_nickname);
        assertEquals("old name", nickname.getText().toString());
        // The picked image is a 200x200 solid red JPEG at quality 90 in the activity's cache
        // directory.
        File picked = new File(edit.getCacheDir(), "picked.jpg");
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // getPhoto starts the image picker; receiveResult then answers it with RESULT_OK and the
        // file path, as if the user had picked the file.
        edit.getPhoto();
        shadowOf(edit).receiveResult(new Intent(edit, ServiceImageActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(ServiceImageActivity.IMG_PATH_LOGO, picked.getAbsolutePath()));
        // The private field is read by reflection; String.valueOf turns null into "null" instead
        // of throwing while the upload is pending.
        waitFor("the avatar uploaded", () -> String.valueOf((Object) ReflectionHelpers.getField(edit, "mAvatarUrl")).contains("/avatar/"));
        nickname.setText("new name");
        edit.findViewById(com.selvovan.user.R.id.bt_user_modify_save).performClick();
        // Saving happens in the background, and the screen finishing marks its end.
        waitFor("the profile saved", edit::isFinishing);
        assertEquals("new name", AccountEndpoints.userById(userId).get("nickname"));
        assertEquals("new name", SharedPreferencesUtils.getInstance().getUserInfo().getNickname());
        assertEquals(userId, SharedPreferencesUtils.getInstance().getUserInfo().getUserId());
        String avatarUrl = SharedPreferencesUtils.getInstance().getUserInfo().getHeadImage();
        assertEquals(avatarUrl, AccountEndpoints.userById(userId).get("headImage"));
        // Downloads the avatar from the URL the server kept and checks its centre pixel (100,100),
        // which proves the uploaded bytes are the picked image.
        try (InputStream in = new URL(avatarUrl).openStream()) {
            assertTrue("the uploaded avatar is the picked image", isRed(BitmapFactory.decodeStream(in), 100, 100));
        }
        // With the local file gone, the reopened profile can only show the avatar by loading it
        // from its URL; assertTrue also confirms that the file existed.
        assertTrue(picked.delete());
        ImageView avatar = openProfile().requireView().findViewById(com.selvovan.user.R.id.user_avatar);
        // Pixel (75,75) must be red; isRed returns false while the image is not loaded or is 75
        // pixels or fewer in either dimension.
        waitFor("the uploaded avatar on the reopened profile", () -> avatar.getDrawable() instanceof BitmapDrawable
                && isRed(((BitmapDrawable) avatar.getDrawable()).getBitmap(), 75, 75));
    }

    private static boolean isRed(Bitmap bitmap, int x, int y) {
        // A null bitmap or a point outside it counts as not red, so polling callers simply retry.
        if (bitmap == null || bitmap.getWidth() <= x || bitmap.getHeight() <= y) {
            return false;
        }
        int pixel = bitmap.getPixel(x, y);
        // The thresholds tolerate JPEG shifts: pure red (255,0,0) passes, and so does (250,5,3),
        // but (180,0,0) fails.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    /** Opens the home screen and taps the profile tab; returns the shown profile fragment. */
    private static UserFragment openProfile() {
        // A new HomeActivity is built on each call, so a second call shows a newly created profile
        // fragment.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.selvovan.home.R.id.tab_menu_profile).performClick();
        // A one-element array lets the polling lambda hand back the fragment it found.
        UserFragment[] shown = new UserFragment[1];
        waitFor("the profile tab", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // A match is needed that is both not hidden and has its view created, because the
                // tab switch may still be in progress.
                if (f instanceof UserFragment && !f.isHidden() && f.getView() != null) {
                    shown[0] = (UserFragment) f;
                    return true;
                }
            }
            return false;
        });
        return shown[0];
    }
}
