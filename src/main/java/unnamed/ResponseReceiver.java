/*
 * The callback pair for RequestManager. receive is called on the main thread.
 */
package unnamed;

/** Gets the replies for the instance ids it registered with RequestManager. */
public interface ResponseReceiver {
    void receive(Response response);

    void request();
}
