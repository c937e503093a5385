/*
 * Routes this edit text's keyboard input connection through a TextInputConnection wrapper, so that
 * a backspace listener and custom paste handling can be attached. One wrapper is created at
 * construction and reused. Each onCreateInputConnection call points it at the framework's new
 * connection, so a listener set before or after the keyboard connects stays in place. Pasting from
 * the context menu is intercepted: the clipboard text is trimmed and handed to the wrapper instead
 * of being inserted by the default paste.
 */
package com.selvovan.login.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class BackListenerEditText extends AppCompatEditText {
    private TextInputConnection inputConnection;

    public BackListenerEditText(Context context) {
        super(context);
        init();
    }

    public BackListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackListenerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The wrapper starts with no target, and onCreateInputConnection supplies one later.
        inputConnection = new TextInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Recreates the wrapper if it is absent, so callers always get a non-null connection.
        if (inputConnection == null) {
            inputConnection = new TextInputConnection(null, true);
        }

        // Every new framework connection re-targets the same wrapper, which keeps the backspace
        // listener it already holds.
        inputConnection.setTarget(super.onCreateInputConnection(outAttrs));
        return inputConnection;
    }

    public void setBackSpaceListener(TextInputConnection.BackspaceListener listener) {
        if (inputConnection == null) {
            inputConnection = new TextInputConnection(null, true);
        }

        inputConnection.setBackspaceListener(listener);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipData clip = ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                    .getPrimaryClip();
            // Only the first clip item is used. A non-text item yields null text, which falls
            // through to the default paste.
            CharSequence clipText = (clip != null && clip.getItemCount() > 0) ? clip.getItemAt(0).getText() : null;
            if (clipText == null) {
                return super.onTextContextMenuItem(id);
            }
            String clipbordstr = clipText.toString();
            if (inputConnection == null) {
                inputConnection = new TextInputConnection(null, true);
            }
            // Trims the text, so " 123456 " is passed on as "123456". Returning true marks the
            // paste as handled and skips the default insertion.
            inputConnection.updatePastContent(clipbordstr.trim());
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
