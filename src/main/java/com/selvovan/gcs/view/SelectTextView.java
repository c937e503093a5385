/*
 * A text view that shows selection only through its background, using the camera-set colour when
 * selected and transparent otherwise.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvovan.gcs.R;

public class SelectTextView extends AppCompatTextView {
    public SelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super.setSelected is not called, so isSelected() keeps its old value and only the background
     * changes.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            setBackgroundColor(getResources().getColor(R.color.color_camera_set));
        } else {
            setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

}
