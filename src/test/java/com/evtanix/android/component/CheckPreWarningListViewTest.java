/*
 * Drives the price-warning page of frame 2821 through its real list. open launches the frame for
 * an account and waits until the adapter holds the expected number of StockWarningItem rows. The
 * row, tap and submit helpers then act on an item index by turning it into a list position one
 * past the pull-to-refresh header. activity, refresh and list are set only by open, so every
 * helper needs open to have run first.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import apptest.AppTestSupport;
import unnamed.ActionParam;
import unnamed.GotoFrameAction;
import unnamed.RequestManager;
import unnamed.StockWarningItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The price-warning page (frame 2821) against the stand-in server's alarm host. */
@RunWith(RobolectricTestRunner.class)
public class CheckPreWarningListViewTest {
    /**
     * Upper bound in milliseconds for each wait on a server reply.
     */
    private static final long WAIT = 10000;

    private Activity activity;
    private PullToRefreshListView refresh;
    private ListView list;

    /**
     * With rows at zero it returns right after the launch, and the test waits for its own
     * condition, such as the empty tip. A positive count blocks until exactly that many alarms are
     * listed, then idles 100 ms so queued main-looper work runs before rows are read.
     */
    private void open(String account, int rows) {
        activity = AppTestSupport.launch(2821, null, null, account);
        refresh = (PullToRefreshListView) activity.findViewById(R.id.prewarning_refreshlist);
        list = refresh.getRefreshableView();
        if (rows > 0) {
            assertTrue(AppTestSupport.waitUntil(() -> items().size() == rows, WAIT));
            AppTestSupport.idleFor(100);
        }
    }

    /**
     * Keeps only StockWarningItem entries, so any other adapter item is skipped, and a null
     * adapter yields an empty list instead of failing.
     */
    private List<StockWarningItem> items() {
        List<StockWarningItem> out = new ArrayList<StockWarningItem>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof StockWarningItem) {
                out.add((StockWarningItem) adapter.getItem(i));
            }
        }
        return out;
    }

    /** The row view of item index (list position index + 1, after the pull-to-refresh header). */
    private View row(int index) {
        // getChildAt counts only attached views, so the first visible position is subtracted. With
        // the header at position 0 on screen, item 2 is position 3 and child 3, and a row scrolled
        // off screen yields null.
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
    }

    private void tapRow(int index) {
        // Scrolling the row's position to the top first ensures row(index) has a view to click.
        list.setSelection(index + 1);
        AppTestSupport.idleFor(100);
        // Position and id are both index + 1, matching what a real tap on that row would report
        // past the header.
        list.performItemClick(row(index), index + 1, index + 1);
        AppTestSupport.idleFor(100);
    }

    /**
     * Types into the row's value box and presses its finish button. The outcome shows later, so
     * callers follow with assertTip.
     */
    private void submit(int index, String text) {
        ((EditText) row(index).findViewById(R.id.value_edit)).setText(text);
        row(index).findViewById(R.id.finish_btn).performClick();
    }

    /**
     * Waits for the row's input_tip to be visible with exactly the expected text; the tip string
     * also serves as the failure message.
     */
    private void assertTip(int index, String tip) {
        assertTrue(tip, AppTestSupport.waitUntil(() -> {
            TextView tv = (TextView) row(index).findViewById(R.id.input_tip);
            return tv.getVisibility() == View.VISIBLE && tip.equals(tv.getText().toString());
        }, WAIT));
    }

    /**
     * Picks the first alarm whose templates field equals the given template, so tests choose rows
     * by rule kind rather than by position. No match fails the test.
     */
    private int indexOf(String templates) {
        List<StockWarningItem> items = items();
        for (int i = 0; i < items.size(); i++) {
            if (templates.equals(items.get(i).templates)) {
                return i;
            }
        }
        throw new AssertionError("no alarm with template " + templates);
    }

    /**
     * Sends a synthetic vertical swipe at x = 50, with events 20 ms apart: down at fromY, a move
     * halfway, a move to toY and an up at toY. The tests drag 300 to 50 at the list's end to load
     * more, and 50 to 300 at its top to reload.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Each event is recycled after dispatch, since obtain takes it from a shared pool.
            MotionEvent ev = MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0);
            refresh.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    private String string(int id) {
        return activity.getString(id);
    }

    @Test
    public void pageListsTheAccountsAlarms() throws Exception {
        open("demo", 10);
        assertEquals(View.GONE, activity.findViewById(R.id.tip_layout).getVisibility());
        List<StockWarningItem> items = items();
        // Items must come in strictly falling numeric id order, newest alarm first.
        for (int i = 1; i < items.size(); i++) {
            assertTrue(Integer.parseInt(items.get(i - 1).id) > Integer.parseInt(items.get(i).id));
        }
        StockWarningItem first = items.get(0);
        TextView info = (TextView) row(0).findViewById(R.id.stockinfo_text);
        assertEquals(first.stockInfo, info.getText().toString());
        // The stock info text must carry exactly one ForegroundColorSpan.
        assertEquals(1, ((Spanned) info.getText()).getSpans(0, info.length(), ForegroundColorSpan.class).length);
        assertEquals(first.describe, ((TextView) row(0).findViewById(R.id.describe_text)).getText().toString());
        // Type 1 maps to one notify label and every other type to the other.
        assertEquals(first.type == 1 ? "短信预警" : "程序预警",
                ((TextView) row(0).findViewById(R.id.notifytype_text)).getText().toString());

        // back on the first page ends the app: the page is removed and stops receiving
        CheckPreWarningListView page = (CheckPreWarningListView) MiddlewareProxy.getUiManager().getCurrentPage().getView();
        // The id is taken while the page is live. After teardown the same call must give a
        // different id, which shows the page no longer holds its earlier registration.
        int id = RequestManager.newRequestId(page);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // controller belongs to the launched activity. Finishing alone does not run the later
        // lifecycle callbacks under Robolectric, so pause, stop and destroy are driven by hand.
        AppTestSupport.controller.pause().stop().destroy();
        assertNotEquals(id, RequestManager.newRequestId(page));
        // Undoes what the second newRequestId call left for the destroyed page, so later tests do
        // not see it.
        RequestManager.unregister(page);
    }

    @Test
    public void noAlarmsShowsTipAndAddButtonOpensAddPage() {
        // A row count of 0 skips the wait in open, because this account has no alarms and the tip
        // is the thing to wait for.
        open("nobody", 0);
        assertTrue(AppTestSupport.waitUntil(
                () -> activity.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE, WAIT));
        // With no alarms, the tip replaces the list.
        assertEquals(View.GONE, refresh.getVisibility());
        activity.findViewById(R.id.img_add_warning).performClick();
        assertEquals(2820, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void titleMenuAddTabOpensPage2104() {
        open("demo", 10);
        // Frame 2821 is entered again with a parameter of type 9 carrying TRUE. After that, the
        // title bar's add tab is expected to lead to page 2104.
        GotoFrameAction again = new GotoFrameAction(1, 2821);
        again.setParam(new ActionParam(9, Boolean.TRUE));
        MiddlewareProxy.executorAction(again);
        activity.getActionBar().getCustomView().findViewById(R.id.add_warning_btn).performClick();
        assertEquals(2104, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void editRulesShowTheirTipsAndAGoodValueMovesTheAlarmToTop() {
        open("demo", 10);
        // an alarm whose reply had no value opens its panel without the edit box
        int f = indexOf("f");
        // Clearing value on the live adapter item stands for a reply with no value; the row reads
        // it when tapped.
        items().get(f).value = null;
        tapRow(f);
        assertEquals(View.VISIBLE, row(f).findViewById(R.id.edit_layout).getVisibility());
        assertEquals(View.GONE, row(f).findViewById(R.id.value_edit).getVisibility());

        // template c (day rise): local limit, then the live quote's change
        int c = indexOf("c");
        tapRow(c);
        assertEquals(View.VISIBLE, row(c).findViewById(R.id.edit_layout).getVisibility());
        // 1000 trips the local limit before any quote is consulted. 0.01 passes that limit and is
        // then rejected as under the current change.
        submit(c, "1000");
        assertTip(c, "日涨幅过高");
        submit(c, "0.01");
        assertTip(c, "提示：低于当前涨幅");

        // template a (price up to): empty, unchanged, over the limit, below the live price, good
        int a = indexOf("a");
        StockWarningItem item = items().get(a);
        String code = item.stockCode;
        tapRow(a);
        submit(a, "");
        assertTip(a, "输入值为空");
        submit(a, item.value);
        assertTip(a, "数值没有变化");
        submit(a, "100000");
        assertTip(a, "股价过高");
        submit(a, "0.01");
        assertTip(a, "提示：低于当前价");
        // A good value is the old one plus one, formatted to two decimals in Locale.US so the
        // separator is a dot; for example, 12.34 becomes "13.34".
        String newValue = String.format(Locale.US, "%.2f", Double.parseDouble(item.value) + 1);
        // Saving gives the alarm a new identity: it returns at the top with a larger id, and the
        // count stays at 10.
        int oldId = Integer.parseInt(item.id);
        submit(a, newValue);
        // Success is signalled by the price_warning_notice14 toast, so the list is only read once
        // that toast has shown.
        assertTrue(AppTestSupport.waitUntil(
                () -> string(R.string.price_warning_notice14).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        StockWarningItem top = items().get(0);
        assertEquals(code, top.stockCode);
        assertEquals(newValue, top.value);
        assertTrue(top.describe.contains(newValue));
        assertTrue(Integer.parseInt(top.id) > oldId);
        assertEquals(10, items().size());
    }

    @Test
    public void deleteRemovesAlarmsAndTheLastShowsTheTip() {
        // This account starts with exactly two alarms.
        open("trader", 2);
        String deleted = items().get(0).id;
        tapRow(0);
        row(0).findViewById(R.id.delete_btn).performClick();
        // The first delete leaves one row with a different id and raises the
        // price_warning_notice10 toast.
        assertTrue(AppTestSupport.waitUntil(() -> items().size() == 1, WAIT));
        assertEquals(string(R.string.price_warning_notice10), ShadowToast.getTextOfLatestToast());
        assertFalse(deleted.equals(items().get(0).id));
        AppTestSupport.idleFor(500);

        // Deleting the last alarm replaces the list with the empty tip.
        tapRow(0);
        row(0).findViewById(R.id.delete_btn).performClick();
        assertTrue(AppTestSupport.waitUntil(
                () -> activity.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE, WAIT));
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void pullUpAppendsTheNextPagePullDownReloadsAndTimesOut() throws Exception {
        open("demo", 10);
        // A full first page of 10 leaves both pull directions on.
        assertEquals(Mode.BOTH, refresh.getMode());
        // This is the tenth and oldest id loaded so far; every appended item must be older.
        int lastId = Integer.parseInt(items().get(9).id);

        // Moves near the end so that the upward drag pulls from the end of the list.
        list.setSelection(list.getCount() - 2);
        AppTestSupport.idleFor(100);
        drag(300, 50);
        assertTrue(refresh.isRefreshing());
        assertTrue(AppTestSupport.waitUntil(() -> items().size() > 10, WAIT));
        List<StockWarningItem> more = items().subList(10, items().size());
        // A next page of fewer than 10 items is the last one.
        assertTrue(more.size() < 10);
        for (StockWarningItem item : more) {
            assertTrue(Integer.parseInt(item.id) < lastId);
        }
        // a page under 10 turns pull-up off
        assertEquals(Mode.PULL_FROM_START, refresh.getMode());
        assertTrue(AppTestSupport.waitUntil(() -> !refresh.isRefreshing(), WAIT));
        list.setSelection(list.getCount() - 2);
        AppTestSupport.idleFor(100);
        // With pull-up off, the same drag must start no refresh.
        drag(300, 50);
        assertFalse(refresh.isRefreshing());

        list.setSelection(0);
        AppTestSupport.idleFor(100);
        drag(50, 300);
        assertTrue(refresh.isRefreshing());
        // Pull-down reloads only the first page, back to 10 items, and turns pull-up back on.
        assertTrue(AppTestSupport.waitUntil(() -> items().size() == 10 && !refresh.isRefreshing(), WAIT));
        assertEquals(Mode.BOTH, refresh.getMode());

        // a server that never answers: the 20 s timeout ends the spinner
        String port = System.getProperty("server.port");
        // Port 0 picks a free port. The socket is bound but never accepted, so connections wait
        // with no reply ever sent.
        try (ServerSocket mute = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("server.port", "" + mute.getLocalPort());
            // The session is started after server.port changes, so the next pull goes to the
            // silent socket.
            RequestManager.startSession(activity);
            drag(50, 300);
            AppTestSupport.idleFor(500);
            assertTrue(refresh.isRefreshing());
            // Advances the main looper's clock by 20 s, within which the page's timeout must end
            // the refresh.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertFalse(refresh.isRefreshing());
        } finally {
            System.setProperty("server.port", port);
        }
    }
}
