/*
 * Turns the ship's error status strings into user-facing ShipWarning objects. Callers store each
 * status as a string of '0' and '1' characters through the setters, and each character position
 * indexes the matching string-array resource, so a '1' at position i selects entry i of that
 * array. One shared instance holds the latest status strings, and the show methods and
 * getModeErrorMsg read them later, so the setters must run before a lookup reflects new state.
 */
package com.selvovan.gcs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selvovan.gcs.R;
import com.selvovan.gcs.model.ship.ShipWarning;

public class ShipMessageUtils {
    private static final String TAG = ShipMessageUtils.class.getSimpleName();

    private static ShipMessageUtils utils;

    private Context context;
    private String selfError;
    private String changeModeError;
    private String sysError;
    private String statusError;

    /**
     * Creates the shared instance lazily on the first call; the context passed then is kept, and
     * contexts passed on later calls are ignored.
     */
    public static ShipMessageUtils getInstance(Context context) {
        if (utils == null)
            utils = new ShipMessageUtils(context);
        return utils;
    }

    public ShipMessageUtils(Context context) {
        this.context = context;
    }

    public String getSelfError() {
        return selfError;
    }

    public void setSelfError(String selfError) {
        this.selfError = selfError;
    }

    private String getChangeModeError() {
        return changeModeError;
    }

    public void setChangeModeError(String changeModeError) {
        this.changeModeError = changeModeError;
    }

    private String getSysError() {
        return sysError;
    }

    public void setSysError(String sysError) {
        this.sysError = sysError;
    }

    private String getStatusError() {
        return statusError;
    }

    public void setStatusError(String statusError) {
        this.statusError = statusError;
    }

    /**
     * Returns the first description whose bit is '1' and whose entry is non-empty, ignoring bits
     * past the end of the array. Example: for state "0110" it returns desc[1] if that entry is
     * non-empty, otherwise desc[2]. An empty or null state, or no match, yields an empty string.
     */
    private String getMessage(String state, String[] desc) {
        if (TextUtils.isEmpty(state)) {
            return "";
        }
        String message = "";
        char[] bits = state.toCharArray();
        for (int i = 0; i < bits.length; i++) {
            if (i < desc.length && bits[i] == '1' && !TextUtils.isEmpty(desc[i])) {
                return desc[i];
            }
        }

        return message;
    }

    /**
     * Checks the three sources in a fixed priority: a self error first with code 1, then
     * change-mode and system errors with code 2. Returns null when no source has a set bit with a
     * description. Each check reloads its resource array and rescans the bits.
     */
    public ShipWarning getModeErrorMsg() {
        if (!TextUtils.isEmpty(getDolphinSelfError())) {
            return new ShipWarning(1, getDolphinSelfError());
        } else if (!TextUtils.isEmpty(getDolphinChangeModeError())) {
            return new ShipWarning(2, getDolphinChangeModeError());
        } else if (!TextUtils.isEmpty(getDolphinSysError())) {
            return new ShipWarning(2, getDolphinSysError());
        }
        return null;
    }

    private String getDolphinSelfError() {
        String[] sysError = context.getResources().getStringArray(R.array.dolphin_self_error);
        return getMessage(getSelfError(), sysError);
    }

    private String getDolphinChangeModeError() {
        String[] sysError = context.getResources().getStringArray(R.array.dolphin_changeMode_error);
        return getMessage(getChangeModeError(), sysError);
    }

    private String getDolphinSysError() {
        String[] sysError = context.getResources().getStringArray(R.array.dolphin_sys_error);
        return getMessage(getSysError(), sysError);
    }

    private String getDolphinStatusError() {
        String[] sysError = context.getResources().getStringArray(R.array.dolphin_status_error);
        return getMessage(getStatusError(), sysError);
    }

    public ShipWarning showSysError() {
        if (TextUtils.isEmpty(getSysError()))
            return null;
        String[] sysError = context.getResources().getStringArray(R.array.dolphin_sys_error);
        char[] bits = getSysError().toCharArray();
        ShipWarning warning=null;
        // Unlike the other lookups, this loop does not stop at the first match, so the highest
        // matching position wins. Example: "00101" matches positions 2 and 4, and position 4 gives
        // code 3.
        for (int i = 0; i < bits.length; i++) {
            if (i < sysError.length && bits[i] == '1' && !TextUtils.isEmpty(sysError[i])) {
                // Positions 2 and 4 map to code 3, positions 10, 11 and 17 map to code 1, and any
                // other position maps to code 2.
                if (i == 2 || i == 4) {
                    warning = new ShipWarning(3, sysError[i]);
                } else if(i==17 || i==10 || i==11){
                    warning = new ShipWarning(1, sysError[i]);
                }else{
                    warning = new ShipWarning(2, sysError[i]);
                }
            }
        }
        return warning;
    }

    public ShipWarning showStatusError() {
        // Shows a toast and returns a code-2 warning even when no status bit matches; in that case
        // the message is an empty string.
        ToastUtil.showDefaultToast(getDolphinStatusError());
        return new ShipWarning(2, getDolphinStatusError());
    }

    public ShipWarning showSelfError() {
        if (TextUtils.isEmpty(getSelfError()))
            return null;
        String[] selfError = context.getResources().getStringArray(R.array.dolphin_self_error);
        char[] bits = getSelfError().toCharArray();
        // Returns the first matching self-error entry, always with code 3, while getModeErrorMsg
        // reports the same source with code 1.
        for (int i = 0; i < bits.length; i++) {
            if (i < selfError.length && bits[i] == '1' && !TextUtils.isEmpty(selfError[i])) {
                return new ShipWarning(3, selfError[i]);
            }
        }
        return null;
    }

    public ShipWarning showChangeModeError() {
        if (TextUtils.isEmpty(getChangeModeError()))
            return null;
        String[] changeModeError = context.getResources().getStringArray(R.array.dolphin_changeMode_error);
        char[] bits = getChangeModeError().toCharArray();
        for (int i = 0; i < bits.length; i++) {
            if (i < changeModeError.length && bits[i] == '1' && !TextUtils.isEmpty(changeModeError[i])) {
                return new ShipWarning(2, changeModeError[i]);
            }
        }
        return null;
    }
}
