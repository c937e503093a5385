/*
 * Describes one row of a media list: a time title or a media model of one of four media types,
 * with type saying which. Each setter stores its value and sets the matching type without clearing
 * the other field, so the last setter called decides the type. A new instance has type 0, which
 * matches none of the constants. The empty, footer, none and loading codes are only set by
 * assigning type directly.
 */
package com.selvovan.gcs.model.mixmodel;

import com.selvovan.gcs.model.ship.ShipMediaImageModel;

public class ShipMediaImageMixModel {
    public final static int TYPE_EMPTY = 2;
    public final static int TYPE_FOOTER = 1;
    public final static int TYPE_TITLE = 3;
    public final static int TYPE_MEDIA_1 = 4;
    public final static int TYPE_MEDIA_2 = 5;
    public final static int TYPE_MEDIA_3 = 6;
    public final static int TYPE_MEDIA_4 = 7;
    public final static int TYPE_NONE = 8;
    public final static int TYPE_LOADING = 9;


    public int type;
    public String time;
    public ShipMediaImageModel model;

    public ShipMediaImageMixModel() {

    }

    public void setTime(String time) {
        this.time = time;
        this.type = TYPE_TITLE;
    }

    public void setMedia1(ShipMediaImageModel model) {
        this.model = model;
        this.type = TYPE_MEDIA_1;
    }

    public void setMedia2(ShipMediaImageModel model) {
        this.model = model;
        this.type = TYPE_MEDIA_2;
    }

    public void setMedia3(ShipMediaImageModel model) {
        this.model = model;
        this.type = TYPE_MEDIA_3;
    }

    public void setMedia4(ShipMediaImageModel model) {
        this.model = model;
        this.type = TYPE_MEDIA_4;
    }

    /**
     * True only for rows whose type is TYPE_TITLE, set through setTime or by direct assignment.
     */
    public boolean isHeader() {
        if (this.type == TYPE_TITLE) {
            return true;
        }
        return false;
    }


}
