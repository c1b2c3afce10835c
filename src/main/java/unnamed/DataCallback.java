/*
 * Receives per-request results (one item, an item list, or an error) and failures not tied to any
 * request.
 */
package unnamed;

import java.util.List;

public interface DataCallback<T> {
    void onItem(int requestId, T item);

    void onError(int requestId, String error);

    void onItems(int requestId, List<T> items);

    void onFailure(String message);
}
