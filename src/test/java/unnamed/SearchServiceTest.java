/*
 * Checks the SearchService binder pair and the Status parcel round trip under Robolectric. In the
 * first test, asInterface wraps a local Stub in a Proxy, so each search call goes through the
 * binder transact path and lands in the anonymous search method, which records its arguments. The
 * second test rebuilds a Status from a parcel with StatusParcelCreator and feeds results through
 * StatusCallbackAdapter into a list.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.mobvoi.android.common.api.Status;
import com.mobvoi.android.search.OneboxRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {

    @Test
    public void searchCrossesTheBinderWithItsCallbackAndRequest() throws Exception {
        final List<Object[]> calls = new ArrayList<>();
        SearchService.Stub service = new SearchService.Stub() {
            public void search(SearchCallback callback, OneboxRequest request) {
                calls.add(new Object[]{callback, request});
            }

            // Returning the stub itself as its binder lets the proxy's calls come back into this
            // same object.
            public IBinder asBinder() {
                return this;
            }
        };
        SearchCallback callback = new SearchCallback.Stub() {
        };
        SearchService client = SearchService.Stub.asInterface(service);
        assertTrue(client instanceof SearchService.Stub.Proxy);
        // The same callback object comes out on the stub side, and the request keeps its query
        // after crossing. Null arguments also cross as null.
        client.search(callback, new OneboxRequest("weather"));
        client.search(null, null);

        assertSame(callback, calls.get(0)[0]);
        assertEquals("weather", ((OneboxRequest) calls.get(0)[1]).query);
        assertNull(calls.get(1)[0]);
        assertNull(calls.get(1)[1]);
    }

    @Test
    public void statusComesBackFromAParcelAndResultsReachTheListener() throws Exception {
        Parcel parcel = Parcel.obtain();
        new Status(3, "busy").writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading, since writing leaves the position at
        // the end of the data.
        parcel.setDataPosition(0);
        Status status = new StatusParcelCreator().createFromParcel(parcel);
        assertEquals(3, status.code);
        assertEquals("busy", status.message);

        List<ApiResult> results = new ArrayList<>();
        StatusCallbackAdapter adapter = new StatusCallbackAdapter(new ApiClient() {
        }, results::add);
        ApiResult ok = new ApiResult(0, "ok");
        adapter.onStatus(ok);
        assertSame(ok, results.get(0));
        // Passing a plain Status makes onStatus throw ClassCastException before anything reaches
        // the listener, so the list still holds only the first result.
        try {
            adapter.onStatus(status);
            fail();
        } catch (ClassCastException expected) {
            assertEquals(1, results.size());
        }
    }
}
