/*
 * Wraps HttpURLConnection for three uses and keeps named configs in memory. Configs are either a
 * copied key/value map or raw text. sendRequestWithPort posts raw bytes on a new thread and
 * reports the reply through the one static ReplyListener on the main thread. requestWithMethod
 * runs synchronously on the caller's thread and returns the reply text. Both requestWithMethod and
 * HttpClient build their form bodies with encodeForm. baseUrl comes from init, and the http.base
 * system property overrides it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.plat.android.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The network module RequestHelper hands its work to. It keeps named configs (key/value maps or
 * raw text), posts request bodies to a host's page and hands each reply to the ReplyListener
 * on the main thread, and makes plain HTTP requests by method. Pages that are not full URLs are
 * taken relative to the HTTP base URL (system property "http.base", else the http_base resource).
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";

    /**
     * Gets each reply of sendRequest: the request's tag, the URL it went to and the reply bytes
     * (null when the request failed).
     */
    public interface ReplyListener {
        void onReply(String tag, String url, byte[] data);
    }

    /** Config name -> its key/value map, or its raw text. */
    private static final Map<String, Object> configs = new HashMap<String, Object>();
    /**
     * Empty until init runs, so relative pages then become bare paths without a host.
     */
    private static String baseUrl = "";
    /**
     * A single listener for every sendRequest; setting a new one replaces the old.
     */
    private static ReplyListener replyListener;

    public static void init(Context context) {
        baseUrl = context.getString(R.string.http_base);
    }

    public static void setReplyListener(ReplyListener listener) {
        replyListener = listener;
    }

    /** Replaces the config of the bundle's name with a copy of its map. */
    public static void saveConfig(ConfigBundle bundle) {
        // The map is copied, so later changes to bundle.map do not reach the saved config; a map
        // and raw text under one name replace each other.
        configs.put(bundle.name, new HashMap<String, String>(bundle.map));
    }

    /** Replaces the config of that name with the text. */
    public static void saveRawConfig(String name, String text) {
        configs.put(name, text);
    }

    /** The config's key/value map, or its raw text, or null when none was saved. */
    public static Object getConfig(String name) {
        return configs.get(name);
    }

    /** Posts content to http://host/page (the host may carry its port). */
    public static void sendRequest(String host, String page, String module, byte[] content, String tag) {
        // Passing "" for port and query leaves both out of the URL.
        sendRequestWithPort(host, page, module, "", "", content, tag);
    }

    /**
     * Posts content to http://host[:port]/page[?query] on a worker thread, naming the module and
     * the tag in the headers "module" and "tag".
     */
    public static void sendRequestWithPort(String host, String page, final String module, String port, String query,
                                           final byte[] content, final String tag) {
        final String url = "http://" + host + (port.isEmpty() ? "" : ":" + port) + "/" + page
                + (query.isEmpty() ? "" : "?" + query);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("module", module);
                    connection.setRequestProperty("tag", tag);
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(content);
                    out.close();
                    // getInputStream throws for error statuses, so a 4xx or 5xx reply also arrives
                    // as null data.
                    data = connection.getInputStream().readAllBytes();
                } catch (IOException e) {
                    Log.error(TAG, "send to " + url + " failed: " + e);
                }
                // data is null whenever any step above threw.
                final byte[] reply = data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the reply is delivered, not when the request
                        // was sent; with none set the reply is dropped.
                        if (replyListener != null) {
                            replyListener.onReply(tag, url, reply);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Makes the request and returns the reply text, or "" when it fails. POST, PUT and PATCH send
     * the body as a form; the other methods append it to the URL's query.
     */
    public static String requestWithMethod(String page, String method, Map<String, Object> body, Map<String, String> header) {
        // Any page starting with "http", https included, is used as is; others are appended to the
        // base without a separator.
        String url = page.startsWith("http") ? page : System.getProperty("http.base", baseUrl) + page;
        try {
            String form = encodeForm(body);
            boolean hasBody = method.equals("POST") || method.equals("PUT") || method.equals("PATCH");
            // Example: GET with {a=1, b=null} on "/q?x=2" gives "/q?x=2&a=1&b=".
            if (!hasBody && !form.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (method.equals("PATCH")) {
                // HttpURLConnection has no PATCH: it goes as POST with the usual override header.
                connection.setRequestMethod("POST");
                connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            } else {
                connection.setRequestMethod(method);
            }
            // Headers are set after the method, so they can replace the Content-Type set below
            // only when the method has no body.
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (hasBody) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Error statuses make getInputStream throw, so they end in the catch as well.
            return new String(connection.getInputStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            Log.error(TAG, method + " " + url + " failed: " + e);
            // "" stands for every failure, and also for an empty successful reply.
            return "";
        }
    }

    /** "key=value&..." URL-encoded, a null value as "" (HttpClient's form too). */
    static String encodeForm(Map<String, ?> body) throws IOException {
        // Example: {"a b"="x&y", "c"=null} gives "a+b=x%26y&c="; the order follows the map's
        // iteration. A null map throws NullPointerException.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> entry : body.entrySet()) {
            Object value = entry.getValue();
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
        }
        return form.toString();
    }
}
