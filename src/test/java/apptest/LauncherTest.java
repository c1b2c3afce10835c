package apptest;

import com.evtanix.middleware.MiddlewareProxy;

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
        AppTestSupport.launch(null, null, null, null);
        assertEquals(2821, MiddlewareProxy.getCurrentPageId());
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
