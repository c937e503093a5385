/*
 * Lazily created singleton: getInstance builds the one MissionManager on the first call and
 * returns that same object afterwards. setIview keeps the latest BaseView passed, replacing any
 * earlier one.
 */
package com.selvovan.aircraft.mission;

import com.selvovan.base.base.BaseView;

public class MissionManager {
    private static MissionManager missionManager;
    private BaseView iView;
    private MissionManager(){

    }
    public static MissionManager getInstance(){
        if (missionManager == null){
            missionManager = new MissionManager();
        }
        return missionManager;
    }

    public void setIview(BaseView iView) {
        this.iView = iView;
    }

    public boolean startOneMission(int missionName){
        return true;
    }
    public boolean closeOneMission(int missionName){

        return true;
    }

}
