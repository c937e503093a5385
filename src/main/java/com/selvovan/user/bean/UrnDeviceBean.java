/*
 * Response holding the product list: Gson fills deviceList from the JSON array devices, and the
 * Parcelable methods move that list as typed UrnDeviceItemBean entries.
 */
package com.selvovan.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UrnDeviceBean extends UrnBaseBean implements Parcelable {
    @SerializedName("devices")
    private List<UrnDeviceItemBean> deviceList;

    public UrnDeviceBean() {
    }

    /**
     * Reads only the list, matching writeToParcel, which writes no code, so code keeps its default
     * 0 after unparceling.
     */
    protected UrnDeviceBean(Parcel in) {
        this.deviceList = in.createTypedArrayList(UrnDeviceItemBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker and read back as null by createTypedArrayList.
        dest.writeTypedList(this.deviceList);
    }

    public List<UrnDeviceItemBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<UrnDeviceItemBean> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public String toString() {
        return "UrnDeviceBean{" +
                "deviceList=" + deviceList +
                '}';
    }

    public static final Creator<UrnDeviceBean> CREATOR = new Creator<UrnDeviceBean>() {
        @Override
        public UrnDeviceBean createFromParcel(Parcel in) {
            return new UrnDeviceBean(in);
        }

        @Override
        public UrnDeviceBean[] newArray(int size) {
            return new UrnDeviceBean[size];
        }
    };
}
