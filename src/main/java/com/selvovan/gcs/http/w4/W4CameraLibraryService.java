/*
 * Retrofit service interface that declares no endpoint methods.
 */
package com.selvovan.gcs.http.w4;

public interface W4CameraLibraryService {

}
