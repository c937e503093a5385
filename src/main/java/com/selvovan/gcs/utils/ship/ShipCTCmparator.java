/*
 * Orders image models by the first nine characters of their creation-time strings in descending
 * string order; each string needs at least nine characters, or substring throws.
 */
package com.selvovan.gcs.utils.ship;

import com.selvovan.gcs.model.ship.ShipMediaImageModel;

import java.util.Comparator;

/**
 * 按照创建时间的前9个字符比较拍摄图片，大的在前
 *
 */
public class ShipCTCmparator implements Comparator<ShipMediaImageModel> {

    @Override
    public int compare(ShipMediaImageModel model1, ShipMediaImageModel model2) {
        return model2.getCreattime().substring(0,9).compareTo(model1.getCreattime().substring(0,9));
    }
}
