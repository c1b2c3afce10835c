/*
 * Sends requests from a fake component through MiddlewareProxy to the test server started by
 * AppTestSupport, and checks that replies come back through RequestManager to the component's
 * receive. Each Receiver gets an id from RequestManager.newRequestId, and that id ties a reply to
 * its receiver. The tests check that replies arrive on the main looper's thread, check the parsed
 * table fields, and check the error replies for an unknown page or code. They also check that ids
 * run out at RequestManager.MAX_ID and that an unregistered receiver gets nothing.
 */
package unnamed;

import android.os.Looper;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apptest.AppTestSupport;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    /** Stands for a component: requests through MiddlewareProxy with its own instance id. */
    static class Receiver implements ResponseReceiver {
        final List<Response> got = new ArrayList<Response>();
        final int page;
        final String text;
        /**
         * Set on each delivery so the test can check which thread called receive.
         */
        Thread thread;

        Receiver(int page, String text) {
            this.page = page;
            this.text = text;
        }

        @Override
        public void receive(Response response) {
            thread = Thread.currentThread();
            got.add(response);
        }

        @Override
        public void request() {
            try {
                // The request id from newRequestId is what routes the reply back to this receiver.
                MiddlewareProxy.request(2205, page, RequestManager.newRequestId(this), text);
            } catch (QueueFullException e) {
                // Rethrown unchecked so a full queue fails the test from inside request.
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void session() {
        AppTestSupport.startServer();
        // Every test runs against a freshly started server and a new RequestManager session.
        RequestManager.startSession(RuntimeEnvironment.getApplication());
    }

    private static Response await(Receiver r) {
        r.request();
        // Replies arrive asynchronously. This waits up to 5000 ms for the first one and returns
        // only that one.
        assertTrue(AppTestSupport.waitUntil(() -> !r.got.isEmpty(), 5000));
        return r.got.get(0);
    }

    @Test
    public void requestReachesServerAndReplyReachesReceiveOnMainThread() {
        Receiver quote = new Receiver(1260, "\r\nstockcode=600000");
        StuffTableStruct t = (StuffTableStruct) await(quote);
        // receive must run on the main looper's thread, whatever thread read the reply.
        assertSame(Looper.getMainLooper().getThread(), quote.thread);
        assertEquals("浦发银行", t.getData(55)[0]);
        assertEquals("9.86", t.getData(10)[0]);
        assertEquals("+1.23%", t.getData(34315)[0]);
        assertEquals("600000", t.getExtData(4));

        StuffTableStruct quota = (StuffTableStruct) await(new Receiver(1346, "markettype=SGT"));
        assertArrayEquals(new int[] {34404, 34409, 34410}, quota.getTableHeadId());
        assertEquals("501.12亿", quota.getData(34404)[0]);
        assertEquals(1, quota.getExtData(34056));
        assertEquals(0x2000, quota.getDataType(34056) & 0x7000);

        // An unknown page and an unknown stock code both come back as ErrorResponse, not as a
        // table.
        assertTrue(await(new Receiver(9999, "")) instanceof ErrorResponse);
        assertTrue(await(new Receiver(1260, "\r\nstockcode=999999")) instanceof ErrorResponse);
    }

    @Test
    public void idsPerReceiverRunOutAndUnregisterStopsDelivery() throws Exception {
        Receiver a = new Receiver(1260, "\r\nstockcode=600036");
        int id = RequestManager.newRequestId(a);
        // Asking to register a receiver that already holds an id returns that same id.
        assertEquals(id, RequestManager.registerReceiver(a));
        List<Receiver> many = new ArrayList<Receiver>();
        try {
            // The loop asks for more ids than MAX_ID allows. Because a already holds one, the
            // failing call comes early enough that many holds at most MAX_ID receivers.
            for (int i = 0; i <= RequestManager.MAX_ID; i++) {
                many.add(new Receiver(0, ""));
                RequestManager.newRequestId(many.get(i));
            }
            fail("no QueueFullException");
        } catch (QueueFullException expected) {
            assertTrue(many.size() <= RequestManager.MAX_ID);
        }
        // Frees the ids again so that b can get one below.
        for (Receiver r : many) {
            RequestManager.unregister(r);
        }

        // a's reply comes first on the connection, but a is no longer registered.
        MiddlewareProxy.request(2205, 1260, id, a.text);
        RequestManager.unregisterReceiver(a);
        Receiver b = new Receiver(1260, "\r\nstockcode=000001");
        // b's reply comes after a's, so waiting for it means a's reply has already been handled,
        // and an empty a.got shows the reply was dropped.
        await(b);
        assertTrue(a.got.isEmpty());
    }
}
