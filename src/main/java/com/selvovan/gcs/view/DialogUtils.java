/*
 * Builds modal two-button Android dialogs from fixed layout resources and returns them already
 * showing. Each factory shows the dialog, swaps in its own layout, fills the title, body and
 * button labels from HTML-capable text, and hides any part whose argument is null. It then wires
 * both buttons so that the caller's callback, if given, runs before the dialog is dismissed.
 * createNewUiDialog repeats createTipDialog's steps with a different style and layout, and the
 * nested OnClickListener is the callback type both factories accept.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvovan.gcs.R;

public class DialogUtils {

    /**
     * Returns a dialog that is already on screen and cannot be closed by the back key or an
     * outside touch, so only its two buttons dismiss it. Pass null for a text to hide its view, an
     * empty string to keep the layout's own text, or any other text to render it as HTML.
     */
    public static AlertDialog createTipDialog(Context context,
                                              CharSequence title, CharSequence content, CharSequence yes,
                                              CharSequence cancel, final OnClickListener yesOnCl,
                                              OnClickListener cancelOnCl) {
        final AlertDialog dlg = new AlertDialog.Builder(context).setCancelable(false).create();// 获取AlertDialog对象
        // show must come before setContentView, because AlertDialog installs its default content
        // when it is first shown, which would replace the custom layout. The findViewById lookups
        // below only find the custom views after this swap.
        dlg.show();// 显示对话框
        // 关联AlertDialog布局文件
        dlg.setContentView(R.layout.alertdialog_public);
        RelativeLayout contenLayout = (RelativeLayout) dlg
                .findViewById(R.id.contenLayout);

        LinearLayout buttonLayout = (LinearLayout) dlg
                .findViewById(R.id.buttonLayout);// 获取布局对象
        TextView myTextViewTitle = (TextView) dlg.findViewById(R.id.titleTv);//标题内容
        TextView myTextViewContent = (TextView) dlg.findViewById(R.id.contentTv);// 内容
        final TextView myButtonYes = (TextView) dlg.findViewById(R.id.yesBtn);// 确定按钮
        final TextView myButtonNo = (TextView) dlg.findViewById(R.id.cancelBtn);// 取消按钮

        // Each text follows three cases: null hides the view, "" leaves the layout's default text,
        // and anything else is parsed with Html.fromHtml, so markup such as bold tags is rendered
        // rather than shown literally.
        if (title == null) {
            myTextViewTitle.setVisibility(View.GONE);
        } else if (!"".equals(title)) {
            myTextViewTitle.setText(Html.fromHtml(title.toString()));
        }

        if (content == null) {
            myTextViewContent.setVisibility(View.GONE);
        } else if (!"".equals(content)) {// 如果文本内容不为空
            myTextViewContent.setText(Html.fromHtml(content.toString()));
        }

        // With one button hidden, the remaining button gets the big background so it fills the
        // row. For example, yes null and cancel "Close" hides the confirm button and gives the
        // cancel button the big cancel background. If both are null, both are hidden and each sets
        // a background on a view that is already hidden.
        if (yes == null) {
            myButtonYes.setVisibility(View.GONE);
            myButtonNo.setBackgroundResource(R.drawable.dialog_cancel_big);
        } else if (!"".equals(yes)) {// 如果文本内容不为空
            myButtonYes.setText(Html.fromHtml(yes.toString()));
        }

        if (cancel == null) {
            myButtonNo.setVisibility(View.GONE);
            myButtonYes.setBackgroundResource(R.drawable.dialog_done_big);
        } else if (!"".equals(cancel)) {// 如果文本内容不为空
            myButtonNo.setText(Html.fromHtml(cancel.toString()));
        }

        // Without a callback, a button just dismisses the dialog. With one, the callback receives
        // the button view and runs while the dialog is still showing, and dismiss follows. If the
        // callback throws, dismiss is not reached and the dialog stays open.
        if (yesOnCl == null) {
            myButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();// 关闭
                }
            });
        } else {
            myButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    yesOnCl.onClick(myButtonYes);
                    dlg.dismiss();// 关闭
                }
            });
        }
        if (cancelOnCl == null) {
            myButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();// 关闭
                }
            });
        } else {
            myButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOnCl.onClick(myButtonNo);
                    dlg.dismiss();// 关闭
                }
            });
        }
        return dlg;
    }

    /**
     * Callback for the dialog buttons; the view passed in is the tapped button, not the dialog.
     */
    public interface OnClickListener {
        void onClick(View view);
    }


    /**
     * Follows the same steps and argument rules as createTipDialog, but the builder uses the
     * dialog_change_clarity style and the content comes from alertdialog_new_public. That layout
     * must therefore define the same ids, because a missing one makes findViewById return null and
     * the first use of that view throws.
     */
    public static AlertDialog createNewUiDialog(Context context,
                                              CharSequence title, CharSequence content, CharSequence yes,
                                              CharSequence cancel, final OnClickListener yesOnCl,
                                              OnClickListener cancelOnCl) {
        final AlertDialog dlg = new AlertDialog.Builder(context,R.style.dialog_change_clarity).setCancelable(false).create();// 获取AlertDialog对象
        dlg.show();// 显示对话框
        // 关联AlertDialog布局文件
        dlg.setContentView(R.layout.alertdialog_new_public);
        RelativeLayout contenLayout = (RelativeLayout) dlg
                .findViewById(R.id.contenLayout);

        LinearLayout buttonLayout = (LinearLayout) dlg
                .findViewById(R.id.buttonLayout);// 获取布局对象
        TextView myTextViewTitle = (TextView) dlg.findViewById(R.id.titleTv);//标题内容
        TextView myTextViewContent = (TextView) dlg.findViewById(R.id.contentTv);// 内容
        final TextView myButtonYes = (TextView) dlg.findViewById(R.id.yesBtn);// 确定按钮
        final TextView myButtonNo = (TextView) dlg.findViewById(R.id.cancelBtn);// 取消按钮

        if (title == null) {
            myTextViewTitle.setVisibility(View.GONE);
        } else if (!"".equals(title)) {
            myTextViewTitle.setText(Html.fromHtml(title.toString()));
        }

        if (content == null) {
            myTextViewContent.setVisibility(View.GONE);
        } else if (!"".equals(content)) {// 如果文本内容不为空
            myTextViewContent.setText(Html.fromHtml(content.toString()));
        }

        if (yes == null) {
            myButtonYes.setVisibility(View.GONE);
            myButtonNo.setBackgroundResource(R.drawable.dialog_cancel_big);
        } else if (!"".equals(yes)) {// 如果文本内容不为空
            myButtonYes.setText(Html.fromHtml(yes.toString()));
        }

        if (cancel == null) {
            myButtonNo.setVisibility(View.GONE);
            myButtonYes.setBackgroundResource(R.drawable.dialog_done_big);
        } else if (!"".equals(cancel)) {// 如果文本内容不为空
            myButtonNo.setText(Html.fromHtml(cancel.toString()));
        }

        if (yesOnCl == null) {
            myButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();// 关闭
                }
            });
        } else {
            myButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    yesOnCl.onClick(myButtonYes);
                    dlg.dismiss();// 关闭
                }
            });
        }
        if (cancelOnCl == null) {
            myButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();// 关闭
                }
            });
        } else {
            myButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOnCl.onClick(myButtonNo);
                    dlg.dismiss();// 关闭
                }
            });
        }
        return dlg;
    }

    // 单选键✔
    public interface OnCheckedChangeListener {
        /**
         * Receives the radio group and the id of its newly checked button.
         */
        void onCheckedChange(RadioGroup group, int checkedId);
    }

}
