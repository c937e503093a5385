/*
 * Package-private holder for four double bounds: left, right, top and bottom, with no methods and
 * no checks.
 */
package com.selvovan.gcs.ui.aty.ship;

/**
 *   变化的区域,用于收集变化的采点信息
 */
public class ChangedRange {
    double left;
    double right;
    double top;
    double bottom;
}
