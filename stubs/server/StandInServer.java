package server;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BinaryResponse;
import unnamed.ErrorResponse;
import unnamed.PacketCodec;
import unnamed.Response;
import unnamed.SocketConnection;

/**
 * Stand-in for the app's quote/trade server and web server (own code, own data in
 * stubs/server/data, read relative to the project root). Socket side: SocketConnection's framing
 * with PacketCodec payloads. Page 1101 with host=alarm goes to the alarm host, 1260 is the stock
 * quote, 1349 the trade-day state, any other page a table from table_&lt;pageId&gt;.txt (see
 * TableFile). HTTP side: see HttpSide. Run alone: StandInServer [socketPort [httpPort]].
 */
public class StandInServer {
    static final File DATA = new File("stubs/server/data");

    private final ServerSocket serverSocket;
    private final HttpSide http;
    private final AlarmHost alarmHost;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    private StandInServer(int socketPort, int httpPort) throws IOException {
        alarmHost = new AlarmHost(new File(DATA, "alarms.txt"));
        serverSocket = new ServerSocket(socketPort, 50, InetAddress.getLoopbackAddress());
        http = new HttpSide(httpPort, new File(DATA, "http"), new File(DATA, "messages.txt"));
        Thread accept = new Thread("StandInServer") {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket s = serverSocket.accept();
                        clients.add(s);
                        new Thread("StandInClient") {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }.start();
                    }
                } catch (IOException e) {
                    // server socket closed by stop()
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
    }

    public static StandInServer start(int socketPort, int httpPort) {
        try {
            return new StandInServer(socketPort, httpPort);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public int getSocketPort() {
        return serverSocket.getLocalPort();
    }

    public int getHttpPort() {
        return http.getPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
        http.stop();
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] payload;
            while ((payload = readPacket(in)) != null) {
                PacketCodec.Packet p = PacketCodec.decodeRequest(payload, 0, payload.length);
                byte[] reply = PacketCodec.encodeResponse(p.instanceId, handle(p));
                out.write(SocketConnection.writeHexinPackageProtocol(reply.length));
                out.write(reply);
                out.flush();
            }
        } catch (Exception e) {
            // client gone
        } finally {
            clients.remove(s);
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** One framed payload, null at the end of the stream. Junk before the markers is skipped. */
    static byte[] readPacket(InputStream in) throws IOException {
        int marks = 0;
        while (marks < 4) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            marks = b == 0xFD ? marks + 1 : 0;
        }
        byte[] rest = readFully(in, 9);
        if (rest == null || rest[8] != 0) {
            return rest == null ? null : readPacket(in);
        }
        return readFully(in, Integer.parseInt(new String(rest, 0, 8, StandardCharsets.US_ASCII), 16));
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        for (int got = 0; got < n; ) {
            int r = in.read(buf, got, n - got);
            if (r < 0) {
                return null;
            }
            got += r;
        }
        return buf;
    }

    Response handle(PacketCodec.Packet p) {
        Map<String, String> req = new HashMap<String, String>();
        for (String line : p.text.split("\r?\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                req.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        try {
            if ("alarm".equals(req.get("host"))) {
                return new BinaryResponse(4, alarmHost.handle(req.get("url")));
            } else if (p.pageId == 1260) {
                StuffTableStruct quote = new TableFile(new File(DATA, "quotes.txt")).row("4", req.get("stockcode"));
                return quote != null ? quote : new ErrorResponse("提示", "没有找到股票 " + req.get("stockcode"));
            } else if (p.pageId == 1349) {
                return ztState(req.get("markettype"));
            }
            return new TableFile(new File(DATA, "table_" + p.pageId + ".txt")).query(req);
        } catch (NoSuchFileException e) {
            return new ErrorResponse("提示", "页面 " + p.pageId + " 没有数据");
        } catch (Exception e) {
            return new ErrorResponse("错误", String.valueOf(e));
        }
    }

    /**
     * ztstate.txt: "market TAB closed dates (yyyy-MM-dd, comma separated)". A trade day is a
     * weekday not listed. 34390 = "market,yyyyMMdd,1|0", 34391 = the time of the answer.
     */
    private Response ztState(String market) throws IOException {
        Calendar now = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        for (String line : Files.readAllLines(new File(DATA, "ztstate.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (f[0].equals(market)) {
                int day = now.get(Calendar.DAY_OF_WEEK);
                boolean trade = day != Calendar.SATURDAY && day != Calendar.SUNDAY
                        && !Arrays.asList(f.length > 1 ? f[1].split(",") : new String[0]).contains(today);
                StuffTableStruct t = new StuffTableStruct(1);
                t.addColumn(34390, "state", new String[] {market + "," + today.replace("-", "") + "," + (trade ? 1 : 0)},
                        new int[] {TableFile.TEXT});
                t.addColumn(34391, "time", new String[] {"" + now.getTimeInMillis()}, new int[] {TableFile.TEXT});
                return t;
            }
        }
        return new ErrorResponse("提示", "没有市场 " + market);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                args.length > 1 ? Integer.parseInt(args[1]) : 18081);
        System.out.println("stand-in server: socket port " + s.getSocketPort() + ", http port " + s.getHttpPort());
        Thread.currentThread().join();
    }
}
