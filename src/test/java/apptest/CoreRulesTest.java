package apptest;

import android.widget.EditText;

import com.evtanix.middleware.GlobalActionUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.MainActivity;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.GotoFrameAction;
import unnamed.PageAction;
import unnamed.RedirectAction;
import unnamed.UiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    @Test
    public void pagesStackAndRedirect() {
        AppTestSupport.launch(9000);
        UiManager ui = MiddlewareProxy.getUiManager();
        assertEquals(9000, MiddlewareProxy.getCurrentPageId());
        // Same frame as the top page, so the page is refreshed, not pushed: count stays 1.
        MiddlewareProxy.executorAction(new GotoFrameAction(1, 9000));
        assertEquals(1, ui.getPageCount());
        // The redirect leaves 3021 under 9001 on the stack.
        MiddlewareProxy.executorAction(new RedirectAction(1, 3021, 9001));
        assertEquals(9001, MiddlewareProxy.getCurrentPageId());
        // Back from the redirect target lands on the intermediate page.
        assertTrue(ui.goBack());
        assertEquals(3021, MiddlewareProxy.getCurrentPageId());
        PageAction clear = new PageAction(1, 9002);
        // Clearing the stack leaves only the new page.
        clear.setClearStack(true);
        MiddlewareProxy.executorAction(clear);
        assertEquals(1, ui.getPageCount());
        // A single page cannot go back.
        assertFalse(ui.goBack());
    }

    @Test
    public void signInRunsHeldAction() {
        MainActivity activity = AppTestSupport.launch(9000);
        // The jump to 9003 is held and page 2602 is shown, the page whose submit button is clicked
        // below.
        GlobalActionUtil.getInstance().loginAndGotoPage(9003, false, true);
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        // An empty account does not sign in; the user stays temporary.
        activity.findViewById(R.id.login_submit_btn).performClick();
        assertTrue(MiddlewareProxy.isUserInfoTemp());
        ((EditText) activity.findViewById(R.id.login_account_edit)).setText(" bob ");
        activity.findViewById(R.id.login_submit_btn).performClick();
        assertEquals("bob", MiddlewareProxy.getUserInfo().getAccount());
        assertTrue(MiddlewareProxy.getmRuntimeDataManager().isLoggedIn());
        // Signing in runs the held jump.
        assertEquals(9003, MiddlewareProxy.getCurrentPageId());
        assertTrue(MiddlewareProxy.getUiManager().goBack());
        // Back from 9003 reaches 9000, so the sign-in page was not kept beneath it.
        assertEquals(9000, MiddlewareProxy.getCurrentPageId());
        GlobalActionUtil.getInstance().loginAndJump(9004, false);
        // Already signed in, loginAndJump goes straight to the page.
        assertEquals(9004, MiddlewareProxy.getCurrentPageId());
    }
}
