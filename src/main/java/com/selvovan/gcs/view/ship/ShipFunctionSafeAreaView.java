/*
 * A detail panel that shows a safe area's width and length and passes three clicks (close, hide
 * and send) to one IFunctionListener. Each click handler calls the listener directly, so the owner
 * must call setOnFunctionListener before any button is pressed. setWidthAndHeight fills in the two
 * numbers whenever the owner has them.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovan.gcs.R;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;

public class ShipFunctionSafeAreaView extends RelativeLayout {

    @BindView(R.id.ship_tv_safe_length)
    TextView shipTvSafeLength;
    @BindView(R.id.ship_tv_safe_width)
    TextView shipTvSafeWidth;
    @BindView(R.id.ship_safe_detail_hide)
    TextView shipSafeDetailHide;
    @BindView(R.id.ship_safe_detail_send)
    TextView shipSafeDetailSend;
    @BindView(R.id.ship_detail_close_iv)
    ImageView detailClose;

    private IFunctionListener mFunctionListener;

    private ShipMainActivity shipMainActivity;

    private Context mContext;

    public ShipFunctionSafeAreaView(Context context) {
        this(context, null);
    }

    public ShipFunctionSafeAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShipFunctionSafeAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before ButterKnife.bind, because binding searches
        // the children just added.
        View.inflate(context, R.layout.ship_function_safe_detail_view, this);
        mContext = context;
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ship_detail_close_iv)
    void ship_detail_close_iv() {
        mFunctionListener.onClose(this);
    }

    @OnClick(R.id.ship_safe_detail_hide)
    void ship_safe_detail_hide() {
        mFunctionListener.onHidden();
    }

    @OnClick(R.id.ship_safe_detail_send)
    void ship_safe_detail_send() {
        // Hands over the send button itself so the listener can change it, for example its text.
        mFunctionListener.onSend(shipSafeDetailSend);
    }

    /**
     * Takes width first and length second and writes each to its own label; concatenating with an
     * empty string prints the int in decimal, so 25 and 40 appear as "25" and "40".
     */
    public void setWidthAndHeight(int width, int length){
        shipTvSafeWidth.setText(""+width);
        shipTvSafeLength.setText(""+length);
    }

    public void setOnFunctionListener(IFunctionListener functionListener) {
        this.mFunctionListener = functionListener;
    }

    /**
     * Implemented by the owner; onClose passes this view so the listener knows which panel to
     * remove.
     */
    public interface IFunctionListener {
        void onClose(ShipFunctionSafeAreaView view);

        void onHidden();

        void onSend(TextView sendText);
    }
}
