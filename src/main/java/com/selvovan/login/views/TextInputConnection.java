/*
 * Wraps an input connection so a backspace listener sees deletions first: both
 * deleteSurroundingText from the input method and a DEL key-down sent as a key event go to
 * onBackspace. A true result consumes the event, while false, or no listener, passes it on to the
 * wrapped connection.
 */
package com.selvovan.login.views;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class TextInputConnection extends InputConnectionWrapper {
    private BackspaceListener mBackspaceListener;

    public TextInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (mBackspaceListener != null) {
            if (mBackspaceListener.onBackspace()) {
                return true;
            }
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only key-down is checked, so one press calls the listener once; the matching key-up
        // passes straight through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && mBackspaceListener != null) {
            if (mBackspaceListener.onBackspace()) {
                return true;
            }
        }
        return super.sendKeyEvent(event);
    }

    public void setBackspaceListener(BackspaceListener listener) {
        this.mBackspaceListener = listener;
    }

    /**
     * Forwards pasted text to the listener; nothing happens when none is set.
     */
    public void updatePastContent(String content) {
        if (mBackspaceListener != null) {
            mBackspaceListener.onContentPast(content);
        }
    }

    public interface BackspaceListener {
        /**
         * 退格键响应
         *
         * @return 返回true则拦截原有逻辑，false则触发原有逻辑
         */
        boolean onBackspace();

        void onContentPast(String pastContent);
    }
}
