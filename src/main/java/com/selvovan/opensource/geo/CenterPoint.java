/*
 * Abstract base for a fish-school circle on the map. It holds the circle's current center, its
 * first coordinates, its timestamps, its id and a big flag. Subclasses move the circle, attach its
 * marker and remove it.
 */
package com.selvovan.opensource.geo;

/*
**  用于表示鱼群圆心，由此可以吧圆形添加到地图上并拥有一些属性
*/
public abstract class CenterPoint {
    public PointGps centerL;       //圆心坐标
    public PointGps cl;       //作单位圆最开始的圆心坐标
    public double firstLat;   //首次产生圆的latitute
    public double firstLon;   //首次产生圆的longitute
    public long startTime = 0; //鱼的最初产生时间
    public long endTime = 0;   //上次变大的时间
    public long id = 0;        //产生圆时候的id,用于唯一标示这个点
    public boolean isBig = false;        //代表当前是不是大圆

    public abstract void changeTheCenter(double lat, double lon);

    public abstract Object getMarker();

    public abstract void setMarker(Object marker);

    // 删除这个point

    public abstract void removeThisCircle();

}
