/*
 * Declares a model that supplies camera exposure option lists as strings, each in a manual and an
 * auto variant, plus two methods returning such lists keyed by int.
 */
package com.selvovan.camera.model;

import android.util.SparseArray;

import com.selvovan.base.base.BaseModel;

import java.util.List;

public interface ICameraBasicModel extends BaseModel {

    List<String> getShutterData();

    List<String> getISOData();

    List<String> getAutoShutterData();

    List<String> getAutoISOData();

    List<String> getMeteringModeData();

    List<String> getEVData();

    List<String> getAutoMeteringModeData();

    List<String> getAutoEVData();

    SparseArray<List<String>> getCameraBasicData();

    SparseArray<List<String>> getAutoCameraBasicData();
}
