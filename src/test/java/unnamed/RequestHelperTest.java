/*
 * Exercises RequestHelper.INSTANCE against the app's files directory, the shared NetworkManager
 * config and a local test server. The config tests write qsconfig.dat before calling loadQsConfig,
 * then read the result back through NetworkManager.getConfig. The request tests start the
 * AppTestSupport server and register a NetworkManager reply listener for the asynchronous
 * sendRequest calls, then poll for replies. request, by contrast, returns the response body as a
 * string directly.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.yolanda.nohttp.RequestMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import apptest.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    @Test
    public void loadsQsConfigAsJsonOrRawTextAndQaInfoLines() throws Exception {
        File file = new File(HexinApplication.getHxApplication().getFilesDir(), "qsconfig.dat");
        // The file is written in GBK, so the checks pass only if the loader decodes it that way. A
        // JSON object ends up under qsConfig as a map whose values can be read by key.
        Files.write(file.toPath(), "{\"qsname\":\"示例证券\",\"qsid\":\"77\"}".getBytes("GBK"));
        RequestHelper.INSTANCE.loadQsConfig();
        Map<?, ?> qs = (Map<?, ?>) NetworkManager.getConfig("qsConfig");
        assertEquals("示例证券", qs.get("qsname"));
        assertEquals("77", qs.get("qsid"));
        // Text that is not JSON is kept as the raw string under qsConfig, replacing the earlier
        // map rather than being rejected.
        Files.write(file.toPath(), "qsid:77".getBytes("GBK"));
        RequestHelper.INSTANCE.loadQsConfig();
        assertEquals("qsid:77", NetworkManager.getConfig("qsConfig"));

        // loadQaInfo fills the base config with the platform name and the app's own package name.
        RequestHelper.INSTANCE.loadQaInfo();
        Map<?, ?> base = (Map<?, ?>) NetworkManager.getConfig("base");
        assertEquals("android", base.get("platform"));
        assertEquals(HexinApplication.getHxApplication().getPackageName(), base.get("package"));
    }

    @Test
    public void sendRequestRoutesByPortAndModule() {
        String host = "localhost:" + AppTestSupport.startServer().getHttpPort();
        // Replies arrive on another thread, hence the synchronized list. Each reply is recorded as
        // tag, url and body text, with a dash for a null body.
        final List<String> replies = Collections.synchronizedList(new ArrayList<String>());
        NetworkManager.setReplyListener((tag, url, data) ->
                replies.add(tag + " " + url + " " + (data == null ? "-" : new String(data, StandardCharsets.UTF_8))));
        byte[] form = "appcode=notice".getBytes(StandardCharsets.UTF_8);
        // With a last argument of -1 the reply tag is empty, which is why reply 0 starts with a
        // space. With 0 the tag is HANGQING. Each call is awaited before the next, so list indexes
        // match call order.
        RequestHelper.INSTANCE.sendRequest(host, "push/messages", "7", form, -1);
        assertTrue(AppTestSupport.waitUntil(() -> replies.size() == 1, 5000));
        RequestHelper.INSTANCE.sendRequest(host, "push/messages", "7", form, 0);
        assertTrue(AppTestSupport.waitUntil(() -> replies.size() == 2, 5000));
        // A bare host with module 100 is sent to port 8890. The assertion for it stops after the
        // url, so that reply's body is not checked.
        RequestHelper.INSTANCE.sendRequest("localhost", "push/messages", "100", form, 0);
        assertTrue(AppTestSupport.waitUntil(() -> replies.size() == 3, 5000));

        assertTrue(replies.get(0), replies.get(0).startsWith(" http://" + host + "/push/messages {"));
        assertTrue(replies.get(0).contains("系统维护通知"));
        assertTrue(replies.get(1), replies.get(1).startsWith("HANGQING http://" + host + "/push/messages {"));
        assertTrue(replies.get(2), replies.get(2).startsWith("HANGQING http://localhost:8890/push/messages "));
    }

    @Test
    public void requestUsesTheGivenMethod() {
        String base = "http://localhost:" + AppTestSupport.startServer().getHttpPort() + "/";
        RequestParams<String, Object> params = new RequestParams<>();
        params.add("appcode", "notice");
        // GET with appcode=notice returns only the notice entry and not the other message, so the
        // parameter reaches the server as a filter.
        String got = RequestHelper.INSTANCE.request(base + "push/messages", RequestMethod.GET, params, null);
        assertTrue(got, got.contains("系统维护通知") && !got.contains("早盘提示"));
        // A relative page goes to the http.base setting; POST sends the params as a form.
        got = RequestHelper.INSTANCE.request("push/messages", RequestMethod.POST, params, Collections.singletonMap("X-Test", "1"));
        assertTrue(got, got.contains("系统维护通知") && !got.contains("早盘提示"));
        // A null method gives an empty string, as does a GET for a missing file. A GET with no
        // params still returns a non-empty body.
        assertEquals("", RequestHelper.INSTANCE.request("push/messages", null, params, null));
        assertEquals("", RequestHelper.INSTANCE.request(base + "missing.txt", RequestMethod.GET, null, null));
        assertFalse(RequestHelper.INSTANCE.request(base + "push/messages", RequestMethod.GET, null, null).isEmpty());
    }
}
