/*
 * An image view that switches between two drawables: the src image for unchecked and the
 * select_src attribute image for checked. The starting flag comes from the checked attribute.
 * setChecked only stores the flag, and toggle shows the drawable that matches the current flag.
 * For that reason setCheckStatus calls the two in that order.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.gcs.R;

public class SelectedImageView extends AppCompatImageView implements Checkable {
    private Drawable mCheckedDrawable;
    private Drawable mUnCheckedDrawable; //the image from src attribute
    private boolean isChecked;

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

    //选中状态切换
    @Override
    public void toggle() {
        // toggle does not invert the flag; it applies the image for the current state. For
        // example, setChecked(true) followed by toggle shows mCheckedDrawable. With no select_src
        // set, that drawable is null and the image is cleared.
        if (isChecked()) {
            setImageSrc(mCheckedDrawable);
        } else {
            setImageSrc(mUnCheckedDrawable);
        }
    }

    //初始化状态
    private void init(Context context, AttributeSet attrs) {
        //没选中状态的选中图片
        mUnCheckedDrawable = getDrawable();
        // getDrawable above runs after the super constructor has applied src, so it captures the
        // unchecked image. With null attrs, as from the one-argument constructor, the reads below
        // return their defaults, giving an unchecked view.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectedImageView);
        //选中状态的选中图片
        mCheckedDrawable = ta.getDrawable(R.styleable.SelectedImageView_select_src);
        //是否为选中状态
        isChecked = ta.getBoolean(R.styleable.SelectedImageView_checked, false);
        setChecked(isChecked);
        // The image is swapped only when the view starts checked and a select_src drawable exists;
        // otherwise the src image stays as it is.
        if (mCheckedDrawable != null && isChecked) {
            setImageSrc(mCheckedDrawable);
        }
        // The TypedArray is recycled only after both attributes have been read.
        ta.recycle();
    }

    private void setImageSrc(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    public void setCheckStatus(boolean checked) {
        setChecked(checked);
        toggle();
    }
}
