/*
 * Drives the create-login view by sending a verification code, fetching the country list and
 * working out the device's country code. Each network result or failure goes back through a
 * callback on mMvpView. The best enabled location provider is queried. Any last-known fix is saved
 * to shared preferences and reverse-geocoded at once, and a listener is registered for a fresh
 * fix, which it handles the same way and then unregisters itself. When no provider is usable, the
 * country code comes from the configuration locale instead. Calls to onStartLocation should be
 * paired with onStopLocation so the listener does not stay registered.
 */
package com.selvovan.login.presenter.impl;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.model.net.CountryListModel;
import com.selvovan.base.model.net.SendEmailModel;
import com.selvovan.base.model.net.SendValidationModel;
import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.retrofit.Api;
import com.selvovan.base.net.retrofit.SimpleObserver;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.utils.RegexUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.login.model.ILoginModel;
import com.selvovan.login.presenter.ICreateLoginPresenter;
import com.selvovan.login.ui.view.ICreateLoginView;

import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CreateLoginPresenter extends BasePresenter<ICreateLoginView, ILoginModel> implements ICreateLoginPresenter  {
    private static final String TAG = "CreateLoginPresenter";
    /**
     * Fetched on the first onStartLocation and reused by onStopLocation and the listener; while it
     * is still null, onStopLocation does nothing.
     */
    private LocationManager locationManager;


    @Override
    public void getVerifyCode(String account, String countryCode, String type) {
        // An account matching the email pattern gets an emailed code; any other account is treated
        // as a phone number and sent with its country code and type.
        if (RegexUtils.match(RegexUtils.EMAIL, account)) { // 邮箱
            sendEmailValidation(account);
        } else { // 手机
            sendPhoneValidation(account, countryCode, type);
        }

    }

    @Override
    public void getCountryList() {
        Api.get().countryList(new SimpleObserver<List<CountryListModel>>() {
            @Override
            protected void onSucceed(List<CountryListModel> countryListModels) {
                mMvpView.getCountryListResult(countryListModels);
            }

            @Override
            public void onFailed(ApiException apiException) {
                // The base failure handling runs first, then the view receives the status and
                // message.
                super.onFailed(apiException);
                mMvpView.getCountryListFailed(apiException.getStatus(), apiException.getMessage());
            }
        });
    }

    @Override
    public void onStartLocation(Context context) {

        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        // Asks for fine accuracy at low power, with no altitude or bearing and with cost allowed;
        // these only steer which provider getBestProvider picks.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); //设置准确的程度，越精确越耗电
        criteria.setAltitudeRequired(false); //不要求海拔
        criteria.setBearingRequired(false); //不要求计算方向
        criteria.setCostAllowed(true); //允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_LOW); //低电耗

        // Passing true limits the choice to enabled providers, and the result can be null when
        // none matches.
        String bestProvider = locationManager.getBestProvider(criteria, true);
        // TextUtils.isEmpty already covers null, so the explicit null test adds nothing; the
        // provider must also be enabled.
        if (!TextUtils.isEmpty(bestProvider) && bestProvider != null && locationManager.isProviderEnabled(bestProvider)) {
            Location location = locationManager.getLastKnownLocation(bestProvider);
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Coordinates are stored as text by concatenation, so a latitude of 31.5 is saved
                // as "31.5".
                SharedPreferencesUtils.getInstance().saveData("BP_PHONE_LATITUDE", latitude + "");
                SharedPreferencesUtils.getInstance().saveData("BP_PHONE_LONGITUDE", longitude + "");
                getCountryCode(latitude, longitude);
            }
            // A zero interval and zero distance take the first update the provider delivers.
            // Because the listener removes itself on that fix, a registration yields one update,
            // and the view can receive a country code twice: once from the last-known fix and once
            // from the fresh one.
            locationManager.requestLocationUpdates(bestProvider, 0L, 0.0F, locationListener);
        } else {
            // Fallback without location: the region comes from the device locale, so en_US gives
            // "US", and a locale with no region gives an empty string.
            String countryZipCode = getCountryZipCode(context);
            mMvpView.onCountryCodeResult(countryZipCode);
        }
    }

    @Override
    public void onStopLocation() {
        if (locationManager != null) {
            // Unregisters the listener so no later fix triggers another geocoding request.
            locationManager.removeUpdates(locationListener);
        }
    }


    /**
     * Needs no location permission or provider; it reads only the context's configuration locale.
     */
    public static String getCountryZipCode(Context context) {
        Locale loc = context.getResources().getConfiguration().locale;
        return loc.getCountry();
    }

    private void sendPhoneValidation(String account, String countryCode, String type) {
        Api.get().sendValidation(account, countryCode, type, new SimpleObserver<SendValidationModel>() {
            @Override
            protected void onSucceed(SendValidationModel sendValidationModel) {
                mMvpView.onVerifyCodeSuccess();
            }

            @Override
            public void onFailed(ApiException apiException) {
                super.onFailed(apiException);
                mMvpView.onVerifyCodeFailed(apiException.getStatus(), apiException.getMessage());
            }
        });
    }

    private void sendEmailValidation(String email) {
        // Email codes are sent with the current app language alongside the address.
        Api.get().sendEmail("1", LanguageUtils.getLanguage(), email, new SimpleObserver<SendEmailModel>() {
            @Override
            protected void onSucceed(SendEmailModel sendEmailModel) {
                mMvpView.onVerifyCodeSuccess();
            }

            @Override
            public void onFailed(ApiException apiException) {
                super.onFailed(apiException);
                mMvpView.onVerifyCodeFailed(apiException.getStatus(), apiException.getMessage());
            }
        });
    }


    /**
     * Geocoder lookups are synchronous, so this one runs on an I/O thread and its result comes back
     * on the main thread, dropped once the view has detached. On an I/O failure or an empty
     * result, the view gets no callback.
     */
    public void getCountryCode(double latitude, double longitude) {
        // Built on the application context, so the lookup does not hold the calling screen's
        // context.
        Geocoder gc = new Geocoder(BaseApplication.getInstanceApp(), Locale.getDefault());
        mRxManager.add(Observable.fromCallable(() -> gc.getFromLocation(latitude, longitude, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationList -> {
            // Only the first address is read, and its country code is passed to the view as
            // returned, possibly null.
            if (ObjectUtils.nonNull(locationList) && !locationList.isEmpty()) {
                Address address = locationList.get(0);
                String countryCode = address.getCountryCode();

                Log.e(TAG, "getCountryCode: " + countryCode);

                mMvpView.onCountryCodeResult(countryCode);
            }

        }, Throwable::printStackTrace));
    }


    /**
     * Created once with the presenter, so every onStartLocation call registers the same listener
     * instance and onStopLocation can remove it.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            Log.e(TAG, "onLocationChanged: ");


            // Removes itself before handling the fix, so each registration processes at most one
            // fresh location.
            locationManager.removeUpdates(locationListener);

            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                SharedPreferencesUtils.getInstance().saveData("BP_PHONE_LATITUDE", latitude + "");
                SharedPreferencesUtils.getInstance().saveData("BP_PHONE_LONGITUDE", longitude + "");
                getCountryCode(latitude, longitude);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status and provider changes are only logged and do not affect the flow.
            Log.e(TAG, "onStatusChanged: ");

        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e(TAG, "onProviderEnabled: ");

        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e(TAG, "onProviderDisabled: ");

        }
    };


}
