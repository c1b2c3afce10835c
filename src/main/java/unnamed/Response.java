package unnamed;

/** A decoded reply from the server, handed to a ResponseReceiver. */
public interface Response {
}
