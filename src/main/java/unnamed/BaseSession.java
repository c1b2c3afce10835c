/*
 * Base of a connection session: it holds the status numbers, traffic counters, the connected
 * address and the listeners, and reports every status change to the StatusListener. A ConnectTask
 * scheduled on connTimer while connecting sets the status to 8 when it fires; stopConnTimer
 * cancels it. The status and listener fields are volatile because the timer thread reads and
 * writes them too.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * State shared by sessions. Session status: 7 closed (openSession starts only from it),
 * 1 opening, 3 connecting, 4 connected, 8 connect failed or timed out. Data status: 9 send
 * failed, 10 server closed the session, 11 packet sent, 13 no memory for a packet.
 */
public abstract class BaseSession {

    public interface DataListener {
        /** buf may be reused after the call: copy what is kept. */
        void onReceiveData(byte[] buf, int offset, int length, int sessionType);
    }

    public interface StatusListener {
        void onSessionStatus(int status, BaseSession session);

        void onDataStatus(int status, BaseSession session);
    }

    private final int sessionType;
    public volatile int sessionStatus = 7;
    public volatile boolean forceClose;
    public volatile DataListener sessionDataListener;
    public volatile StatusListener sessionStatusListener;
    public int sendTotalDataUsage;
    public int receiveTotalDataUsage;
    /**
     * A daemon timer, so a pending timeout never keeps the process alive. One thread serves all of
     * this session's tasks.
     */
    public Timer connTimer = new Timer("connTimer", true);
    public volatile ConnectTask connTask;
    public String connectedIP;
    public int port;
    public boolean authState;

    public BaseSession(int sessionType) {
        this.sessionType = sessionType;
    }

    /** Fires when connecting takes longer than the timeout. */
    public class ConnectTask extends TimerTask {
        @Override
        public void run() {
            // Cleared before the status change, so a listener reacting to 8 finds no pending task.
            connTask = null;
            setSessionStatus(8);
        }
    }

    public void stopConnTimer() {
        // Read once into a local because the timer thread may clear the volatile field at the same
        // time.
        ConnectTask task = connTask;
        if (task != null) {
            task.cancel();
            connTask = null;
        }
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int status) {
        // The status is stored before the listener is called, so getSessionStatus inside the
        // callback already returns the new value. The listener is read once, so a concurrent
        // change cannot null it between the check and the call.
        sessionStatus = status;
        StatusListener l = sessionStatusListener;
        if (l != null) {
            l.onSessionStatus(status, this);
        }
    }

    public void setDataStatus(int status, Session session) {
        // The data status is only reported, not stored, and it is reported for the BaseSession
        // behind the given Session, not necessarily this one.
        StatusListener l = sessionStatusListener;
        if (l != null) {
            l.onDataStatus(status, session.getBaseSession());
        }
    }

    public void setConnectedIP(String ip) {
        connectedIP = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setAuthState(boolean state) {
        authState = state;
    }
}
