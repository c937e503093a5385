/*
 * Blends two ARGB colours channel by channel, for gradients and animated colour changes.
 */
package com.selvovan.base.utils;

import android.graphics.Color;

public class ColorUtil {

    /**
     * 在startValue和endValue之间取百分比为fraction的值
     */
    public static int computeGradientColor(int startValue, int endValue, float fraction) {

        // fraction is clamped to 0..1, so the result never leaves the range between the two
        // colours.
        if (fraction < 0) {
            fraction = 0;
        }

        if (fraction > 1) {
            fraction = 1;
        }

        int startAlpha = Color.alpha(startValue);
        int startRed = Color.red(startValue);
        int startGreen = Color.green(startValue);
        int startBlue = Color.blue(startValue);

        int endAlpha = Color.alpha(endValue);
        int endRed = Color.red(endValue);
        int endGreen = Color.green(endValue);
        int endBlue = Color.blue(endValue);

        // Each channel is start + (end - start) * fraction, rounded. For example, red going from 0
        // to 255 at 0.5 gives round(127.5) = 128, and alpha is blended the same way.
        int currentAlpha = Math.round(startAlpha
                + (endAlpha - startAlpha) * fraction);
        int currentRed = Math.round(startRed
                + (endRed - startRed) * fraction);
        int currentGreen = Math.round(startGreen
                + (endGreen - startGreen) * fraction);
        int currentBlue = Math.round(startBlue
                + (endBlue - startBlue) * fraction);

        return Color.argb(currentAlpha, currentRed, currentGreen, currentBlue);

    }
}
