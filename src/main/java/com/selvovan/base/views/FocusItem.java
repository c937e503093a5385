/*
 * A LinearLayout whose content comes entirely from inflating the focus_item layout into itself.
 * Every constructor path ends in init, which does that inflation.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovan.base.R;

public class FocusItem extends LinearLayout {


    private ImageView mImage;
    private TextView mText;

    public FocusItem(Context context) {
        this(context, null);
    }

    public FocusItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Passing this as the root attaches the inflated views as children of this item.
        LayoutInflater.from(context).inflate(R.layout.focus_item, this);
    }


}
