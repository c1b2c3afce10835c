/*
 * Requests a market's trade-day state and passes the reply to one receiver. requestZT stores its
 * arguments so that request() can resend the same query; receive unregisters this helper, then
 * reports the state and, when parseable, the update time.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Asks the server for a market's trade-day state (page 1349, "markettype=...") and hands the
 * reply's state text (column 34390) and update time (34391, epoch millis) to its receiver; a reply
 * without a table hands it a null state.
 */
public class ZTHelper implements ResponseReceiver {
    public interface ZTReceiver {
        void onReceiveZT(String state);

        void onReceiveZTUpdateTime(long time);
    }

    /**
     * Fields are public; receive reads the receiver at reply time, so a receiver set late still
     * gets the answer.
     */
    public ZTReceiver receiver;
    public int requestId;
    public String marketType;

    public void setReceiver(ZTReceiver receiver) {
        this.receiver = receiver;
    }

    public void requestZT(int requestId, String marketType) {
        // Kept so that request() can repeat exactly this query.
        this.requestId = requestId;
        this.marketType = marketType;
        try {
            MiddlewareProxy.request(requestId, 1349, RequestManager.newRequestId(this), "markettype=" + marketType);
        } catch (QueueFullException e) {
            // A full queue drops the request; the receiver then hears nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void request() {
        requestZT(requestId, marketType);
    }

    @Override
    public void receive(Response response) {
        // Unregistered before anything else, even when no receiver is set.
        RequestManager.unregister(this);
        if (receiver == null) {
            return;
        }
        if (!(response instanceof StuffTableStruct)) {
            // A reply that is not a table still reaches the receiver, as a null state, and no time
            // is reported.
            receiver.onReceiveZT(null);
            return;
        }
        StuffTableStruct table = (StuffTableStruct) response;
        String[] state = table.getData(34390);
        // Only the first row counts; an empty or missing column gives null.
        receiver.onReceiveZT(state != null && state.length > 0 ? state[0] : null);
        String[] time = table.getData(34391);
        if (time != null && time.length > 0) {
            try {
                // The time is sent after the state, and only when the column has a value;
                // surrounding spaces are trimmed.
                receiver.onReceiveZTUpdateTime(Long.parseLong(time[0].trim()));
            } catch (NumberFormatException e) {
                // A non-numeric time skips the time callback; the state has already been sent.
                e.printStackTrace();
            }
        }
    }
}
