/*
 * Holds an assistant and makes it Parcelable. writeToParcel and the Parcel constructor handle four
 * strings, then two booleans as bytes, then two ints, in one fixed order that both must keep when
 * fields change.
 */
package com.fenvozo.doctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An assistant of the doctor, with the rights the doctor gave the assistant.
 */
public class HeperBean implements Parcelable {
    public String id;
    public String name;
    public String avatar;
    public String gender; // "0" = male
    public boolean aideOnline; // may answer inquiries
    public boolean aidePrescription; // may prescribe
    public int onlineCount;
    public int prescriptionCount;

    public HeperBean() {
    }

    protected HeperBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
        gender = in.readString();
        // One byte per boolean, where any nonzero byte reads as true, matching the 1 or 0 written
        // below.
        aideOnline = in.readByte() != 0;
        aidePrescription = in.readByte() != 0;
        onlineCount = in.readInt();
        prescriptionCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeByte((byte) (aideOnline ? 1 : 0));
        dest.writeByte((byte) (aidePrescription ? 1 : 0));
        dest.writeInt(onlineCount);
        dest.writeInt(prescriptionCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild an assistant from a Parcel.
     */
    public static final Creator<HeperBean> CREATOR = new Creator<HeperBean>() {
        @Override
        public HeperBean createFromParcel(Parcel in) {
            return new HeperBean(in);
        }

        @Override
        public HeperBean[] newArray(int size) {
            return new HeperBean[size];
        }
    };
}
