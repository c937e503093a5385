/*
 * Full-width centered dialog with one safe-mode option, a toggle, a confirm text and a mask view
 * over the option. User actions go to a single ISelectListener, and the dialog never changes its
 * own selection: tapping the option only asks the listener through modeSelect, and the listener
 * must call setSelect to show the check image. Toggle changes go out through open, and confirm
 * passes the final toggle state and then dismisses. setSelect, setToggleChecked and
 * setSelectEnable use views bound in initView, which runs from onCreate, so they need the dialog
 * to have been shown first.
 */
package com.selvovan.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.selvovan.base.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AvoidanceDialog extends Dialog implements View.OnClickListener {

    private ToggleButton mToggle;
    private Context context;
    private TextView mTextOK;
    private ImageView mImageSafe;
    private View mViewMasker;
    private LinearLayout layoutSafe;

    /**
     * Current mode, 0 until setSelect is called; only IAvoidance.SAFE counts as selected.
     */
    private int select;
    private ISelectListener selectListener;


    /**
     * SAFE is the only mode value, so any other value, including the default 0, means no mode is
     * selected.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            IAvoidance.SAFE
    })
    public @interface IAvoidance {
        int SAFE = 1;
    }

    public AvoidanceDialog(@NonNull Context context ) {
        super(context, R.style.custom_dialog_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avoidance_dialog_bg);
        Window window = getWindow();
        // Removing the decor padding lets the MATCH_PARENT width fill the whole window.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams layoutParams  = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // A transparent window background leaves only the layout's own drawables visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // Touching outside cancels the dialog without calling any ISelectListener method.
        setCanceledOnTouchOutside(true);
        initView();

    }

    private void initView() {
        layoutSafe = findViewById(R.id.layout_safe);
        mTextOK  = findViewById(R.id.text_ok);
        mImageSafe = findViewById(R.id.image_safe);
        mToggle = findViewById(R.id.toggle_button);
        mViewMasker = findViewById(R.id.view_mask);
        layoutSafe.setOnClickListener(this);
        mTextOK.setOnClickListener(this);
        // Fires whenever the checked state changes, both for user taps and for setToggleChecked,
        // so open also reports changes made from code.
        mToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (selectListener!= null) {
                    selectListener.open(isChecked);
                }
            }
        });
    }


    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        // Example: setSelect(1) makes the image visible; setSelect(0) hides it with GONE, so it
        // takes no space.
        mImageSafe.setVisibility(select == IAvoidance.SAFE ? View.VISIBLE : View.GONE);
    }

    public void setToggleChecked(boolean isChecked) {
        mToggle.setChecked(isChecked);
    }


    public void setSelectEnable(boolean isEnable) {
        // Enabled hides the mask; disabled shows the mask view over the option.
        mViewMasker.setVisibility(isEnable ? View.GONE:View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_safe) {
            int tempSelect = getSelect();
            // Already in SAFE mode, so a repeat tap sends nothing to the listener.
            if (tempSelect == IAvoidance.SAFE) {
                return;
            }
            if (selectListener!= null) {
                selectListener.modeSelect(IAvoidance.SAFE);
            }
        } else if (id == R.id.text_ok) {
            if (selectListener!= null) {
                // Sends the toggle state as it stands at confirm time; the dialog is dismissed
                // even when no listener is set.
                selectListener.confirm(mToggle.isChecked());
            }
            dismiss();
        }
    }

    public void setSelectListener(ISelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ISelectListener {
        void  modeSelect(int type);
        void  confirm(boolean isOpen);
        void  open(boolean isOpen);
    }

}
