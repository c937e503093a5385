/*
 * Setters for shooting options: kind, speed, delay, remaining shots, quality, continuous shooting
 * and picture size.
 */
package com.selvovan.gcs.ui.interfaces;

public interface SettingListener {
    void setShootKind(String sd);

    void setShootSpeed(String bm);

    void setDelayTime(String time);

    void setShootLeft(String left);

    void setQuilte(String quilty);

    void setContinueSS(int ss);

    void setPsize(String psize);
}
