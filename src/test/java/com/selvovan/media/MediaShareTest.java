/*
 * Robolectric tests of the share screen reached through the ARouter path /share/shareActivity, and
 * of ShareUtil.shareByPlatform. openShare routes the path with one file extra, checks which
 * activity was started, builds it and drains the main looper. The video test lays the screen out,
 * finds the SharePlatformFragmentThree page and clicks the last grid entry to reach the system
 * chooser. The platform test reads the latest toast, first without and then with the platform's
 * app installed.
 */
package com.selvovan.media;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvavio.share.activity.ShareActivity;
import com.galvavio.share.fragment.SharePlatformFragmentThree;
import com.galvavio.share.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.sharesdk.facebook.Facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Sharing (MEDIA-17, 18) through the ShareSDK stand-in and the system chooser. */
@RunWith(RobolectricTestRunner.class)
public class MediaShareTest {

    /**
     * Writes a 64-byte zero file into the files directory and returns its absolute path, which the
     * tests pass under either video_path or image_path.
     */
    static String file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        return file.getAbsolutePath();
    }

    /**
     * extra picks the media kind (video_path or image_path); idling the main looper runs work the
     * activity posted during setup before the caller inspects it.
     */
    static ShareActivity openShare(String extra, String path) {
        ARouter.getInstance().build("/share/shareActivity").withString(extra, path).navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** MEDIA-17: a video goes to one page of platforms; "more" hands it to the system chooser. */
    @Test
    public void videoShareOffersThePlatformsAndTheChooser() throws Exception {
        String video = file("share.mp4");
        ShareActivity activity = openShare("video_path", video);
        ViewPager pages = activity.findViewById(R.id.platform_container);
        // A video gets a single page of platforms.
        assertEquals(1, pages.getAdapter().getCount());
        View root = activity.getWindow().getDecorView();
        // The layout pass and a second idle give the pager's page fragment a view to search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = null;
        // Keeps the last SharePlatformFragmentThree in the fragment manager; if there is none,
        // page stays null and the next line fails with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SharePlatformFragmentThree) {
                page = f;
            }
        }
        GridView grid = page.getView().findViewById(R.id.platform_grid);
        // Seven entries, so position 6 is the last one, the entry that hands off to the chooser.
        assertEquals(7, grid.getAdapter().getCount());
        Thread.sleep(1100);
        grid.performItemClick(null, 6, 6);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** MEDIA-17: a picture gets the two pages of platforms. */
    @Test
    public void pictureShareHasTwoPagesOfPlatforms() throws Exception {
        ShareActivity activity = openShare("image_path", file("share.jpg"));
        ViewPager pages = activity.findViewById(R.id.platform_container);
        // A picture gets two pages, against one for a video.
        assertEquals(2, pages.getAdapter().getCount());
    }

    /** MEDIA-18: sharing to a platform needs its app; with it, the platform reports the share. */
    @Test
    public void shareByPlatformNeedsThePlatformsApp() throws Exception {
        String picture = file("log.jpg");
        // The platform's app is not installed yet, so the share ends in the toast with the
        // APP_Mine_40 text.
        ShareUtil.shareByPlatform(RuntimeEnvironment.getApplication(), Facebook.NAME, picture);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.APP_Mine_40), ShadowToast.getTextOfLatestToast());

        // Registering a package under the platform's package name in the shadow package manager
        // makes the app appear installed.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ShareUtil.shareByPlatform(RuntimeEnvironment.getApplication(), Facebook.NAME, picture);
        // After idling the main looper, the latest toast must be the APP_Mine_37 text, not the
        // earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.APP_Mine_37), ShadowToast.getTextOfLatestToast());
    }
}
