/*
 * Holds one reply body, fixed when built and read back through get.
 */
package unnamed;

/**
 * The body of an HTTP reply (null when there was none).
 */
public class HttpResponse<T> {
    private final T body;

    public HttpResponse(T body) {
        this.body = body;
    }

    public T get() {
        return body;
    }
}
