/*
 * Holds a team member and makes it Parcelable. The three strings are written and read in the same
 * order, memberId, name, avatar, and must stay in that order.
 */
package com.fenvozo.doctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A patient who is a member of one of the doctor's patient teams.
 */
public class GroupBean implements Parcelable {
    public String memberId;
    public String name;
    public String avatar;

    public GroupBean() {
    }

    protected GroupBean(Parcel in) {
        memberId = in.readString();
        name = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR, which Parcelable requires, builds each member through the Parcel constructor.
     */
    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            return new GroupBean(in);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };
}
