/*
 * Server address holder. Its inherited ip and port are set as text before connecting.
 */
package unnamed;

/** The server to connect to (ip and port as text), plus the address actually connected. */
public class ServerInfo extends ConnectInfo {
    /**
     * Starts as "" rather than null until setConnectedIP runs.
     */
    public String connectedIP = "";

    public void setConnectedIP(String connectedIP) {
        this.connectedIP = connectedIP;
    }
}
