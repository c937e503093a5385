/*
 * Shows ship warnings as views in a container, skipping any warning whose text is already shown.
 * Type 1 warnings stay until their close button is tapped and are placed ahead of type 2 warnings.
 * Type 2 warnings are removed 3 seconds later by WarningHandler, which drops both the view and its
 * list entry. For one specific message it also calls timeout on the static CommonCallBack.
 * warningList mirrors the warnings shown and is what the duplicate check reads.
 */
package com.selvovan.gcs.manager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.model.ship.ShipAutoData;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.opensource.CommonCallBack;
import com.xiao.nicevideoplayer.NiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理船的警告提示视图
 */
public class ShipWarningManager {

    /**
     * HIDE_VIEW equals the literal 0 that addView puts in message.what; DELETE_DATA triggers no
     * action.
     */
    private static final int HIDE_VIEW = 0;
    private static final int DELETE_DATA = 1;

    private List<ShipWarning> warningList;
    private LinearLayout flexboxLayout;// 容器
    private Context context;
    private WarningHandler handler;

    public ShipWarningManager(Context context, LinearLayout flexboxLayout) {
        this.context = context;
        this.flexboxLayout = flexboxLayout;
        warningList = new ArrayList<>();
        handler = new WarningHandler(this);
    }

    /**
     * Static, so it is shared by every instance, and each setCommonListener call replaces it.
     */
    static CommonCallBack commonCallBack;

    public static void setCommonListener(CommonCallBack commonCallBack){
        ShipWarningManager.commonCallBack = commonCallBack;
    }

    public static void notifyHide(){
        if(commonCallBack != null){
            commonCallBack.timeout();
        }
    }

    public void addView(ShipWarning warning) {
        // Null warnings and empty messages are ignored, and so is text already in warningList, so
        // the same warning cannot stack.
        if (warning == null || TextUtils.isEmpty(warning.getMessage())) {
            return;
        }
        for (ShipWarning item: warningList) {
            if (warning.getMessage().equals(item.getMessage())) {
                return;
            }
        }
        final int type = warning.getType();

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int left = NiceUtil.dp2px(context, 6f);
        int top = NiceUtil.dp2px(context, 6f);
        // 6 dp margins on the left, top and right, none at the bottom.
        layoutParams.setMargins(left, top, left, 0);

        if (type == 1) {
            final View view = LayoutInflater.from(context).inflate(R.layout.ship_warning_layout, null);
            final ImageView ivClose = view.findViewById(R.id.ship_iv_close);
            final TextView tvText = view.findViewById(R.id.text);
            tvText.setText(warning.getMessage());
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing both the view and the entry lets the same message be shown again
                    // later.
                    flexboxLayout.removeView(view);
                    warningList.remove(warning);
                }
            });
            // 人工类型的警告插在第一个自动类型的警告之前
            int index = 0;
            // Finds the first type 2 entry; if there is none, index stays 0 and the new warning
            // goes to the front. E.g. for [A(1), B(2)], index is 1, so it is inserted before B.
            for (int i = 0; i < warningList.size(); i++) {
                ShipWarning item = warningList.get(i);
                if (item.getType() == 2) {
                    index = i;
                    break;
                }
            }

            warningList.add(index, warning);

            view.setLayoutParams(layoutParams);

            AnimatorSet animatorSet = new AnimatorSet();//组合动画
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationY", -50, 0);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1);

            animatorSet.setDuration(500);
            animatorSet.playTogether(translationX, alpha);
            animatorSet.start();

            // The offset of one skips the container's first child, which removeAllViews also
            // keeps. For [A(1), B(2)] with children [first, A, B], the view goes to position 2,
            // between A and B; the position is clamped to the child count.
            flexboxLayout.addView(view, Math.min(index + 1, flexboxLayout.getChildCount()));
        } else if (type == 2) {
            final View autoView = LayoutInflater.from(context).inflate(R.layout.ship_toast_layout, null);
            final TextView tvText = autoView.findViewById(R.id.text);
            tvText.setText(warning.getMessage());
            autoView.setLayoutParams(layoutParams);

            AnimatorSet animatorSet = new AnimatorSet();//组合动画
            ObjectAnimator translationX = ObjectAnimator.ofFloat(autoView, "translationY", -50, 0);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(autoView, "alpha", 0.3f, 1);

            animatorSet.setDuration(100);
            animatorSet.playTogether(translationX, alpha);
            animatorSet.start();
            warningList.add(warning);
            flexboxLayout.addView(autoView);


            ShipAutoData autoData = new ShipAutoData(autoView, warning);
            // what 0 is HIDE_VIEW, and the object carries both the view and the warning so the
            // handler can remove each.
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = autoData;
            //3秒后消失
            handler.sendMessageDelayed(message, 3 * 1000);
        }

    }

    public void addView(int warning) {
        // Codes 0 to 5 map to preset warnings, with 4 and 5 sharing one text, so the second is
        // skipped while the first is shown; any other code does nothing.
        switch (warning) {
            case 0:
                addView(new ShipWarning(1, context.getString(R.string.PVW4_Msg_61)));
                break;
            case 1:
                addView(new ShipWarning(1, context.getString(R.string.PVW4_Msg_97)));
                break;
            case 2:
                addView(new ShipWarning(2, context.getString(R.string.PVW4_Msg_84)));
                break;
            case 3:
                addView(new ShipWarning(2, context.getString(R.string.PVW4_Msg_83)));
                break;
            case 4:
                addView(new ShipWarning(1, context.getString(R.string.PVW4_Msg_115)));
                break;
            case 5:
                addView(new ShipWarning(1, context.getString(R.string.PVW4_Msg_115)));
                break;

            default:
                break;
        }
    }


    /**
     * Built with the manager, which referenceHandleMessage receives together with each message.
     */
    public static class WarningHandler extends BaseHandleReference<ShipWarningManager> {

        public WarningHandler(ShipWarningManager managerWeakReference) {
            super(managerWeakReference);
        }

        @Override
        public void referenceHandleMessage(ShipWarningManager shipWarningManager, Message msg) {
            switch (msg.what) {
                case HIDE_VIEW:
                    ShipAutoData autoData = (ShipAutoData) msg.obj;
                    shipWarningManager.flexboxLayout.removeView(autoData.getView());
                    shipWarningManager.warningList.remove(autoData.getWarning());

                    // The shared callback fires only when the expired warning's text matches this
                    // one string resource.
                    if(autoData.getWarning().getMessage().equals(BaseApplication.getInstanceApp().getString(R.string.PVW4_Msg_181))){

                        notifyHide();
                    }
                    break;
                case DELETE_DATA:

                    break;
                default:
                    break;
            }

        }
    }


    /**
     * warningList is not cleared, so addView still rejects messages whose views were removed here.
     */
    public void removeAllViews() {
        if (flexboxLayout == null) {
            return;
        }
        int count = flexboxLayout.getChildCount();
        // 从后往前删，保留第一个子视图
        for (int i = count - 1; i >= 1; i--) {
            flexboxLayout.removeViewAt(i);
        }
    }
}
