/*
 * Carries an inquiry order's state as four strings and is Parcelable, so it can travel in a
 * Bundle; the parcel constructor and writeToParcel must use the same field order.
 */
package com.fenvozo.doctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of an online inquiry order, as its chat needs it.
 */
public class OnlineOrderBean implements Parcelable {
    public String orderId;
    public String orderStatus; // 1 waiting, 2 in progress, 3 ended, 4 void, 5 not taken, 6 rated
    public String nowTime;
    public String endTime;

    public OnlineOrderBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * swaps values without any error.
     */
    protected OnlineOrderBean(Parcel in) {
        orderId = in.readString();
        orderStatus = in.readString();
        nowTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderStatus);
        dest.writeString(nowTime);
        dest.writeString(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field named CREATOR, which the framework uses to rebuild
     * instances.
     */
    public static final Creator<OnlineOrderBean> CREATOR = new Creator<OnlineOrderBean>() {
        @Override
        public OnlineOrderBean createFromParcel(Parcel in) {
            return new OnlineOrderBean(in);
        }

        @Override
        public OnlineOrderBean[] newArray(int size) {
            return new OnlineOrderBean[size];
        }
    };
}
