/*
 * An image view with a checked flag and two images: the src from XML stands for unchecked and
 * select_src for checked. setChecked only records the flag, toggle redraws the image from the
 * current flag without changing it, and shift and setCheckStatus combine the two steps.
 */
package com.selvovan.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.login.R;

/**
 * ImageView with checked view for {@link Checkable}
 */

public class SelectedImageView extends AppCompatImageView implements Checkable {
    private boolean isChecked;
    private Drawable mCheckedDrawable;
    private Drawable mUnCheckedDrawable;

    public SelectedImageView(Context context) {
        this(context, null);
    }

    public SelectedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Read after the superclass constructor has applied src, so this holds the unchecked
        // image.
        mUnCheckedDrawable = getDrawable();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectedImageView);
        mCheckedDrawable = typedArray.getDrawable(R.styleable.SelectedImageView_select_src);
        isChecked = typedArray.getBoolean(R.styleable.SelectedImageView_checked, false);
        setChecked(isChecked);
        if (null != mCheckedDrawable && isChecked) {
            setImageSrc(mCheckedDrawable);
        }
        typedArray.recycle();
    }

    private void setImageSrc(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        // If no select_src was given, a checked view shows no image.
        if (isChecked()) {
            setImageSrc(mCheckedDrawable);
        } else {
            setImageSrc(mUnCheckedDrawable);
        }
    }

    public void setCheckStatus(boolean isChecked) {
        setChecked(isChecked);
        toggle();
    }

    /**
     * For example, starting from checked, shift stores false and then shows the unchecked image.
     */
    public void shift() {
        setCheckStatus(!isChecked());
    }
}
