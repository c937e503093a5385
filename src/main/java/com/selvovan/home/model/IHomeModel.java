/*
 * Model contract for the home screen, which supplies its fragments in an int-keyed SparseArray.
 */
package com.selvovan.home.model;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.selvovan.base.base.BaseModel;

/**
 * @描述 Model Activity和Presenter的模型数据处理通道
 */
public interface IHomeModel extends BaseModel {

    SparseArray<Fragment> getFragments();
}
