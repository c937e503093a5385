/*
 * A popup that asks the user to confirm or cancel deleting a point. It inflates its layout, sizes
 * itself to 1000 by 800 pixels and wires the confirm and cancel texts to an onDeletePointListener.
 * The caller stores the point's position with setIndex and registers a listener. Confirm hands
 * that stored index back to the listener, and cancel hands back nothing.
 */
package com.selvovan.gcs.view.ship;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.selvovan.gcs.R;

public class ShipDeletePointWinow extends PopupWindow {

    private int heightValue;
    private onDeletePointListener onDeleteListener;
    private TextView submitText;
    private TextView deleteText;
    /**
     * Position passed to confirm. It holds the last value given to setIndex, or 0 if setIndex was
     * never called.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ShipDeletePointWinow(Activity activity){
        View view = activity.getLayoutInflater().inflate(R.layout.ship_delete_point_window, null);
        setContentView(view);

        // PopupWindow takes these sizes in pixels, so the popup has the same pixel size on every
        // screen density.
        setWidth(1000);
        setHeight(800);
        initView(view);

        // Must run after initView, because it attaches click listeners to the two text views that
        // initView looks up.
        setListener();
    }

    private void initView(View view){
        submitText = (TextView) view.findViewById(R.id.confirm_text);
        deleteText = (TextView) view.findViewById(R.id.cancel_text);
    }

    @OnClick({R.id.confirm_text})
    void confirm_text(){
        onDeleteListener.confirm(index);
    }

    @OnClick({R.id.cancel_text})
    void cancel_text(){
        onDeleteListener.cancel();
    }

    public void setOnDeletePointListener(onDeletePointListener onDeleteListener){
        this.onDeleteListener = onDeleteListener;
    }

    private void setListener(){
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm_text();
            }
        });
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel_text();
            }
        });
    }

    public interface onDeletePointListener{

        void confirm(int index);
        void cancel();
    }
}
