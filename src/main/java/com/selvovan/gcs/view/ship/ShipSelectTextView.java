/*
 * A text view whose selection only swaps its background between a highlight colour resource and a
 * transparent one.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvovan.gcs.R;

public class ShipSelectTextView extends AppCompatTextView {

    public ShipSelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        // super is not called, so the view's own selected state does not change.
        if (selected) {
            setBackgroundColor(getResources().getColor(R.color.ship_color_camera_set));
        } else {
            setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }
}
