/*
 * One registered device record from a user's device list. Gson fills the eight fields by name, the
 * parcel constructor and writeToParcel move them in one fixed order, and equals and hashCode look
 * only at id.
 */
package com.selvovan.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class UrnRegisterItemBean implements Parcelable {

    private String addTime;
    private int deviceId;
    private String deviceName;
    private String devicePsn;
    /**
     * Server id of this registration and the only field used by equals and hashCode.
     */
    private int id;
    private String realRegisterNumber;
    private int status;
    private String userId;

    public UrnRegisterItemBean() {
    }

    /**
     * Reads in the order writeToParcel writes: addTime, deviceId, deviceName, devicePsn, id,
     * realRegisterNumber, status, userId; adding or moving a field means changing both methods the
     * same way.
     */
    protected UrnRegisterItemBean(Parcel in) {
        this.addTime = in.readString();
        this.deviceId = in.readInt();
        this.deviceName = in.readString();
        this.devicePsn = in.readString();
        this.id = in.readInt();
        this.realRegisterNumber = in.readString();
        this.status = in.readInt();
        this.userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addTime);
        dest.writeInt(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeString(this.devicePsn);
        dest.writeInt(this.id);
        dest.writeString(this.realRegisterNumber);
        dest.writeInt(this.status);
        dest.writeString(this.userId);
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevicePsn() {
        return devicePsn;
    }

    public void setDevicePsn(String devicePsn) {
        this.devicePsn = devicePsn;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealRegisterNumber() {
        return realRegisterNumber;
    }

    public void setRealRegisterNumber(String realRegisterNumber) {
        this.realRegisterNumber = realRegisterNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means a subclass instance is never equal
        // to a plain one.
        if (o == null || getClass() != o.getClass()) return false;
        UrnRegisterItemBean that = (UrnRegisterItemBean) o;
        // Items match when their ids match even if other fields differ: id 7 named A equals id 7
        // named B, so contains or indexOf on a list finds an item by id alone.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Hashes only id to stay consistent with equals, so HashSet entries or HashMap keys that
        // share an id collapse into one.
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        // Lists every field, for logging.
        return "UserRealNameBean{" +
                "addTime='" + addTime + '\'' +
                ", deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", devicePsn='" + devicePsn + '\'' +
                ", id=" + id +
                ", realRegisterNumber='" + realRegisterNumber + '\'' +
                ", status=" + status +
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * Used by Parcel and by UrnRegisterBean's createTypedArrayList to rebuild items; newArray
     * sizes the typed array.
     */
    public static final Creator<UrnRegisterItemBean> CREATOR = new Creator<UrnRegisterItemBean>() {
        @Override
        public UrnRegisterItemBean createFromParcel(Parcel in) {
            return new UrnRegisterItemBean(in);
        }

        @Override
        public UrnRegisterItemBean[] newArray(int size) {
            return new UrnRegisterItemBean[size];
        }
    };
}
