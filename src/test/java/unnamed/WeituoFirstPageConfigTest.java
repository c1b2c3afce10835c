/*
 * Tests WeituoFirstPageConfig, the first page entry list and ImageCacheManager against the local
 * test server. The files that server serves are read from HTTP_DATA and compared with what the app
 * fetched and cached. setUp clears the config singleton and points cache at the file where the
 * config keeps what it fetched. Heard records what a listener hears, keyed by tid, so tests can
 * wait for the three tids 9, 10 and 20. Other tests cover image downloads, the preload messages, a
 * node tap that opens a frame, and parseDynamicBeans.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.qs.EntryListQs;
import com.evtanix.android.weituo.component.dynamicwt.DynamicDataBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apptest.AppTestSupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeituoFirstPageConfigTest {
    private static final String HTTP_DATA = "stubs/server/data/http/firstpage/";
    private File cache;

    /** Records the data a listener hears, by tid. */
    static class Heard implements FirstPageDataListener, DataArrivalListener {
        /**
         * A concurrent map lets waitUntil read the size while the notify callbacks write to it.
         */
        final Map<Integer, String> data = new ConcurrentHashMap<>();

        /**
         * The list, entry list and grid list callbacks are filed under 10, 9 and 20, so all four
         * callbacks land in one map keyed by tid.
         */
        public void notifyListDataArrive(String d) { data.put(10, d); }

        public void notifyEntryListDataArrive(String d) { data.put(9, d); }

        public void notifyGridListDataArrive(String d) { data.put(20, d); }

        public void notifyDataArrive(int tid, String d) { data.put(tid, d); }
    }

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // Dropping the singleton makes getInstance build a fresh config for each test instead of
        // keeping the previous test's entries.
        WeituoFirstPageConfig.instance = null;
        cache = new File(HexinApplication.getInstance().getCacheDir(), "firstpage/" + WeituoFirstPageConfig.CONFIG_FILE_NAME);
    }

    private static String fetched() throws Exception {
        // These are the exact bytes the server serves, decoded as UTF-8, for comparison with the
        // cache.
        return new String(Files.readAllBytes(Paths.get(HTTP_DATA + WeituoFirstPageConfig.CONFIG_FILE_NAME)), "UTF-8");
    }

    @Test
    public void firstPageShowsFetchedEntriesWithImages() throws Exception {
        // Launches the first page, then waits until the entry list has its three rows and the
        // fetched config has been written to the cache.
        Activity activity = AppTestSupport.launch(2601);
        EntryListQs list = activity.findViewById(R.id.firstpage_entry_list);
        assertTrue(AppTestSupport.waitUntil(() -> list.getChildCount() == 3 && cache.exists(), 5000));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is expected to hold its image at child 0 and its title at child 1.
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            titles.add(((TextView) row.getChildAt(1)).getText().toString());
            assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());
        }
        assertEquals(Arrays.asList("Price warning", "HK connect", "Trade query"), titles);
        // The cache must hold the fetched text unchanged.
        assertEquals(fetched(), HexinUtils.readStringCache(cache));
    }

    @Test
    public void requestDataReportsEveryTid() {
        Heard heard = new Heard();
        WeituoFirstPageConfig.getInstance().requestData(heard);
        // A tid reported twice only overwrites its entry, so three keys mean that each of 9, 10
        // and 20 arrived.
        assertTrue(AppTestSupport.waitUntil(() -> heard.data.size() == 3, 5000));
        assertEquals(new HashSet<>(Arrays.asList(9, 10, 20)), heard.data.keySet());
        assertTrue(heard.data.get(9).contains("Trade query"));
    }

    @Test
    public void imagesDownloadIntoCacheAndPreloadSignals() throws Exception {
        Context ctx = HexinApplication.getInstance();
        ImageCacheManager images = ImageCacheManager.getInstance();
        String green = "http://localhost:18081/firstpage/entry_green.png";
        String missing = "http://localhost:18081/firstpage/missing.png";
        AtomicInteger done = new AtomicInteger();
        // green starts uncached, so the download below really fetches it.
        assertFalse(images.isBitmapCached(ctx, green));
        // Both callbacks count, so the download of the missing image must also signal when it is
        // done.
        images.downloadBitmap(ctx, green, () -> done.incrementAndGet(), true);
        images.downloadBitmap(ctx, missing, () -> done.incrementAndGet(), true);
        assertTrue(AppTestSupport.waitUntil(() -> done.get() == 2, 5000));
        assertTrue(images.isBitmapCached(ctx, green));
        assertFalse(images.isBitmapCached(ctx, missing));
        // The cached file must match the served PNG byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(HTTP_DATA + "entry_green.png")),
                Files.readAllBytes(images.getCacheFile(ctx, green).toPath()));

        // preloadImages: one message when all images are cached, one more after 5000 ms
        AtomicInteger sent = new AtomicInteger();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.incrementAndGet();
            }
        };
        DynamicDataBean bean = new DynamicDataBean();
        bean.imgUrl = "http://localhost:18081/firstpage/entry_red.png";
        WeituoFirstPageConfig.getInstance().preloadImages(new ArrayList<>(Arrays.asList(bean)), handler, 7);
        // The first message is expected once entry_red.png is in the cache.
        assertTrue(AppTestSupport.waitUntil(() -> sent.get() == 1, 5000));
        assertTrue(images.isBitmapCached(ctx, bean.imgUrl));
        // idleFor moves the paused main looper's clock forward, so the delayed message is
        // delivered without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, sent.get());
    }

    @Test
    public void xgsgNodeTapOpensFrame10002() {
        Activity activity = AppTestSupport.launch(2601);
        // The node view is the first child of the firstpage_node_xgsg container.
        View node = ((ViewGroup) activity.findViewById(R.id.firstpage_node_xgsg)).getChildAt(0);
        assertEquals(R.layout.firstpage_node_xgsg_qs, ((FirstPageXgsgQsNode) node).getLayoutId());
        node.performClick();
        // The page switch happens asynchronously, so the test polls getCurrentPageId for up to
        // 2000 ms.
        assertTrue(AppTestSupport.waitUntil(() -> MiddlewareProxy.getCurrentPageId() == 10002, 2000));
        // Nothing is asserted here; this only waits up to 5000 ms for the config fetch to write
        // the cache.
        AppTestSupport.waitUntil(() -> cache.exists(), 5000);
    }

    @Test
    public void cacheWinsOverAssetAndUnchangedConfigOnlyRenotifies() throws Exception {
        WeituoFirstPageConfig config = WeituoFirstPageConfig.getInstance();
        Heard heard = new Heard();
        // This first load has no cache file written yet, and what it lists has HK connect but not
        // Trade query.
        config.loadEntries(heard);
        assertTrue(heard.data.get(9).contains("HK connect"));
        assertFalse(heard.data.get(9).contains("Trade query"));
        // Starts iterating the current entries before the reload below replaces them.
        Iterator<EntryItem> reader = config.getEntries().iterator();
        reader.next();

        // the cache holds the fetched config in another layout: same entries, other text
        String compact = new JSONObject(fetched()).toString();
        // The same JSON re-serialised by JSONObject.toString, so its text differs from the
        // server's while its entries match.
        HexinUtils.writeStringCache(cache, compact);
        // Reloading now takes its entries from the cache.
        config.loadEntries(heard);
        assertTrue(heard.data.get(9).contains("Trade query"));
        // a reader still going through the old entries is not disturbed by the new ones
        assertNotNull(reader.next());

        heard.data.clear();
        // requestConfig fetches the server's config, which differs from the cache only in layout.
        // The cache must stay as written, and the listener is still told of all three tids.
        config.requestConfig(heard);
        assertTrue(AppTestSupport.waitUntil(() -> heard.data.size() == 3, 5000));
        assertEquals(compact, HexinUtils.readStringCache(cache));
    }

    @Test
    public void parseDynamicBeansResolvesIds() {
        WeituoFirstPageConfig config = WeituoFirstPageConfig.getInstance();
        // Each jumpurl is read from the part after ?, and its fields are separated by ^.
        ArrayList<DynamicDataBean> beans = config.parseDynamicBeans("[{\"title\":\"A\",\"jumpurl\":\"client.html?pagename=hkconnect\"},"
                + "{\"jumpurl\":\"client.html?pagename=ggt^island=1\"},{\"jumpurl\":\"client.html?pagename=ggt\"},"
                + "{\"jumpurl\":\"client.html?webid=2804^url=http://x/y?a=1&b=2^bcode=b1^bname=n1^ext_args=e^notice=hi^versioncode=9\"},"
                + "{\"jumpurl\":\"client.html?webid=news\"},{\"versioncode\":\"3\",\"jumpurl\":\"client.html\"}]");
        assertEquals("A", beans.get(0).title);
        // pagename picks the frame id: hkconnect gives 2359, ggt with island=1 gives 2357, and
        // plain ggt gives 0.
        assertEquals(2359, beans.get(0).frameId);
        assertEquals(2357, beans.get(1).frameId);
        assertEquals(0, beans.get(2).frameId);
        DynamicDataBean web = beans.get(3);
        // A numeric webid becomes frameId and leaves webId null. The url keeps its own ? and &
        // because fields are split only on ^.
        assertEquals(2804, web.frameId);
        assertNull(web.webId);
        assertEquals("http://x/y?a=1&b=2", web.url);
        assertEquals("hi", web.notice);
        assertEquals("9", web.versionCode);
        // bname ends up in umsEvent rather than on the bean itself.
        assertEquals("n1", web.umsEvent.bname);
        // A non-numeric webid is kept as webId, and frameId stays 0.
        assertEquals("news", beans.get(4).webId);
        assertEquals(0, beans.get(4).frameId);
        // A versioncode field on the item itself is used when the jumpurl carries none.
        assertEquals("3", beans.get(5).versionCode);
        // An empty array and unparsable JSON both give null, not an empty list.
        assertNull(config.parseDynamicBeans("[]"));
        assertNull(config.parseDynamicBeans("{bad"));
    }
}
