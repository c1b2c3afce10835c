/*
 * Checks the base trade query page 2604. Signed in, it fills its table from the reply; signed out,
 * it shows a toast and moves to the sign-in page. With queryRequestId forced to 9999, a request
 * ends in the error dialog and the no-data view. It also checks, on a hand-built TableModel, how a
 * tapped list position becomes a row index, and where isRequestThrottled switches.
 */
package com.evtanix.android.weituo.base;

import android.app.Dialog;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import apptest.AppTestSupport;
import unnamed.TableModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeiTuoQueryTest {

    private static WeiTuoQueryComponentBase page() {
        return (WeiTuoQueryComponentBase) MiddlewareProxy.getUiManager().getCurrentPage().getView();
    }

    @Test
    public void signedInQueryShowsRows() {
        AppTestSupport.launch(2604, null, null, "alice");
        final WeiTuoQueryComponentBase q = page();
        assertTrue(AppTestSupport.waitUntil(() -> q.model != null && q.getListView().getChildCount() > 0, 8000));
        assertEquals(4, q.model.getRows());
        assertEquals(4, q.model.totalRows);
        assertEquals("浦发银行", q.model.getValueById(0, 2103));
        assertEquals("证券名称", q.model.getTableHeads()[0]);
        assertEquals(View.GONE, q.mLlNoData.getVisibility());
    }

    @Test
    public void loginGateErrorDialogAndRowIndexRule() {
        AppTestSupport.launch(2604);
        assertTrue(AppTestSupport.waitUntil(() -> MiddlewareProxy.getCurrentPageId() == 2602, 3000));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        AppTestSupport.launch(2604, null, null, "alice");
        final WeiTuoQueryComponentBase q = page();
        // The forced request id makes the next request's reply take the error path instead of
        // filling rows.
        q.queryRequestId = 9999;
        q.request();
        assertTrue(AppTestSupport.waitUntil(() -> q.mTipsDialog != null && q.mTipsDialog.isShowing(), 8000));
        assertEquals(View.VISIBLE, q.mLlNoData.getVisibility());
        assertEquals(View.GONE, q.getListView().getVisibility());
        Dialog dialog = q.mTipsDialog;
        dialog.findViewById(R.id.ok_btn).performClick();
        // Pressing the dialog's ok button must close it.
        assertFalse(dialog.isShowing());

        final ArrayList<Integer> taps = new ArrayList<Integer>();
        q.setOnComponentListItemClickListener(new WeiTuoQueryComponentBase.ItemClickListener() {
            @Override
            public void onItemClick(TableModel model, int pos) {
                taps.add(pos);
            }
        });
        // The model claims rows 40 to 59 (startRow 40, rowCount 20). A tap is passed on only
        // inside that range, as its offset from startRow: 45 gives 5, while 60, one past the end,
        // and 39, before the start, are dropped.
        TableModel m = new TableModel(0);
        m.startRow = 40;
        m.rowCount = 20;
        q.model = m;
        q.performOnItemClickUserDefined(null, null, 45, 45, null);
        q.performOnItemClickUserDefined(null, null, 60, 60, null);
        q.performOnItemClickUserDefined(null, null, 39, 39, null);
        assertEquals(1, taps.size());
        assertEquals(5, (int) taps.get(0));

        // A last request 1000 ms back is not throttled, and one 1100 ms back is.
        WeiTuoQueryComponentBase.lastRequestTime = System.currentTimeMillis() - 1000;
        assertFalse(q.isRequestThrottled());
        WeiTuoQueryComponentBase.lastRequestTime -= 100;
        assertTrue(q.isRequestThrottled());
    }
}
