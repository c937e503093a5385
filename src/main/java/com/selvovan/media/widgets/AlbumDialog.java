/*
 * Bottom-anchored confirm/cancel dialog whose confirm label is supplied by the caller. The
 * constructor stores the text and stops a touch outside the dialog from dismissing it. onCreate
 * inflates the layout, and initView binds both labels and sizes the window. Taps are forwarded to
 * a ClickListener.
 */
package com.selvovan.media.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvovan.media.R;

public class AlbumDialog extends Dialog implements View.OnClickListener {

    private LayoutInflater mInflater;
    private Context mContext;
    private String text_confirm;
    private ClickListener mListener;

    public interface ClickListener {
        void cancel();
        void confirm();
    }

    /**
     * Must be set before either button is tapped, because onClick calls the listener without a
     * null check.
     */
    public void setClickListener(ClickListener listener){
        this.mListener = listener;
    }

    public AlbumDialog(Context context, String confirm) {
        super(context, R.style.NoBgDialog);
        mContext = context;
        text_confirm = confirm;
        setCanceledOnTouchOutside(false);
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mInflater.inflate(R.layout.media_album_dialog, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {

        TextView mConfirm = (TextView) view.findViewById(R.id.text_confirm);
        TextView mCancel = (TextView) view.findViewById(R.id.text_cancel);
        mConfirm.setText(text_confirm);

        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the height of the
        // content.
        dialogWindow.setLayout(-1, -2);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Only the two labels register this dialog as their listener, so no other ids arrive here.
        if (id == R.id.text_cancel) {
            mListener.cancel();
        } else if (id == R.id.text_confirm) {
            mListener.confirm();
        }

    }
}
