/*
 * Edits one image in a mode chosen by the "type" extra. Type 2 shows brightness, contrast,
 * saturation and colour-temperature controls that share a single seek bar, and type 3 shows a
 * horizontal filter list. The source image is decoded into mBitmap only after storage permission
 * is granted, and every preview is rendered from that untouched source and shown with Glide. Seek
 * moves only record values, and rendering happens when the bar is released. The Done item saves
 * the displayed bitmap through MGPUImage under the "fileName" extra and returns its URI as
 * "tempUri". If nothing changed, Done just finishes without setting a result. Once an edit is
 * made, the toolbar title becomes a reset button.
 */
package com.galvavio.edit.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavio.edit.R;
import com.galvavio.edit.model.entries.FilterBean;
import com.galvavio.edit.ui.adapter.FilterSelectAdapter;
import com.galvavio.edit.utils.GPUImageFilterTools;
import com.galvavio.edit.utils.ImageUtil;
import com.galvavio.edit.widgets.MGPUImage;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.util.ImageChangeHelper;
import com.yalantis.ucrop.view.MiddlePopSeekBar;

import io.reactivex.observers.DefaultObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * 调节[滤镜]，[亮度]，[饱和度]，[对比度]，[色温]功能
 */

public class FilterAdjustActivity extends BaseActivity implements MiddlePopSeekBar.OnSeekChangeListener, GPUImage.OnPictureSavedListener, View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * These codes only choose which icon workFilterImageSelect highlights. None exists for colour
     * temperature, so tapping that control leaves the icons unchanged.
     */
    private static final int BRIGHTNESS_NUM = 1;
    private static final int CONTRAST_NUM = 2;
    private static final int SATURATION_NUM = 3;
    /**
     * These are the values of mAdjustType, which tells onSeekChanged which control the shared seek
     * bar is editing. Any value not listed falls through to brightness.
     */
    private static final int ADJUST_LUM_TYPE = 0;
    private static final int ADJUST_CONTRAST_TYPE = 1;
    private static final int ADJUST_SATURATION_TYPE = 2;
    private static final int ADJUST_COLOR_TEM_TYPE = 3;
    private MiddlePopSeekBar mSeekBar;
    private ImageView mLumIcon,mContrastIcon,mSaturationIcon, mColorTemIcon;
    private TextView mBottomTitle, mAdjustName;
    private ConstraintLayout mAdjustBottom;
    private Toolbar mToolbar;
    private RecyclerView mRvFilter;
    private ImageView mAdjustImage;
    private Bitmap mBitmap;
    private Uri mImageUri;
    private int mType;//类型标志：2 调节，3 滤镜
    private String mTitle;//底部title
    private float mLum = 1.0f;//亮度、饱和度的倍数
    private float mSaturation = 1f;
    /**
     * Contrast is stored as the slider value offset by MID_VALUE, so 127 is neutral.
     */
    private float mContrast = 127.0f;
    private static final int MID_VALUE = 127;//默认居中值
    /**
     * Each control keeps its own slider position, so switching controls in onClick can put the bar
     * back where that control was left.
     */
    private float mLumValue, mSaturationValue, mContrastValue, mColorTemValue;//调整值

    private int mAdjustType; //功能选择类型

    /**
     * This flag decides whether Done saves an image or just closes.
     */
    private boolean isBitmapChange;
    private String mFileName;


    @Override
    protected int getLayoutRes() {
        return R.layout.edit_filter_adjust_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdjustImage = findViewById(R.id.image_show);
        mAdjustBottom = findViewById(R.id.adjust_bottom);
        mRvFilter = findViewById(R.id.rv_filter_list);
        mToolbar = findViewById(R.id.toolbar);
        mBottomTitle = findViewById(R.id.toolbar_title);
        mSeekBar = findViewById(R.id.adjust_seek_bar);

        mLumIcon = findViewById(R.id.iv_lum);
        mContrastIcon = findViewById(R.id.iv_contrast);
        mSaturationIcon = findViewById(R.id.iv_saturation);
        mColorTemIcon = findViewById(R.id.iv_color_tem);
        mAdjustName = findViewById(R.id.adjust_name);

        if (getIntent() != null) {
            String uri = getIntent().getStringExtra("image_path");
            mFileName = getIntent().getStringExtra("fileName");
            // Without a "type" extra the screen opens in adjust mode (2).
            mType = getIntent().getIntExtra("type", 2);
            mTitle = getIntent().getStringExtra("title");
            mImageUri = Uri.parse(uri);
        }
    }

    @Override
    protected void initData() {
        setToolBar();
        //根据类型加载不同的子控件资器
        setupView();

        // mAdjustType starts at 0, so brightness is the first control the bar edits.
        if (mType == 2) {
            //设置Seekbar的值和位置
            initSeekBar();
            mAdjustName.setText(getString(R.string.App_MediaLib_102));
            mSeekBar.setValue(mLumValue,false);
        } else if (mType == 3) {
            initFilters();
            initFilterView();
        }

        // The image is only loaded in this permission callback, so the preview stays empty until
        // the request is granted.
        requestBasicPermission();


    }

    @Override
    protected void setListener() {
        mLumIcon.setOnClickListener(this);
        mSaturationIcon.setOnClickListener(this);
        mContrastIcon.setOnClickListener(this);
        mColorTemIcon.setOnClickListener(this);
        mBottomTitle.setOnClickListener(this);
        // Only filterDataFun creates the adapter, in filter mode, so this check covers adjust
        // mode, where it stays null.
        if (mFilterAdapter != null) {
            mFilterAdapter.setOnItemClickListener(this);
        }
        mSeekBar.setOnSeekChangeListener(this);
    }


    private void setToolBar() {
        mBottomTitle.setText(mTitle);
        mToolbar.setNavigationIcon(R.mipmap.icon_close_b);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    //根据类型选择创建子view
    private void setupView() {
        //滤镜界面不显示，滤镜view，显示RecycleView
        mRvFilter.setVisibility(mType == 3 ? View.VISIBLE : View.GONE);
        //验证亮度界面不显示，显示调节布局
        mAdjustBottom.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);

        // MGPUImage is created in both modes because Done saves through it either way.
        mGPUImage = new MGPUImage(this);
    }

    private void initSeekBar() {
        mSeekBar.reset();
        // onSeekChanged scales slider values by 1.27, which maps the ends at -100 and 100 to ±127
        // around MID_VALUE.
        mSeekBar.setSeekLength(-100,100,0,1);
        mSeekBar.setValue(0,true);
    }

    private void initFilters() {
        // Entries are indexed by adapter position in setOwnFilter, so this order must line up with
        // the edit_filterName and edit_filterPic arrays. Entry 0 is never rendered because
        // position 0 shows the original image.
        mFilters.addFilter("default", GPUImageFilterTools.FilterType.I_1977);
        mFilters.addFilter("Amaro", GPUImageFilterTools.FilterType.I_AMARO);
        mFilters.addFilter("LordKelvin", GPUImageFilterTools.FilterType.I_LORDKELVIN);
        mFilters.addFilter("Inkwell", GPUImageFilterTools.FilterType.I_INKWELL);
        mFilters.addFilter("Sierra", GPUImageFilterTools.FilterType.I_SIERRA);
        mFilters.addFilter("Valencia", GPUImageFilterTools.FilterType.I_VALENCIA);
        mFilters.addFilter("Walden", GPUImageFilterTools.FilterType.I_WALDEN);
        mFilters.addFilter("1977", GPUImageFilterTools.FilterType.I_1977);
        mFilters.addFilter("Toaster", GPUImageFilterTools.FilterType.I_TOASTER);
        mFilters.addFilter("Earlybird", GPUImageFilterTools.FilterType.I_EARLYBIRD);

    }

    private FilterSelectAdapter mFilterAdapter;

    //初始化滤镜的RecycleView
    private void initFilterView() {
        mRvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvFilter.setHasFixedSize(true);
        filterDataFun();
    }

    //滤镜内容数据
    private void filterDataFun() {

        // Names and pictures are matched by index, so the names array must be at least as long as
        // the picture array.
        String names[] = getResources().getStringArray(R.array.edit_filterName);
        //方式轻复读加载，可以简化代码
        TypedArray typedArray = getResources().obtainTypedArray(R.array.edit_filterPic);
        int len = typedArray.length();
        List<FilterBean> mList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Only item 0 starts selected, which matches the unfiltered original shown at first.
            mList.add(new FilterBean( typedArray.getResourceId(i, 0), names[i], i == 0));
        }
        // The TypedArray is recycled once its resource ids have been read.
        typedArray.recycle();

        mFilterAdapter = new FilterSelectAdapter(mList);
        mRvFilter.setAdapter(mFilterAdapter);
    }


    @Override
    public void onSeekChanged(float currentValue, float lastValue, MiddlePopSeekBar middlePopSeekBar) {
        // Only values are stored here, and the image is redrawn later in onSeekStopped.
        if (mAdjustType == ADJUST_CONTRAST_TYPE) { //对比度
            //设置值
            mContrastValue = currentValue;
            //加上默认的中间值
            mContrast = currentValue+ MID_VALUE;
        } else if (mAdjustType == ADJUST_SATURATION_TYPE) { //饱和度的设置
            mSaturationValue = currentValue;
            // The slider becomes a multiplier. Value 50 gives (63.5 + 127) / 127 = 1.5, 100 gives
            // 2.0, and -100 gives 0.
            mSaturation = (currentValue * 1.27f + MID_VALUE )/ MID_VALUE;
        } else if (mAdjustType == ADJUST_COLOR_TEM_TYPE) { //色温度设置
            mColorTemValue = currentValue;
        } else { //默认亮度设置
            mLumValue = currentValue;
            mLum = (currentValue * 1.27f + MID_VALUE )/ MID_VALUE;
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_menu_filter_adjust, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_done) {
            // The file is saved only when an edit is in effect. Otherwise the screen closes with
            // no result set.
            if (isBitmapChange) {
                saveAdjustUri();
            }else {
                finish();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    private void saveAdjustUri() {

        // The bitmap taken from the ImageView is the one that already carries the effect, not the
        // source mBitmap. The saved URI comes back through onPictureSaved.
        mGPUImage.saveToTempPictures(((BitmapDrawable) mAdjustImage.getDrawable()).getBitmap(), mFileName,this);

    }

    //停止调节后的图片效果修改
    @Override
    public void onSeekStopped(float currentValue, float lastValue, MiddlePopSeekBar middlePopSeekBar) {
        // Any release of the slider switches the title to the reset label, even if the value ends
        // up back at zero.
        setTitleToReset();

        if (mBitmap != null) {
            // The preview is rebuilt from the original mBitmap using all three current values at
            // once, so effects never stack on earlier renders.
            Bitmap bitmap = ImageChangeHelper.handleImageEffect(mBitmap, mContrast, mSaturation, mLum);
            Glide.with(this).load(bitmap).into(mAdjustImage);
        }
        // The image counts as changed when any of the three rendered sliders is away from zero.
        isBitmapChange = mLumValue != 0 || mContrastValue != 0 || mSaturationValue != 0;

    }

    //底部标题变成重置标题
    private void setTitleToReset() {
        mBottomTitle.setText(getString(R.string.App_MediaLib_130));
    }

    @Override
    public void onPictureSaved(Uri mUri) {
        Logger.t("edit").d("uri= "+mUri.toString());
        // The caller reads the saved image location as a string under "tempUri".
        setResult(Activity.RESULT_OK,new Intent().putExtra("tempUri",mUri.toString()));
        finish();
    }


    private MGPUImage mGPUImage;
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterList mFilters = new GPUImageFilterTools.FilterList();

    /**
     * Position 0 shows the source image unchanged. Any other position builds the filter stored at
     * the same index in mFilters and applies it to a mutable ARGB_8888 copy, which is recycled
     * once the filtered bitmap exists.
     */
    private void setOwnFilter(int filterPos) {
        if (filterPos == 0) {
            Glide.with(this).load(mBitmap).into(mAdjustImage);
        } else {
            switchFilterTo(GPUImageFilterTools.createFilterForType(this, mFilters.filters.get(filterPos)));
            // Without a decoded source image the filter is stored but nothing is rendered.
            if (mBitmap == null) {
                return;
            }
            Bitmap copy = mBitmap.copy(Bitmap.Config.ARGB_8888, true);

            Bitmap bitmapWithFilterApplied = mGPUImage.getBitmapWithFilterApplied(copy);
            copy.recycle();
            Glide.with(this).load(bitmapWithFilterApplied).into(mAdjustImage);
        }

    }

    /**
     * The filter is replaced only when none is set or the new one has a different class. Selecting
     * a filter of the same class keeps the existing instance on mGPUImage.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImage.setFilter(mFilter);
        }
    }

    private void requestBasicPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {

                            try {
                                // The compressed decode is tried first. A full MediaStore decode
                                // is the fallback when it returns null.
                                mBitmap = ImageUtil.getCompressBitmap(FilterAdjustActivity.this, mImageUri);
                                if (mBitmap == null) {
                                    mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageUri);

                                }
                                Glide.with(FilterAdjustActivity.this).load(mBitmap).into(mAdjustImage);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Each control button moves the shared slider to that control's stored value and makes it
        // the target of further seek changes.
        int id = view.getId();
        if (id == R.id.iv_lum) {
            mAdjustName.setText(getString(R.string.App_MediaLib_102));
            mAdjustType = ADJUST_LUM_TYPE;
            mSeekBar.setValue(mLumValue,false);
            workFilterImageSelect(BRIGHTNESS_NUM);
        } else if (id == R.id.iv_contrast) {
            mAdjustName.setText(getString(R.string.App_MediaLib_103));
            mAdjustType = ADJUST_CONTRAST_TYPE;
            mSeekBar.setValue(mContrastValue,false);
            workFilterImageSelect(CONTRAST_NUM);
        } else if (id == R.id.iv_color_tem) {
            mAdjustName.setText(getString(R.string.App_MediaLib_105));
            mAdjustType = ADJUST_COLOR_TEM_TYPE;
            mSeekBar.setValue(mColorTemValue,false);
        } else if (id == R.id.iv_saturation) {
            mAdjustName.setText(getString(R.string.App_MediaLib_104));
            mAdjustType = ADJUST_SATURATION_TYPE;
            mSeekBar.setValue(mSaturationValue,false);
            workFilterImageSelect(SATURATION_NUM);
        } else if (id == R.id.toolbar_title) {
            // The title acts as a reset button only while it shows the reset label set by
            // setTitleToReset.
            if (mBottomTitle.getText().equals(getString(R.string.App_MediaLib_130))) {
                //全部重置
                isBitmapChange = false;
                resetStatus();
            }
        }

    }

    /**
     * The defaults equal the brightness case, so any unknown code highlights brightness.
     */
    private void workFilterImageSelect(int num) {
        int lumIcon = R.drawable.ucrop_icon_lum_true;
        int contrastIcon = R.drawable.ucrop_icon_contrast_false;
        int saturationIcon = R.drawable.ucrop_icon_saturation_false;
        switch (num) {
            case BRIGHTNESS_NUM: //亮度
                lumIcon = R.drawable.ucrop_icon_lum_true;
                contrastIcon = R.drawable.ucrop_icon_contrast_false;
                saturationIcon = R.drawable.ucrop_icon_saturation_false;
                break;
            case CONTRAST_NUM: //对比度
                lumIcon = R.drawable.ucrop_icon_lum_false;
                contrastIcon = R.drawable.ucrop_icon_contrast_true;
                saturationIcon = R.drawable.ucrop_icon_saturation_false;
                break;
            case SATURATION_NUM: //饱和度
                lumIcon = R.drawable.ucrop_icon_lum_false;
                contrastIcon = R.drawable.ucrop_icon_contrast_false;
                saturationIcon = R.drawable.ucrop_icon_saturation_true;
                break;

            default:
                break;
        }
        mLumIcon.setImageResource(lumIcon);
        mContrastIcon.setImageResource(contrastIcon);
        mSaturationIcon.setImageResource(saturationIcon);

    }

    //重置调节值或滤镜选择，恢复原图
    private void resetStatus() {
        // Adjust mode zeroes every slider value and restores the neutral factors of 1.0, MID_VALUE
        // and 1.0 before redrawing the source image.
        if (mType == 2) {
            mLumValue = 0;
            mContrastValue = 0;
            mSaturationValue = 0;
            mColorTemValue = 0;
            mLum = 1.0f;
            mContrast = MID_VALUE;
            mSaturation = 1f;
            initSeekBar();
            Glide.with(this).load(mBitmap).into(mAdjustImage);
        } else if (mType == 3) {
            Glide.with(this).load(mBitmap).into(mAdjustImage);
            if (mFilterAdapter != null) {
                // Selecting item 0 makes the list agree with the unfiltered image now shown.
                mFilterAdapter.setItemSelect(0);
            }
            if (mRvFilter != null) {
                mRvFilter.scrollToPosition(0);
            }

        }
        // Putting the original title back turns off its reset behaviour in onClick.
        mBottomTitle.setText(mTitle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing position 0 means no filter, so the title returns to normal and isBitmapChange
        // ends up false below.
        if (position == 0) {
            mBottomTitle.setText(mTitle);
        } else {
            setTitleToReset();
        }
        if (mFilterAdapter != null) {
            mFilterAdapter.setItemSelect(position);
        }
        setOwnFilter(position);

        isBitmapChange = position != 0;
    }

    @Override
    protected void onDestroy() {
        // Glide's memory cache is cleared on exit because it holds the full-size preview bitmaps
        // loaded here.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
}
