/*
 * The connection contract RequestManager uses. It connects to a ServerInfo, sends encoded buffers
 * tagged with frame and page ids, and closes the session when a new one replaces it.
 */
package unnamed;

/** A connection to the server that sends framed packets and reports what arrives. */
public interface Session {
    void connect(ServerInfo info);

    void openSession();

    void closeSession();

    void close();

    boolean isActive();

    void send(byte[] buffer, boolean isLongConnection, int frameId, int pageId);

    ServerInfo getServerInfo();

    ConnectConfig getConnectConfig();

    void setConnectConfig(ConnectConfig config);

    BaseSession getBaseSession();

    void setAuthState(boolean state);

    void startConnTimer();
}
