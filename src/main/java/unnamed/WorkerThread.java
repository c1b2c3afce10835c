/*
 * A named thread carrying two volatile flags, one to request stopping and one to report running,
 * for the loop and other threads to share.
 */
package unnamed;

/** A thread whose loop runs until the stop flag is set, and that records whether it is running. */
public class WorkerThread extends Thread {
    /**
     * Volatile so that a flag set on one thread is seen by the loop on another without locking.
     */
    private volatile boolean stopped;
    private volatile boolean running;

    public WorkerThread(String name) {
        super(name);
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
