/*
 * Runs ChannelMessageRepository against the local server's push endpoint and records every
 * callback as a string in got, in arrival order. next waits up to 5 s for one more entry and
 * returns it, which ties each assertion to the request made just before it. Lists are recorded as
 * page and message ids, errors as code and text, and channel info as request id and its r field.
 */
package unnamed;

import com.evtanix.android.component.mvp.Result;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.base.MessageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apptest.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelMessageRepositoryTest {
    private final List<Object> got = new ArrayList<>();

    /**
     * onList ignores its code and writes, for example, "page 1: 101 102"; onError writes
     * "code:message".
     */
    private final ListCallback<MessageData> messages = new ListCallback<MessageData>() {
        public void onError(int code, String message) {
            got.add(code + ":" + message);
        }

        public void onList(int code, int page, List<MessageData> list) {
            StringBuilder ids = new StringBuilder("page " + page + ":");
            for (MessageData m : list) {
                ids.append(' ').append(m.id);
            }
            got.add(ids.toString());
        }
    };

    /**
     * Taking the size before waiting means a callback that arrived earlier is still returned, not
     * skipped.
     */
    private Object next() {
        int size = got.size();
        assertTrue(AppTestSupport.waitUntil(() -> got.size() > size, 5000));
        return got.get(size);
    }

    @Test
    public void messagesAndChannelInfoArePostedAndParsed() {
        String url = "http://localhost:" + AppTestSupport.startServer().getHttpPort() + "/push/messages";
        ChannelData news = new ChannelData();
        news.appCode = "news";
        news.fid = "1";
        ChannelMessageRepository repository = new ChannelMessageRepository();

        // With page size 2, page 1 holds 101 and 102 and page 2 the remaining 103. Page 3 is past
        // the end and comes back as error code 1.
        repository.requestMessages(url, 1, 2, news, messages);
        assertEquals("page 1: 101 102", next());
        repository.requestMessagesPage(url, 2, 2, news, messages);
        assertEquals("page 2: 103", next());
        repository.requestMessages(url, 3, 2, news, messages);
        assertEquals("1:当前栏目无消息", next());
        // An unknown path gives error code 0 with an empty message.
        repository.requestMessages(url.replace("push/messages", "missing"), 1, 2, news, messages);
        assertEquals("0:", next());

        DataCallback<Result> info = new DataCallback<Result>() {
            public void onItem(int requestId, Result item) {
                got.add(requestId + " r=" + item.r);
            }

            public void onError(int requestId, String error) {
            }

            public void onItems(int requestId, List<Result> items) {
            }

            public void onFailure(String message) {
                got.add("failure:" + message);
            }
        };
        // A bad path for channel info is reported through onFailure with an empty message, not
        // through onError.
        repository.requestChannelInfo(url, news, info);
        assertEquals("200 r=1", next());
        repository.requestChannelInfo(url.replace("push/messages", "missing"), news, info);
        assertEquals("failure:", next());
    }
}
