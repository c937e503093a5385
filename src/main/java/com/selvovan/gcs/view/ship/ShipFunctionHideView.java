/*
 * A single-icon view shown for a hidden function panel. A numeric type picks the icon image, and a
 * tap reports that same type to an IShowContentListener so the matching panel can be shown again.
 * Every constructor inflates the layout and wires the click before any type is set.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvovan.gcs.R;

public class ShipFunctionHideView extends RelativeLayout {

    private Context mContext;
    private ImageView ivFunctionShrinkView;
    private IShowContentListener mListener;
    /**
     * Type reported on tap. It stays 0 until setImageType runs.
     */
    private int mType;

    public ShipFunctionHideView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ShipFunctionHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ShipFunctionHideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so its root layout parameters are dropped and
        // the explicit WRAP_CONTENT parameters passed to addView apply instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ship_function_hide_layout, null);
        ivFunctionShrinkView = (ImageView) view.findViewById(R.id.iv_function_shrink_view);
        ivFunctionShrinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after construction. With no
                // listener set, the tap does nothing.
                if(mListener != null)
                    mListener.onShowContent(mType);
            }
        });
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Types 1, 2 and 3 select the route-plan, scan-area and safe-area icons. Any other value is
     * still stored and reported on tap but leaves the icon unchanged. For example, setImageType(2)
     * shows the scan-area icon, and a later tap calls onShowContent(2).
     */
    public void setImageType(int type){
        mType = type;
        switch(type){
            case 1:
                if(ivFunctionShrinkView != null)
                    ivFunctionShrinkView.setImageResource(R.mipmap.ship_airline_scheme_shrink);
            break;
            case 2:
                if(ivFunctionShrinkView != null)
                    ivFunctionShrinkView.setImageResource(R.mipmap.ship_scan_area_shrink);
                break;
            case 3:
                if(ivFunctionShrinkView != null)
                    ivFunctionShrinkView.setImageResource(R.mipmap.ship_safe_area_shrink);
                break;
        }
    }

    public int getImageType(){
        return mType;
    }

    public void setOnShowContentListener(IShowContentListener listener) {
        mListener = listener;
    }

    public interface IShowContentListener {

        void onShowContent(int type);
    }
}
