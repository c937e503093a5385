/*
 * Loads local images through MediaScanner and emits them once as a list grouped by modification
 * time. Each cursor row becomes a MediaModel holding its path and time. The list is sorted with
 * the scanner's comparator, and then a header model carrying only the time is placed before each
 * run of equal times. The Flowable emits that list and completes from inside the scanner callback.
 */
package com.selvovan.media.model;

import android.database.Cursor;
import android.provider.MediaStore;

import com.selvovan.base.base.BaseModel;
import com.selvovan.base.model.MediaModel;
import com.selvovan.media.utils.MediaScanner;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IDataSourceModel implements BaseModel {
    public Flowable<ArrayList<MediaModel>> getImageData() {

        // With BUFFER, the emitted list is held until the subscriber requests it; the callback
        // emits one list and then completes.
        return Flowable.create(new FlowableOnSubscribe<ArrayList<MediaModel>>() {

            @Override
            public void subscribe(FlowableEmitter<ArrayList<MediaModel>> e) throws Exception {
                final List<MediaModel> mMediaList = new ArrayList<>();
                MediaScanner mediaScanner = new MediaScanner();
                mediaScanner.scanImage(new MediaScanner.ScannerListener() {
                    @Override
                    public void getImages(Cursor data) {
                        super.getImages(data);
                        while (data.moveToNext()) {
                            int id = data.getInt(data.getColumnIndex(MediaStore.MediaColumns._ID));
                            String path = data.getString(data.getColumnIndex(MediaStore.MediaColumns.DATA));
                            long createTime = data.getLong(data.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED));
                            MediaModel model = new MediaModel();
                            model.setImagePath(path);
                            model.setCreateTime(createTime);
                            mMediaList.add(model);
                        }
                        data.close();
                        // Sorting must come before the grouping loop, because a header is only
                        // shared by adjacent items with equal times.
                        Collections.sort(mMediaList, new MediaScanner.CreateTimeComparator());
                        ArrayList<MediaModel> mAppicationList = new ArrayList<>();
                        MediaModel lastMediaModel = null;
                        // Times 5, 5, 9 give [header 5, a, b, header 9, c]; an empty cursor gives
                        // an empty list.
                        for (int i = 0; i < mMediaList.size(); i++) {
                            MediaModel mediaModel = mMediaList.get(i);
                            // The first item always gets a header, and that header's image path is
                            // set to null explicitly.
                            if (lastMediaModel == null) {
                                MediaModel model = new MediaModel();
                                model.setCreateTime(mediaModel.getCreateTime());
                                model.setImagePath(null);
                                mAppicationList.add(model);
                            } else {
                                if (lastMediaModel.getCreateTime() != mediaModel.getCreateTime()) {
                                    MediaModel model = new MediaModel();
                                    model.setCreateTime(mediaModel.getCreateTime());
                                    mAppicationList.add(model);
                                }
                            }
                            mAppicationList.add(mediaModel);
                            lastMediaModel = mediaModel;
                        }
                        e.onNext(mAppicationList);
                        e.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);

    }
}
