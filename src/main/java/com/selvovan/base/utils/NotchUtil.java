/*
 * Declares an empty class with no fields or methods.
 */
package com.selvovan.base.utils;

public class NotchUtil {

}
