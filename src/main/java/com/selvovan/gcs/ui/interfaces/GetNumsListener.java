/*
 * Delivers a list of NumSModel results, or signals a network error.
 */
package com.selvovan.gcs.ui.interfaces;

import com.selvovan.gcs.model.NumSModel;

import java.util.List;

public interface GetNumsListener {

    void onReponse(List<NumSModel> images);

    void onNetError();
}
