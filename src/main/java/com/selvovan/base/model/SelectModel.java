/*
 * Holds a MediaModel list and an int type; the one-argument constructor leaves type at zero.
 */
package com.selvovan.base.model;

import java.util.List;

public class SelectModel {
    public List<MediaModel> infos;
    public int type;

    public SelectModel(List<MediaModel> infos) {
        this.infos = infos;
    }

    public SelectModel(List<MediaModel> infos, int type) {
        this.infos = infos;
        this.type = type;
    }
}
