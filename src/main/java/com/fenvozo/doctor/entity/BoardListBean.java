/*
 * Holds a care board post and makes it Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * in that same order. A new field must go at the same spot in both, or the values shift into the
 * wrong fields.
 */
package com.fenvozo.doctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A care board post of the doctor to patients.
 */
public class BoardListBean implements Parcelable {
    public String id;
    public String type;
    public String title;
    public String content;
    public String createTime;
    public String expireTime; // "yyyy-MM-dd HH:mm:ss"
    public String coverImage; // comma-separated paths
    public String memberVoice;
    public long memberVoiceTimes; // seconds
    public int readCount;
    public boolean top;
    public int authType; // 0 = visible to all patients
    public String memberIds; // comma-separated: the patients who see it when authType is 1

    public BoardListBean() {
    }

    protected BoardListBean(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
        expireTime = in.readString();
        coverImage = in.readString();
        memberVoice = in.readString();
        // readLong and readInt must match writeLong and writeInt, since Parcel does not check
        // types on read.
        memberVoiceTimes = in.readLong();
        readCount = in.readInt();
        // A boolean travels as a byte, and any nonzero byte reads as true.
        top = in.readByte() != 0;
        authType = in.readInt();
        memberIds = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(expireTime);
        dest.writeString(coverImage);
        dest.writeString(memberVoice);
        dest.writeLong(memberVoiceTimes);
        dest.writeInt(readCount);
        // top is written as 1 or 0 to match the byte read above.
        dest.writeByte((byte) (top ? 1 : 0));
        dest.writeInt(authType);
        dest.writeString(memberIds);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the post holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a static field named CREATOR; it rebuilds a post through the Parcel
     * constructor.
     */
    public static final Creator<BoardListBean> CREATOR = new Creator<BoardListBean>() {
        @Override
        public BoardListBean createFromParcel(Parcel in) {
            return new BoardListBean(in);
        }

        @Override
        public BoardListBean[] newArray(int size) {
            return new BoardListBean[size];
        }
    };
}
