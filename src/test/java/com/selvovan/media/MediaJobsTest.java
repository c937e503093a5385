package com.selvovan.media;

import android.os.Looper;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.media.ui.fragment.MediaHomeFragment;
import com.selvovan.media.ui.fragment.PictureListFragment;
import com.selvovan.media.ui.fragment.VideoListFragment;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsBaseAdapterWrapper;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media part's jobs (MEDIA-1 ...), each from the screen that reaches it. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @Before
    public void emptyAlbum() {
        List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class);
        if (rows != null) {
            DbHelper.getInstance().deleteAll(rows);
        }
    }

    static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        return file.getAbsolutePath();
    }

    static MediaModel photoRow(String path, long time) {
        MediaModel model = new MediaModel();
        model.setImagePath(path);
        model.setFileName(new File(path).getName());
        model.setCreateTime(time);
        model.setModifyTime(time);
        DbHelper.getInstance().save(model);
        return model;
    }

    /**
     * The home shell's album tab: the fragment registered for /media/mediaFragment (built here,
     * as the router's own fragment branch needs support-library classes the host lacks).
     */
    static FragmentActivity albumTab() {
        Postcard postcard = ARouter.getInstance().build(RouterUtil.Media.MEDIA_FRAGMENT_PATH);
        LogisticsCenter.completion(postcard);
        assertEquals(MediaHomeFragment.class, postcard.getDestination());
        Fragment tab = new MediaHomeFragment();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T nested = find(f, type);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /** MEDIA-1/2: the album tab lists the saved photos whose file exists, one header per month. */
    @Test
    public void albumTabListsLocalPhotosGroupedByMonth() throws IOException {
        long march = 1711929600000L;   // 2024-04-01
        long may = 1715000000000L;     // 2024-05-06
        photoRow(picture("a.jpg"), march);
        photoRow(picture("b.jpg"), may);
        photoRow(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.jpg").getAbsolutePath(), may);

        FragmentActivity activity = albumTab();
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        PictureListFragment pictures = find(home, PictureListFragment.class);
        assertNotNull(pictures);
        GridGroupedsGridView grid = pictures.getView().findViewById(R.id.grid_group);
        ListAdapter wrapper = grid.getAdapter();
        assertTrue(wrapper instanceof GridGroupedsBaseAdapterWrapper);
        assertEquals(2, ((GridGroupedsBaseAdapterWrapper) wrapper).getWrappedAdapter().getCount());
        int headers = 0;
        for (int i = 0; i < wrapper.getCount(); i++) {
            if (wrapper.getItemViewType(i) == 0) {
                headers++;
            }
        }
        assertEquals(2, headers);
    }

    /** MEDIA-3: the album tab's video page lists the saved videos whose file exists. */
    @Test
    public void albumTabListsLocalVideos() throws IOException {
        MediaModel clip = new MediaModel();
        clip.setVideoPath(picture("v.mp4"));
        clip.setTag(1);
        clip.setDuration(10000);
        clip.setCreateTime(1715000000000L);
        clip.setModifyTime(1715000000000L);
        DbHelper.getInstance().save(clip);
        photoRow(picture("c.jpg"), 1715000000000L);

        FragmentActivity activity = albumTab();
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        VideoListFragment videos = find(home, VideoListFragment.class);
        assertNotNull(videos);
        GridGroupedsGridView grid = videos.getView().findViewById(R.id.grid_group);
        assertEquals(1, ((GridGroupedsBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter().getCount());
    }
}
