/*
 * Custom layout whose content comes entirely from view_w4_basic, which is inflated into it at
 * construction.
 */
package com.selvovan.gcs.view.ship.shipbasicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.selvovan.gcs.R;

public class ShipBasicView extends ConstraintLayout {
    private static final String TAG = ShipBasicView.class.getSimpleName();
    public ShipBasicView(Context context) {
        this(context, null);
    }

    public ShipBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_w4_basic, this);
        // inflate returns this view because the layout is attached to the root, so ButterKnife
        // binds against the view itself. The one-argument constructor reaches here with null
        // attributes.
        ButterKnife.bind(this, inflate);
    }
}
