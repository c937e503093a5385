/*
 * Base response for the device registration calls: holds an integer code and moves it through a
 * Parcel as one int.
 */
package com.selvovan.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Subclasses that call super(in) and super.writeToParcel keep code first in the parcel, ahead of
 * their own fields.
 */
public class UrnBaseBean implements Parcelable {
    /**
     * Filled by Gson from the JSON key code, since the field carries no SerializedName.
     */
    private int code;

    public UrnBaseBean() {
    }

    protected UrnBaseBean(Parcel in) {
        this.code = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "UrnBaseBean{" +
                "code=" + code +
                '}';
    }

    public static final Creator<UrnBaseBean> CREATOR = new Creator<UrnBaseBean>() {
        @Override
        public UrnBaseBean createFromParcel(Parcel in) {
            return new UrnBaseBean(in);
        }

        @Override
        public UrnBaseBean[] newArray(int size) {
            return new UrnBaseBean[size];
        }
    };
}
