/*
 * A single fish mark: position in x and y, with depth and type.
 */
package com.selvovan.opensource.geo;

public class Fish{

    public double x;
	public double y;

	public float deep;
	public int type;//判断是属于什么样的记录类型，后期拓展用，现在用不上
}
