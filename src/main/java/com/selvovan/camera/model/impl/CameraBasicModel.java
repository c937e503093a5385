/*
 * Supplies the choices for four basic exposure pickers (ISO, shutter, EV, metering) as new lists
 * of display strings on every call. The two bundle methods put four of the getters into a
 * SparseArray keyed 0 to 3 in that order, so the key selects the picker. Only getShutterData reads
 * outside state, the CameraManager singleton's current status and resolution, so its list depends
 * on when it is called.
 */
package com.selvovan.camera.model.impl;

import android.util.SparseArray;

import com.galvavio.camera.R;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.ICameraBasicModel;

import java.util.ArrayList;
import java.util.List;

public class CameraBasicModel implements ICameraBasicModel{

    /**
     * Seven values, each double the previous one, from 100 to 6400.
     */
    @Override
    public List<String> getISOData() {

        List<String> data = new ArrayList<>(8);
        data.add("100");
        data.add("200");
        data.add("400");
        data.add("800");
        data.add("1600");
        data.add("3200");
        data.add("6400");

        return data;
    }

    @Override
    public List<String> getAutoISOData() {

        List<String> data = new ArrayList<>();
        data.add("Auto");

        return data;
    }

    /**
     * Entries run from slowest to fastest. With status 0, all seventeen speeds from 8 to 1/8000
     * are returned and the resolution is never read. Otherwise the resolution trims the slow end,
     * and the five speeds from 1/500 to 1/8000 are always appended.
     */
    @Override
    public List<String> getShutterData() {
        List<String> data = new ArrayList<>();
        // status 0 offers the full shutter range
        if (CameraManager.getInstance().getCameraCurrentStatus() == 0) {
            data.add("8");
            data.add("4");
            data.add("2");
            data.add("1");
            data.add("1/2");
            data.add("1/4");
            data.add("1/8");
            data.add("1/15");
            data.add("1/30");
            data.add("1/60");
            data.add("1/125");
            data.add("1/250");
            data.add("1/500");
            data.add("1/1000");
            data.add("1/2000");
            data.add("1/4000");
            data.add("1/8000");
            return data;
        }

        // the slowest allowed shutter speed depends on the current resolution
        int resolution = CameraManager.getInstance().getCameraCurrentResolution();
        // Example: resolution 4 gives 1/120 and 1/250 followed by the five fast speeds, seven
        // entries in all. Resolution 8 gives six entries starting at 1/240. A code not listed
        // here, such as 27, reaches default and yields only the five fast speeds.
        switch (resolution) {
            case 0:
            case 2:
            case 5:
            case 11:
            case 12:
            case 15:
            case 16:
            case 19:
            case 20:
            case 22:
            case 23:
            case 24:
                data.add("1/30");
                data.add("1/60");
                data.add("1/125");
                data.add("1/250");
                break;
            case 1:
            case 3:
            case 6:
            case 9:
            case 10:
            case 13:
            case 14:
            case 17:
            case 18:
            case 21:
            case 25:
            case 26:
                data.add("1/60");
                data.add("1/125");
                data.add("1/250");
                break;
            case 4:
            case 7:
                data.add("1/120");
                data.add("1/250");
                break;
            case 8:
                data.add("1/240");
                break;
            default:
                break;
        }
        data.add("1/500");
        data.add("1/1000");
        data.add("1/2000");
        data.add("1/4000");
        data.add("1/8000");

        return data;
    }

    @Override
    public List<String> getAutoShutterData() {
        List<String> data = new ArrayList<>();
        data.add("Auto");
        return data;
    }

    /**
     * Holds a single Auto entry; the thirteen numeric EV steps come only from getAutoEVData.
     */
    @Override
    public List<String> getEVData() {

        List<String> data = new ArrayList<>();
        data.add("Auto");

        return data;
    }

    /**
     * Thirteen steps from -2.0 to +2.0 in thirds of a stop, symmetric about zero.
     */
    @Override
    public List<String> getAutoEVData() {
        List<String> data = new ArrayList<>();
        data.add("-2.0");
        data.add("-1.7");
        data.add("-1.3");
        data.add("-1.0");
        data.add("-0.7");
        data.add("-0.3");
        data.add("0 ");
        data.add("+0.3");
        data.add("+0.7");
        data.add("+1.0");
        data.add("+1.3");
        data.add("+1.7");
        data.add("+2.0");

        return data;
    }

    @Override
    public List<String> getMeteringModeData() {

        List<String> data = new ArrayList<>(4);
        data.add("Auto");

        return data;
    }

    /**
     * Labels are read from the application's resources on each call, so they follow its current
     * language. The list order is resource 4, then 5, then 3.
     */
    @Override
    public List<String> getAutoMeteringModeData() {
        List<String> data = new ArrayList<>();
        data.add(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_4));
        data.add(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_5));
        data.add(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_3));

        return data;
    }

    /**
     * Key 1 calls getShutterData at this moment, so the bundle captures CameraManager state as of
     * this call. Keys 2 and 3 each hold only Auto.
     */
    @Override
    public SparseArray<List<String>> getCameraBasicData() {

        SparseArray<List<String>> sparewArray = new SparseArray<>(4);
        sparewArray.put(0,getISOData());
        sparewArray.put(1,getShutterData());
        sparewArray.put(2,getEVData());
        sparewArray.put(3,getMeteringModeData());

        return sparewArray;
    }

    /**
     * The opposite mix to the basic bundle: ISO and shutter are a lone Auto each, while EV and
     * metering carry their full option lists.
     */
    @Override
    public SparseArray<List<String>> getAutoCameraBasicData() {

        SparseArray<List<String>> sparewArray = new SparseArray<>(4);
        sparewArray.put(0,getAutoISOData());
        sparewArray.put(1,getAutoShutterData());
        sparewArray.put(2,getAutoEVData());
        sparewArray.put(3,getAutoMeteringModeData());

        return sparewArray;
    }
}
