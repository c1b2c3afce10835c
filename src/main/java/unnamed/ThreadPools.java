/*
 * Hands out one process-wide executor for background work, built once when the class loads and
 * shared by every caller of getExecutor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The shared pool for background work (config and image downloads). Its threads are daemons so
 * they never hold the process open.
 */
public class ThreadPools {
    /**
     * A cached pool has no size limit: it creates threads as tasks arrive and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Every thread gets the same name, so thread dumps cannot tell them apart.
            Thread thread = new Thread(r, "ThreadPools");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
