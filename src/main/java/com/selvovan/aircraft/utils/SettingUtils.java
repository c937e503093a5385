package com.selvovan.aircraft.utils;

import androidx.fragment.app.Fragment;

import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;

/**
 * Helpers the settings pages use to open and close their pages inside the flight screen's
 * settings panel. Tags: 100 home point, 101 EXP, 102 RC calibration, 103 about, 104 RC mode,
 * 105 IMU, 106 pairing, 107 gimbal senior, 108 RC help, 109 version, 110 live.
 */
public class SettingUtils {

    private static final float MAX_EXPO = 0.99f;

    public static void addSecondaryFragment(AirCraftControlActivity activity, int tag, Fragment fragment) {
        activity.getGeneralSettingsView().addSecondaryFragmentByIndex(tag, fragment);
    }

    public static void removeSecondaryFragment(AirCraftControlActivity activity, int tag) {
        activity.getGeneralSettingsView().backToLastFragment(tag);
    }

    public static void closeGeneralSettingLayout(AirCraftControlActivity activity) {
        GeneralSettingsView.setOnCloseClickListener(activity, activity.getGeneralSettingsView());
    }

    public static void closeView(AirCraftControlActivity activity) {
        GeneralSettingsView.setOnCloseClickListener(activity, activity.getGeneralSettingsView());
    }

    /**
     * Keeps an expo value inside -0.99..0.99.
     */
    public static float checkValuesArea(float value) {
        if (value > MAX_EXPO) {
            return MAX_EXPO;
        }
        if (value < -MAX_EXPO) {
            return -MAX_EXPO;
        }
        return value;
    }
}
