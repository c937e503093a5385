/*
 * Defines the operations a map marker offers to callers: removal, animation, visibility, position
 * and rotation, dragging, stacking order, an attached tag, display level, a geo point and an
 * identifier. Map code can work with markers through this type without knowing the concrete map
 * implementation.
 */
package com.selvovan.base.nationmap.interfaces;

import android.view.animation.Animation;

import com.selvovan.base.nationmap.model.IPoint;
import com.selvovan.base.nationmap.model.NationLatLng;

/**
 * marker抽象方法
 */

public interface INationMarker {

    void remove();

    void setAnimation(Animation animation);

    boolean isVisible();

    void setVisible(boolean visible);

    NationLatLng getPosition();

    void setPosition(NationLatLng position);

    float getRotateAngle();

    void setRotateAngle(float degree);

    void setDraggable(boolean draggable);

    void setZIndex(float zIndex);

    float getZIndex();

    void setTag(Object object);

    Object getTag();

    int getDisplayLevel();

    void setGeoPoint(IPoint point);

    String getId();

    void setId();
}
