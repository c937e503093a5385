/*
 * Lets the user pick one image from the device's external MediaStore in a three-column grid and
 * returns a path to the caller. After storage permission is granted, a refresh loads page one;
 * reaching the list end loads further pages of 24. Each query runs on an io thread, and its
 * results are merged into the shared mImageArray on the main thread. Every listed image is first
 * compressed into a new JPEG file, and that file's path, not the original's, is what a tap returns
 * under IMG_PATH_LOGO. The close button returns RESULT_OK with no path.
 */
package com.selvovan.service.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.service.R;
import com.selvovan.service.adapter.ServiceImageAdapter;
import com.selvovan.service.bean.ImageBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServiceImageActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    //常量
    public static final String IMG_PATH_LOGO = "img_path";

    private ImageView mIvClose;
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvContent;

    /**
     * Backing list shared with the adapter by reference; onLoadData mutates it and then notifies
     * the adapter, and item clicks index into it.
     */
    private List<ImageBean> mImageArray;
    private ServiceImageAdapter mImageAdapter;
    private Disposable mDataDisposable;

    /**
     * Next page to query, counted from 1; a refresh resets it to 1 and each delivered page
     * advances it, so page 3 reads from offset (3-1)*24 = 48.
     */
    private int mCurrentPage = 1;
    /**
     * Page size, used both as the query limit and as the threshold that decides whether more pages
     * may follow.
     */
    private final int LIMIT = 24;
    /**
     * Tells onLoadData whether the incoming page replaces the list (refresh) or is appended to it
     * (load more).
     */
    private boolean mIsRefreshFlag = true;

    /**
     * The list is created here so it exists before initRecycleView hands it to the adapter.
     */
    public ServiceImageActivity() {
        mImageArray = new ArrayList<>();
    }

    @Override
    protected int getLayoutRes() {
        // getLayoutRes also sets the keep-screen-on window flag for as long as this activity is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.service_activity_image_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvClose = findViewById(R.id.iv_img_close);
        mSrlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_layout);
        mRvContent = (RecyclerView) findViewById(R.id.rv_img_content);
        // initRecycleView creates mImageAdapter, which setListener dereferences; the permission
        // request then starts the first load.
        initRecycleView();
        requestBasicPermission();
    }

    @Override
    protected void setListener() {
        mIvClose.setOnClickListener((view)->{
            setResult(RESULT_OK, new Intent());
            finish();
        });

        mImageAdapter.setOnItemClickListener((adapter, view, position)->{
            // Taps at positions outside the current list are ignored.
            if(mImageArray.size() > 0 && position < mImageArray.size()){
                ImageBean tempBean = mImageArray.get(position);
                if(tempBean != null){
                    // This is the path of the compressed copy, not of the original file.
                    String path = tempBean.getThumbnailPath();
                    Intent data = new Intent();
                    data.putExtra(IMG_PATH_LOGO, path);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        // Pull-to-refresh and reaching the list end both call back into this class, through
        // onRefresh and onLoadMoreRequested.
        mSrlRefresh.setOnRefreshListener(this);
        mImageAdapter.setOnLoadMoreListener(this, mRvContent);
    }

    private void initRecycleView() {
        // Three columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(manager);
        //禁用滚动事件
        mRvContent.setNestedScrollingEnabled(false);
        mRvContent.setHasFixedSize(true);
        mRvContent.setFocusable(false);

        mImageAdapter = new ServiceImageAdapter(R.layout.service_item_grid_image, mImageArray);
        // Custom footer: the three ids map the loading, failed and finished states to views inside
        // service_layout_load_more.
        mImageAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.service_layout_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.ll_load_run_text;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_error_text;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end_text;
            }
        });

        mRvContent.setAdapter(mImageAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops Glide's in-memory bitmaps and disposes any page query still running, so a late
        // result never reaches onLoadData after destruction.
        Glide.get(this).clearMemory();
        if(mDataDisposable != null && !mDataDisposable.isDisposed()){
            mDataDisposable.dispose();
            mDataDisposable = null;
        }
    }

    //申请文件存储权限
    private void requestBasicPermission() {
        // Asks for both storage permissions together; onNext receives one Boolean, true only if
        // all of them were granted.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        //切换到UI线程
                        runOnUiThread(()->{
                            if (granted) {
                                // Calling setRefreshing(true) in code only shows the spinner and
                                // does not invoke the listener, so onRefresh is called explicitly.
                                mSrlRefresh.setRefreshing(true);
                                onRefresh();
                            } else {
                                // If permission is denied, a toast is shown and the list stays
                                // empty.
                                ToastUtils.shortToast(R.string.AP03_MediaLib_55);
                            }
                        });
                    }

                    // Errors from the permission request are ignored, which leaves the list empty.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Load more is switched off during a refresh so an end-of-list callback cannot append to a
        // list that is about to be cleared; onLoadData switches it back on.
        mImageAdapter.setEnableLoadMore(false);
        // Both refresh and load more wait one second before querying, posted on the RecyclerView
        // so the work starts on the main thread.
        mRvContent.postDelayed(() -> {
            mIsRefreshFlag = true;
            mCurrentPage = 1;
            workImageData(mCurrentPage);
        }, 1000);

    }

    @Override
    public void onLoadMoreRequested() {
        // mCurrentPage is not reset here; the query uses the page the last onLoadData advanced to.
        mRvContent.postDelayed(() -> {
            mIsRefreshFlag = false;
            workImageData(mCurrentPage);
        }, 1000);
    }

    private void workImageData(int currentPage) {
        // Any query still in flight is disposed so only the latest request reaches onLoadData.
        if(mDataDisposable != null && !mDataDisposable.isDisposed()){
            mDataDisposable.dispose();
        }
        // getMediaImageList, including the per-image compression, runs on an io thread, and its
        // list is delivered on the main thread.
        mDataDisposable = Observable.create(emitter -> {
            emitter.onNext(getMediaImageList(currentPage));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中执行
                .subscribe(value -> onLoadData((List<ImageBean>) value), throwable -> {
                    // On any failure the spinner stops and paging is marked finished, and the list
                    // stays as it was.
                    mSrlRefresh.setRefreshing(false);
                    mImageAdapter.loadMoreEnd();
                });
    }

    private void onLoadData(List<ImageBean> imageArray) {
        // A refresh result clears the list first and re-enables load more; clearing the flag makes
        // later pages append.
        if (mIsRefreshFlag) {
            mImageArray.clear();
            mIsRefreshFlag = false;
            mSrlRefresh.setRefreshing(false);
            mImageAdapter.setEnableLoadMore(true);
        }

        // Pages that StringUtils.isListValid rejects add nothing, but the adapter is still
        // notified and the page counter still advances.
        if (StringUtils.isListValid(imageArray)) {
            mImageArray.addAll(imageArray);
        }

        mImageAdapter.notifyDataSetChanged();
        // A full page of 24 means more may follow; a shorter one, say 10, marks the end so no
        // further page is requested.
        if(imageArray != null && imageArray.size() >= LIMIT){
            mImageAdapter.loadMoreComplete();
        }else{
            mImageAdapter.loadMoreEnd();
        }

        // Advanced after every result, so the next load more asks for the following offset; after
        // a refresh it becomes 2.
        mCurrentPage++;

    }

    /**
     * Queries one page of external images sorted by title descending; page 2 with LIMIT 24 skips
     * 24 rows and reads up to the next 24.
     */
    private List<ImageBean> getMediaImageList(int page) {
        List<ImageBean> imageArray =  new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        String[] needParameters =  new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        Cursor cursor;
        // On Android R and later, limit and offset go in as query arguments; older versions get
        // them appended to the sort-order string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.Media.TITLE + " DESC");
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, LIMIT);
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, (page - 1) * LIMIT);
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, needParameters, queryArgs, null);
        } else {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, needParameters, null, null, MediaStore.Images.Media.TITLE + " DESC" + " "
                    + "LIMIT " + LIMIT + " OFFSET " + (page - 1) * LIMIT);
        }

        if(cursor != null) {
            // A null cursor or a cursor with no rows yields an empty list.
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                do{
                    ImageBean bean = parseImageCursorAndCreateImage(cursor);
                    // Rows the parser rejects are skipped, so a page can return fewer than LIMIT
                    // beans.
                    if(null != bean){
                        imageArray.add(bean);
                    }
                }while (cursor.moveToNext());
            }
        }

        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }

        return imageArray;
    }

    /**
     * Builds an ImageBean from the cursor's current row, or returns null for a row with no path, a
     * size of zero or less, or a file no longer on disk.
     */
    private ImageBean parseImageCursorAndCreateImage(Cursor cursor) {
        long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
        String tempPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        if(TextUtils.isEmpty(tempPath) || fileSize <= 0){
            return null;
        }

        if(!new File(tempPath).exists()){
            //在系统数据库中过滤文件已被删除的数据
            return null;
        }

        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
        long gmtCreate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
        long gmtModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
        int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
        int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
        double latitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
        double longitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
        long length = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

        // Each accepted row compresses the original into a fresh JPEG path from FileUtils; that
        // file becomes the thumbnail path that the adapter shows and that a tap returns.
        String thumbnailPath = FileUtils.getJpgImagePath();
        FileUtils.compressAndSaveImage(new File(thumbnailPath), tempPath, 2);

        ImageBean bean = new ImageBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setOriginalPath(tempPath);
        bean.setMimeType(mimeType);
        bean.setCreateDate(gmtCreate);
        bean.setModifiedDate(gmtModified);
        bean.setThumbnailPath(thumbnailPath);
        bean.setWidth(width);
        bean.setHeight(height);
        bean.setLatitude(latitude);
        bean.setLongitude(longitude);
        bean.setLength(length);

        return bean;
    }
}
