/*
 * Hosts a video list screen where the user picks videos to edit and returns their paths to the
 * caller. The list fragment is looked up by route path and placed in the container, and it reports
 * the current selection through RxBus events. Each event replaces the stored selection, and
 * manageEdit then restyles the bottom button. Tapping the button returns the video paths as
 * RESULT_OK, and the up arrow returns RESULT_CANCELED. The bus registration in initView is paired
 * with unRegister in onDestroy.
 */
package com.galvavio.edit.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvavio.edit.R;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.model.SelectModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The route path lets other modules start this screen through ARouter by path, without referencing
 * the class.
 */
@Route(path = "/edit/editFileSelectActivity")
public class EditFileSelectActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView mBottom;

    @Override
    protected int getLayoutRes() {
        return R.layout.edit_file_select_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering before initData attaches the fragment means selection events posted from
        // that fragment can reach selectVideo.
        RxBus.get().register(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mBottom = (TextView) findViewById(R.id.tv_install);
    }

    @Override
    protected void initData() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // ARouter builds the fragment by its route path, and the result is cast because
        // navigation() returns Object.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/media/freeEditVideoListFragment").navigation();
        getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment).commit();

    }

    @Override
    protected void setListener() {
        // Paths are collected in the same order as the selection list and returned under
        // "EDIT_URL_LIST" for the caller's onActivityResult.
        mBottom.setOnClickListener(v -> {
            ArrayList<String> urlStrings = new ArrayList<>();
            for (MediaModel mediaModel : videoSelectList) {
                urlStrings.add(mediaModel.getVideoPath());
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("EDIT_URL_LIST", urlStrings);

            setResult(Activity.RESULT_OK, intent);
            finish();
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving through the up arrow reports cancellation with no data Intent.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Starts empty and is replaced wholesale, not merged, by each selection event.
     */
    private List<MediaModel> videoSelectList = new ArrayList<>();//选中的数据item

    /**
     * RxBus invokes this only for events posted with the MEDIA_SELECT_EDIT_VIDEO code.
     */
    @Subscribe(code = RxBusConstant.MEDIA_SELECT_EDIT_VIDEO)
    public void selectVideo(SelectModel model) {
        videoSelectList = model.infos;
        manageEdit();
    }


    private void manageEdit() {
        if (!videoSelectList.isEmpty()) {
            mBottom.setEnabled(true);
            // The selection count fills the format string, so 3 selected videos put 3 into the
            // label, and Locale.ENGLISH keeps the digits ASCII.
            mBottom.setText(String.format(Locale.ENGLISH, getString(R.string.APP_function_5), videoSelectList.size()));
            mBottom.setTextColor(ContextCompat.getColor(this, R.color.white));
            mBottom.setBackgroundResource(R.color.color_3A75F2);
        } else {
            mBottom.setText(R.string.App_MediaLib_19);
            mBottom.setTextColor(ContextCompat.getColor(this, R.color.light_gray_color));
            mBottom.setBackgroundResource(R.color.color_f0);
            mBottom.setEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super stops bus events from reaching a destroyed activity.
        RxBus.get().unRegister(this);
        super.onDestroy();
    }
}
