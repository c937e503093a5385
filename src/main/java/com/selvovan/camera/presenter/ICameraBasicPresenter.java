/*
 * Presenter contract returning int-keyed string lists of basic camera data, plus an auto variant.
 */
package com.selvovan.camera.presenter;

import android.util.SparseArray;

import java.util.List;

public interface ICameraBasicPresenter{


    SparseArray<List<String>> getCameraBasicData();

    SparseArray<List<String>> getAutoCameraBasicData();

}
