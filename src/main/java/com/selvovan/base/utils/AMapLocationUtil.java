/*
 * Declares the AMapLocationUtil class, which has no members at all.
 */
package com.selvovan.base.utils;

public class AMapLocationUtil {
}
