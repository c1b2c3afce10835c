/*
 * Checks what a bare launch leaves behind. With no frame, parameter or account, the app lands on
 * page 2821, shows the price-warning list inside its CheckPreWarningListView and keeps a temporary
 * user. Passing only an account signs that account in and keeps the same default page.
 */
package apptest;

import com.evtanix.android.component.CheckPreWarningListView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.MainActivity;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherShowsDefaultPage() {
        MainActivity activity = AppTestSupport.launch(null, null, null, null);
        assertEquals(2821, MiddlewareProxy.getCurrentPageId());
        // The list's parent being the page class shows that frame 2821 was built as that page, not
        // only recorded by number.
        assertTrue(activity.findViewById(R.id.prewarning_refreshlist).getParent() instanceof CheckPreWarningListView);
        assertTrue(MiddlewareProxy.isUserInfoTemp());
    }

    @Test
    public void accountExtraSignsIn() {
        AppTestSupport.launch(null, null, null, "alice");
        assertFalse(MiddlewareProxy.getUserInfo().isTempUser());
        assertEquals("alice", MiddlewareProxy.getUserInfo().getAccount());
        assertEquals(2821, MiddlewareProxy.getCurrentPageId());
    }
}
