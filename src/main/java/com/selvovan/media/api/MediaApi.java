/*
 * Retrofit endpoints for the device's HTTP interface, each returning an RxJava Observable of the
 * response body as a String, so parsing is left to subscribers. Listing calls fetch photos or
 * videos either by an index range or all at once with a count. Deletion calls remove single files,
 * burst files or a whole category.
 */
package com.selvovan.media.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MediaApi {
    String MEDIA_URL = "http://192.168.1.10/pv-ap03/";

    @GET("getimagelist?")
    Observable<String> requestPhotoPage(@Query(value = "-start", encoded = false) int start, @Query(value = "-end", encoded = false) int end);

    @GET("get=all_photo_list?&-name=all")
    Observable<String> requestPhotos(@Query(value = "-num", encoded = false) String num);

    @GET("getvideolist?")
    Observable<String> requestRecordPage(@Query(value = "-start", encoded = false) int start, @Query(value = "-end", encoded = false) int end);

    @GET("get=all_record_list?&-name=all")
    Observable<String> requestRecords(@Query(value = "-num", encoded = false) String num);

    @GET("del=all_photo_file")
    Observable<String> deleteAllPhoto();

    @GET("del=all_record_file")
    Observable<String> deleteAllVideo();


    /**
     * The name is sent with encoded=true, so Retrofit leaves it unescaped and the caller must pass
     * an already URL-encoded value; num is escaped as usual.
     */
    @GET("getfilelist.cgi?getobjlist")
    Observable<String> requestAll(@Query(value = "-name", encoded = true) String name, @Query(value = "-num", encoded = false) String num);

    @GET("deletefile.cgi?deletefile")
    Observable<String> deleteFile(@Query(value = "-name", encoded = true) String name);

    @GET("deleteburst.cgi?deletefile")
    Observable<String> deleteBurstFile(@Query(value = "-name", encoded = true) String name);

    @GET("del=point_photo_file?")
    Observable<String> deletePhotoFile(@Query(value = "-name", encoded = true) String name);

    @GET("del=point_record_file?")
    Observable<String> deleteVideoFile(@Query(value = "-name", encoded = true) String name);
}
