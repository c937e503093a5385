/*
 * Holds an activation code and the time stored with it, mapped by the xUtils database annotations
 * to the gcs_activite table, and Parcelable so it can pass between Android components. The two
 * fields go into and out of a Parcel in the same order: code first, then time.
 */
package com.selvovan.gcs.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "gcs_activite")
public class ActiviteModel implements Parcelable {
    /**
     * Primary key of the table; starts as an empty string rather than null.
     */
    @Column(name = "ActiviteCode", isId = true)
    private String ActiviteCode = "";

    @Column(name = "activationTime")
    private long activationTime = 0;


    public ActiviteModel() {
    }

    /**
     * Reads in the exact order writeToParcel writes, so swapping the two reads would misread the
     * string and the long.
     */
    protected ActiviteModel(Parcel in) {
        ActiviteCode = in.readString();
        activationTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ActiviteCode);
        dest.writeLong(activationTime);
    }

    public static final Creator<ActiviteModel> CREATOR = new Creator<ActiviteModel>() {
        @Override
        public ActiviteModel createFromParcel(Parcel in) {
            return new ActiviteModel(in);
        }

        @Override
        public ActiviteModel[] newArray(int size) {
            return new ActiviteModel[size];
        }
    };

    public String getActiviteCode() {
        return ActiviteCode;
    }

    public void setActiviteCode(String ActiviteCode) {
        this.ActiviteCode = ActiviteCode;
    }


    public long getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(long activationTime) {
        this.activationTime = activationTime;
    }
}
