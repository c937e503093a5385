package com.selvovan.gcs.model;

/**
 * A fish mark on the sonar image: kind, horizontal position, drawn height and depth.
 */
public class FishModel {
    private int type;
    private float x;
    private float y;
    private float deep;

    public FishModel(int type, float x, float deep) {
        this.type = type;
        this.x = x;
        this.deep = deep;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getDeep() {
        return deep;
    }

    public int getType() {
        return type;
    }
}
