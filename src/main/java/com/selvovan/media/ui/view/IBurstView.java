/*
 * View callbacks reporting the outcome of deleting bursts, singly or otherwise.
 */
package com.selvovan.media.ui.view;

import com.selvovan.base.base.BaseView;

public interface IBurstView extends BaseView{

    void deleteBurstSuccess(boolean isSingle);

    void deleteBurstFail();

}
