/*
 * Shows messages as cards in a FlexboxLayout and drives an optional top banner and a low-power
 * dialog callback. The public addView and removeView only post messages to WarningHandler, which
 * later runs updateAddView or updateRemoveView, so list and layout changes happen one at a time in
 * queue order. warningList mirrors the cards on screen, while suppressedContents holds texts that
 * must not be shown again. Delayed HIDE_VIEW and HIDE_TITLE messages take down auto-closing cards
 * and title banners after three seconds. The banner and dialog effects happen only if the matching
 * callbacks have been set.
 */
package com.selvovan.base.warning.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.selvovan.base.R;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.views.NotifyMessageTextView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.WarningAutoData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WarningManager {

    private Context context;
    private FlexboxLayout flexboxLayout;
    /**
     * Copy-on-write, so the loops below can remove entries while iterating over a snapshot. Red
     * cards go in at index 0 and others at the end, the same positions their views take in
     * flexboxLayout.
     */
    private List<HoverMessage> warningList;
    /**
     * Only grows within this class: a text lands here when a closable card is closed by the user
     * (except three strings), or when an auto-closing card of a suppressing type is shown. Any
     * later message with that text is skipped.
     */
    private List<String> suppressedContents;
    private WarningHandler handler;
    private View itemView;

    /**
     * initView rebinds these to the newest inflated card, so they describe only the card being
     * built; older cards keep their own views.
     */
    private TextView mTextTitle;
    private NotifyMessageTextView mTextContent;
    private ImageView mImageClose;
    private ConstraintLayout mRootView;
    private ImageView mImageWarn;

    /**
     * Hold only the latest animation, because each call to showViewAnimation replaces them.
     */
    Animator alpha;
    Animator trans;
    AnimatorSet animatorSet;
    private View barView;
    private OnWarningCallback warningCallback;
    private OnShowDialogCallback showDialogCallback;

    /**
     * Message codes that WarningHandler switches on.
     */
    private static final int ADD_VIEW = 2;
    private static final int HIDE_TITLE = 1;
    private static final int HIDE_VIEW = 0;
    private static final int REMOVE_VIEW = 3;


    public WarningManager(Context mContext, FlexboxLayout flexboxLayout) {
        this.context = mContext;
        this.flexboxLayout = flexboxLayout;
        warningList = new CopyOnWriteArrayList<>();
        suppressedContents = new ArrayList<>();
        // The handler is built with this manager so its callbacks can reach the private fields and
        // methods.
        handler = new WarningHandler(this);
    }


    /**
     * Must run right after inflating, before styling, or the fields would still point at the
     * previous card.
     */
    private void initView(View view) {
        barView = view.findViewById(R.id.msg_side_bar);
        mTextContent = view.findViewById(R.id.msg_item_content_tv);
        mTextTitle = view.findViewById(R.id.msg_item_title_tv);
        mImageClose = view.findViewById(R.id.msg_item_close_iv);
        mRootView = view.findViewById(R.id.msg_item_root_view);
        mImageWarn = view.findViewById(R.id.image_warn);

    }

    /**
     * Only queues the message, so the card appears when the handler processes it and not during
     * this call.
     */
    public void addView(HoverMessage warning) {
        Message message = handler.obtainMessage();
        message.what = ADD_VIEW;
        message.obj = warning;
        handler.sendMessage(message);
    }

    /**
     * Queued like addView. It has an effect only for red and mix-red messages whose text is on
     * screen.
     */
    public void removeView(HoverMessage warning) {
        Message message = handler.obtainMessage();
        message.what = REMOVE_VIEW;
        message.obj = warning;
        handler.sendMessage(message);
    }


    /**
     * The dialog check runs first. The top banner is shown only for a title or if a new card was
     * really added, so a duplicate card raises no second banner.
     */
    private void updateAddView(HoverMessage warning) {
        showDialog(warning);
        boolean isAdd = showItems(warning);
        // Titles never become cards, so showItems returns false for them. This explicit check is
        // what still lets a title raise its banner.
        if (isAdd || warning.getType() == HoverMessage.WarningType.TYPE_TITLE) {
            showTops(warning);
        }
    }

    private void updateRemoveView(HoverMessage warning) {
        // A null message and any type other than red or mix-red are ignored, so auto-closing cards
        // can only leave through their own timer.
        if (warning == null || warning.getType() != HoverMessage.WarningType.TYPE_MIX_RED && warning.getType() != HoverMessage.WarningType.TYPE_RED) {
            return;
        }
        // Matches by text rather than by object, so a new HoverMessage with the same content
        // removes the shown one.
        for (HoverMessage shownWarning : warningList) {
            if (shownWarning.getContent().equals(warning.getContent())) {
                // The list index is used as the child index, which holds only while list order
                // matches layout order. The guard below skips removing the view when the layout
                // has fewer children than that.
                int position = warningList.indexOf(shownWarning);
                LogUtils.e("position = " + position + "  flexboxLayout = " + flexboxLayout.getChildCount());
                if (flexboxLayout.getChildCount() > position) {
                    flexboxLayout.removeViewAt(position);
                }
                warningList.remove(shownWarning);
                if (warningCallback != null) {
                    warningCallback.closeWarnOnTop(shownWarning);
                }
            }
        }
    }


    /**
     * Only a dialog-type message whose text equals the AP03_Msg_72 string fires the callback.
     * Other dialog texts and title messages do nothing here.
     */
    private void showDialog(HoverMessage warning) {
        switch (warning.getType()) {
            case HoverMessage.WarningType.TYPE_DIALOG:
                if (warning.getContent().equals(context.getString(R.string.AP03_Msg_72))) {
                    if (showDialogCallback != null) {
                        showDialogCallback.showLowPowerDialog();
                    }
                }
                break;
            case HoverMessage.WarningType.TYPE_TITLE:
                break;

        }
    }

    /**
     * Titles raise a banner that closes itself after 3000 ms. Mix types raise a banner that is
     * closed only when their card is closed or removed. Other types raise no banner.
     */
    private void showTops(HoverMessage warning) {
        switch (warning.getType()) {
            case HoverMessage.WarningType.TYPE_TITLE:
                 if (warningCallback != null) {
                    warningCallback.showWarnOnTop(warning);
                    // The timed close is scheduled only when a callback exists to receive it.
                    Message message = handler.obtainMessage();
                    message.what = HIDE_TITLE;
                    message.obj = warning;
                    handler.sendMessageDelayed(message, 3 * 1000);

                } else {
                    if (warningCallback != null) {
                        warningCallback.showWarnOnTop(warning);
                    }
                }
                break;
            case HoverMessage.WarningType.TYPE_MIX_RED:
            case HoverMessage.WarningType.TYPE_MIX_GREEN:
            case HoverMessage.WarningType.TYPE_MIX_YELLOW:
                LogUtils.d("warn 1", "add " + warning.getContent());
                if (warningCallback != null) {
                    warningCallback.showWarnOnTop(warning);
                }
                break;
        }

    }

    /**
     * Returns true only when a card was added. It returns false for title or dialog types, empty
     * content, content already on screen, or content in suppressedContents.
     */
    private boolean showItems(HoverMessage warning) {
        // Title and dialog types never become cards.
        if (warning.getType() == HoverMessage.WarningType.TYPE_TITLE
                || warning.getType() == HoverMessage.WarningType.TYPE_DIALOG) {
            return false;
        }
        // Null or empty text falls through to the final return of false.
        if (warning != null && !TextUtils.isEmpty(warning.getContent())) {
            if (suppressedContents.contains(warning.getContent())) {
                return false;
            }
            for (HoverMessage shownWarning : warningList) {
                if (shownWarning.getContent().equals(warning.getContent())) {
                    return false;
                }
            }
            // Inflated without a parent, so layout params are set explicitly. Margins are 6 dp
            // left, top and right and 0 at the bottom.
            View itemView = LayoutInflater.from(context).inflate(R.layout.aircraft_notify_msg_adapter_list_item, null);
            initView(itemView);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int horizontalMargin = DensityUtils.dp2px(6);
            layoutParams.setMargins(horizontalMargin, DensityUtils.dp2px(6), horizontalMargin, 0);
            mTextContent.setText(warning.getContent());
            // Red and mix-red cards get a close button, go to the front and have no auto-hide, so
            // they stay until closed or removed by text.
            switch (warning.getType()) {
                case HoverMessage.WarningType.TYPE_MIX_RED:
                case HoverMessage.WarningType.TYPE_RED:
                    for (String content : suppressedContents) {
                        if (warning.getContent().equals(content)) {
                            return false;
                        }
                    }
                    barView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_85d21100));
                    mRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_85d21100));
                    mTextTitle.setText(R.string.AP03_DV_CameraSetting_57);
                    mImageClose.setVisibility(View.VISIBLE);
                    mImageWarn.setImageResource(R.mipmap.aircraft_warning_warn);
                    // Closing the card removes it from the layout and the list and closes its
                    // banner. Its text is suppressed unless it is one of the AP03_Msg_77,
                    // AP03_Msg_47 or AP03_Msg_213 strings, which may therefore show again.
                    mImageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 一个保护措施而已
                            if (warningCallback != null) {
                                warningCallback.closeWarnOnTop(warning);
                            }
                            flexboxLayout.removeView(itemView);
                            warningList.remove(warning);
                            if (!warning.getContent().equals(context.getString(R.string.AP03_Msg_77)) &&
                                    !warning.getContent().equals(context.getString(R.string.AP03_Msg_47)) &&
                                    !warning.getContent().equals(context.getString(R.string.AP03_Msg_213))) {
                                suppressedContents.add(warning.getContent());
                            }
                        }
                    });
                    // Index 0 in both the list and the layout keeps their positions aligned for
                    // updateRemoveView.
                    warningList.add(0, warning); // 删除方便
                    itemView.setLayoutParams(layoutParams);
                    // The animation starts before the view is added. The card slides in from 500
                    // px to the right while it fades in over 250 ms.
                    showViewAnimation(itemView);
                    flexboxLayout.addView(itemView, 0);
                    return true;
                case HoverMessage.WarningType.TYPE_DIALOG:
                    return true;
                // Every other type becomes an auto-closing card with a hidden close icon.
                default:
                    if (suppressedContents.contains(warning.getContent())) {
                        return false;
                    }
                    switch (warning.getType()) {
                        case HoverMessage.WarningType.TYPE_YELLOW:
                        case HoverMessage.WarningType.TYPE_MIX_YELLOW:
                            barView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_85e87100));
                            mRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_85e87100));
                            break;
                        case HoverMessage.WarningType.TYPE_GREEN:
                        case HoverMessage.WarningType.TYPE_MIX_GREEN:
                            barView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ff4fa200));
                            mRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ff4fa200));
                            break;
                        case HoverMessage.WarningType.TYPE_TOAST_RED:
                            barView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_85d21100));
                            mRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_85d21100));
                            break;
                        // Types not listed, such as TYPE_TOAST and TYPE_NULL, get the same colour
                        // as yellow.
                        default:
                            barView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_85e87100));
                            mRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_85e87100));
                            break;
                    }
                    mTextTitle.setText(R.string.AP03_Msg_1);
                    mImageClose.setVisibility(View.INVISIBLE);
                    mImageWarn.setImageResource(R.mipmap.aircraft_warning_tip);
                    itemView.setLayoutParams(layoutParams);
                    showViewAnimation(itemView);
                    warningList.add(warning); // 删除方便
                    // Only toast, toast-red, green and yellow texts may come back. For example, a
                    // mix-green "X" shows once and a later mix-green "X" is skipped, while a
                    // yellow "X" can show again after its card hides.
                    if (warning.getType() != HoverMessage.WarningType.TYPE_TOAST_RED &&
                            warning.getType() != HoverMessage.WarningType.TYPE_TOAST &&
                            warning.getType() != HoverMessage.WarningType.TYPE_GREEN &&
                            warning.getType() != HoverMessage.WarningType.TYPE_YELLOW) {
                        suppressedContents.add(warning.getContent()); // 限定警告只循环一次
                    }
                    flexboxLayout.addView(itemView);
                    WarningAutoData warningAutoData = new WarningAutoData(itemView, warning);
                    // Carries the exact view and message, so after 3000 ms the handler removes
                    // this card even if others with other text were added meanwhile.
                    Message message = handler.obtainMessage();
                    message.what = HIDE_VIEW; //自动关闭
                    message.obj = warningAutoData;
                    handler.sendMessageDelayed(message, 3 * 1000);
                    return true;
            }
        }
        return false;
    }

    private void hideViewAnimation(View view) {
    }

    /**
     * Each call builds a new set, so several cards can animate at once and only the latest is kept
     * in the fields.
     */
    private void showViewAnimation(View view) {
        animatorSet = new AnimatorSet();
        trans = ObjectAnimator.ofFloat(view, "translationX", 500, 0);
        alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animatorSet.setDuration(250);
        animatorSet.playTogether(trans, alpha);
        animatorSet.start();
    }

    /**
     * May stay null, since every call site checks for null before using it.
     */
    public void setWarningCallback(OnWarningCallback warningCallback) {
        this.warningCallback = warningCallback;
    }

    public void setShowDialogCallback(OnShowDialogCallback showDialogCallback) {
        this.showDialogCallback = showDialogCallback;
    }
    /**
     * 回调
     */
    public interface OnWarningCallback {
        /**
         * Called for titles and mix types when they are added. closeWarnOnTop is called on user
         * close, auto-hide, title timeout and removeView.
         */
        void showWarnOnTop(HoverMessage warning);

        void closeWarnOnTop(HoverMessage warning);
    }


    public interface OnShowDialogCallback {
        void showLowPowerDialog();
    }
    /**
     * Handler
     */
    public static class WarningHandler extends BaseHandleReference<WarningManager> {
        public WarningHandler(WarningManager reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(WarningManager reference, Message msg) {
            // If the card was already closed, the view and list removals find nothing to remove.
            // closeWarnOnTop is still called a second time.
            if (msg.what == HIDE_VIEW) {
                WarningAutoData warningAutoData = (WarningAutoData) msg.obj;
                reference.flexboxLayout.removeView(warningAutoData.getView());
                reference.warningList.remove(warningAutoData.getWarning());
                if (reference.warningCallback != null) {
                    reference.warningCallback.closeWarnOnTop(warningAutoData.getWarning());
                }
            } else if (msg.what == HIDE_TITLE) {
                HoverMessage warning = (HoverMessage) msg.obj;
                if (reference.warningCallback != null) {
                    reference.warningCallback.closeWarnOnTop(warning);
                }
            } else if (msg.what == ADD_VIEW) {
                reference.updateAddView((HoverMessage) msg.obj);
            } else if (msg.what == REMOVE_VIEW) {
                reference.updateRemoveView((HoverMessage) msg.obj);
            }
        }
    }
}
