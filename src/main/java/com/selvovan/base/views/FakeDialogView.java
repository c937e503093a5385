/*
 * Inflates the fake_dialog layout into this RelativeLayout and consumes every touch that reaches
 * the layout itself, so those touches do not pass on to views behind it.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvovan.base.R;

public class FakeDialogView extends RelativeLayout {

    public FakeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fake_dialog, this);
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true claims the whole gesture, so its later move and up events come
                // here as well.
                return true;
            }
        });
    }
}
