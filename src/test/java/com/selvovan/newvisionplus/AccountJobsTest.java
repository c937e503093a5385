package com.selvovan.newvisionplus;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.user.ui.activity.MessageActivity;
import com.selvovan.user.ui.fragment.MessageDetailFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.AccountEndpoints;
import stubs.cloud.CloudServer;

import static com.selvovan.newvisionplus.AccountTestSupport.signedIn;
import static com.selvovan.newvisionplus.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** One test per job of the app-account part, each started the way the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void cloud() {
        CloudServer.start();
    }

    @Before
    public void clean() {
        SharedPreferencesUtils.getInstance().clearAll();
    }

    /** APP-24: the profile's bell opens the messages; a type opens its messages and is marked read. */
    @Test
    public void messagesListThenOneType() {
        signedIn("7001", "pilot");
        AccountEndpoints.addMessage("7001", "1", "Firmware", "New firmware is out");
        AccountEndpoints.addMessage("7001", "2", "Flight", "Your flight log is ready");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(com.selvovan.user.R.id.rv_user_message);
        waitFor("the message types", () -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        assertEquals("Firmware", ((TextView) first.findViewById(com.selvovan.user.R.id.tv_user_item_msg_title)).getText().toString());
        first.performClick();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(com.selvovan.user.R.id.user_message_nav_host);
        waitFor("the messages of type 1", () -> {
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (!(shown instanceof MessageDetailFragment) || shown.getView() == null) {
                return false;
            }
            RecyclerView detail = shown.getView().findViewById(com.selvovan.user.R.id.rv_user_message_detail);
            return detail.getAdapter().getItemCount() == 1;
        });
        waitFor("type 1 marked read", () -> AccountEndpoints.unreadCount("7001") == 1);
    }
}
