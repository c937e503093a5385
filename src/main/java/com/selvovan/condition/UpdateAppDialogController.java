/*
 * Fills an update prompt's AlertDialog.Builder with item lists; the caller still builds and shows
 * the dialog. Choosing the first item calls AppUtils.jumpToGooglePlay with the hosting activity
 * and the dismiss listener. The common variant adds a second item that reports event 2 to the
 * listener set through setEventListener. The object argument must be an Activity or a Fragment,
 * because any other type is cast to Fragment.
 */
package com.selvovan.condition;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selvovan.airmap.R;
import com.selvovan.base.googleorchinainterface.BaseUpdateTemple;
import com.selvovan.base.listener.BaseEventListener;
import com.selvovan.base.utils.AppUtils;

public class UpdateAppDialogController implements BaseUpdateTemple {

    @Override
    public void setEventListener(BaseEventListener baseEventListener) {
        this.baseEventListener = baseEventListener;
    }

    /**
     * May stay null; showCommonDialog checks it before use, so the second item then does nothing.
     */
    BaseEventListener baseEventListener;
    @Override
    public void showForceDialog(Context context, AlertDialog.Builder dialogBuilder, Object object, DialogInterface.OnDismissListener dimissListener) {
        Log.w("lzqDia", "google show force");
        // The forced variant offers only the single update item, with no way to decline from the
        // list.
        dialogBuilder.setItems(new String[]{context.getString(R.string.APP_Msg_10)}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // A Fragment host is resolved to its activity at click time.
                    if (object instanceof Activity) {
                        new AppUtils().jumpToGooglePlay((Activity) object, dimissListener);
                    } else {
                        new AppUtils().jumpToGooglePlay(((Fragment) object).getActivity(), dimissListener);
                    }
                }
            }
        });
    }

    @Override
    public void showCommonDialog(Context context, AlertDialog.Builder dialogBuilder, Object object, DialogInterface.OnDismissListener dimissListener) {
        Log.w("lzqDia", "google show common");
        // Index 0 is the update item and index 1 the second choice; every index other than 0 sends
        // event 2.
        dialogBuilder.setItems(new String[]{context.getString(R.string.APP_Msg_10), context.getString(R.string.AP03_AI_2)}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.w("lzqApp", "click witch:" + which);
                if (which == 0) {
                    if (object instanceof Activity) {
                        new AppUtils().jumpToGooglePlay((Activity) object, dimissListener);
                    } else {
                        new AppUtils().jumpToGooglePlay(((Fragment) object).getActivity(), dimissListener);
                    }
                } else {
                    if (baseEventListener != null)
                        baseEventListener.event(2);
                }
            }
        });
    }

}
