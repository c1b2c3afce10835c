/*
 * A Response that cannot be changed, pairing a status code with its text. Both fields are set once
 * in the constructor.
 */
package unnamed;

/** A status code with its text, sent by the server instead of data. */
public class StatusResponse implements Response {
    private final int code;
    private final String text;

    public StatusResponse(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
