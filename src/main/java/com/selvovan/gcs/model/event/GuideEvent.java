/*
 * Carries a list of GuideBean items; the constructor keeps the list it is given, and the setter
 * can swap it later.
 */
package com.selvovan.gcs.model.event;

import com.selvovan.gcs.model.ship.GuideBean;

import java.util.List;

public class GuideEvent {
    private List<GuideBean>  beans;
    public GuideEvent(List<GuideBean> beans){
        this.beans = beans;
    }

    public List<GuideBean> getBeans() {
        return beans;
    }

    public void setBeans(List<GuideBean> beans) {
        this.beans = beans;
    }
}
