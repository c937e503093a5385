/*
 * Shows a swipeable, zoomable gallery of ship media images that arrives as a JSON list. For each
 * page it picks an album copy, a local cache file or an HTTP fetch from the camera server.
 * getIntentData decodes the list and builds two name lists that line up with it: one of temporary
 * thumbnail names and one of temporary full-image names. Over USB, a page with no cached file
 * queues a download at the front of the shared download manager. When a download succeeds, the
 * activity's listener renames the temporary file on a worker thread, then rebuilds the pages on
 * the main thread so the renamed file gets loaded. The listener is added in initViews and removed
 * in onDestroy.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.model.ship.ShipMediaImageModel;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.ShipHelper;
import com.selvovan.gcs.utils.ship.ShipMediaHelper;
import com.selvovan.gcs.view.GalleryViewPager;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShipGalleryActivity extends BaseActivity {

    private static final String TAG = "ShipGalleryActivity";

    @BindView(R.id.gallery_pager)
    GalleryViewPager galleryPager;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cp)
    RelativeLayout mLoadingView;
    @BindView(R.id.text_download)
    TextView textDownload;
    @BindView(R.id.preview_layout_footer)
    LinearLayout previewLayoutFooter;
    @BindView(R.id.text_delete)
    TextView textDelete;

    /**
     * Media items in pager order; filled once in getIntentData and only read after that, including
     * from the rename thread.
     */
    List<ShipMediaImageModel> mList = new ArrayList<>();
    /**
     * Temporary thumbnail file names, index-aligned with mList because both are filled in the same
     * loop; startRename searches this list first.
     */
    List<String> mListName = new ArrayList<>();
    /**
     * Temporary full-image file names, also index-aligned with mList; searched only when a
     * finished name is not found in mListName.
     */
    List<String> mListRealName = new ArrayList<>();
    GalleryAdapter mAdapter;
    /**
     * Shared placeholder and error drawables, set in initViews and applied to the cache loads and
     * the HTTP full-image load.
     */
    RequestOptions options = new RequestOptions();
    /**
     * Starting page taken from the intent extra, 0 when the extra is absent.
     */
    private int index;
    private PVW4DownloadManager downloadUtils;

    @Override
    protected int getContentView() {
        return R.layout.activity_ship_gallery;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The manager is shared, so this listener receives events for every download it runs until
        // onDestroy removes it again.
        downloadUtils = PVW4DownloadAOAUtils.get();
        downloadUtils.addAOADownloadListener(aoaDownloadListener);

        options.placeholder(R.drawable.media_default);
        options.error(R.drawable.media_default);

        mAdapter = new GalleryAdapter();
        galleryPager.setAdapter(mAdapter);
        // Keeps one page on each side alive; pages further away are destroyed and later rebuilt
        // through instantiateItem, which reloads their images.
        galleryPager.setOffscreenPageLimit(1);
        // Uses index as set by getIntentData; if that had not run yet, the field would still be 0
        // and the pager would open on the first page.
        galleryPager.setCurrentItem(index);

        galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        String json = intent.getStringExtra("json");
        index = intent.getIntExtra("index", 0);
        // A TypeToken subclass keeps the element type, so Gson builds ShipMediaImageModel objects
        // rather than generic maps.
        Type type = new TypeToken<List<ShipMediaImageModel>>() {
        }.getType();
        List<ShipMediaImageModel> list = new Gson().fromJson(json, type);
        // Gson returns null for a null string, so a missing "json" extra makes addAll throw a
        // NullPointerException.
        mList.addAll(list);
        // Example: three items give mListName and mListRealName three entries each, and entry 1 of
        // both belongs to mList.get(1).
        for (int i = 0; i < mList.size(); i++) {
            ShipMediaImageModel shipMediaModel = mList.get(i);
            mListName.add(ShipHelper.getTempThmFileNameByModel(shipMediaModel));
            mListRealName.add(ShipHelper.getTempFileNameByModel(shipMediaModel));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        downloadUtils.removeAOADownloadListener(aoaDownloadListener);
    }

    /**
     * Builds one PhotoView page per media item and always reports pages as changed, so
     * notifyDataSetChanged reloads every live page.
     */
    private class GalleryAdapter extends PagerAdapter {
        private View mCurrentView;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key object, so an
            // identity check is enough.
            return object == view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembers the page the pager is currently showing, exposed through getPrimaryItem.
            mCurrentView = (View) object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.pager_ship_gallery, container, false);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
            ShipMediaImageModel shipMediaModel = mList.get(position);
            // An album copy wins over cache or camera; Glide first shows a version at 10% of the
            // size of the same file while the full image decodes.
            if (ShipMediaHelper.isSaveToAlbumAndFileExit(shipMediaModel)) { // 已保存到系统相册，并且系统相册存在
                String path = ShipMediaHelper.getFileRealPath(shipMediaModel);

                RequestBuilder<Drawable> builderTwo = Glide.with(mActivity)
                        .load(path)
                        .placeholder(R.drawable.media_default)
                        .thumbnail(0.1f)
                        .error(R.drawable.media_default)
                        .signature(new ObjectKey(ShipHelper.getFileSignatureByModel(shipMediaModel)));
                builderTwo.into(photoView);

            } else {
                // The connection type decides whether media is read from local cache files or
                // straight from the camera's HTTP server.
                int type = GCSConnectionManager.ConnectionType.getCurrentType();
                // 2: USB connection, media is fetched into the local ship cache
                if (type == 2) {
                    // Directory that queued downloads are written into.
                    String filePath = FileUtil.getShipCachePath();
                    String fileCachePath = ShipMediaHelper.getFileCachePath(shipMediaModel);
                    if (FileUtil.isFileExist(fileCachePath)) {// 原图是否存在
                        // The per-file signature becomes part of Glide's cache key, so cached
                        // entries follow that value and not only the path.
                        RequestBuilder<Drawable> builderTwo = Glide.with(mActivity)
                                .load(fileCachePath)
                                .priority(Priority.HIGH)
                                .apply(options)
                                .signature(new ObjectKey(ShipHelper.getFileSignatureByModel(shipMediaModel)));
                        builderTwo.into(photoView);
                    } else {
                        String thumbCachePath = ShipMediaHelper.getThmCachePath(shipMediaModel);
                        if (FileUtil.isFileExist(thumbCachePath)) {// 缩略图是否存在
                            RequestBuilder<Drawable> builderTwo = Glide.with(mActivity)
                                    .load(thumbCachePath)
                                    .apply(options)
                                    .priority(Priority.HIGH)
                                    .signature(new ObjectKey(ShipHelper.getFileSignatureByModel(shipMediaModel)));
                            builderTwo.into(photoView);

                            // The thumbnail is shown now and the full image is queued at the front
                            // under its temporary name; when it finishes, startRename renames it
                            // and the rebuilt page loads the full file through the branch above.
                            long fileSize = -1;
                            String fileDesName = ShipHelper.getTempFileNameByModel(shipMediaModel);
                            Log.e(TAG, "instantiateItem: " + fileDesName);
                            String filePathSou = shipMediaModel.getPath();
                            downloadUtils.addLowLevelDownloadTaskAtFront(fileSize, filePathSou, filePath, fileDesName);
                        } else { // 下载缩略图
                            // Neither file is cached, so only the thumbnail is queued and no image
                            // is loaded into the photo view on this pass; after its rename and
                            // reload, the thumbnail branch above queues the full image.
                            String thumbFileName = ShipHelper.getTempThmFileNameByModel(shipMediaModel);
                            String thmfilePath = shipMediaModel.getThmfile();
                            long fileSize = -1;
                            downloadUtils.addLowLevelDownloadTaskAtFront(fileSize, thmfilePath, filePath, thumbFileName);
                        }
                    }

                } else {
                    // Thumbnail request with its own thumbnail signature, used only as the
                    // low-resolution preview for the full request below.
                    RequestBuilder<Drawable> builder = Glide.with(mActivity)
                            .load(GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + shipMediaModel.getThmfile())
                            .signature(new ObjectKey(ShipHelper.getFileThumbSignatureByModel(shipMediaModel)));
                    // The full image URL is the configured server address followed by the model
                    // path; Glide shows the thumbnail request until the full image arrives.
                    RequestBuilder<Drawable> builderTwo = Glide.with(mActivity)
                            .load(GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + shipMediaModel.getPath())
                            .apply(options)
                            .thumbnail(builder)
                            .signature(new ObjectKey(ShipHelper.getFileSignatureByModel(shipMediaModel)));
                    builderTwo.into(photoView);

                }
            }

            // The page must be added to the container before it is returned, since destroyItem
            // later removes this same object.
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes each notifyDataSetChanged destroy and re-create every
            // live page, which is how renamed files get reloaded.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Only successful downloads lead to any action; the other callbacks just log.
     */
    private PVW4DownloadManager.AOADownloadListener aoaDownloadListener = new PVW4DownloadManager.AOADownloadListener() {
        @Override
        public void downloading(String fileSource, String filePath, String fileName, int type, float progress) {
            Log.e("ShipGalleryActivity", "ShipGalleryActivity downloading: " + fileName + "->" + type + "->" + progress);

        }

        @Override
        public void downloadSuccess(String fileSource, String filePath, String fileName, int type) {
            Log.e("ShipGalleryActivity", "ShipGalleryActivity downloadSuccess: " + fileName + "->" + type);
            // 2: plain download operation
            if (type == 2) {
                startRename(filePath, fileName);
            }
        }

        @Override
        public void downloadCancel(String fileSource, String filePath, String fileName, int type) {
            Log.e("ShipGalleryActivity", "ShipGalleryActivity downloadCancel: ");

        }

        @Override
        public void downloadTimeout(String fileSource, String filePath, String fileName, int type) {
            Log.e("ShipGalleryActivity", "ShipGalleryActivity downloadTimeout: ");

        }

        @Override
        public void onCancelAll() {
            Log.e("ShipGalleryActivity", "ShipGalleryActivity onCancelAll: ");

        }

        @Override
        public void onLowPriorityDownloadAll() {
            Log.e("ShipGalleryActivity", "ShipGalleryActivity onLowPriorityDownloadAll: ");

        }

        @Override
        public void onHighPriorityDownloadAll() {
            Log.e("ShipGalleryActivity", "ShipGalleryActivity onHighPriorityDownloadAll: ");

        }
    };

    /**
     * Looks the finished name up in the thumbnail temp names, then in the full-image temp names,
     * and picks the final name from whichever temp form it equals. It then renames the file inside
     * filePath and rebuilds the pages. A name found in neither list does nothing. Each call runs
     * on a new thread, so the file work stays off the main thread.
     */
    private void startRename(String filePath, String fileName) {
        new Thread(() -> {
            // This local index shadows the starting-page field.
            int index = mListName.indexOf(fileName);
            if (index != -1) {
                ShipMediaImageModel shipMediaModel = mList.get(index);
                String desFileName = "";
                Log.e(TAG, "startRename1: " + ShipHelper.getTempFileNameByModel(shipMediaModel));
                Log.e(TAG, "startRename2: " + ShipHelper.getTempThmFileNameByModel(shipMediaModel));
                if (TextUtils.equals(fileName, ShipHelper.getTempFileNameByModel(shipMediaModel))) {
                    desFileName = filePath + ShipHelper.getFileNameByModel(shipMediaModel);
                } else if (TextUtils.equals(fileName, ShipHelper.getTempThmFileNameByModel(shipMediaModel))) {
                    desFileName = ShipHelper.getThmFileNameByModel(shipMediaModel);
                }
                // An empty target means the name matched neither temp form, so the file is left
                // alone and no reload happens.
                if (!TextUtils.isEmpty(desFileName)) {
                    FileUtil.renameTo(filePath + fileName, filePath + desFileName);
                    // Adapter changes must happen on the main thread, so the reload is posted back
                    // to the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> mAdapter.notifyDataSetChanged());
                }
            } else {
                // Second lookup, covering full-image temp names queued from the thumbnail branch
                // of instantiateItem.
                int realNameIndex = mListRealName.indexOf(fileName);
                if (realNameIndex != -1) {
                    ShipMediaImageModel shipMediaModel = mList.get(realNameIndex);

                    String desFileName = "";
                    if (TextUtils.equals(fileName, ShipHelper.getTempFileNameByModel(shipMediaModel))) {
                        desFileName = ShipHelper.getFileNameByModel(shipMediaModel);
                    } else if (TextUtils.equals(fileName, ShipHelper.getTempThmFileNameByModel(shipMediaModel))) {
                        desFileName = ShipHelper.getThmFileNameByModel(shipMediaModel);
                    }
                    if (!TextUtils.isEmpty(desFileName)) {
                        FileUtil.renameTo(filePath + fileName, filePath + desFileName);
                        new Handler(Looper.getMainLooper()).post(() -> mAdapter.notifyDataSetChanged());
                    }
                }
            }
        }).start();
    }

    /**
     * Plain holder of a command id, a parameter string and a state code, with public fields that
     * Gson can fill by name.
     */
    public static class DeleteFileModel {
        public int CmdId;
        public String Parameter;
        public int State;
    }
}
