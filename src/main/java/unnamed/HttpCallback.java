/*
 * Receives how an HttpClient request ended. onSuccess gets 2xx statuses, and onError gets
 * everything else. The default onError logs the code together with the reply body.
 */
package unnamed;

/**
 * Told how an HttpClient request ended, on the main thread. code is the HTTP status, or -1 when
 * no connection could be made.
 */
public abstract class HttpCallback<T> {

    /** Logs the failure; subclasses that override it call super first. */
    public void onError(int code, HttpResponse<T> response) {
        Log.error("HttpCallback", "request failed with " + code + ": " + response.get());
    }

    public abstract void onSuccess(int code, HttpResponse<T> response);
}
