/*
 * Base holder for a mission's int identifier, set in the constructor and replaceable through the
 * setter.
 */
package com.selvovan.aircraft.mission;

public class Mission {
    public int missionName;

    public Mission(int missionName) {
        this.missionName = missionName;
    }

    public int getMissionName() {
        return missionName;
    }

    public void setMissionName(int missionName) {
        this.missionName = missionName;
    }
}
