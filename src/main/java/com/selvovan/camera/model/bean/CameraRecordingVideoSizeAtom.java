/*
 * Stores six integer size slots, arranged as a top row and a bottom row of left, middle and right,
 * plus an atomType code. It reports view type 21 so the adapter can bind those values into one
 * row.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CameraRecordingVideoSizeAtom implements MultiItemEntity {
    //视频录像尺寸
    public CameraRecordingVideoSizeAtom(int left, int middle, int right, int leftBottom,int centerBottom, int rightBottom, int atomType) {
        this.atomSizeLeft=left;
        this.atomSizeMiddle=middle;
        this.atomSizeRight=right;
        this.atomSizeLeftBottom=leftBottom;
        this.atomSizeMiddleBottom=centerBottom;
        this.atomSizeRightBottom=rightBottom;
        this.atomType=atomType;
    }

    public int getAtomSizeLeftBottom() {
        return atomSizeLeftBottom;
    }

    public void setAtomSizeLeftBottom(int atomSizeLeftBottom) {
        this.atomSizeLeftBottom = atomSizeLeftBottom;
    }

    public int getAtomSizeMiddleBottom() {
        return atomSizeMiddleBottom;
    }

    public void setAtomSizeMiddleBottom(int atomSizeMiddleBottom) {
        this.atomSizeMiddleBottom = atomSizeMiddleBottom;
    }

    public int getAtomSizeRightBottom() {
        return atomSizeRightBottom;
    }

    public void setAtomSizeRightBottom(int atomSizeRightBottom) {
        this.atomSizeRightBottom = atomSizeRightBottom;
    }

    private    int atomSizeMiddle;
    private    int atomSizeLeft;
    private    int atomSizeRight;

    private int atomSizeMiddleBottom;
    private int atomSizeLeftBottom;
    private int atomSizeRightBottom;
    /**
     * The 0 initializer is always overwritten by the only constructor, so the value in use comes
     * from the caller or from setAtomType.
     */
    private int atomType  = 0;

    public int getAtomSizeMiddle() {
        return atomSizeMiddle;
    }

    public void setAtomSizeMiddle(int atomSizeMiddle) {
        this.atomSizeMiddle = atomSizeMiddle;
    }

    public int getAtomSizeLeft() {
        return atomSizeLeft;
    }

    public void setAtomSizeLeft(int atomSizeLeft) {
        this.atomSizeLeft = atomSizeLeft;
    }

    public int getAtomSizeRight() {
        return atomSizeRight;
    }

    public void setAtomSizeRight(int atomSizeRight) {
        this.atomSizeRight = atomSizeRight;
    }

    public int getAtomType() {
        return atomType;
    }

    public void setAtomType(int atomType) {
        this.atomType = atomType;
    }
    @Override
    public int getItemType() {
        // View type 21 for the size row.
        return  21;
    }
}
