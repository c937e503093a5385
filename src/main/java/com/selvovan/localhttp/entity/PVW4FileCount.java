/*
 * Holds a single integer field, count, and no other data.
 */
package com.selvovan.localhttp.entity;

/**
 * 文件信息
 */

public class PVW4FileCount {
    public int count;

}
