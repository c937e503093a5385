/*
 * A contour as an ordered list of GPS points, with area and num values.
 */
package com.selvovan.opensource.geo;

import java.util.ArrayList;

public class ContourGps{
	public ArrayList<PointGps> data = new ArrayList<>();
	public double area;//这个area不是计算的结果，而是源码
	public int num;
}
