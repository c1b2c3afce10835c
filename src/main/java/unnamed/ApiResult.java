/*
 * Wraps a code and a message as a Status, so API results reach listeners as that one type.
 */
package unnamed;

import com.mobvoi.android.common.api.Status;

/**
 * The Status an API call finishes with, as StatusListener receives it.
 */
public class ApiResult extends Status {
    public ApiResult(int code, String message) {
        super(code, message);
    }
}
