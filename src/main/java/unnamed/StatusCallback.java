/*
 * An abstract receiver with one method for a remote call's Status. onStatus may throw
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;

/**
 * Receives the Status a remote API call ends with.
 */
public abstract class StatusCallback {
    public abstract void onStatus(Status status) throws RemoteException;
}
