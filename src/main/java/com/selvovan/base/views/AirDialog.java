/*
 * A confirmation dialog with a title, a message, and cancel and confirm buttons. Text can be set
 * from a string or a resource id; the id overloads resolve through the stored context and then
 * delegate. Clicks on either button go to the listener set by setClickListener. Nothing shown here
 * dismisses the dialog, so the listener has to do that itself.
 */
package com.selvovan.base.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvovan.base.R;

public class AirDialog extends Dialog {


    private TextView mTextContent;
    private TextView mTextTitle;
    private TextView mTextLeft;
    private TextView mTextRight;
    private Context context;
    private View line;

    public AirDialog(Context context) {
        this(context, 0);
    }

    /**
     * themeResId is accepted, but super always receives R.style.BaseDialog. The layout is inflated
     * here, so the setters work right after construction.
     */
    public AirDialog(Context context,int themeResId) {
        super(context, R.style.BaseDialog);
        this.context = context;

        initView();
    }

    private void initView(){
        setContentView(R.layout.dialog_air);
        mTextLeft = findViewById(R.id.text_left);
        mTextRight = findViewById(R.id.text_right);
        line = findViewById(R.id.view_line);
        mTextTitle = findViewById(R.id.text_title);
        mTextContent = findViewById(R.id.text_content);
        mTextLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing at all.
                if (clickListener!=null){
                    clickListener.onCancel();
                }
            }
        });
        mTextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null) {
                    clickListener.onConfirm();
                }
            }
        });
    }

    public void setContent(String msg){
        mTextContent.setText(msg);
    }

    public void setContent(int id){
        setContent(context.getString(id));
    }

    /**
     * This also hides the cancel button and its divider, which turns the dialog into a
     * single-button dialog. Only setButtonCancelText shows them again. Because of this, call the
     * setters in order: confirm text first, then cancel text, or the cancel button stays hidden.
     */
    public void setButtonOkText(String msg){
        mTextRight.setText(msg);
        mTextLeft.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    public void setButtonOkText(int id){
        setButtonOkText(context.getString(id));
    }

    public void setButtonCancelText(String msg){
        mTextLeft.setText(msg);
        mTextLeft.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    public void setButtonCancelText(int id){
        setButtonCancelText(context.getString(id));
    }

    /**
     * Holds at most one listener, and a later call replaces the earlier one. Both button handlers
     * read this field at click time.
     */
    private DialogClickListener clickListener;
    public void setClickListener(DialogClickListener listener){
        this.clickListener = listener;
    }

    public interface DialogClickListener{
        void onConfirm();
        void onCancel();
    }





}
