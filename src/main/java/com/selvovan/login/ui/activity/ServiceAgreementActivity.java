/*
 * Shows the service agreement and privacy policy before login and requires the user to accept or
 * reject them. Two WebViewFragments, one for each link, sit in a ViewPager with a tab for each. A
 * paragraph below gets two clickable spans that open the same links in WebViewActivity. Accept
 * clears the show-agreement flag and opens the create-login page. Reject asks for confirmation
 * before closing. The back key is swallowed, so these buttons are the way out.
 */
package com.selvovan.login.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.web.WebViewActivity;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.login.R;
import com.selvovan.login.ui.fragment.WebViewFragment;

//服务协议与隐私政策页面
@Route(path = "/login/serviceAgreementActivity")
public class ServiceAgreementActivity extends BaseActivity {

    private TextView mTvAgreement;
    private TextView mTvReject;
    private MaterialButton mMbAccept;
    private SpannableString spannableString;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Static so the static WebViewPagerAdapter can read them without an outer instance; initData
     * fills both before the adapter is set.
     */
    private static final Fragment[] fragments = new Fragment[2];
    private static final String[] mTitles = new String[2];

    @Override
    protected int getLayoutRes() {
        return R.layout.login_activity_service_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvAgreement = findViewById(R.id.tv_agreement);
        mTvReject = findViewById(R.id.tv_reject);
        mMbAccept = findViewById(R.id.mb_accept);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        initListener();

    }

    private void initListener() {
        mTvReject.setOnClickListener(v -> {
            // The dialog cannot be cancelled by touch or back. The positive button has no
            // listener, so it only closes the dialog, and the negative button finishes the screen.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this).setCancelable(false);
            dialog.setMessage(R.string.APP_Login_64);
            dialog.setPositiveButton(R.string.AP03_ConnectGuide_47,null);
            dialog.setNegativeButton(R.string.APP_Login_63, (dialogInterface, i) -> finish());
            dialog.create().show();
        });

        mMbAccept.setOnClickListener(v -> {
            finish();
            // Stores false so the agreement flag reads as not to be shown again.
            SPHelperUtils.getInstance().setShowAgreement(false);
            ARouter.getInstance().build("/login/createLoginActivity").navigation();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initAgreement();

        // The pager asks for fragments by position, so both slots must be filled before
        // setAdapter.
        fragments[0] = WebViewFragment.newInstance(getString(R.string.APP_Link_2));
        fragments[1] = WebViewFragment.newInstance(getString(R.string.APP_Link_5));
        mTitles[0] = getString(R.string.APP_Login_11);
        mTitles[1] = getString(R.string.APP_Login_12);

        WebViewPagerAdapter adapter =
                new WebViewPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setCurrentItem(0);
    }

    private void initAgreement() {
        // Span offsets are picked by language and must match where the two link phrases fall in
        // that language's APP_Login_57 text. setSpan throws IndexOutOfBoundsException if an offset
        // passes the text length.
        spannableString = new SpannableString(getResources().getText(R.string.APP_Login_57));
        if (LanguageUtils.getLanguageisChina()) {
            initChinaAgreement();
        } else if (LanguageUtils.getLanguageIsJapan()) {
            initJapanAgreement();
        } else {
            initEnglishAgreement();
        }

        mTvAgreement.setText(spannableString);
        // The transparent highlight hides the press color, and LinkMovementMethod is what lets the
        // spans receive clicks.
        mTvAgreement.setHighlightColor(Color.TRANSPARENT);
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initChinaAgreement() {
        // The start is inclusive and the end exclusive, so 22 to 26 covers four characters.
        spannableString.setSpan(spanAgreement, 22, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPolicy, 27, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initJapanAgreement() {
        spannableString.setSpan(spanAgreement, 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPolicy, 30, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initEnglishAgreement() {
        spannableString.setSpan(spanAgreement, 47, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPolicy, 66, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Left empty so the back key does nothing and the user must accept or reject.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Serves the two static fragments and tab titles by position; the page count is the array
     * length, two.
     */
    public static class WebViewPagerAdapter extends FragmentPagerAdapter {

        WebViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }

    /**
     * Opens the agreement link with its title; updateDrawState draws the span blue and underlined.
     */
    private ClickableSpan spanAgreement = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            WebViewActivity.jumpToWebViewActivity(ServiceAgreementActivity.this,
                    getString(R.string.APP_Login_11),
                    getString(R.string.APP_Link_2));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(ServiceAgreementActivity.this, R.color.login_blue));
            ds.setUnderlineText(true);
        }
    };


    /**
     * Same as spanAgreement but opens the policy link with its title.
     */
    private ClickableSpan spanPolicy = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            WebViewActivity.jumpToWebViewActivity(ServiceAgreementActivity.this,
                    getString(R.string.APP_Login_12),
                    getString(R.string.APP_Link_5));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(ServiceAgreementActivity.this, R.color.login_blue));
            ds.setUnderlineText(true);
        }
    };
}
