/*
 * Routes server traffic for the whole app through static state: one Session, a map from instance
 * id to ResponseReceiver, and the last id handed out. A receiver first gets an id from
 * newRequestId or registerReceiver, and then sends requests under that id with send. DATA_LISTENER
 * decodes each packet that arrives and posts its response to the main thread. There it goes to
 * whichever receiver holds the packet's id at that moment. startSession must run before send, or
 * requests are logged and dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.exception.QueueFullException;
import com.evtanix.plat.android.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends requests over the app's session and hands each reply to the receiver registered under
 * the reply's instance id, on the main thread. A receiver keeps one id until it unregisters.
 */
public class RequestManager {
    private static final String TAG = "RequestManager";
    /** Instance ids run from 1 to MAX_ID. */
    public static final int MAX_ID = 256;

    /**
     * Guarded by synchronizing on the map itself. Through newRequestId, a receiver holds at most
     * one id.
     */
    private static final HashMap<Integer, ResponseReceiver> receivers = new HashMap<Integer, ResponseReceiver>();
    /**
     * The last id handed out, 0 before the first one. The next search starts just after it, so ids
     * move forward in turn rather than reusing the lowest free id.
     */
    private static int lastId;
    private static Session session;

    private static final BaseSession.DataListener DATA_LISTENER = new BaseSession.DataListener() {
        @Override
        public void onReceiveData(byte[] buf, int offset, int length, int sessionType) {
            // Decoding happens on whatever thread calls the listener. Only the lookup and the
            // delivery move to the main thread.
            final PacketCodec.Packet packet = PacketCodec.decodeResponse(buf, offset, length);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ResponseReceiver receiver;
                    // The lookup happens when the post runs. A receiver that unregistered before
                    // then gets nothing, and a reply for an id nobody holds is dropped without a
                    // log.
                    synchronized (receivers) {
                        receiver = receivers.get(packet.instanceId);
                    }
                    if (receiver != null) {
                        receiver.receive(packet.response);
                    }
                }
            });
        }
    };

    private static final BaseSession.StatusListener STATUS_LISTENER = new BaseSession.StatusListener() {
        @Override
        public void onSessionStatus(int status, BaseSession s) {
            Log.info(TAG, "session status " + status);
        }

        @Override
        public void onDataStatus(int status, BaseSession s) {
            if (status != 11) {
                Log.info(TAG, "data status " + status);
            }
        }
    };

    public static int newRequestId(ResponseReceiver receiver) throws QueueFullException {
        synchronized (receivers) {
            // A receiver that is already registered gets its own id back, so calling this again
            // never uses a second id.
            for (Map.Entry<Integer, ResponseReceiver> e : receivers.entrySet()) {
                if (e.getValue() == receiver) {
                    return e.getKey();
                }
            }
            for (int i = 1; i <= MAX_ID; i++) {
                // Tries the ids after lastId and wraps from MAX_ID back to 1. With lastId 255 the
                // order is 256, 1, 2 and so on. With lastId 0 it starts at 1.
                int id = (lastId + i - 1) % MAX_ID + 1;
                if (!receivers.containsKey(id)) {
                    receivers.put(id, receiver);
                    lastId = id;
                    return id;
                }
            }
        }
        // Reached only when other receivers hold all 256 ids.
        throw new QueueFullException("no free instance id");
    }

    public static int registerReceiver(ResponseReceiver receiver) throws QueueFullException {
        return newRequestId(receiver);
    }

    public static void unregister(ResponseReceiver receiver) {
        synchronized (receivers) {
            // Goes through the iterator so that entries can be removed during the walk. Every id
            // mapped to this receiver is freed, and an unknown receiver changes nothing.
            Iterator<ResponseReceiver> it = receivers.values().iterator();
            while (it.hasNext()) {
                if (it.next() == receiver) {
                    it.remove();
                }
            }
        }
    }

    public static void unregisterReceiver(ResponseReceiver receiver) {
        unregister(receiver);
    }

    /**
     * Synchronized on the class, like startSession, so send waits while a new session is being set
     * up.
     */
    public static synchronized void send(int frameId, int pageId, int instanceId, String text) {
        if (session == null) {
            Log.error(TAG, "no session, request dropped: frame " + frameId + " page " + pageId);
            return;
        }
        session.send(PacketCodec.encodeRequest(frameId, pageId, instanceId, text), false, frameId, pageId);
    }

    /** Opens a new session to the configured server, closing the one before. */
    public static synchronized void startSession(Context ctx) {
        // The old session is closed first. Registered receivers and their ids stay in place across
        // the switch.
        if (session != null) {
            session.closeSession();
        }
        ServerInfo info = new ServerInfo();
        // The system properties server.host and server.port win over the resource values when they
        // are set. The port is passed on as text.
        info.setIp(System.getProperty("server.host", ctx.getString(R.string.server_host)));
        info.setPort(System.getProperty("server.port", String.valueOf(ctx.getResources().getInteger(R.integer.server_port))));
        SocketConnection connection = new SocketConnection();
        connection.setConnectConfig(new ConnectConfig(0));
        connection.sessionDataListener = DATA_LISTENER;
        connection.sessionStatusListener = STATUS_LISTENER;
        connection.connect(info);
        session = connection;
    }
}
