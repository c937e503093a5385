/*
 * Mission subtype that adds nothing, passing its identifier straight to Mission.
 */
package com.selvovan.aircraft.mission;

public class SafeMission extends Mission {
    public SafeMission(int missionName) {
        super(missionName);
    }
}
