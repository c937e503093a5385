/*
 * View that switches among empty, input and loading states, the last receiving the media models to
 * show.
 */
package com.selvovan.media.ui.view;

import com.selvovan.base.base.BaseView;
import com.selvovan.base.model.MediaModel;

import java.util.ArrayList;

public interface IShowDataView extends BaseView {

    void showEmptyView();

    void showInputView();

    void showLoadingView(ArrayList<MediaModel> data);

}
