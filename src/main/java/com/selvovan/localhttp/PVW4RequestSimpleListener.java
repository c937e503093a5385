/*
 * Provides a listener for camera request responses in which every callback does nothing. Each
 * method takes a cmdId and a response, either a typed BaseModel or a raw String, and ignores both.
 * A caller can extend this class and override only the callbacks it needs instead of implementing
 * the whole PVW4RequestListener interface. There are no fields, so overriding one callback has no
 * effect on any other.
 */
package com.selvovan.localhttp;

import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;
import com.selvovan.localhttp.entity.PVW4DeviceInfo;
import com.selvovan.localhttp.entity.PVW4Dis;
import com.selvovan.localhttp.entity.PVW4Ev;
import com.selvovan.localhttp.entity.PVW4FileCount;
import com.selvovan.localhttp.entity.PVW4FileList;
import com.selvovan.localhttp.entity.PVW4Flip;
import com.selvovan.localhttp.entity.PVW4GetSDState;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.selvovan.localhttp.entity.PVW4Iso;
import com.selvovan.localhttp.entity.PVW4Ldc;
import com.selvovan.localhttp.entity.PVW4MultiPictureRatio;
import com.selvovan.localhttp.entity.PVW4MultiPictureSpeed;
import com.selvovan.localhttp.entity.PVW4RecordRatio;
import com.selvovan.localhttp.entity.PVW4SinglePictureRatio;
import com.selvovan.localhttp.entity.PVW4SlowRecordRatio;
import com.selvovan.localhttp.entity.PVW4Ttl;
import com.selvovan.localhttp.entity.PVW4Wb;

import java.util.List;

/**
 * Each override has an empty body, so any response not handled by a subclass is dropped without an
 * error or a log entry.
 */
public class PVW4RequestSimpleListener implements PVW4RequestListener {


    /**
     * The parsed work-mode result reaches only an override; by default the BaseModel and its
     * Parameter are not read.
     */
    @Override
    public void getWorkMode(int cmdId, BaseModel<PVW4GetWorkMode> response) {

    }

    /**
     * Unlike getWorkMode, this callback gets the response as an unparsed String, so an override
     * has to parse it itself.
     */
    @Override
    public void getCurrentState(int cmdId, String response) {

    }

    @Override
    public void startRecord(int cmdId, BaseModel<String> response) {

    }

    /**
     * This is a no-op like the rest; any result flag in the BaseModel is not checked here.
     */
    @Override
    public void stopRecord(int cmdId, BaseModel<String> response) {


    }

    @Override
    public void takePhoto(int cmdId, BaseModel<String> response) {

    }

    /**
     * The saveData, getAllData and cancelSaveData callbacks receive raw String responses instead
     * of BaseModel wrappers.
     */
    @Override
    public void saveData(int cmdId, String response) {

    }

    @Override
    public void getAllData(int cmdId, String response) {

    }

    @Override
    public void cancelSaveData(int cmdId, String response) {

    }

    @Override
    public void getSDState(int cmdId, BaseModel<PVW4GetSDState> response) {

    }

    @Override
    public void formatSDCard(int cmdId, BaseModel<String> response) {

    }

    /**
     * The Parameter here is a List of PVW4FileList entries; an override that iterates it should
     * first check that the BaseModel and its Parameter are not null.
     */
    @Override
    public void getFileList(int cmdId, BaseModel<List<PVW4FileList>> response) {

    }

    @Override
    public void getAllPhotoData(int cmdId, String response) {

    }

    @Override
    public void getAllVideoData(int cmdId, String response) {

    }

    @Override
    public void getFileCount(int cmdId, BaseModel<PVW4FileCount> response) {

    }

    @Override
    public void getAllCollectionData(int cmdId, String response) {

    }

    @Override
    public void getMediaFile(int cmdId, String response) {

    }

    @Override
    public void deleteData(int cmdId, String response) {

    }

    @Override
    public void deleteFile(int cmdId, BaseModel<String> response) {

    }

    /**
     * The switch2RAM and switch2SD callbacks receive String responses and do nothing by default.
     */
    @Override
    public void switch2RAM(int cmdId, String response) {

    }

    @Override
    public void switch2SD(int cmdId, String response) {

    }

    /**
     * The getter callbacks from getDeviceInfo through getSinglePictureRatio each carry a BaseModel
     * typed to their own entity class; the default bodies read none of them.
     */
    @Override
    public void getDeviceInfo(int cmdId, BaseModel<PVW4DeviceInfo> response) {

    }

    @Override
    public void getWb(int cmdId, BaseModel<PVW4Wb> response) {

    }

    @Override
    public void getIso(int cmdId, BaseModel<PVW4Iso> response) {

    }

    @Override
    public void getTtl(int cmdId, BaseModel<PVW4Ttl> response) {

    }

    @Override
    public void getEv(int cmdId, BaseModel<PVW4Ev> response) {

    }

    @Override
    public void getDis(int cmdId, BaseModel<PVW4Dis> response) {

    }

    @Override
    public void getLdc(int cmdId, BaseModel<PVW4Ldc> response) {

    }

    @Override
    public void getFlip(int cmdId, BaseModel<PVW4Flip> response) {

    }

    @Override
    public void getRecordRatio(int cmdId, BaseModel<PVW4RecordRatio> response) {

    }

    @Override
    public void getMultiPictureSpeed(int cmdId, BaseModel<PVW4MultiPictureSpeed> response) {

    }

    @Override
    public void getMultiPictureRatio(int cmdId, BaseModel<PVW4MultiPictureRatio> response) {

    }

    /**
     * getAllParams receives one BaseModel of PVW4AllParams, while the single-value getters each
     * receive their own type.
     */
    @Override
    public void getAllParams(int cmdId, BaseModel<PVW4AllParams> response) {

    }

    @Override
    public void getSlowRecordRatio(int cmdId, BaseModel<PVW4SlowRecordRatio> response) {

    }

    @Override
    public void getSinglePictureRatio(int cmdId, BaseModel<PVW4SinglePictureRatio> response) {

    }

    @Override
    public void resetCamera(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void deleteAllFile(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void deleteBurstData(int cmdId, String response) {

    }

    /**
     * The four setWorkMode callbacks and every setter callback after them take BaseModel<String>,
     * so for these results only the envelope fields are typed.
     */
    @Override
    public void setWorkModeCommonRecord(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setWorkModeMultiPicture(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setWorkModeSlowRecord(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setWorkModeSinglePicture(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setWb(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setIso(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setTtl(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setEv(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setDis(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setFlip(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setLdc(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setRecordRatio(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setMultiPictureSpeed(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setMultiPictureRatio(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setSlowRecordRatio(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setSinglePictureRatio(int cmdId, BaseModel<String> response) {

    }

    /**
     * setSeekerIp and setCameraTime follow the same pattern: a string-typed BaseModel that the
     * default body ignores.
     */
    @Override
    public void setSeekerIp(int cmdId, BaseModel<String> response) {

    }

    @Override
    public void setCameraTime(int cmdId, BaseModel<String> response) {

    }


}
