/*
 * Adapts StatusCallback to a StatusListener by passing each Status on as an ApiResult.
 */
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;

public class StatusCallbackAdapter extends StatusCallback {

    public final ApiClient client;
    public final StatusListener listener;

    public StatusCallbackAdapter(ApiClient client, StatusListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onStatus(Status status) throws RemoteException {
        // Throws ClassCastException if the status is not an ApiResult.
        listener.onResult((ApiResult) status);
    }

}
