/*
 * Static null tests, plus an equality check that counts two nulls as equal and never calls equals
 * on a null receiver.
 */
package com.selvovan.base.utils;

/**
 * Null checks and null-safe equality.
 */
public class ObjectUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean nonNull(Object object) {
        return object != null;
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
