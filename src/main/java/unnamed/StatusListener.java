/*
 * A callback with one method, given an ApiResult when a call ends.
 */
package unnamed;

/**
 * Told the result of an API call.
 */
public interface StatusListener {
    void onResult(ApiResult result);
}
