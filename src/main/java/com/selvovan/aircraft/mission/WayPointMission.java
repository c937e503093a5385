/*
 * Mission subtype that adds only a public pause flag, false until set.
 */
package com.selvovan.aircraft.mission;

public class WayPointMission extends Mission {
    public boolean pause;

    public WayPointMission(int missionName) {
        super(missionName);
    }

}
