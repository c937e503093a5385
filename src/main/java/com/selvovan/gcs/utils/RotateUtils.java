/*
 * Converts pitch and yaw angles in degrees into integer x/y values clamped to -1000..1000. Near
 * the rest position a dead zone keeps each output at 0. The two methods differ in their offsets,
 * dead zones and slopes.
 */
package com.selvovan.gcs.utils;

import android.graphics.Point;
import android.graphics.PointF;

import com.selvovan.gcs.utils.show.L;

public class RotateUtils {

    private final static String TAG = RotateUtils.class.getSimpleName();

    /**
     * 根据模式计算马达坐标
     */
    public static Point getMotionPoint(PointF point) {
        // Yaw outside ±5 degrees gives 25 units per extra degree, so x = 20 gives 375, and it
        // saturates from 45 degrees on. Pitch between -40 and -25 is a dead band; beyond it each
        // degree gives 100/3 units, so y = -10 gives 500.
        int x = 0;
        int y = 0;
        // 左右旋转的度数
        float left_and_right = point.x;
        // 上下旋转的判断，最高点为-25，最低为-40
        float up_or_down = point.y;
        if (left_and_right <= -5) {
            x = (int) (25 * (left_and_right + 5));

            if (x < -1000) {
                x = -1000;
            }
        } else if (left_and_right >= 5) {
            x = (int) (25 * (left_and_right - 5));

            if (x > 1000) {
                x = 1000;
            }
        }

        if (up_or_down <= -40) {
            y = (int) ((100 * (up_or_down + 40)) / 3);

            if (y < -1000) {
                y = -1000;
            }
        } else if (up_or_down >= -25) {
            y = (int) ((100 * (up_or_down + 25)) / 3);

            if (y > 1000) {
                y = 1000;
            }
        }

        return new Point(x, y);
    }

    /**
     * 根据模式计算Vr坐标
     */
    public static Point getVrPoint(PointF point, float default_left_and_right) {

        int x = 0;
        int y = 0;
        float left_right_Dir = 0;
        int direction = default_left_and_right > 0 ? 1 : default_left_and_right == 0 ? 0 : -1;

        // Yaw is measured from the caller's default heading, and pitch is shifted by 90 so that
        // -90 is the centre. Outside a ±5 dead zone, yaw gives 1000/75 units per degree and pitch
        // gives 1000/50. For example, point.y = -60 gives an offset of 30 and y = 500. The int
        // cast truncates toward zero.
        left_right_Dir = point.x - default_left_and_right;

        // 俯仰值加90进行偏移
        float up_or_down = point.y + 90;

        L.e(TAG, "x: " + point.x);
        L.e(TAG, "y: " + point.y);
        L.e(TAG, "left_right_Dir: " + left_right_Dir);
        L.e(TAG, "default_left_and_right: " + default_left_and_right);

        if (left_right_Dir <= -5) {
            x = (int) (1000 * (left_right_Dir + 5) / 75);

            if (x < -1000) {
                x = -1000;
            }
        } else if (left_right_Dir >= 5) {
            x = (int) (1000 * (left_right_Dir - 5) / 75);

            if (x > 1000) {
                x = 1000;
            }
        }

        if (up_or_down < -5) {
            y = (int) (1000 * (up_or_down + 5) / 50);

            if (y < -1000) {
                y = -1000;
            }
        } else if (up_or_down > 5) {
            y = (int) (1000 * (up_or_down - 5) / 50);

            if (y > 1000) {
                y = 1000;
            }
        }


        return new Point(x, y);
    }

}
