/*
 * Wraps one blocking socket connect. connect must succeed before getSocket, getConnectedIP or
 * getConnectedPort are used; close can be called at any time.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Opens the TCP socket to a ServerInfo's ip and port. */
public class Connector {
    private final ServerInfo info;
    private Socket socket;

    public Connector(ServerInfo info) {
        this.info = info;
    }

    public void connect() throws IOException {
        Socket s = new Socket();
        // No timeout is passed, so the wait is the platform default. ServerInfo keeps the port as
        // a string, and a non-numeric port throws NumberFormatException.
        s.connect(new InetSocketAddress(info.getIp(), Integer.parseInt(info.getPort())));
        // The field is set only after connect returns.
        socket = s;
    }

    public Socket getSocket() {
        return socket;
    }

    public String getConnectedIP() {
        return socket.getInetAddress().getHostAddress();
    }

    public int getConnectedPort() {
        return socket.getPort();
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            // Nulling the field makes a second close do nothing.
            socket = null;
        }
    }
}
