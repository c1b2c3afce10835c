/*
 * A Parcelable creator that rebuilds a Status through its parcel constructor, passing null as the
 * second argument, and allocates Status arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobvoi.android.common.api.Status;

public final class StatusParcelCreator implements Parcelable.Creator<Status> {
    @Override
    public Status createFromParcel(Parcel parcel) {
        return new Status(parcel, null);
    }

    @Override
    public Status[] newArray(int size) {
        return new Status[size];
    }
}
