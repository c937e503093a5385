/*
 * Lets the user pick a country and returns it to the caller. setData reads a country list from an
 * asset file chosen by language and turns it into UserEntity items for an indexed list. Typing in
 * the search view hides that list and shows a plain list of names that start with the query. A tap
 * on either list ends the screen with RESULT_OK, country_name and country_code. The search filter
 * and onItemClick share mFindList, so a row position in the plain list picks the matching entity.
 */
package com.selvovan.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.model.CountryModel;
import com.selvovan.base.model.ResultModel;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.login.R;
import com.selvovan.login.model.entity.UserEntity;
import com.selvovan.login.ui.adapter.CountryAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

//选择国家页面
@Route(path = "/login/selectCountryActivity")
public class SelectCountryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private IndexableLayout mIndexableLayout;
    private SearchView mSearchView;
    private CountryAdapter mAdapter;
    private ImageView mBack;
    private List<UserEntity> mUserEntityList;
    private ListView mSearchList;
    private ArrayAdapter<String> mArrayAdapter;
    /**
     * Filled in the same order as the names in mSearchList's adapter, so a row position is also an
     * index into this list.
     */
    private List<UserEntity> mFindList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.login_activity_select_country;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIndexableLayout = findViewById(R.id.indexableLayout);
        mSearchView = findViewById(R.id.searchEdit);
        mSearchList = findViewById(R.id.search_list);
        mBack = findViewById(R.id.img_back);
        initSearchView();
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBack.setOnClickListener(this);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query brings the indexed list back and hides the search results.
                if (newText.isEmpty()) {
                    mIndexableLayout.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                } else {
                    mFindList.clear();
                    for (int i = 0; i < mUserEntityList.size(); i++) {
                        UserEntity country = mUserEntityList.get(i);
                        // Case-sensitive prefix match on the name or on the pinyin field, so "Ch"
                        // matches "China" but "ch" does not.
                        if (country.getNick().startsWith(newText) || country.getFieldPinyinIndexBy().startsWith(newText)) {
                            mFindList.add(country);
                        }
                    }
                    mIndexableLayout.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                    // A new ArrayAdapter of names only is built on every change of the query.
                    String[] strings = new String[mFindList.size()];
                    for(int i =0; i<mFindList.size(); i++){
                        strings[i]=mFindList.get(i).getNick();
                    }
                    mArrayAdapter = new ArrayAdapter<>(SelectCountryActivity.this, android.R.layout.simple_list_item_1, strings);
                    mSearchList.setAdapter(mArrayAdapter);
                }
                return true;
            }
        });

        // Only entries with originalPosition of zero or more return a result; negative positions
        // are ignored.
        mAdapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) -> {
            if (originalPosition >= 0) {
                Intent result = new Intent();
                result.putExtra("country_name", entity.getNick());
                result.putExtra("country_code", entity.getMobile());
                setResult(RESULT_OK, result);
                finish();
            }
        });

        mSearchList.setOnItemClickListener(this);
    }

    private void initSearchView() {
        // 设置searchView默认展开
        mSearchView.setIconifiedByDefault(false);
        // 设置提示语
        mSearchView.setQueryHint(getString(android.R.string.search_go));
    }

    private void initAdapter() {
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CountryAdapter(this);
        mIndexableLayout.setAdapter(mAdapter);
        mIndexableLayout.setOverlayStyle_Center();
        mAdapter.setDatas(setData());
        mIndexableLayout.setCompareMode(0);
    }

    /**
     * Uses the Chinese asset when the language is "zh", in any case, and the English one
     * otherwise. An empty file shows a toast, but parsing still goes on. Each CountryModel becomes
     * a UserEntity made from its name and code, with the pinyin set as well. The list is also kept
     * in mUserEntityList, which the search filter scans.
     */
    private List<UserEntity> setData() {
        String jsonCountry;
        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
            jsonCountry = FileUtils.getFromAssets(this, "chineseCountryJson.txt");
        } else {
            jsonCountry = FileUtils.getFromAssets(this, "englishCountryJson.txt");
        }

        if (TextUtils.isEmpty(jsonCountry)) {
            ToastUtils.centerShortToast(getString(R.string.APP_function_8));
        }
        Type type = new TypeToken<ResultModel<List<CountryModel>>>() {
        }.getType();
        ResultModel<List<CountryModel>> result = new Gson().fromJson(jsonCountry, type);
        List<CountryModel> list = result.getData();
        mUserEntityList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            UserEntity entity = new UserEntity(list.get(i).getCountryName(), list.get(i).getCountryCode());
            entity.setFieldPinyinIndexBy(list.get(i).getCountryPinyin());
            mUserEntityList.add(entity);
        }
        return mUserEntityList;
    }


    /**
     * Only the back image is registered with this listener, so any click closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        // The position comes from mSearchList, whose rows match mFindList.
        result.putExtra("country_name", mFindList.get(position).getNick());
        result.putExtra("country_code", mFindList.get(position).getMobile());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to views and the adapter once the screen is destroyed.
        mSearchView = null;
        mIndexableLayout = null;
        mAdapter = null;
    }
}
