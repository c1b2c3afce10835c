/*
 * Carries one value, fixed at construction, that a session reads when it connects.
 */
package unnamed;

/** Settings of a session's connection. */
public class ConnectConfig {
    private final int connectTimeout;

    /** timeout in ms; 0 means the session's default. */
    public ConnectConfig(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
