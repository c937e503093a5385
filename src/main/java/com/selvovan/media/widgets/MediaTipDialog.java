/*
 * Builds a notice dialog from the tip layout in its constructor. The setters fill the title and
 * content views from strings or resource ids.
 */
package com.selvovan.media.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.selvovan.media.R;

/**
 * A one-button notice: title, content and an OK button that calls the listener.
 */
public class MediaTipDialog extends Dialog {
    private final Context context;
    private final TextView mTextTitle;
    private final TextView mTextContent;
    private DialogTipListener dialogTipListener;

    public MediaTipDialog(Context context) {
        // Theme 0 selects the context's default dialog theme.
        super(context, 0);
        this.context = context;
        // Has to run before the findViewById calls, which search this content.
        setContentView(R.layout.media_tip_dialog);
        mTextTitle = findViewById(R.id.tip_title);
        mTextContent = findViewById(R.id.tip_content);
        Button ok = findViewById(R.id.tip_ok);
        ok.setOnClickListener(v -> {
            // The button does not dismiss the dialog. The listener set at click time decides what
            // happens, and with none set the tap does nothing.
            if (dialogTipListener != null) {
                dialogTipListener.confirm();
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        mTextTitle.setText(context.getString(titleId));
    }

    public void setContent(String content) {
        mTextContent.setText(content);
    }

    public void setContent(int content) {
        // Resolves the resource id through the stored context, then sets the result as a string.
        setContent(context.getString(content));
    }

    public void setDialogTipListener(DialogTipListener listener) {
        this.dialogTipListener = listener;
    }

    public interface DialogTipListener {
        void confirm();
    }
}
