package com.mobvoi.android.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands for the mobvoi API's Status (not served here): the code and message of a finished call,
 * written to and rebuilt from a Parcel.
 */
public class Status implements Parcelable {
    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Status(Parcel in, ClassLoader loader) {
        this(in.readInt(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
