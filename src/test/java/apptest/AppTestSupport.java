package apptest;

import android.content.Intent;
import android.os.Looper;

import com.evtanix.plat.android.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server, launches the app's launcher and waits for server replies. */
public class AppTestSupport {
    /**
     * Shared across all tests in the JVM; started once and never stopped here.
     */
    private static StandInServer server;
    /** The last launched activity's controller, to end it as the system does. */
    public static ActivityController<MainActivity> controller;

    /** Starts the server once and points the app's settings at it. */
    public static synchronized StandInServer startServer() {
        if (server == null) {
            // Both ports are passed as 0, and the ports in use are read back from the server
            // below.
            server = StandInServer.start(0, 0);
            // System properties set before launch are what point the app at this server.
            System.setProperty("server.host", "localhost");
            System.setProperty("server.port", String.valueOf(server.getSocketPort()));
            // Ends with '/' so UrlParamParser.onHttpBase can replace the localhost prefix
            // directly.
            System.setProperty("http.base", "http://localhost:" + server.getHttpPort() + "/");
        }
        return server;
    }

    /** Launches MainActivity (server started first); null arguments are left out of the Intent. */
    public static MainActivity launch(Integer frameId, Integer paramType, String paramValue, String account) {
        startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (frameId != null) {
            intent.putExtra(MainActivity.EXTRA_FRAME_ID, frameId.intValue());
        }
        if (paramType != null) {
            intent.putExtra(MainActivity.EXTRA_PARAM_TYPE, paramType.intValue());
            // The value is added with the type even when paramValue is null.
            intent.putExtra(MainActivity.EXTRA_PARAM_VALUE, paramValue);
        }
        if (account != null) {
            intent.putExtra(MainActivity.EXTRA_ACCOUNT, account);
        }
        // setup runs the activity through create, start and resume, so the first page exists on
        // return.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    public static MainActivity launch(int frameId) {
        return launch(frameId, null, null, null);
    }

    /** Idles the main looper until the condition holds; false on timeout. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        // Wall-clock deadline, because replies arrive on real background threads.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Runs queued main-thread tasks before each check so posted replies are handled.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Checked after the condition, so one last check always runs even with a zero timeout.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The real sleep lets network and pool threads make progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt counts as a timeout.
                return false;
            }
        }
    }

    /** Lets ms of real and looper time pass, so replies and delayed posts are handled. */
    public static void idleFor(long ms) {
        // Steps of 50 ms round up: 120 gives three steps, 150 ms of both real and looper time.
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            // Advances the looper clock as well, so delayed posts due within the step run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
