/*
 * Exercises ClientHtmlJumpUtil's link parsing and page jumps inside a launched MainActivity. start
 * relaunches on frame 9000 and replaces MiddlewareProxy's static uiManager with a
 * FirstPageUiManager that records each GotoFrameAction before carrying it out. Tests can then
 * check both the page reached and the action that led there. start must run before any jump, and
 * again whenever a fresh signed-in or signed-out state is needed. Links are LINK plus ^-separated
 * key=value pairs, and login-gated jumps are finished by signIn.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import apptest.AppTestSupport;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.MainActivity;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ClientHtmlJumpUtil's jobs through the running app; every page change is recorded. */
@RunWith(RobolectricTestRunner.class)
public class ClientHtmlJumpUtilTest {
    /**
     * Every test link appends its ^-separated key=value pairs to this prefix.
     */
    private static final String LINK = "client.html?action=ymtz^";
    /**
     * Filled by the recording manager and cleared on each start, so indexes count from the latest
     * launch.
     */
    private final List<GotoFrameAction> actions = new ArrayList<GotoFrameAction>();
    private MainActivity activity;

    /** Launches the app (signed in when account is set); its FirstPageUiManager is swapped for one that records each jump. */
    private void start(String account) throws Exception {
        activity = AppTestSupport.launch(9000, null, null, account);
        actions.clear();
        // The field is static, which is why it is set with a null target.
        Field field = MiddlewareProxy.class.getDeclaredField("uiManager");
        field.setAccessible(true);
        field.set(null, new FirstPageUiManager(activity) {
            @Override
            public void gotoFrame(GotoFrameAction action) {
                // Recording before super keeps the action even if carrying it out throws.
                actions.add(action);
                super.gotoFrame(action);
            }
        });
    }

    /**
     * Writes a switch straight into the FunctionManager's Properties, so the next jump reads the
     * new value.
     */
    private static void setSwitch(String key, String value) throws Exception {
        Field field = FunctionManager.class.getDeclaredField("values");
        field.setAccessible(true);
        ((Properties) field.get(MiddlewareProxy.getFunctionManager())).setProperty(key, value);
    }

    /**
     * model has no result; jump runs jumpToPage with no extra arguments and returns its boolean.
     */
    private static void model(String params) {
        ClientHtmlJumpUtil.jumpByModel(JumpParams.parse(LINK + params, null));
    }

    private boolean jump(String params) {
        return ClientHtmlJumpUtil.jumpToPage(JumpParams.parse(LINK + params, null), null, null);
    }

    private GotoFrameAction last() {
        return actions.get(actions.size() - 1);
    }

    /** Signs in on the sign-in page, where the jump must have stopped. */
    private void signIn(String account) {
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        ((EditText) activity.findViewById(R.id.login_account_edit)).setText(account);
        activity.findViewById(R.id.login_submit_btn).performClick();
    }

    /**
     * Returns the last URL loaded into browser_webview in the activity's current layout.
     */
    private String loadedUrl() {
        return shadowOf((WebView) activity.findViewById(R.id.browser_webview)).getLastLoadedUrl();
    }

    /**
     * The value is cast to StockInfo, so this fails for a param that carries no stock.
     */
    private static void assertStock(RuntimeParam param, int type, String code) {
        assertEquals(type, param.getType());
        assertEquals(code, ((StockInfo) param.getValue()).stockCode);
    }

    @Test
    public void readsLinks() {
        // The url value keeps its own ? and &, because only ^ separates the fields.
        String url = LINK + "webid=2804^pagenaviid=3^url=http://localhost/a?b=1&c=2";
        assertEquals("2804", ClientHtmlJumpUtil.getWebId(url));
        assertEquals("2804", ClientHtmlJumpUtil.extractWebId(url));
        assertEquals("http://localhost/a?b=1&c=2", ClientHtmlJumpUtil.getUrlParam(url));
        Map<String, Integer> ids = ClientHtmlJumpUtil.getWebIdMap(url);
        assertEquals(Integer.valueOf(2804), ids.get("webid"));
        assertEquals(Integer.valueOf(3), ids.get("pagenaviid"));
        assertEquals("12", ClientHtmlJumpUtil.getForumParam(LINK + "forum=12"));
        // A string with no webid falls back to the given default.
        assertEquals("9", ClientHtmlJumpUtil.getWebIdOrDefault("a^b", "9"));
        // A plain http link has no client webid, even with a webid query key.
        assertNull(ClientHtmlJumpUtil.getWebId("http://localhost/?webid=1"));
        // "login" maps to page id 2018, and unknown names come back unchanged.
        assertEquals("2018", ClientHtmlJumpUtil.getPageIdByName("login"));
        assertEquals("other", ClientHtmlJumpUtil.getPageIdByName("other"));
        // Known keys fill typed fields (needlogin=1 as true, jumpflag as an int, titlelabelids
        // split on commas), and unknown keys such as own land in getExtras.
        JumpParams p = JumpParams.parse(url + "^needlogin=1^jumpflag=4^titlelabelids=1,2^own=x", null);
        assertEquals("2804", p.pageId);
        assertTrue(p.needLogin);
        assertEquals(4, p.jumpFlag);
        assertEquals("2", p.titleLabelIds[1]);
        assertEquals("x", p.getExtras().get("own"));
        // With no webid in the link, the second argument becomes the page id.
        assertEquals("5", JumpParams.parse("client.html?action=ymtz", "5").pageId);
    }

    @Test
    public void openUrlShowsBrowserPage() throws Exception {
        start(null);
        assertTrue(ClientHtmlJumpUtil.openUrl("http://localhost/news", "News", 2804));
        assertEquals(2804, MiddlewareProxy.getCurrentPageId());
        assertEquals("http://localhost/news", loadedUrl());
        // A blank URL is refused and opens nothing.
        assertFalse(ClientHtmlJumpUtil.openUrl(" ", "x", 2804));
        // a component link is a client jump
        assertTrue(ClientHtmlJumpUtil.openCommonBrowser(LINK + "webid=9100", "x", 2804, null, true));
        assertEquals(9100, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void jumpToSchemeReachesPages() throws Exception {
        start(null);
        ClientHtmlJumpUtil.jumpToScheme(ClientHtmlJumpUtil.stockPoolUrl, null, null);
        assertEquals(2715, MiddlewareProxy.getCurrentPageId());
        ClientHtmlJumpUtil.jumpToScheme(ClientHtmlJumpUtil.znxgUrl, null, null);
        assertEquals(2785, MiddlewareProxy.getCurrentPageId());
        ClientHtmlJumpUtil.jumpToScheme(LINK + "webid=pricewarning", null, null);
        assertEquals(2821, MiddlewareProxy.getCurrentPageId());
        // The name pricewarning reaches 2821, and the action keeps the name as it was given.
        assertEquals("pricewarning", ((ActionParamBase) last().getParam()).getJumpParams().pageId);
        // a stock page is a page-navi page: the jump from it is pushed, labels are saved
        assertTrue(ClientHtmlJumpUtil.jumpToScheme(LINK + "webid=2205^stockcode=600000^stocktype=17"
                + "^titlelabelnames=A,B^titlelabelids=1,2", null, null));
        // The stock link's action carries a param of type 21 holding the code, and it is a
        // PageAction with forceCreatePage set.
        assertStock(last().getParam(), 21, "600000");
        assertTrue(((PageAction) last()).forceCreatePage);
        ClientHtmlJumpUtil.jumpToScheme(LINK + "webid=2216^stockcode=000001", null, null);
        assertEquals(2216, MiddlewareProxy.getCurrentPageId());
        // PageNaviManager's top entry records page 2216 and that it came from a jump.
        assertEquals("2216", PageNaviManager.peek().pageId);
        assertTrue(PageNaviManager.peek().fromJump);
        assertEquals("B", MiddlewareProxy.getTitleLabelListStruct().labelNames[1]);
        // hdbxg needs a signed-in user, then saves its table page
        ClientHtmlJumpUtil.jumpToScheme(ClientHtmlJumpUtil.hdbxgUrl, null, null);
        signIn("bob");
        ClientHtmlJumpUtil.jumpToScheme(ClientHtmlJumpUtil.ldbxgUrl, null, null);
        assertEquals(2255, MiddlewareProxy.getCurrentPageId());
        assertEquals(1291, SharedPrefsHelper.getInt(activity, "_sp_hexin_table", "dbxg_page_id", 0));
    }

    @Test
    public void jumpToPageOpensPages() throws Exception {
        start(null);
        // extlinks=1 reaches the action as the extra Boolean.TRUE.
        assertTrue(jump("webid=1727^url=http://localhost/p^title=T^extlinks=1"));
        assertEquals(1727, MiddlewareProxy.getCurrentPageId());
        assertEquals("http://localhost/p", loadedUrl());
        assertEquals(Boolean.TRUE, last().getParam().getExtra("extlinks"));
        // extlinkurl is loaded in place of url, and a browser page with neither is refused.
        jump("webid=2804^extlinkurl=http://localhost/ext");
        assertEquals("http://localhost/ext", loadedUrl());
        assertFalse(jump("webid=2804"));
        // 2250 opens page 2790, not the id the link names.
        jump("webid=2250");
        assertEquals(2790, MiddlewareProxy.getCurrentPageId());
        jump("webid=2998^url=http://localhost/b");
        assertEquals(2998, MiddlewareProxy.getCurrentPageId());
        assertEquals("http://localhost/b", loadedUrl());
        jump("webid=1726^hintcontent=H");
        assertEquals(1726, MiddlewareProxy.getCurrentPageId());
        assertEquals("H", ((EditText) activity.findViewById(R.id.feedback_content)).getHint().toString());
        // When an activity is passed, the page is built in it, here a LoginAndRegisterActivity.
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        ClientHtmlJumpUtil.jumpToPage(JumpParams.parse(LINK + "webid=1726^hintcontent=H", null), null, login);
        assertEquals("H", ((EditText) login.findViewById(R.id.feedback_content)).getHint().toString());
        jump("webid=2620^url=http://localhost/bd");
        signIn("bob");
        jump("webid=2620^url=http://localhost/bd");
        assertEquals("http://localhost/bd?_ssid=" + MiddlewareProxy.getUserInfo().getUserId(), loadedUrl());
        // The name login opens the sign-in page 2602.
        jump("webid=login");
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void jumpByModelByProtocol() throws Exception {
        start(null);
        // Protocol 10 is a client page jump, 30 opens the url through an ACTION_VIEW intent, and
        // 40 starts the named component.
        model("protocol=10^webid=9100");
        assertEquals(9100, MiddlewareProxy.getCurrentPageId());
        model("protocol=30^url=http://localhost/x");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/x", view.getDataString());
        ComponentName app = new ComponentName("com.other.app", "com.other.app.Main");
        // Registering the component with the shadow package manager makes it count as installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        model("protocol=40^packagename=com.other.app^classname=com.other.app.Main");
        assertEquals(app, shadowOf(activity).getNextStartedActivity().getComponent());
        // an app that is not installed, or an unknown protocol, starts nothing
        model("protocol=40^packagename=com.none^classname=com.none.A");
        model("protocol=99");
        // getNextStartedActivity removes each intent it returns, so null here means neither of the
        // last two calls started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void executeXindaXgqOpensStock() throws Exception {
        start(null);
        String json = "{\"params\":{\"stock_code\":\"600036\"}}";
        // The xinda_xgq value is URL-encoded JSON. Its params.stock_code opens page 2205 through a
        // SecurityAction whose param has type 1.
        assertTrue(ClientHtmlJumpUtil.executeXindaXgq("http://localhost/?xinda_xgq=" + URLEncoder.encode(json, "utf-8")));
        assertEquals(2205, MiddlewareProxy.getCurrentPageId());
        assertTrue(last() instanceof SecurityAction);
        assertStock(last().getParam(), 1, "600036");
        // A URL without xinda_xgq returns false.
        assertFalse(ClientHtmlJumpUtil.executeXindaXgq("http://localhost/?a=1"));
    }

    @Test
    public void loginGatedJumpsRunAfterSignIn() throws Exception {
        start(null);
        // trade login page, then the page it names
        jump("webid=9100^needlogin=1");
        assertEquals(5, last().getParam().getType());
        signIn("bob");
        assertEquals(9100, MiddlewareProxy.getCurrentPageId());
        start(null);
        // With wt_is_offline set, the redirect page 3021 opens just before the target.
        setSwitch("wt_is_offline", "1");
        jump("webid=9101^needlogin=1^redirectpageid=3021");
        signIn("bob");
        assertEquals(9101, MiddlewareProxy.getCurrentPageId());
        assertEquals(3021, actions.get(actions.size() - 2).getGotoFrameId());
        start(null);
        // A gated browser link loads its url only after sign-in.
        jump("webid=2804^url=http://localhost/v^needlogin=1");
        signIn("bob");
        assertEquals("http://localhost/v", loadedUrl());
        start(null);
        // needrealuser gates a scheme jump in the same way.
        ClientHtmlJumpUtil.jumpToScheme(LINK + "webid=9102^needrealuser=1", null, null);
        signIn("bob");
        assertEquals(9102, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void redirectKeepsStock() throws Exception {
        start(null);
        jump("webid=9100");
        // With clearstack and a redirect, the second recorded action is a RedirectAction. The
        // stock param survives, and the stack ends with 2 pages.
        jump("webid=2216^stockcode=600000^redirectpageid=3021^clearstack=1");
        assertTrue(actions.get(1) instanceof RedirectAction);
        assertEquals(2216, MiddlewareProxy.getCurrentPageId());
        assertStock(last().getParam(), 21, "600000");
        assertEquals(2, MiddlewareProxy.getUiManager().getPageCount());
    }

    @Test
    public void newStockBranches() throws Exception {
        start(null);
        // no trade account: sign in, then the new-stock trade page
        jump("webid=2633^stockcode=732001");
        signIn("bob");
        assertEquals(3849, MiddlewareProxy.getCurrentPageId());
        assertStock(last().getParam(), 21, "732001");
        // signed in: the trade page over the weituo page
        jump("webid=2633");
        assertEquals(3849, MiddlewareProxy.getCurrentPageId());
        // The action before the last shows that 2601 was opened first.
        assertEquals(2601, actions.get(actions.size() - 2).getGotoFrameId());
        // bond one-key page for a regular account
        jump("webid=2682");
        assertEquals(3948, MiddlewareProxy.getCurrentPageId());
        // With is_xgxz_tip_from_local at 10000, the jump skips its request and carries 3948 as its
        // param value.
        setSwitch("is_xgxz_tip_from_local", "10000");
        jump("webid=2682");
        assertFalse(last().isNeedRequest());
        assertEquals(3948, last().getParam().getValue());
        // wt_use_xgsg_new makes 2635 open 3058 after 3021.
        setSwitch("wt_use_xgsg_new", "1");
        jump("webid=2635");
        assertEquals(3058, MiddlewareProxy.getCurrentPageId());
        assertEquals(3021, actions.get(actions.size() - 2).getGotoFrameId());
        // simulated account: a tip instead of the trade page
        start("moni01");
        jump("webid=2633^stockcode=732001");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.trade_dialog_tip_2), shadowOf(dialog).getMessage().toString());
        // No action is recorded: the dialog takes the place of the jump.
        assertTrue(actions.isEmpty());
        // signed out: after sign-in a credit account lands on the credit one-key page, others on 3948
        start(null);
        jump("webid=2682");
        signIn("xy01");
        assertEquals(3949, MiddlewareProxy.getCurrentPageId());
        start(null);
        jump("webid=2682");
        signIn("bob");
        assertEquals(3948, MiddlewareProxy.getCurrentPageId());
        // credit account: the credit one-key page and the credit query page
        start("xy01");
        jump("webid=2682");
        assertEquals(3949, MiddlewareProxy.getCurrentPageId());
        jump("webid=2651");
        assertEquals(3067, MiddlewareProxy.getCurrentPageId());
    }
}
