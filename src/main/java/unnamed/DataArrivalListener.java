/*
 * Called once per config entry with the entry's tid and its data string.
 */
package unnamed;

/**
 * Hears every first-page config entry with its tid (WeituoFirstPageConfig.requestData).
 */
public interface DataArrivalListener {
    void notifyDataArrive(int tid, String data);
}
