/*
 * A small route-start panel that inflates its layout, binds its close icon and reports a tap on
 * that icon to an IRemoveContentListener. During construction it takes the listener from its
 * context, which must be a ShipMainActivity, so the hosting activity receives the removal request.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovan.gcs.R;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;

public class ShipFunctionAirlineStart extends RelativeLayout {

    @BindView(R.id.ship_detail_close_iv)
    ImageView detailClose;

    private IRemoveContentListener mListener;
    private ShipMainActivity shipMainActivity;
    private Context mContext;

    public ShipFunctionAirlineStart(Context context) {
        this(context, null);
    }

    public ShipFunctionAirlineStart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShipFunctionAirlineStart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = View.inflate(context, R.layout.ship_function_detail_airline_start, this);
        this.mContext = context;
        ButterKnife.bind(inflate);
        init();
    }

    private void init() {
        // The cast throws ClassCastException for any context that is not a ShipMainActivity,
        // including an application context or a wrapping context.
        this.shipMainActivity = (ShipMainActivity) this.mContext;
        setOnRemoveContentListener(shipMainActivity);
    }

    @OnClick(R.id.ship_detail_close_iv)
    public void ship_detail_close_iv(){
        // Passes the panel itself so the receiver can remove this exact view.
        mListener.onRemoveRouteStartContent(ShipFunctionAirlineStart.this);
    }

    /**
     * A later call replaces the activity that init installed as the receiver.
     */
    public void setOnRemoveContentListener(IRemoveContentListener mListener){
        this.mListener = mListener;
    }

    public interface IRemoveContentListener{

        void onRemoveRouteStartContent(ShipFunctionAirlineStart view);
    }

}
