/*
 * Carries a counselling order's state and times as strings and is Parcelable, so it can be put in
 * a Bundle; all five fields go through the parcel in one fixed order.
 */
package com.fenvozo.doctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of a psychological consultation order, as its chat needs it.
 */
public class PsycholoOnlineOrderBean implements Parcelable {
    public String status; // 1 = waiting to start, 2 = started, 3..5 = ended
    public String now; // epoch ms
    public String start; // epoch ms
    public String end; // epoch ms
    public String isAddTime; // "1" = already extended

    public PsycholoOnlineOrderBean() {
    }

    /**
     * Reads status, now, start, end and isAddTime in the order writeToParcel writes them; a
     * mismatch swaps values silently.
     */
    protected PsycholoOnlineOrderBean(Parcel in) {
        status = in.readString();
        now = in.readString();
        start = in.readString();
        end = in.readString();
        isAddTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(now);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(isAddTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this static CREATOR to rebuild instances from a parcel; newArray only
     * allocates.
     */
    public static final Creator<PsycholoOnlineOrderBean> CREATOR = new Creator<PsycholoOnlineOrderBean>() {
        @Override
        public PsycholoOnlineOrderBean createFromParcel(Parcel in) {
            return new PsycholoOnlineOrderBean(in);
        }

        @Override
        public PsycholoOnlineOrderBean[] newArray(int size) {
            return new PsycholoOnlineOrderBean[size];
        }
    };
}
