/*
 * Parcelable id and name pair, so a device entry can travel between screens in an Intent or a
 * Bundle. writeToParcel and the Parcel constructor must keep the same field order, id then name,
 * or reading assigns the values to the wrong fields.
 */
package com.selvovan.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product of the queryDevices list: the id that a save sends as deviceId, and its name.
 */
public class UrnDeviceItemBean implements Parcelable {
    private int id;
    private String name;

    public UrnDeviceItemBean() {
    }

    protected UrnDeviceItemBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; it hands
     * each Parcel to the protected constructor.
     */
    public static final Creator<UrnDeviceItemBean> CREATOR = new Creator<UrnDeviceItemBean>() {
        @Override
        public UrnDeviceItemBean createFromParcel(Parcel in) {
            return new UrnDeviceItemBean(in);
        }

        @Override
        public UrnDeviceItemBean[] newArray(int size) {
            return new UrnDeviceItemBean[size];
        }
    };
}
