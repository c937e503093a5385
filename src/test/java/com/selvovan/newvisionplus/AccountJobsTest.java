/*
 * Tests the account screens (splash, email sign-in, password calls, agreement, country search,
 * messages, phone binding, real-name register, after-sales page and image picker) under
 * Robolectric against a stub cloud started once for the class. Each test reaches its screen the
 * way the app does, by building the activity, navigating a route or calling the Retrofit service,
 * then checks what reached AccountEndpoints and what was kept in SharedPreferencesUtils. Before
 * each test the router is set up and all kept preferences are cleared, so no login flag or user
 * carries over. Helpers: requestCode drives the sign-in up to the code screen, startedNext takes
 * launches off the started-activity queue (AccountHomeTest uses it too), tapOnScreen sends a touch
 * through the window, and enterField does the real-name text entry and its result.
 */
package com.selvovan.newvisionplus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;

import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.net.RetrofitUtil;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.login.api.LoginApi;
import com.selvovan.login.ui.activity.CreateLoginActivity;
import com.selvovan.login.ui.activity.InputVerifyCodeActivity;
import com.selvovan.login.ui.activity.SelectCountryActivity;
import com.selvovan.login.ui.activity.ServiceAgreementActivity;
import com.selvovan.login.views.LoginEditText;
import com.selvovan.login.views.VerificationCodeInput;
import com.selvovan.service.ui.activity.ServiceImageActivity;
import com.selvovan.user.api.UrnManager;
import com.selvovan.user.bean.UrnDeviceItemBean;
import com.selvovan.user.ui.activity.MessageActivity;
import com.selvovan.user.ui.activity.PhoneBindActivity;
import com.selvovan.user.ui.activity.UserRealNameNewAddActivity;
import com.selvovan.user.ui.activity.UserRealNameNewAddSrActivity;
import com.selvovan.user.ui.activity.UserRealNameRegisterActivity;
import com.selvovan.user.ui.fragment.MessageDetailFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.cloud.AccountEndpoints;
import stubs.cloud.CloudServer;
import stubs.host.MediaStoreImages;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.selvovan.newvisionplus.AccountTestSupport.signedIn;
import static com.selvovan.newvisionplus.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the app-account part, each started the way the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * One server serves the whole class, so the accounts, codes and records held by
     * AccountEndpoints build up across tests; each test therefore uses its own email or user id.
     */
    @BeforeClass
    public static void cloud() {
        CloudServer.start();
    }

    @Before
    public void clean() {
        // The router is set up first, then every preference is cleared, so a login flag or user
        // kept by one test cannot open a later test's screen as signed in.
        AccountTestSupport.routerOnThisApp();
        SharedPreferencesUtils.getInstance().clearAll();
    }

    /** APP-1: the splash shows the cloud's opening image with its countdown, then opens the sign-in. */
    @Test
    public void splashCountsDownThenOpensSignIn() {
        AccountEndpoints.setSplash("/splash/open.png", "", 3);
        // The permissions the app asks for at start are granted before the splash is built, so it
        // starts with them already held.
        grantStartPermissions();
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        TextView skip = welcome.findViewById(R.id.stayTimeTv);
        // The countdown label becomes visible only after the splash data arrives, so it is polled;
        // its text is then expected to begin with "Skip ".
        waitFor("the countdown", () -> skip.getVisibility() == View.VISIBLE);
        assertTrue(skip.getText().toString().startsWith("Skip "));
        // The kept image address joins the cloud base from the system property with the path the
        // cloud returned, so the splash keeps an absolute address.
        assertEquals(System.getProperty("newvisionplus.cloud") + "/splash/open.png",
                SPHelperUtils.getInstance().getScreenAdvImgUrl());
        waitFor("the sign-in screen", () -> startedNext(CreateLoginActivity.class) != null);
        waitFor("the splash to close", welcome::isFinishing);
    }

    /**
     * APP-2: on a small phone the account field, "Send code" and the agreement lie inside the window; a valid
     * email gets a code from the cloud and opens the code screen for that account.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void signInSendsACodeToAnEmail() {
        // The w320dp-h470dp qualifier gives a small screen on which the check below has to hold.
        CreateLoginActivity login = Robolectric.buildActivity(CreateLoginActivity.class).setup().get();
        for (int id : new int[]{com.selvovan.login.R.id.login_edit_text, com.selvovan.login.R.id.tv_send_verify_code,
                com.selvovan.login.R.id.tv_agreement}) {
            // A view lies fully inside the window when its visible rectangle covers its whole
            // area; a 100 by 40 view must show 4000 pixels, and any clipping makes the product
            // smaller.
            View view = login.findViewById(id);
            Rect shown = new Rect();
            assertTrue(view.getGlobalVisibleRect(shown));
            assertEquals(view.getWidth() * view.getHeight(), shown.width() * shown.height());
        }
        Intent verify = requestCode("pilot@mail.test");
        assertEquals("pilot@mail.test", verify.getStringExtra("account"));
        // Action 1 is the value this email path passes to the code screen.
        assertEquals(1, verify.getIntExtra("action", -1));
        // The default here is true, so the assertion passes only when the app itself wrote false,
        // since the preferences were cleared before the test.
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("isLogin", true));
    }

    /** APP-2 from the start: the account field's delete icon, tapped where it shows on screen, clears the typed account. */
    @Test
    public void deleteIconTappedOnScreenClearsTheAccount() {
        AccountEndpoints.setSplash("/splash/open.png", "", 2);
        grantStartPermissions();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // A one-element array carries the intent out of the lambda, which cannot assign a local
        // variable.
        Intent[] signIn = new Intent[1];
        waitFor("the sign-in screen", () -> (signIn[0] = startedNext(CreateLoginActivity.class)) != null);
        CreateLoginActivity login = Robolectric.buildActivity(CreateLoginActivity.class, signIn[0]).setup().get();
        EditText account = login.findViewById(com.selvovan.login.R.id.login_edit_text);
        // The field is focused and filled before the tap, so the tap happens in the state a user
        // typing an account would be in.
        account.requestFocus();
        account.setText("pilot@mail.test");
        // The tap goes through the window at the icon's on-screen position, so it tests what a
        // finger there reaches, not only the icon's click handler.
        tapOnScreen(login, login.findViewById(com.selvovan.login.R.id.login_iv_delete));
        assertEquals("", account.getText().toString());
    }

    /** APP-2: a location fix is looked up off the main thread, and the country found sets the phone prefix. */
    @Test
    @Config(shadows = AccountTestSupport.ShadowJapanGeocoder.class)
    public void locationFixIsGeocodedOffTheMainThread() {
        // The shadow geocoder set in @Config answers the lookup in place of the platform geocoder.
        grantStartPermissions();
        CreateLoginActivity login = Robolectric.buildActivity(CreateLoginActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.68);
        fix.setLongitude(139.76);
        // The location manager's shadow delivers the update to the sign-in's listener as the
        // system would.
        shadowOf(login.getSystemService(LocationManager.class)).simulateLocation(fix);
        LoginEditText account = login.findViewById(com.selvovan.login.R.id.login_et_account);
        waitFor("the located country's prefix", () -> "81".equals(account.getPhoneCode()));
        // lookedUpOn holds the thread the geocoder ran on; it must differ from the main thread.
        assertNotSame(Looper.getMainLooper().getThread(), AccountTestSupport.ShadowJapanGeocoder.lookedUpOn);
    }

    /** Lays the window out, then touches down and up at the view's centre through the window's decor view. */
    private static void tapOnScreen(Activity activity, View view) {
        // Idling first lets layout finish, so the position and size read below are real rather
        // than zero.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is the window position plus half the size: a 48 by 48 view at (600, 200) is
        // tapped at (624, 224).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Dispatching through the decor view runs the window's hit-testing, so a view covering the
        // target receives the touch instead.
        View decor = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows 80 ms after the down, shorter than the long-press timeout, so the
        // gesture counts as a tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        // The click is posted by the view, so the looper is idled again for it to run before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** APP-3: the code sent signs the user in, keeps the user and sets the login flag. */
    @Test
    public void signInWithTheCodeSentToAnEmail() {
        Intent verify = requestCode("flyer@mail.test");
        // The stub cloud keeps the last code it sent per account, so the test types the same code
        // a user would receive.
        String code = AccountEndpoints.sentCode("flyer@mail.test");
        InputVerifyCodeActivity input = Robolectric.buildActivity(InputVerifyCodeActivity.class, verify).setup().get();
        ((VerificationCodeInput) input.findViewById(com.selvovan.login.R.id.vc_code)).setVerifyCode(code);
        Intent[] back = new Intent[1];
        waitFor("the way back to the sign-in", () -> (back[0] = startedNext(CreateLoginActivity.class)) != null);
        // Type 2 is the action the code screen passes back to the sign-in after a successful
        // sign-in.
        assertEquals(2, back[0].getIntExtra("param_action_type", -1));
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("isLogin", false));
        String userId = SharedPreferencesUtils.getInstance().getUserInfo().getUserId();
        // The kept user id must lead, through the cloud's own record, back to the email that
        // signed in.
        assertEquals("flyer@mail.test", AccountEndpoints.userById(userId).get("useremail"));
        assertEquals("flyer@mail.test", SharedPreferencesUtils.getInstance().getUserInfo().getUseremail());
    }

    /** APP-2, APP-3: an email whose top-level domain has more than four letters gets an email code and signs in. */
    @Test
    public void signInWithAnEmailOfALongTopLevelDomain() {
        // "travel" has six letters, beyond the four letters an email check limited to short
        // top-level domains would accept.
        Intent verify = requestCode("flyer@mail.travel");
        InputVerifyCodeActivity input = Robolectric.buildActivity(InputVerifyCodeActivity.class, verify).setup().get();
        ((VerificationCodeInput) input.findViewById(com.selvovan.login.R.id.vc_code)).setVerifyCode(AccountEndpoints.sentCode("flyer@mail.travel"));
        waitFor("the sign-in", () -> SharedPreferencesUtils.getInstance().getBoolean("isLogin", false));
        assertEquals("flyer@mail.travel", SharedPreferencesUtils.getInstance().getUserInfo().getUseremail());
    }

    /** Password accounts: registering with the code sent, signing in, resetting the password (sent in the request body). */
    @Test
    public void passwordAccountRegistersSignsInAndResets() {
        LoginApi login = RetrofitUtil.getInstance().getGsonService(LoginApi.class, Ap03GlobalConfig.getBaseUrl());
        // A code is requested with type "1" before registering and with "2" before the reset; each
        // reset consumes the code most recently sent.
        login.getEmailVerifyCode("1", "en", "pass@mail.test").blockingFirst();
        String userId = login.emailRegister(AccountEndpoints.sentCode("pass@mail.test"), "US", "android", "pass@mail.test",
                "pass", "first secret").blockingFirst().getData().getUser().getUserId();
        assertEquals(userId, login.emailLogin("pass@mail.test", "first secret").blockingFirst().getData().getUser().getUserId());
        login.getEmailVerifyCode("2", "en", "pass@mail.test").blockingFirst();
        // Code 0 is the success result of the reset call; the next sign-in then shows the new
        // password reaches the same user id.
        assertEquals(0, login.retrieveEmailPassword(AccountEndpoints.sentCode("pass@mail.test"), "pass@mail.test", "new secret").blockingFirst().getCode());
        assertEquals(userId, login.emailLogin("pass@mail.test", "new secret").blockingFirst().getData().getUser().getUserId());
    }

    /** The profile's password change sends the old and the new password in the request body. */
    @Test
    public void passwordChangeReachesTheCloud() {
        String userId = AccountEndpoints.passwordUser("change@mail.test", "old secret");
        // The new password comes before the old one in this call's arguments; the cloud's stored
        // password then shows which one was kept.
        assertEquals(0, UrnManager.getInstance().getUserApi().modifyPassword("new secret", "old secret", userId).blockingFirst().getCode());
        assertEquals("new secret", AccountEndpoints.password(userId));
    }

    /** The device-side account calls send the password in the request body too: change, then sign in with it. */
    @Test
    public void deviceSidePasswordCallsReachTheCloud() {
        String userId = AccountEndpoints.passwordUser("device@mail.test", "old secret");
        com.selvovan.gcs.http.LibraryService cloud = RetrofitUtil.getInstance().getGsonService(
                com.selvovan.gcs.http.LibraryService.class, Ap03GlobalConfig.getBaseUrl());
        // modiyPassword and emailLogin here belong to the device library's own service, a separate
        // interface from the login module's calls above.
        assertEquals(0, cloud.modiyPassword("new secret", "old secret", userId).blockingFirst().code);
        assertEquals(0, cloud.emailLogin("device@mail.test", "new secret").blockingFirst().code);
    }

    /** APP-3: pasting into a code box while the clipboard is empty keeps the screen up. */
    @Test
    public void pasteWithAnEmptyClipboardKeepsTheCodeScreen() {
        Intent verify = requestCode("paste@mail.test");
        InputVerifyCodeActivity input = Robolectric.buildActivity(InputVerifyCodeActivity.class, verify).setup().get();
        VerificationCodeInput code = input.findViewById(com.selvovan.login.R.id.vc_code);
        ((EditText) code.getChildAt(0)).onTextContextMenuItem(android.R.id.paste);
        assertFalse(input.isFinishing());
    }

    /** APP-4: the agreement screen's route shows the agreement and the policy; accepting opens the sign-in for good. */
    @Test
    public void agreementTabsThenAcceptOpensSignIn() {
        // ARouter's navigation lands in the started-activity queue, and the activity is then built
        // from that intent.
        ARouter.getInstance().build("/login/serviceAgreementActivity").navigation();
        ServiceAgreementActivity agreement = Robolectric.buildActivity(ServiceAgreementActivity.class,
                startedNext(ServiceAgreementActivity.class)).setup().get();
        TabLayout tabs = agreement.findViewById(com.selvovan.login.R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Privacy Policy", tabs.getTabAt(1).getText().toString());
        // The first page of the pager is a fragment whose WebView must have loaded the agreement
        // address from APP_Link_2.
        WebView page = ((ServiceAgreementActivity.WebViewPagerAdapter) ((ViewPager) agreement.findViewById(com.selvovan.login.R.id.view_pager))
                .getAdapter()).getItem(0).requireView().findViewById(com.selvovan.login.R.id.webView);
        assertEquals(agreement.getString(com.selvovan.login.R.string.APP_Link_2), shadowOf(page).getLastLoadedUrl());
        agreement.findViewById(com.selvovan.login.R.id.mb_accept).performClick();
        assertTrue(agreement.isFinishing());
        // After accepting, the agreement flag is kept as false, so it is not shown again.
        assertFalse(SPHelperUtils.getInstance().getShowAgreement());
        assertTrue(startedNext(CreateLoginActivity.class) != null);
    }

    /** APP-5: the country search's route finds a country by its first letters and returns its name and code. */
    @Test
    public void countrySearchReturnsTheCountryFound() {
        ARouter.getInstance().build("/login/selectCountryActivity").navigation();
        SelectCountryActivity search = Robolectric.buildActivity(SelectCountryActivity.class,
                startedNext(SelectCountryActivity.class)).setup().get();
        ((SearchView) search.findViewById(com.selvovan.login.R.id.searchEdit)).setQuery("Jap", false);
        ListView found = search.findViewById(com.selvovan.login.R.id.search_list);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Japan", found.getAdapter().getItem(0));
        // A click at position 0 picks the single match; the activity finishes and returns the name
        // and its code "81".
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("Japan", result.getStringExtra("country_name"));
        assertEquals("81", result.getStringExtra("country_code"));
    }

    /** Opens the sign-in, types the email and sends the code; returns the code screen's intent. */
    private static Intent requestCode(String email) {
        CreateLoginActivity login = Robolectric.buildActivity(CreateLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.selvovan.login.R.id.login_edit_text)).setText(email);
        TextView send = login.findViewById(com.selvovan.login.R.id.tv_send_verify_code);
        // The send button must already be enabled for a valid email; otherwise the click below
        // would do nothing.
        assertTrue(send.isEnabled());
        send.performClick();
        Intent[] verify = new Intent[1];
        waitFor("the code screen", () -> (verify[0] = startedNext(InputVerifyCodeActivity.class)) != null);
        // A code recorded for the email proves the request reached the cloud and was not only
        // shown on screen.
        assertTrue(AccountEndpoints.sentCode(email) != null);
        return verify[0];
    }

    /** The next started activity of the given class, skipping others; null when none was started. */
    static Intent startedNext(Class<?> activity) {
        Intent intent;
        // Each call takes intents off the queue for good; launches of other classes are dropped,
        // so a later call cannot find them.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component, such as implicit ones, are skipped rather than matched.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        return null;
    }

    static void grantStartPermissions() {
        // The permissions the app asks for at start, granted together so no screen stops on a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** APP-24: the profile's bell opens the messages; a type opens its messages and is marked read. */
    @Test
    public void messagesListThenOneType() {
        signedIn("7001", "pilot");
        AccountEndpoints.addMessage("7001", "1", "Firmware", "New firmware is out");
        AccountEndpoints.addMessage("7001", "2", "Flight", "Your flight log is ready");
        // The activity is built after the messages are added, so its first request already returns
        // both types.
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(com.selvovan.user.R.id.rv_user_message);
        waitFor("the message types", () -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand so its rows exist as child views and can be
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        assertEquals("Firmware", ((TextView) first.findViewById(com.selvovan.user.R.id.tv_user_item_msg_title)).getText().toString());
        first.performClick();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(com.selvovan.user.R.id.user_message_nav_host);
        // The detail fragment and its view appear only after navigation finishes, so both are
        // checked before its adapter is read.
        waitFor("the messages of type 1", () -> {
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (!(shown instanceof MessageDetailFragment) || shown.getView() == null) {
                return false;
            }
            RecyclerView detail = shown.getView().findViewById(com.selvovan.user.R.id.rv_user_message_detail);
            return detail.getAdapter().getItemCount() == 1;
        });
        // Two types were unread; reading type 1 leaves one, so the count drops to 1.
        waitFor("type 1 marked read", () -> AccountEndpoints.unreadCount("7001") == 1);
    }
    /** APP-22: the bind screen asks the cloud for a code and binds the phone with it. */
    @Test
    public void bindPhoneWithTheCodeSent() {
        String userId = AccountEndpoints.existingUser("bind@mail.example");
        signedIn(userId, "binder");
        PhoneBindActivity activity = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
        ((EditText) activity.findViewById(com.selvovan.user.R.id.edit_phone)).setText("13912345678");
        activity.findViewById(com.selvovan.user.R.id.text_get_code).performClick();
        // Both the sent code and the disabled "get code" button are awaited, the latter showing
        // the resend wait has started.
        waitFor("the code to be sent", () -> AccountEndpoints.sentCode("13912345678") != null
                && !activity.findViewById(com.selvovan.user.R.id.text_get_code).isEnabled());
        ((EditText) activity.findViewById(com.selvovan.user.R.id.edit_code)).setText(AccountEndpoints.sentCode("13912345678"));
        activity.findViewById(com.selvovan.user.R.id.button_confirm).performClick();
        waitFor("the bind to finish", activity::isFinishing);
        // The bound phone must reach the cloud's user record and the locally kept user info.
        assertEquals("13912345678", AccountEndpoints.userById(userId).get("userphone"));
        assertEquals("13912345678", SharedPreferencesUtils.getInstance().getUserInfo().getUserphone());
    }

    /** APP-23: a device is added to the real-name register and its numbers are kept for the flight screens. */
    @Test
    public void realNameRegisterAddsADevice() {
        String userId = AccountEndpoints.existingUser("uas@mail.example");
        signedIn(userId, "flyer");
        UserRealNameRegisterActivity register = Robolectric.buildActivity(UserRealNameRegisterActivity.class).setup().get();
        RecyclerView list = register.findViewById(com.selvovan.user.R.id.rv_user_activity_rnr_content);
        SwipeRefreshLayout refresh = register.findViewById(com.selvovan.user.R.id.srl_user_activity_rnr_refresh);
        // The wait ends when the first load stops refreshing; the cloud then holds no record for
        // this user.
        waitFor("the empty register", () -> !refresh.isRefreshing());
        assertEquals(0, AccountEndpoints.RECORDS.stream().filter(r -> userId.equals(r.get("userId"))).count());

        register.findViewById(com.selvovan.user.R.id.base_right).performClick();
        // The title bar's right button opens the add screen, whose intent is taken from the queue
        // and built.
        Intent addIntent = shadowOf(register).getNextStartedActivity();
        ActivityController<UserRealNameNewAddActivity> addController = Robolectric.buildActivity(UserRealNameNewAddActivity.class, addIntent).setup();
        UserRealNameNewAddActivity add = addController.get();
        TextView save = add.findViewById(com.selvovan.user.R.id.base_right);
        // Save starts disabled and is enabled only once a product and both fields are filled.
        assertFalse(save.isEnabled());
        UrnDeviceItemBean product = new Gson().fromJson("{\"id\":2,\"name\":\"PVW4\"}", UrnDeviceItemBean.class);
        // onClickData receives the product as the product picker would hand it back.
        add.onClickData(product);

        enterField(add, com.selvovan.user.R.id.fl_user_activity_add_sr, "PSN0001");
        enterField(add, com.selvovan.user.R.id.fl_user_activity_add_register_num, "UAS-REG-9");
        assertTrue(save.isEnabled());
        save.performClick();
        waitFor("the record to be saved", add::isFinishing);

        Map<String, Object> record = AccountEndpoints.RECORDS.stream().filter(r -> userId.equals(r.get("userId"))).findFirst().get();
        assertEquals("PSN0001", record.get("devicePsn"));
        assertEquals("UAS-REG-9", record.get("realRegisterNumber"));
        assertEquals("PVW4", record.get("deviceName"));
        // Gson parses the JSON id into the bean, and the cloud record keeps it as the integer 2.
        assertEquals(2, record.get("deviceId"));

        // A new register screen reloads the list, and from it keeps the code as register number,
        // "+", then the product serial.
        Robolectric.buildActivity(UserRealNameRegisterActivity.class).setup();
        waitFor("the register code kept", () -> "UAS-REG-9+PSN0001".equals(
                SharedPreferencesUtils.getInstance().getString("AP03_FLY_UAS_ID_PSN_CODE")));
    }

    /** APP-23: a held registration row asks to delete without opening its edit screen, and the kept code drops it. */
    @Test
    public void realNameRegisterDeletesAHeldDevice() {
        String userId = AccountEndpoints.existingUser("uas-del@mail.example");
        signedIn(userId, "flyer");
        // Two records with ids 901 and 902, serials PSN1 and PSN2 and register numbers REG-1 and
        // REG-2, are put straight into the cloud's list.
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", 900 + i);
            record.put("userId", userId);
            record.put("deviceName", "PVW4");
            record.put("devicePsn", "PSN" + i);
            record.put("realRegisterNumber", "REG-" + i);
            AccountEndpoints.RECORDS.add(record);
        }
        UserRealNameRegisterActivity register = Robolectric.buildActivity(UserRealNameRegisterActivity.class).setup().get();
        RecyclerView list = register.findViewById(com.selvovan.user.R.id.rv_user_activity_rnr_content);
        waitFor("both registrations", () -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The looper is advanced past the long-press timeout plus 200 ms while the finger is down,
        // so the row's long-press runs before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A long press must not also open the edit screen; no started activity proves that.
        assertNull(shadowOf(register).getNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(com.selvovan.base.R.id.tip_confirm).performClick();
        // After deleting the first row, the kept code is rebuilt from the only record left, REG-2
        // and PSN2.
        waitFor("the deleted registration gone from the kept code", () -> "REG-2+PSN2".equals(
                SharedPreferencesUtils.getInstance().getString("AP03_FLY_UAS_ID_PSN_CODE")));
        assertEquals(1, AccountEndpoints.RECORDS.stream().filter(r -> userId.equals(r.get("userId"))).count());
    }

    /** APP-25: the service tab opens the after-sales page in the user's language and hands the page the user. */
    @Test
    public void serviceTabLoadsTheAfterSalesPage() {
        signedIn("7002", "buyer");
        com.selvovan.service.MainActivity activity = Robolectric.buildActivity(com.selvovan.service.MainActivity.class).setup().get();
        WebView webView = activity.findViewById(com.selvovan.service.R.id.webView);
        // The page address is the cloud base plus the path with lang=en.
        String page = System.getProperty("newvisionplus.cloud") + "/app/v1/index.html?lang=en";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Robolectric's WebView loads no page, so the page-finished callback is called by hand to
        // trigger the script call.
        client.onPageFinished(webView, page);
        // Once the page finishes, the activity loads a script call passing the user id and
        // language.
        assertEquals("javascript:getUserAndLanguage('7002' , 'en')", shadowOf(webView).getLastLoadedUrl());
    }

    /** APP-26: the image picker lists the phone's images and returns the one tapped. */
    @Test
    public void imagePickerReturnsTheTappedImage() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // A 16 by 16 PNG is written to the cache so the picker has a real file to return.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreImages.clear();
        MediaStoreImages.add(image);
        // The image list is served by a stub content provider under the "media" authority, where
        // the picker's media query goes.
        Robolectric.setupContentProvider(MediaStoreImages.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ServiceImageActivity picker = Robolectric.buildActivity(ServiceImageActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(com.selvovan.service.R.id.rv_img_content);
        // The grid fills after a background load, so it is polled until at least one image is
        // present.
        waitFor("the image grid", () -> grid.getAdapter().getItemCount() >= 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        // The returned path must name a file that exists, so the picker hands back the real image
        // path.
        String path = shadowOf(picker).getResultIntent().getStringExtra(ServiceImageActivity.IMG_PATH_LOGO);
        assertTrue(new File(path).exists());
    }

    /** Opens the text entry of a real-name field, types the value and returns it as the entry does. */
    private static void enterField(UserRealNameNewAddActivity add, int fieldId, String value) {
        add.findViewById(fieldId).performClick();
        // The field's click starts the entry screen for a result; the request is kept so its
        // intent can be answered.
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        ActivityController<UserRealNameNewAddSrActivity> entryController = Robolectric.buildActivity(UserRealNameNewAddSrActivity.class, request.intent).setup();
        UserRealNameNewAddSrActivity entry = entryController.get();
        ((EditText) entry.findViewById(com.selvovan.user.R.id.et_user_activity_add_sr)).setText(value);
        entry.findViewById(com.selvovan.user.R.id.base_right).performClick();
        assertTrue(entry.isFinishing());
        // The entry's result code and intent are passed back by hand, since Robolectric does not
        // deliver results between built activities.
        shadowOf(add).receiveResult(request.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
    }
}
