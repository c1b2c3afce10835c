package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP side of the stand-in server on loopback: GET /&lt;path&gt; sends data/http/&lt;path&gt;;
 * /push/messages (GET query or POSTed form) lists messages from data/messages.txt (first line
 * = field names, TAB separated; then one message per line). Every posted param that names a field
 * and is not empty must equal it; indexPage (1 based, default 1) and page (rows per page,
 * default 10) pick the page. Reply JSON: {"r":1,"msg":"","page":indexPage,"data":[{field:value}]}.
 */
public class HttpSide {
    private final HttpServer server;

    public HttpSide(int port, final File root, final File messages) throws IOException {
        server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                File f = new File(root, ex.getRequestURI().getPath());
                boolean ok = f.isFile() && f.getCanonicalPath().startsWith(root.getCanonicalPath());
                reply(ex, ok ? 200 : 404, ok ? Files.readAllBytes(f.toPath()) : new byte[0]);
            }
        });
        server.createContext("/push/messages", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> params = AlarmHost.query("?" + ex.getRequestURI().getRawQuery());
                params.putAll(AlarmHost.query("?" + new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                reply(ex, 200, messages(messages, params).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    static String messages(File file, Map<String, String> params) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        String[] fields = lines.get(0).split("\t");
        List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
        for (String line : lines.subList(1, lines.size())) {
            String[] v = line.split("\t", -1);
            Map<String, String> m = new LinkedHashMap<String, String>();
            boolean keep = line.trim().length() > 0;
            for (int i = 0; i < fields.length; i++) {
                m.put(fields[i], i < v.length ? v[i] : "");
                String want = params.get(fields[i]);
                if (want != null && want.length() > 0 && !want.equals(m.get(fields[i]))) {
                    keep = false;
                }
            }
            if (keep) {
                hits.add(m);
            }
        }
        int index = Math.max(1, TableFile.parse(params.get("indexPage"), 1));
        int size = Math.max(1, TableFile.parse(params.get("page"), 10));
        int from = Math.min(hits.size(), (index - 1) * size);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("r", 1);
        result.put("msg", "");
        result.put("page", index);
        result.put("data", hits.subList(from, Math.min(hits.size(), from + size)));
        return new Gson().toJson(result);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
