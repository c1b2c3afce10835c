package com.mobvoi.android.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands for the mobvoi search SDK's OneboxRequest (not served here): the query of one search,
 * written to and rebuilt from a Parcel through CREATOR.
 */
public class OneboxRequest implements Parcelable {
    public static final Creator<OneboxRequest> CREATOR = new Creator<OneboxRequest>() {
        @Override
        public OneboxRequest createFromParcel(Parcel in) {
            return new OneboxRequest(in.readString());
        }

        @Override
        public OneboxRequest[] newArray(int size) {
            return new OneboxRequest[size];
        }
    };

    public final String query;

    public OneboxRequest(String query) {
        this.query = query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(query);
    }
}
