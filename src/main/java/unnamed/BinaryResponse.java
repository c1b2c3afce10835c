/*
 * An immutable pair of status and bytes. The array is kept as passed, so later changes by the
 * caller show through getData.
 */
package unnamed;

/** Raw bytes from a host behind the server (for example the alarm host's XML). */
public class BinaryResponse implements Response {
    private final int status;
    private final byte[] data;

    public BinaryResponse(int status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }
}
