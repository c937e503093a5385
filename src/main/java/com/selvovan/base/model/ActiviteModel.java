/*
 * Persists an activation code and its time in the gcs_activite table through xUtils annotations,
 * with the code as the primary key. It can also be passed between Android components as a
 * Parcelable.
 */
package com.selvovan.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "gcs_activite")
public class ActiviteModel implements Parcelable {


    /**
     * 保存在数据库中的激活码
     */
    @Column(name = "ActiviteCode", isId = true)
    private String ActiviteCode = "";

    /**
     * 保存激活码中的时间信息
     */
    @Column(name = "activationTime")
    private long activationTime = 0;

    public String getActiviteCode() {
        return ActiviteCode;
    }

    public void setActiviteCode(String activiteCode) {
        ActiviteCode = activiteCode;
    }

    public long getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(long activationTime) {
        this.activationTime = activationTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor, string first and then long, or
        // the values are read back shifted.
        dest.writeString(this.ActiviteCode);
        dest.writeLong(this.activationTime);
    }

    public ActiviteModel() {

    }

    protected ActiviteModel(Parcel in) {
        this.ActiviteCode = in.readString();
        this.activationTime = in.readLong();
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<ActiviteModel> CREATOR = new Parcelable.Creator<ActiviteModel>() {
        @Override
        public ActiviteModel createFromParcel(Parcel source) {
            return new ActiviteModel(source);
        }

        @Override
        public ActiviteModel[] newArray(int size) {
            return new ActiviteModel[size];
        }
    };
}
