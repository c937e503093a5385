package com.selvovan.natives.param;

import com.selvovan.natives.model.WayPoint;

/**
 * Area scan request for mappingWayPoint: the outline, its centre and the spacing in metres
 * between the lanes, then the options handed through to the route generator.
 */
public class MapWayPoint {
    public WayPoint[] outline;
    public WayPoint center;
    public int spacing;
    public boolean useAngle;
    public double angle;
    public double direction;
    public boolean useMargin;
    public double margin;
    public double turnRadius;
    public byte startCorner;
    public boolean returnHome;

    public MapWayPoint(WayPoint[] outline, WayPoint center, int spacing, boolean useAngle, double angle, double direction,
                       boolean useMargin, double margin, double turnRadius, byte startCorner, boolean returnHome) {
        this.outline = outline;
        this.center = center;
        this.spacing = spacing;
        this.useAngle = useAngle;
        this.angle = angle;
        this.direction = direction;
        this.useMargin = useMargin;
        this.margin = margin;
        this.turnRadius = turnRadius;
        this.startCorner = startCorner;
        this.returnHome = returnHome;
    }
}
