/*
 * Declares the model behind general camera settings: it builds multi-type adapter items for an
 * activity, maps a position to a grid image id and builds chart line data.
 */
package com.selvovan.camera.model;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.data.LineData;
import com.selvovan.base.base.BaseModel;

import java.util.List;

public interface ICameraGeneralModel extends BaseModel {

    List<MultiItemEntity> getCameraGeneralData(FragmentActivity activity, boolean isPrimary);

    int getGridImageResId(int position);

    LineData getLineData();

    LineData getLineData(int[] s);
}
