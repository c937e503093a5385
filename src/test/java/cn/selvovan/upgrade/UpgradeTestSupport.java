package cn.selvovan.upgrade;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selvovan.home.ui.adapter.CommonPresenter;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the upgrade, flight-log and map tests share: clearing the files a test left, waiting for
 * results that arrive from the cloud stand-in, the device stand-in or worker threads, and the
 * home's upgrade bar.
 */
public final class UpgradeTestSupport {

    private UpgradeTestSupport() {
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteAll(File f) {
        File[] kids = f.listFiles();
        if (kids != null) {
            for (File k : kids) {
                deleteAll(k);
            }
        }
        f.delete();
    }

    /** Runs the main looper until the condition holds, for up to 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 20, condition);
    }

    /** Runs the main looper until the condition holds, for up to the given seconds. */
    public static void waitFor(String what, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The home's upgrade bar, set up on the home screen's layout as the home screen does (onDestroy unregisters it). */
    public static CommonPresenter homeBar(AppCompatActivity home) {
        Fragment screen = new Fragment(com.selvovan.home.R.layout.home_fragment_ap03);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        CommonPresenter bar = new CommonPresenter();
        bar.init_Fragemnt(screen, screen.requireView());
        return bar;
    }
}
