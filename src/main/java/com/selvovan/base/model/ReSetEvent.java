/*
 * Event that wraps a MediaModel list in a public field, keeping the reference it is given.
 */
package com.selvovan.base.model;

import java.util.List;

public class ReSetEvent {
    public List<MediaModel> infos;

    public ReSetEvent(List<MediaModel> infos) {
        this.infos = infos;
    }
}
