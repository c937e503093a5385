/*
 * Response listing a user's registered devices: Gson fills userDeviceList from the key
 * userDeviceList, and the parcel carries the inherited code followed by the list.
 */
package com.selvovan.user.bean;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UrnRegisterBean extends UrnBaseBean {

    @SerializedName("userDeviceList")
    private List<UrnRegisterItemBean> userDeviceList;

    public UrnRegisterBean() {
    }

    protected UrnRegisterBean(Parcel in) {
        // super(in) reads code first; this order must match writeToParcel, which writes code
        // before the list, or the list read would start at the wrong offset.
        super(in);
        this.userDeviceList = in.createTypedArrayList(UrnRegisterItemBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each item is written through UrnRegisterItemBean.writeToParcel and read back with its
        // CREATOR.
        dest.writeTypedList(this.userDeviceList);
    }

    public List<UrnRegisterItemBean> getUserDeviceList() {
        return userDeviceList;
    }

    public void setUserDeviceList(List<UrnRegisterItemBean> userDeviceList) {
        this.userDeviceList = userDeviceList;
    }

    @Override
    public String toString() {
        return "UrnRegisterBean{" +
                "userDeviceList=" + userDeviceList +
                '}';
    }

    public static final Creator<UrnRegisterBean> CREATOR = new Creator<UrnRegisterBean>() {
        @Override
        public UrnRegisterBean createFromParcel(Parcel in) {
            return new UrnRegisterBean(in);
        }

        @Override
        public UrnRegisterBean[] newArray(int size) {
            return new UrnRegisterBean[size];
        }
    };
}
