/*
 * Runtime exception whose message is built from a numeric result code by looking up a localized
 * string in the application's resources. The int constructor goes through getApiExceptionMessage,
 * so creating one needs the application instance from BaseApplication.getInstanceApp(). The
 * request observers also call the static lookup on its own to label failed server results.
 */
package com.selvovan.base.net.exception;

import com.selvovan.base.R;
import com.selvovan.base.base.BaseApplication;

/**
 * 自定义一个异常
 */
public class HttpTimeException extends RuntimeException {
    /**
     * Local error codes; of these four, only HTTP_ERROR (0x100, i.e. 256) has a case in the
     * lookup, so the other three give an empty message.
     */
    public static final int HTTP_ERROR = 0X100;
    public static final int NO_CACHE_ERROR = 0X101;
    public static final int CACHE_TIMEOUT_ERROR = 0X102;
    public static final int NO_DATA_ERROR = 0X103;

    public HttpTimeException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }


    /**
     * 转换错误数据
     */
    public static String getApiExceptionMessage(int code) {
        // Stays empty for any code without a case, e.g. 1, 404 or NO_DATA_ERROR, so the exception
        // then carries an empty message.
        String message = "";
        BaseApplication application = BaseApplication.getInstanceApp();
        switch (code) {
            case 17:
                message = application.getString(R.string.APP_function_32);
                break;
            case 14:
                message = application.getString(R.string.APP_function_31);
                break;
            case 13:
                message = application.getString(R.string.APP_function_30);
                break;
            case 12:
                message = application.getString(R.string.APP_function_29);
                break;
            case 11:
                message = application.getString(R.string.APP_function_28);
                break;
            case 10:
                message = application.getString(R.string.APP_function_27);
                break;
            case 9:
                message = application.getString(R.string.APP_function_41);
                break;
            case 8:
                message = application.getString(R.string.APP_function_40);
                break;
            case 7:
                message = application.getString(R.string.APP_function_39);
                break;
            case 6:
                message = application.getString(R.string.APP_function_38);
                break;
            case 5:
                message = application.getString(R.string.APP_function_36);
                break;
            case 4:
                message = application.getString(R.string.APP_function_35);
                break;
            case 3:
                message = application.getString(R.string.APP_function_34);
                break;
            case 2:
                message = application.getString(R.string.APP_function_33);
                break;
            // The only negative code handled.
            case -1:
                message = application.getString(R.string.APP_function_25);
                break;
            case HTTP_ERROR:
                message = application.getString(R.string.APP_Msg_5);
                break;
            // Server error 500 shares the string resource used for code 3.
            case 500:
                message = application.getString(R.string.APP_function_34);
                break;
        }
        return message;
    }
}
