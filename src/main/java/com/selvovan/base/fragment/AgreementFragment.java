/*
 * Shows a non-cancelable dialog with agreement text that contains two link ranges opening web
 * pages, plus an accept button reported to a listener. newInstance attaches an empty arguments
 * Bundle, which onCreate uses to turn off cancelling. onCreateView inflates the layout, wires the
 * accept click and builds the spannable text, and onActivityCreated then sizes the dialog window.
 * The link ranges are picked by the current app language: Chinese first, then Japanese, otherwise
 * English. The class never dismisses itself, so closing the dialog after acceptance is up to the
 * listener.
 */
package com.selvovan.base.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.selvovan.base.R;
import com.selvovan.base.base.web.WebViewActivity;
import com.selvovan.base.utils.LanguageUtils;

public class AgreementFragment extends DialogFragment {

    /**
     * Rebuilt on every onCreateView; one of the language-specific init methods adds both spans to
     * it before it is set on tv_agreement.
     */
    private SpannableString spannableString;
    private TextView tv_agreement, tv_accept;
    /**
     * Link span for the first clickable range; updateDrawState keeps the default link paint, then
     * forces the blue colour and an underline so it reads as a link.
     */
    private ClickableSpan spanAgreement = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            WebViewActivity.jumpToWebViewActivity(getActivity(), getString(R.string.APP_Login_11),
                    getString(R.string.APP_Link_2));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue));
            ds.setUnderlineText(true);
        }
    };
    /**
     * Styled the same way as spanAgreement but opens a different page; each language binds it to
     * its second range.
     */
    private ClickableSpan spanPolicy = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            WebViewActivity.jumpToWebViewActivity(getActivity(), getString(R.string.APP_Login_12),
                    getString(R.string.APP_Link_5));

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue));
            ds.setUnderlineText(true);
        }
    };

    /**
     * The Bundle is empty but non-null, and that alone makes onCreate mark the dialog
     * non-cancelable; a fragment created with a plain constructor stays cancelable.
     */
    public static AgreementFragment newInstance() {
        AgreementFragment fragment = new AgreementFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //设置dialog的尺寸
        super.onActivityCreated(savedInstanceState);
        Window win = getDialog().getWindow();
        // Sizing is skipped when the dialog has no window.
        if (win != null) {
            DisplayMetrics dm = getDialog().getContext().getResources().getDisplayMetrics();

            WindowManager.LayoutParams params = win.getAttributes();

            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is 85% of the screen width, truncated: a 1080-pixel-wide screen gives 918
            // pixels. Height follows the content.
            params.width = (int) (dm.widthPixels * 0.85);

            win.setAttributes(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.setCancelable(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_agreement, container, false);
        tv_agreement = v.findViewById(R.id.tv_agreement);
        tv_accept = v.findViewById(R.id.tv_accept);
        // Both calls use the views found above, so they must run after the findViewById calls.
        initListener();
        initAgreement();

        return v;
    }

    private void initListener() {
        tv_accept.setOnClickListener(v -> {
            // With no listener set, the tap does nothing and the dialog stays open.
            if (onFragmentActionListener != null) {
                onFragmentActionListener.onAcceptListener();
            }
        });
    }

    private void initAgreement() {
        // The offsets in the init methods are fixed character indices into this localized string,
        // so any change to a translation needs matching range changes; an end index past the text
        // length makes setSpan throw.
        spannableString = new SpannableString(getResources().getText(R.string.APP_Login_57));

        if (LanguageUtils.getLanguageisChina()) {
            initChinaAgreement();
        } else if (LanguageUtils.getLanguageIsJapan()) {
            initJapanAgreement();
        } else {
            initEnglishAgreement();
        }

        tv_agreement.setText(spannableString);
        // A transparent highlight hides the tint shown on a pressed span; the LinkMovementMethod
        // is what lets the ClickableSpans receive taps.
        tv_agreement.setHighlightColor(Color.TRANSPARENT);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initChinaAgreement() {
        // End indices are exclusive: 22..26 covers four characters and 27..31 another four, with
        // one character between them.
        spannableString.setSpan(spanAgreement, 22, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPolicy, 27, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initJapanAgreement() {
        // The first link covers six characters (23..29) and the second covers ten (30..40).
        spannableString.setSpan(spanAgreement, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPolicy, 30, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initEnglishAgreement() {
        // Each link covers fourteen characters, 47..61 and 66..80, with five characters between
        // them.
        spannableString.setSpan(spanAgreement, 47, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPolicy, 66, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private OnFragmentActionListener onFragmentActionListener;

    public void setOnFragmentActionListener(OnFragmentActionListener onFragmentActionListener) {
        this.onFragmentActionListener = onFragmentActionListener;
    }

    public OnFragmentActionListener getOnFragmentActionListener() {
        return onFragmentActionListener;
    }

    /**
     * Implemented by the host to react to the accept button.
     */
    public interface OnFragmentActionListener {
        void onAcceptListener();
    }
}
