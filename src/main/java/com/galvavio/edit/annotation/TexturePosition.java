/*
 * Integer constants for five watermark placements, numbered zero through four.
 */
package com.galvavio.edit.annotation;

/**
 * 编辑-》水印 的位置标记
 */
public @interface TexturePosition {
    int LEFT_TOP = 0;
    int LEFT_BOTTOM = 1;
    int RIGHT_TOP = 2;
    int RIGHT_BOTTOM = 3;
    int CENTER = 4;
}
