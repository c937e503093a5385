/*
 * Integer identifiers 1 to 3 for mission kinds, kept in static fields that are not final.
 */
package com.selvovan.aircraft.mission;

public class MissionID {
    /**
     * 安全相关任务
     */
    public static int SAFE_MISSION = 1;
    /**
     * 航点任务
     */
    public static int WAY_POINT_MISSION  = 2;
    /**
     * 智能任务
     */
    public static int AUTO_CIRCLE  = 3;

}
