/*
 * Runs the first screen of a login flow. The user types an email or phone number, picks a dialing
 * country from a popup list, and asks the presenter for a verification code; results come back
 * through the ICreateLoginView callbacks. initData clears the stored login flag, starts the
 * country-list fetch and the location lookup, and shows the agreement dialog and a Google Play
 * services check. The country list and the location-derived country code can arrive in either
 * order, and both feed updateCountryList, which rebuilds the list shown in the popup. A later
 * intent carrying ACTION_LOGIN_SUCCESS marks the user as logged in and routes to the home screen.
 */
package com.selvovan.login.ui.activity;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.web.WebViewActivity;
import com.selvovan.base.fragment.AgreementFragment;
import com.selvovan.base.model.net.CountryListModel;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.KeyBoardUtils;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NetUtils;
import com.selvovan.base.utils.ProgressDialogUtils;
import com.selvovan.gcs.utils.RegexUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.login.R;
import com.selvovan.login.model.entity.CountryListEntity;
import com.selvovan.login.model.impl.LoginModel;
import com.selvovan.login.presenter.impl.CreateLoginPresenter;
import com.selvovan.login.ui.adapter.CountrySelectAdapter;
import com.selvovan.login.ui.view.ICreateLoginView;
import com.selvovan.login.views.LoginEditText;
import com.selvovan.user.ui.activity.MessageActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/login/createLoginActivity")
public class CreateLoginActivity extends BaseActivity<CreateLoginPresenter, LoginModel> implements ICreateLoginView {

    /**
     * Intent extra key read in onNewIntent; its int value is compared with the ACTION_ constants
     * below.
     */
    public static final String PARAM_ACTION_TYPE = "param_action_type";
    public static final int ACTION_RE_LOGIN = 1;
    public static final int ACTION_LOGIN_SUCCESS = 2;
    private TextView mTvSwitchPhoneLogin;
    private LoginEditText mLoginEtAccount;
    private TextView mTvSendVerifyCode;
    /**
     * Trimmed account text, written only by onTextChanged, so it stays null until the user first
     * types, which is why the send handler checks it with TextUtils.isEmpty.
     */
    private String mAccount;
    private TextView mTvAgreement;

    private SharedPreferencesUtils mPreferenceUtil;

    /**
     * Starts as "CN" and is replaced by onCountryCodeResult; updateCountryList uses it to pick the
     * entry copied to the top of the list and, in some cases, the dialing code.
     */
    private String mCountryCode = "CN";
    /**
     * Set when the user taps the country selector before the list has loaded, so
     * getCountryListResult opens the popup once the data arrives; it is cleared on success and on
     * failure, so a later fetch does not open the popup on its own.
     */
    private boolean mHandleGetCountryList = false;
    /**
     * Raw models from the presenter; countryListEntityList is derived from them and is handed by
     * reference to the adapter, so both are cleared and refilled in place rather than reassigned.
     */
    private List<CountryListModel> mCountryList = new ArrayList<>();
    private List<CountryListEntity> countryListEntityList = new ArrayList<>();
    private CountrySelectAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private SpannableString spannableString;

    @Override
    protected int getLayoutRes() {
        return R.layout.login_activity_create_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvSwitchPhoneLogin = findViewById(R.id.tv_switch_phone_login);
        mLoginEtAccount = findViewById(R.id.login_et_account);
        mTvSendVerifyCode = findViewById(R.id.tv_send_verify_code);
        mTvAgreement = findViewById(R.id.tv_agreement);
    }

    @Override
    protected void initData() {
        mPreferenceUtil = SharedPreferencesUtils.getInstance();
        initAgreement();
        // The flag stays false until onNewIntent receives ACTION_LOGIN_SUCCESS.
        mPreferenceUtil.saveData("isLogin", false);
            // Eager fetch with mHandleGetCountryList still false, so the result only fills the
            // lists and does not open the popup.
            mPresenter.getCountryList();

            // The lookup reports through onCountryCodeResult and is stopped in onDestroy.
            mPresenter.onStartLocation(this);

            // Chinese-language devices start in phone mode, using the same pair of calls as the
            // switch button's phone branch.
            if (LanguageUtils.getLanguageisChina()) {
                mLoginEtAccount.setPhoneType();
                mTvSwitchPhoneLogin.setText(R.string.APP_Login_34);
            }

            onCheckGooglePlayServices();
            showAgreement();
    }

    private void showAgreement() {
        // The dialog appears only while the stored flag is true; only the accept callback clears
        // it, so dismissing the dialog another way leaves it due again next time.
        if (SPHelperUtils.getInstance().getShowAgreement()){
            AgreementFragment fragment = AgreementFragment.newInstance();
            fragment.show(getSupportFragmentManager(), "AgreementFragment");
            fragment.setOnFragmentActionListener(new AgreementFragment.OnFragmentActionListener() {
                @Override
                public void onAcceptListener() {
                    fragment.dismissAllowingStateLoss();
                    SPHelperUtils.getInstance().setShowAgreement(false);
                }
            });
        }
    }

    @Override
    protected void setListener() {
        mTvSwitchPhoneLogin.setOnClickListener(view -> {
            // Toggles the input mode; the label reads APP_Login_34 in phone mode and APP_Login_33
            // in email mode.
            if (mLoginEtAccount.isEmail()) {
                mLoginEtAccount.setPhoneType();
                mTvSwitchPhoneLogin.setText(R.string.APP_Login_34);
            } else {
                mLoginEtAccount.setEmailType();
                mTvSwitchPhoneLogin.setText(R.string.APP_Login_33);
            }
        });

        mLoginEtAccount.setOnLoginEditTextListener(new LoginEditText.OnLoginEditTextListener() {
            @Override
            public void onTextChanged(String text) {
                // More than 5 characters enables sending: "12345" keeps the button disabled and
                // "123456" enables it. checkPhoneFormat uses the same threshold.
                mAccount = text.trim();
                if (mAccount.length() > 5) {
                    mTvSendVerifyCode.setEnabled(true);
                } else {
                    mTvSendVerifyCode.setEnabled(false);
                }
            }

            @Override
            public void onSelectClick() {
                // With no list yet, show a progress dialog, set the flag and fetch again; the
                // popup is opened later from getCountryListResult, not here.
                if (mCountryList.isEmpty()) {
                    ProgressDialogUtils.showEmptyDialog(CreateLoginActivity.this);
                    mHandleGetCountryList = true;
                    mPresenter.getCountryList();
                } else {
                    KeyBoardUtils.closeKeybord(CreateLoginActivity.this);
                    showPopupWindow();
                }
            }
        });

        mTvSendVerifyCode.setOnClickListener(view -> {
            // Guards in order: empty account, no network, then email format. Phone numbers rely
            // only on the length rule that enables the button.
            if (TextUtils.isEmpty(mAccount)) {
                mTvSendVerifyCode.setEnabled(false);
                return;
            }
            if (!NetUtils.isConnected()) {
                ToastUtils.centerShortToast(getString(R.string.APP_Msg_1));
                return;
            }
            if (mLoginEtAccount.isEmail()) {
                if (!RegexUtils.match(RegexUtils.EMAIL, mAccount)) {
                    mLoginEtAccount.showError(getResources().getString(R.string.APP_Login_36));
                    return;
                }
            }
            // The progress dialog shown next is dismissed by onVerifyCodeSuccess or
            // onVerifyCodeFailed.
            mPresenter.getVerifyCode(mAccount, mLoginEtAccount.getPhoneCode(), mLoginEtAccount.getCountryCode());
            ProgressDialogUtils.showEmptyDialog(this);
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without the extra nothing happens; a missing value would read as -1, which matches
        // neither action.
        if (intent.hasExtra(PARAM_ACTION_TYPE)) {
            int type = intent.getIntExtra(PARAM_ACTION_TYPE, -1);
            Log.e(TAG, "onNewIntent: "+type );
            if (type == ACTION_LOGIN_SUCCESS) {
                mPreferenceUtil.saveData("isLogin", true);
                // onArrival fires once navigation to the home route has happened, and this screen
                // then finishes; the progress dialog shown there is dismissed in onDestroy.
                ARouter.getInstance().build("/home/homeActivity").navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        ProgressDialogUtils.showEmptyDialog(CreateLoginActivity.this);
                        CreateLoginActivity.this.finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog and stops location updates so neither outlives the activity.
        ProgressDialogUtils.dismissDialog();
        mPresenter.onStopLocation();
        super.onDestroy();
    }

    // 检查用户输入的邮箱格式输入无误
    private boolean checkEmailFormat() {
        // Shows the format error on the field as a side effect, besides returning false.
        if (!RegexUtils.match(RegexUtils.EMAIL, mAccount)) {
            mLoginEtAccount.showError(getString(R.string.APP_Login_36));
            return false;
        }
        return true;
    }

    // 检查手机号码的的格式输入无误
    private boolean checkPhoneFormat() {
        return mAccount.length() > 5;
    }

    @Override
    public void getCountryListResult(List<CountryListModel> countryListModels) {
        // Both lists are cleared before rebuilding because updateCountryList only appends; without
        // the clear, a refetch would duplicate every entry.
        ProgressDialogUtils.dismissDialog();
        mCountryList.clear();
        countryListEntityList.clear();
        mCountryList.addAll(countryListModels);
        updateCountryList();

        if (mHandleGetCountryList) {
            mHandleGetCountryList = false;
            KeyBoardUtils.closeKeybord(this);
            showPopupWindow();
        }
    }

    @Override
    public void getCountryListFailed(int errosCode, String errosMessage) {
        // Clearing the flag keeps a later successful fetch from opening the popup unasked.
        mHandleGetCountryList = false;
        ProgressDialogUtils.dismissDialog();
        ToastUtils.showDefaultToast(errosMessage);
    }

    @Override
    public void onVerifyCodeSuccess() {
        ProgressDialogUtils.dismissDialog();
        // 邮箱
        if (mLoginEtAccount.isEmail() && checkEmailFormat()) {
            // Email accounts pass empty phone and country codes; the trailing 1 is passed through
            // unchanged to InputVerifyCodeActivity.
            InputVerifyCodeActivity.toVerifyCodeActivity(mAccount, "", "", 1);
        }
        // 电话
        if (mLoginEtAccount.isPhone() && checkPhoneFormat()) {
            InputVerifyCodeActivity.toVerifyCodeActivity(mAccount, mLoginEtAccount.getPhoneCode(), mLoginEtAccount.getCountryCode(), 1);
        }
    }

    @Override
    public void onVerifyCodeFailed(int code, String error) {
        ProgressDialogUtils.dismissDialog();
        // Code 6 shows the local email-format message; any other code shows the error text
        // supplied by the callback.
        if (code == 6) {
            mLoginEtAccount.showError(getString(R.string.APP_Login_36));
        } else {
            mLoginEtAccount.showError(error);
        }
    }

    @Override
    public void onCountryCodeResult(String countryCode) {
        mCountryCode = countryCode;
        // If the list has not loaded yet, the code is only stored and getCountryListResult applies
        // it later.
        if (mCountryList.isEmpty()) {
            return;
        }
        // 重新生成列表，避免重复添加
        countryListEntityList.clear();
        updateCountryList();
    }

    /**
     * For each model, appends a default entity; when the model's code equals mCountryCode, a
     * location entity is also inserted at index 0. Example: mCountryCode "JP" with models [CN, JP,
     * US] gives [JP(location), CN, JP, US]. The caller must clear countryListEntityList first.
     */
    private void updateCountryList() {
        for (CountryListModel countryListModel : mCountryList) {
            // The dialing code is changed only while the field's country code, upper-cased, reads
            // CN, and then to the model matching the located country.
            if (TextUtils.equals(mLoginEtAccount.getCountryCode().toUpperCase(), "CN")) {
                if (TextUtils.equals(mCountryCode, countryListModel.countryCode)) {
                    mLoginEtAccount.setPhoneCode(countryListModel.phoneCode, countryListModel.countryCode);
                }
            }

            if (!TextUtils.isEmpty(mCountryCode) && TextUtils.equals(countryListModel.countryCode, mCountryCode)) {
                CountryListEntity locationCountry = CountryListEntity.getLocationCountry(countryListModel);
                countryListEntityList.add(0, locationCountry);
            }
            CountryListEntity defaultCountry = CountryListEntity.getDefaultCountry(countryListModel);
            countryListEntityList.add(defaultCountry);
        }
        // The adapter is null until the popup is first built; after that it holds this same list,
        // so notifying it is enough to refresh.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch-down that reaches the activity itself closes the soft keyboard before normal
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyBoardUtils.closeKeybord(this);
        }
        return super.onTouchEvent(event);
    }

    private void showPopupWindow() {
        // Built once on first use and reused; later calls only show it again, with the same
        // adapter and list.
        if (mPopupWindow == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.login_popup_view_select_country, null);
            // Height is screen height minus status bar, navigation bar and 30dp. Example: a 2000px
            // screen with a 60px status bar, a 120px navigation bar and 30dp = 90px gives 1730px.
            // The last argument makes the popup focusable.
            mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this) - ScreenUtils.getNavigationBarHeight(this) - DensityUtils.dp2px(30),
                    true);
            mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent));
            //设置点击外部区域PopupWindow消失
            mPopupWindow.setOutsideTouchable(true);

            RecyclerView recyclerView = inflate.findViewById(R.id.rv_select_country);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setMinimumWidth(DensityUtils.dp2px(280));

            mAdapter = new CountrySelectAdapter(countryListEntityList);
            recyclerView.setAdapter(mAdapter);

            mAdapter.setAdapterListener(postion -> {
                // The position indexes countryListEntityList directly, so index 0 may be the
                // location copy of a country that also appears further down.
                CountryListEntity countryListModel = countryListEntityList.get(postion);
                // 设置电话号码
                mLoginEtAccount.setPhoneCode(countryListModel.phoneCode, countryListModel.countryCode);

                mPopupWindow.dismiss();
            });
        }
        // Anchored at the top-left of the decor view, 20dp from the left edge and one status-bar
        // height down.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.START | Gravity.TOP, DensityUtils.dp2px(20), ScreenUtils.getStatusBarHeight(this));
    }

    private void initAgreement() {
        // Spans are set on fixed character ranges of this resource string per language, so the
        // ranges must match the text in each translation.
        spannableString = new SpannableString(getResources().getText(R.string.APP_Login_65));
        if (LanguageUtils.getLanguageisChina()) {
            initChinaAgreement();
        } else if (LanguageUtils.getLanguageIsJapan()) {
            initJapanAgreement();
        } else {
            initEnglishAgreement();
        }

        mTvAgreement.setText(spannableString);
        // A transparent highlight hides the tap flash; LinkMovementMethod is needed for
        // ClickableSpan clicks to reach onClick.
        mTvAgreement.setHighlightColor(Color.TRANSPARENT);
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Instance field initializers run at construction, so both spans exist before initData calls
     * initAgreement.
     */
    private ClickableSpan spanAgreement = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            WebViewActivity.jumpToWebViewActivity(CreateLoginActivity.this, getString(R.string.APP_Login_11), getString(R.string.APP_Link_2));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(CreateLoginActivity.this, R.color.login_blue));
            ds.setUnderlineText(true);
        }
    };
    private ClickableSpan spanPolicy = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            WebViewActivity.jumpToWebViewActivity(CreateLoginActivity.this, getString(R.string.APP_Login_12), getString(R.string.APP_Link_5));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(CreateLoginActivity.this, R.color.login_blue));
            ds.setUnderlineText(true);
        }
    };

    private void initChinaAgreement(){
        // End indices are exclusive: 8 to 12 covers characters 8 through 11, and 13 to 17 covers
        // 13 through 16.
        spannableString.setSpan(spanAgreement, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPolicy, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initJapanAgreement(){
        // Same exclusive-end rule: characters 12 through 17 link to the agreement and 19 through
        // 26 to the policy.
        spannableString.setSpan(spanAgreement, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPolicy, 19, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initEnglishAgreement(){
        // English links cover characters 33 to 47 and 52 to 65.
        spannableString.setSpan(spanAgreement, 33, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPolicy, 52, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 检测Google Play服务是否可用
     *
     * @return true可用，false不可用
     */
    private boolean onCheckGooglePlayServices() {

        // Any result other than SUCCESS calls makeGooglePlayServicesAvailable and then shows the
        // library's error dialog for that result, with request code 200.
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        LogUtils.d("code  result = " + result);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        } else {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
            Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, result, 200);
            // Neither an outside touch nor the back key can close this dialog; only its own
            // buttons can.
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.setCancelable(false);
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            errorDialog.show();
            return false;
        }
    }

    public void onCloseClick(View view) {

    }

    public void onOpenClick(View view) {

    }

    public void onTest1Click(View view) {
    }

    public void onNotifyClick(View view) {
        sendNotification("00");
    }

    public void onTest2Click(View view) {

    }

    private void sendNotification(String testId) {
        Intent intent = new Intent(this, MessageActivity.class);
        int requestCode = 0;
        // FLAG_ONE_SHOT lets the pending intent that opens MessageActivity be sent only once;
        // request code 0 is reused on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        String channelId = this.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int smallIcon = R.drawable.ic_launcher_background;
        // The title and body are fixed literal text; setAutoCancel removes the notification when
        // it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle("remoteMessage.getNotification.getTitle")
                .setContentText("remoteMessage.getNotification.getBody")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a channel must exist before posting; creating a channel whose ID
            // already exists does not add a second one.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed ID 0 makes each call replace the previous notification instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
