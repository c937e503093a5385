/*
 * Eagerly built singleton that creates a W4CameraLibraryService proxy from the retrofit field it
 * inherits from W4RetrofitManager.
 */
package com.selvovan.gcs.http.w4;

public class W4CameraApi extends W4RetrofitManager {

    private W4CameraLibraryService libraryService = retrofit.create(W4CameraLibraryService.class);
    private static W4CameraApi mInstance = new W4CameraApi();

    public static W4CameraApi get() {
        return mInstance;
    }
}
