/*
 * A closable panel that inflates its layout into itself, binds its close icon, and on a click of
 * that icon asks a listener to remove this view. The listener is taken from the hosting Context
 * during construction, so that Context must be a ShipMainActivity; setOnRemoveContentListener can
 * replace it later.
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

public class ShipFunctionLocation extends RelativeLayout {

    @BindView(R.id.ship_detail_close_iv)
    ImageView detailClose;

    private IRemoveContentListener mListener;

    private ShipMainActivity shipMainActivity;

    private Context mContext;

    public ShipFunctionLocation(Context context) {
        this(context, null);
    }

    public ShipFunctionLocation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShipFunctionLocation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to happen before ButterKnife.bind, which looks up the close icon among the
        // children just added.
        View.inflate(context, R.layout.ship_function_detail_location, this);
        mContext = context;
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The cast throws ClassCastException when the view is built with any other Context, such
        // as an application context.
        shipMainActivity = (ShipMainActivity) mContext;
        setOnRemoveContentListener(shipMainActivity);
    }

    @OnClick(R.id.ship_detail_close_iv)
    public void ship_detail_close_iv(){
        // Passes this view so the listener knows which panel to take out of its container.
        mListener.onRemoveLocationContent(this);
    }

    public void setOnRemoveContentListener(IRemoveContentListener listener) {
        mListener = listener;
    }

    public interface IRemoveContentListener {
        void onRemoveLocationContent(ShipFunctionLocation view);
    }
}
