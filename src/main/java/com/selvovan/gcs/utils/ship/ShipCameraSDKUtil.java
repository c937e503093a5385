/*
 * Sends camera file deletion requests through ShipCameraGetParamsHttputils and reports each
 * outcome to every listener registered with ShipCameraWatcher. Single-file, multi-file and
 * delete-all each make one postRequest call. deleteMediaFiles instead sends paths in batches of up
 * to nine, asking RxJava for the next batch only after the previous request succeeds. Success
 * callbacks pass the server reply string on; failure callbacks carry no detail.
 */
package com.selvovan.gcs.utils.ship;

import android.util.Log;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * ship camera
 */
public class ShipCameraSDKUtil {
    private static volatile ShipCameraSDKUtil util;

    private static final String TAG="ShipCameraSDKUtil";

    private List<String> videos=new ArrayList<String>();
    private List<String> images=new ArrayList<String>();

    private ShipCameraSDKUtil(){}

    /**
     * Double-checked locking on a volatile field, so other threads only ever see a fully built
     * instance.
     */
    public static ShipCameraSDKUtil getInstance(){
        if (util==null){
            synchronized (ShipCameraSDKUtil.class){
                if (util==null){
                    util=new ShipCameraSDKUtil();
                }
            }
        }
        return util;
    }

    /**
     * 删除单个文件
     * @param fileName
     */
    public void deleteSingleFile(String fileName){
        // fileName is appended directly to the single-delete URL. On success, the reply goes to all
        // watchers.
        ShipCameraGetParamsHttputils.getInstance().postRequest(ShipCameraGetParamsHttputils.SHIP_CAMERA_DELETE_SINGLE_FILE + fileName,
                new ShipCameraGetParamsHttputils.CameraGetParamsListener() {
                    @Override
                    public void success(String rlt) {
                        Log.d(TAG, "success: " + rlt);
                        //刷新
                        ShipCameraWatcher.getInstance().notifyDeleteSingle(rlt);
                    }

                    @Override
                    public void fail() {
                        Log.d(TAG, "fail: SingleFile");
                        ShipCameraWatcher.getInstance().notifyDeleteFail();
                    }
                });
    }

    /**
     * 删除多个文件
     * @param paths
     */
    public void deleteMultiFile(List<String> paths){
        // A null or empty list reports failure without sending any request.
        if (paths==null || paths.size()==0){
            ShipCameraWatcher.getInstance().notifyDeleteFail();
            return;
        }
        StringBuffer buffer=new StringBuffer();
        for (String path:paths){
            // Keeps only the text after the last '/', e.g. ["/a/b/x.jpg", "c/y.mp4"] becomes
            // "x.jpg,y.mp4" once the trailing comma is cut; a path with no '/' is sent whole.
            buffer.append(path.substring(path.lastIndexOf('/')+1,path.length()));
            buffer.append(',');
        }
        Log.d(TAG, "deleteMultiFile: URL = "+ShipCameraGetParamsHttputils.SHIP_CAMERA_DELETE_MULTI_FILE+buffer.toString().substring(0,buffer.toString().length()-1));
        //删除末尾的,
        ShipCameraGetParamsHttputils.getInstance().postRequest(ShipCameraGetParamsHttputils.SHIP_CAMERA_DELETE_MULTI_FILE+buffer.toString().substring(0,buffer.toString().length()-1),
                new ShipCameraGetParamsHttputils.CameraGetParamsListener() {
                    @Override
                    public void success(String rlt) {
                        Log.d(TAG, "MultiFilesuccess: " + rlt);
                        //刷新
                        ShipCameraWatcher.getInstance().notifyDeleteMulti(rlt);
                    }

                    @Override
                    public void fail() {
                        Log.d(TAG, "fail: MultiFile");
                        ShipCameraWatcher.getInstance().notifyDeleteFail();
                    }
                });
    }


    public void deleteMediaFiles(List<String> paths){
        if (paths == null || paths.size() == 0) {
            ShipCameraWatcher.getInstance().notifyDeleteFail();
            return;
        }

        // fromIterable honours backpressure, so paths arrive only as far as requested: nine at
        // subscribe and nine more after each successful batch.
        Flowable.fromIterable(paths).subscribe(new Subscriber<String>() {

            Subscription subscription;

            // Holds the current batch; only a successful request empties it.
            List<String> list =new ArrayList<>();
            // Set by onComplete; a success callback notifies watchers only when it runs after this
            // flag is true.
            boolean  isLastCollection =false;

            int maxDeleteFileCount=9;//一次最多删除9个文件


            @Override
            public void onSubscribe(Subscription s) {
                this.subscription=s;

                s.request(maxDeleteFileCount);
            }

            @Override
            public void onNext(String filePath) {

                Log.d(TAG, "onNext path="+ filePath);
                list.add(filePath);
                // A full batch is posted. No more items arrive until success calls
                // subscription.request again.
                if(list.size()== maxDeleteFileCount)
                {
                    Log.d(TAG, "list.size ="+ list.size());

                    StringBuffer buffer =new StringBuffer();
                    for(String path:list){
                        // Keeps the text after the second '/', e.g. "/DCIM/100/a.jpg" becomes
                        // "100/a.jpg"; a path with only one '/' is sent whole.
                        buffer.append(path.substring(path.indexOf("/",path.indexOf("/")+1)+1,path.length()));
                        buffer.append(',');
                    }
                    ShipCameraGetParamsHttputils.getInstance().postRequest(ShipCameraGetParamsHttputils.SHIP_CAMERA_DELETE_MULTI_FILE+buffer.toString().substring(0, buffer.toString().length() - 1), listener);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            public void onComplete() {
                Log.d(TAG, "onComplete");

                Log.d(TAG, "list.size ="+ list.size());
                // When the source runs out on a batch's ninth item, fromIterable completes right
                // after that onNext, with the full batch already posted, so this branch only marks
                // it as the last batch instead of posting it again.
                if (list.size() == maxDeleteFileCount) {
                    isLastCollection =true;
                    return;
                }

                // Otherwise the leftover paths are posted as the last batch, e.g. 20 paths are
                // sent as batches of 9, 9 and 2.
                StringBuffer buffer =new StringBuffer();
                for(String path:list){
                    buffer.append(path.substring(path.indexOf("/",path.indexOf("/")+1)+1,path.length()));
                    buffer.append(',');
                }
                isLastCollection =true;
                ShipCameraGetParamsHttputils.getInstance().postRequest(ShipCameraGetParamsHttputils.SHIP_CAMERA_DELETE_MULTI_FILE+buffer.toString().substring(0, buffer.toString().length() - 1), listener);
            }

            /**
             * 每次请求成功后回调并请求下一部分的数据
             */
            ShipCameraGetParamsHttputils.CameraGetParamsListener listener =new ShipCameraGetParamsHttputils.CameraGetParamsListener() {
                @Override
                public void success(String rlt) {
                    Log.d(TAG, "MultiFilesuccess: " + rlt);
                    list.clear();//请求成功后，清空储存空间
                    // The list is cleared first because this request may deliver the next paths at
                    // once, on this same thread.
                    subscription.request(maxDeleteFileCount);
                    if(isLastCollection) {
                        ShipCameraWatcher.getInstance().notifyDeleteMulti(rlt);
                    }
                }
                @Override
                public void fail() {
                    // A failed batch requests nothing more, so the remaining paths are never sent
                    // and only this failure is reported.
                    Log.d(TAG, "fail: MultiFile");
                    ShipCameraWatcher.getInstance().notifyDeleteFail();
                }
            };
        });
    }


    /**
     * 删除所有文件
     */
    public void deleteAllFile(){
        // One request naming no files; listeners learn only that it succeeded, not the reply
        // string.
        ShipCameraGetParamsHttputils.getInstance().postRequest(ShipCameraGetParamsHttputils.SHIP_CAMERA_DELETE_ALL_FILE,
                new ShipCameraGetParamsHttputils.CameraGetParamsListener() {
                    @Override
                    public void success(String rlt) {
                        //刷新
                        ShipCameraWatcher.getInstance().notifyDeleteAll();
                    }

                    @Override
                    public void fail() {
                        //刷新
                        ShipCameraWatcher.getInstance().notifyDeleteFail();
                    }
                });
    }


    /**
     * Returns the list held by the singleton itself, so changes made by one caller are seen by
     * every other caller.
     */
    public List<String> getImages() {
        return images;
    }


    public List<String> getVideos() {
        return videos;
    }
}
