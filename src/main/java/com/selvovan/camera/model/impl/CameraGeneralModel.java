/*
 * Builds the data behind a general camera settings list: MultiItemEntity rows of three group
 * types, an index-to-icon lookup for the grid option, and filled curve data for an MPAndroidChart
 * line chart. getCameraGeneralData creates new row objects on each call from the activity's string
 * resources. The two getLineData overloads share one styling and differ only in where the y-values
 * come from.
 */
package com.selvovan.camera.model.impl;

import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galvavio.camera.R;
import com.selvovan.camera.model.ICameraGeneralModel;
import com.selvovan.camera.model.bean.CameraGeneraGroup1;
import com.selvovan.camera.model.bean.CameraGeneraGroup2;
import com.selvovan.camera.model.bean.CameraGeneraGroup3;
import com.selvovan.camera.model.bean.CameraGeneralChild1;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CameraGeneralModel implements ICameraGeneralModel {

    //网格图片数据
    private final int[] mGridResId = {

            R.mipmap.aircraft_icon_none_select,
            R.mipmap.aircraft_grid_select,
            R.mipmap.aircraft_grid_diagonal_select
    };

    /**
     * Returns null when activity is null, so callers must check the result. Otherwise the list
     * holds eleven rows: five CameraGeneraGroup1 titled rows, three CameraGeneraGroup2 groups
     * carrying children, then three CameraGeneraGroup3 rows.
     */
    @Override
    public List<MultiItemEntity> getCameraGeneralData(FragmentActivity activity, boolean supprotHLG) {

        if (activity != null){
            List<MultiItemEntity> allData = new ArrayList<>(6);

            CameraGeneraGroup1 imageResolution = new CameraGeneraGroup1(activity.getResources().getString(R.string.AP03_CameraSetting_37));
            CameraGeneraGroup1 videoResolution = new CameraGeneraGroup1(activity.getResources().getString(R.string.AP03_DV_CameraSetting_93));

            CameraGeneraGroup1 videoFrameRate = new CameraGeneraGroup1(activity.getResources().getString(R.string.AP03_CameraSetting_38));
            CameraGeneraGroup1 videoCode = new CameraGeneraGroup1(activity.getResources().getString(R.string.AP03_CameraSetting_46));
            // List position follows the order of these add calls.
            allData.add(imageResolution);
            allData.add(videoResolution);
            allData.add(videoFrameRate);
            allData.add(videoCode);

            CameraGeneraGroup1 hlg = new CameraGeneraGroup1(activity.getResources().getString(R.string.AP03_CameraSetting_47));
            allData.add(hlg);
            // Each group's second argument matches its child created with true; here that is the
            // first child's label. Within a group, every child shares the same trailing int: 0
            // here, 1 for grid and 2 for flight data.
            CameraGeneraGroup2 antiFlash = new CameraGeneraGroup2(activity.getResources().getString(R.string.AP03_DV_CameraSetting_48), activity.getResources().getString(R.string.AP03_DV_CameraSetting_49));

            antiFlash.addSubItem(new CameraGeneralChild1(activity.getResources().getString(R.string.AP03_DV_CameraSetting_49), "", true,0));
            antiFlash.addSubItem(new CameraGeneralChild1("50Hz", "", false,0));
            antiFlash.addSubItem(new CameraGeneralChild1("60Hz", "", false,0));

            // The group starts with the same icon id as mGridResId[0], matching the first child
            // being the selected one. The children's order (none, grid, diagonal) lines up with
            // mGridResId indices 0 to 2, each entry being the _select form of that child's icon.
            CameraGeneraGroup2 grid = new CameraGeneraGroup2(activity.getResources().getString(R.string.AP03_CameraSetting_50), R.mipmap.aircraft_icon_none_select);
            grid.addSubItem(new CameraGeneralChild1(activity.getResources().getString(R.string.AP03_DV_CameraSetting_49), R.mipmap.aircraft_icon_none, true,1));
            grid.addSubItem(new CameraGeneralChild1(activity.getResources().getString(R.string.AP03_CameraSetting_51), R.mipmap.aircraft_grid, false,1));
            grid.addSubItem(new CameraGeneralChild1(activity.getResources().getString(R.string.AP03_CameraSetting_52), R.mipmap.aircraft_grid_diagonal, false,1));

            // Here the second child is the selected one, and the group reuses that child's label
            // as its second argument.
            CameraGeneraGroup2 flightData = new CameraGeneraGroup2(activity.getResources().getString(R.string.AP03_CameraSetting_53), activity.getResources().getString(R.string.AP03_DV_CameraSetting_55));
            flightData.addSubItem(new CameraGeneralChild1(activity.getResources().getString(R.string.AP03_CameraSetting_54), "16G", false, 2));
            flightData.addSubItem(new CameraGeneralChild1(activity.getResources().getString(R.string.AP03_DV_CameraSetting_55), "16G", true, 2));

            CameraGeneraGroup3 formatSD = new CameraGeneraGroup3(activity.getResources().getString(R.string.AP03_CameraSetting_56));
            CameraGeneraGroup3 reverCameraParam = new CameraGeneraGroup3(activity.getResources().getString(R.string.AP03_CameraSetting_59));
            CameraGeneraGroup3 historyTF = new CameraGeneraGroup3(activity.getResources().getString(R.string.AP03_DV_CameraSetting_61));

            allData.add(antiFlash);
            allData.add(grid);
            allData.add(flightData);
            allData.add(formatSD);
            allData.add(reverCameraParam);
            allData.add(historyTF);
            return allData;
        }

        return null;
    }

    @Override
    public int getGridImageResId(int position) {
        // Valid positions are 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        return mGridResId[position];
    }

    @Override
    public LineData getLineData() {
        // A new unseeded Random on each call gives a different curve every time: 255 points at x 0
        // to 254, with y from nextInt(50000) + 1, so between 1 and 50000.
        Random random = new Random();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0;i < 255;i ++)
        {
            entries.add(new Entry(i,random.nextInt(50000) + 1));
        }

        LineDataSet dataSet = new LineDataSet(entries,"Label");

        // Draws a smooth cubic curve with no point circles or value labels, filled solid white
        // because a fill alpha of 255 is fully opaque.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(255);
        dataSet.setFillColor(Color.WHITE);
        LineData lineData = new LineData(dataSet);

       return lineData;
    }

    @Override
    public LineData getLineData(int values[]) {

        // Each array index becomes the x value and the element the y value; for example, {3, 7}
        // yields points (0,3) and (1,7). A null array throws NullPointerException here, and an
        // empty one yields a data set with no entries.
        int len = values.length;
        List<Entry> entries = new ArrayList<>();
        for (int i = 0;i < len;i ++)
        {
            int v = values[i];
            entries.add(new Entry(i,v));
        }

        LineDataSet dataSet = new LineDataSet(entries,"Label");

        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(255);
        dataSet.setFillColor(Color.WHITE);
        LineData lineData = new LineData(dataSet);

        return lineData;
    }
}
