package com.selvovan.gcs.view;

/**
 * A point of a drawn outline, in view pixels.
 */
public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
