/*
 * Builds a form POST fluently and runs it on a new thread, retrying at most once. The status and
 * reply body are carried back through a main-looper Handler. A Request gathers the url, an
 * insertion-ordered param map and the retry flag. execute then encodes the params with
 * NetworkManager.encodeForm, opens the connection and picks the callback method from the final
 * status. Each execute call starts its own thread, so one Request may be executed more than once.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts form params to a URL over HttpURLConnection on a worker thread and hands the reply text
 * to an HttpCallback on the main thread: onSuccess for a 2xx status, else onError with the status
 * (-1 when no connection could be made).
 */
public class HttpClient {

    public static Request request(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;
        /**
         * LinkedHashMap keeps the order in which params were added, so the encoded form lists them
         * in that order; a repeated key keeps its first position but takes the last value.
         */
        private final Map<String, String> params = new LinkedHashMap<String, String>();
        private boolean retry;

        Request(String url) {
            this.url = url;
        }

        /** Only DEFAULT (a plain network request) exists, so the mode changes nothing. */
        public Request mode(RequestMode mode) {
            return this;
        }

        /** With retry, a request whose connection fails is tried once more. */
        public Request retry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Request params(Map<String, String> params) {
            // Later values replace earlier ones for equal keys, whether they came from param or
            // params.
            this.params.putAll(params);
            return this;
        }

        public Request param(String key, String value) {
            params.put(key, value);
            return this;
        }

        public void execute(final HttpCallback<String> callback) {
            // The Handler is bound to the main looper whichever thread calls execute, so callbacks
            // always run on the main thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int code = -1;
                    String body = null;
                    // Two tries with retry, one without; the loop stops as soon as any status
                    // arrives, so a 500 is not retried, only a failed connection. Example: retry
                    // true, the first try throws, the second gets 200, and onSuccess sees 200.
                    for (int attempt = retry ? 2 : 1; attempt > 0 && code == -1; attempt--) {
                        try {
                            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
                            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            OutputStream out = connection.getOutputStream();
                            out.write(NetworkManager.encodeForm(params).getBytes("UTF-8"));
                            out.close();
                            int status = connection.getResponseCode();
                            // HttpURLConnection throws from getInputStream for error statuses, so
                            // 4xx and 5xx bodies are read from the error stream instead.
                            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                            // getErrorStream can return null, and the body then stays null.
                            body = in == null ? null : new String(in.readAllBytes(), "UTF-8");
                            // code is set only after the body was read, so an IOException while
                            // reading leaves -1 and allows the retry.
                            code = status;
                        } catch (IOException e) {
                            Log.error("HttpClient", "POST " + url + " failed: " + e);
                        }
                    }
                    // Copies into finals for the inner Runnable; a body from the last successful
                    // read travels with the status.
                    final int resultCode = code;
                    final HttpResponse<String> response = new HttpResponse<String>(body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Statuses 1xx and 3xx count as errors along with 4xx, 5xx and -1.
                            if (resultCode >= 200 && resultCode < 300) {
                                callback.onSuccess(resultCode, response);
                            } else {
                                callback.onError(resultCode, response);
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
