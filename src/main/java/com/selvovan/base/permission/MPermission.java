/*
 * Reads the grant results, then finds the handler by reflection. It scans only the methods the
 * activity's own class declares, picks the first whose annotation of the wanted type has a value
 * equal to the request code, and calls it with no arguments.
 */
package com.selvovan.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.selvovan.base.permission.annotation.OnMPermissionDenied;
import com.selvovan.base.permission.annotation.OnMPermissionGranted;
import com.selvovan.base.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Hands a permission result to the activity's method annotated for that request code: granted
 * when every permission was given, never-ask-again when one was refused for good (falling back to
 * denied when the activity has no such method), denied otherwise.
 */
public class MPermission {

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when a request is interrupted, counts as not granted with
        // neverAsk false, so it goes to the denied handler.
        boolean granted = grantResults.length > 0;
        boolean neverAsk = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // After a refusal, a false rationale answer is read as don't-ask-again. For
                // example, results of granted and denied, with no rationale for the second, call
                // the never-ask-again handler or else the denied one. The length check keeps a
                // shorter permissions array from being indexed past its end.
                if (i < permissions.length && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        if (granted) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else if (!neverAsk || !invoke(activity, OnMPermissionNeverAskAgain.class, requestCode)) {
            invoke(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    private static boolean invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        // getDeclaredMethods skips inherited methods, so handlers must be declared on the
        // activity's own class. Its order is unspecified, so two handlers for the same code may
        // run either one.
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation != null && value(annotation) == requestCode) {
                try {
                    method.setAccessible(true);
                    // Called with no arguments, so annotated handlers must take no parameters.
                    method.invoke(target);
                    return true;
                } catch (ReflectiveOperationException e) {
                    // Reflection failures, including an exception thrown inside the handler,
                    // surface as an unchecked IllegalStateException.
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }

    private static int value(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) return ((OnMPermissionGranted) annotation).value();
        if (annotation instanceof OnMPermissionDenied) return ((OnMPermissionDenied) annotation).value();
        // Reached only for the never-ask-again type, since invoke is called with just these three
        // annotation types.
        return ((OnMPermissionNeverAskAgain) annotation).value();
    }
}
