/*
 * A radio button that scales its top compound drawable to three fifths of its intrinsic size,
 * once, at construction.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class ChangedSizeRadioButton extends AppCompatRadioButton {

    public ChangedSizeRadioButton(Context context) {
        super(context);
        init();
    }

    public ChangedSizeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChangedSizeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = this.getCompoundDrawables();
        Drawable top = drawables[1];
        if (top != null) {
            // Integer division comes before the multiply, so a 48-pixel drawable becomes 48/5*3 =
            // 27 pixels, not 28.8.
            Rect rect = new Rect(0, 0, top.getIntrinsicWidth() / 5 * 3, top.getIntrinsicHeight() / 5 * 3);
            top.setBounds(rect);
            // The left, right and bottom drawables are dropped. Drawables set after construction
            // are not scaled.
            this.setCompoundDrawables(null, top, null, null);
        }
    }
}
