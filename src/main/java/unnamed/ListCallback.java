/*
 * Delivers either a failure code with message, or one page's numbered list.
 */
package unnamed;

import java.util.List;

/**
 * Gets one page of a list, or the reason there is none.
 */
public interface ListCallback<T> {
    void onError(int code, String message);

    void onList(int code, int page, List<T> list);
}
