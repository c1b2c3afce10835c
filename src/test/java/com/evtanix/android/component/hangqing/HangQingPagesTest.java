/*
 * Launches the hangqing pages by frame id and reads their state through package-visible fields.
 * These are the HK-connect page 2359 with its quota title and table, the login-gated fund pages
 * 2358 and 2357, and the global tables of frames 4076 and 4077. page() returns whatever view the
 * UI manager currently shows, so it must be called after the launch or jump that brought the page
 * up. Data waits allow 8000 ms and page changes 3000 ms.
 */
package com.evtanix.android.component.hangqing;

import android.view.View;
import android.widget.EditText;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import apptest.AppTestSupport;
import unnamed.TableDataModel;
import unnamed.TitleLabelStruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HangQingPagesTest {

    private static View page() {
        return MiddlewareProxy.getUiManager().getCurrentPage().getView();
    }

    /**
     * A table counts as shown only once its model is set and its list view has created at least
     * one row view.
     */
    private static boolean shown(HangQingGGTTable table) {
        return table.model != null && table.getListView().getChildCount() > 0;
    }

    @Test
    public void hkConnectPageShowsQuotaAndSortedRowsAndSwitchesMarket() {
        AppTestSupport.launch(2359);
        final HangQingGGTTitle title = page().findViewById(R.id.ggt_title);
        final HangQingGGTTable table = page().findViewById(R.id.ggt_table);
        // All three must be filled before anything is read: the table, the remaining quota, and a
        // trade-day text other than the placeholder "--".
        assertTrue(AppTestSupport.waitUntil(() -> shown(table) && "487.65亿".contentEquals(title.remainValue.getText())
                && !"--".contentEquals(title.tradeDayView.getText()), 8000));
        String day = title.tradeDayView.getText().toString();
        // Either trade-day label is accepted.
        assertTrue(day.equals("交易日") || day.equals("非交易日"));
        assertEquals("520.00亿", title.dailyQuotaValue.getText().toString());
        // HGT rows only, highest 34818 first.
        assertEquals(7, table.model.getRows());
        // getValueById reads by row and column id, so these checks do not depend on which columns
        // are on screen.
        assertEquals("紫金矿业", table.model.getValueById(0, 55));
        assertEquals("17", table.model.getValueById(6, 34338));

        // The SGT button switches market; the first row and the remaining quota must both change
        // before the counts are read.
        page().findViewById(R.id.ggt_sgt_btn).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> "宁德时代".equals(table.model.getValueById(0, 55))
                && "501.12亿".contentEquals(title.remainValue.getText()), 8000));
        assertEquals(6, table.model.getRows());
        assertEquals("33", table.model.getValueById(5, 34338));
        // a market without trade-day state shows the default value
        title.marketType = "NONE";
        title.request();
        assertTrue(AppTestSupport.waitUntil(() -> "--".contentEquals(title.tradeDayView.getText()), 8000));
    }

    @Test
    public void kanZiJinLoginGate() {
        AppTestSupport.launch(2358);
        HangQingGGKanZiJinContainer c = (HangQingGGKanZiJinContainer) page();
        // With loginVerifyMode forced to 1, the login button leads to 3064. Page 2357 keeps its
        // own mode and leads to the sign-in page 2602 instead.
        c.loginVerifyMode = 1;
        c.loginButton.performClick();
        assertTrue(AppTestSupport.waitUntil(() -> MiddlewareProxy.getCurrentPageId() == 3064, 3000));

        AppTestSupport.launch(2357);
        final HangQingGGKanZiJinContainer gate = (HangQingGGKanZiJinContainer) page();
        assertEquals(View.VISIBLE, gate.loginLayout.getVisibility());
        assertEquals(View.GONE, gate.table.getVisibility());
        gate.loginButton.performClick();
        assertTrue(AppTestSupport.waitUntil(() -> MiddlewareProxy.getCurrentPageId() == 2602, 3000));
        // Signing in on the sign-in page comes back to 2357, which now shows the table.
        ((EditText) page().findViewById(R.id.login_account_edit)).setText("alice");
        page().findViewById(R.id.login_submit_btn).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> MiddlewareProxy.getCurrentPageId() == 2357 && shown(gate.table), 8000));
        assertEquals(View.GONE, gate.loginLayout.getVisibility());
        assertEquals(View.VISIBLE, gate.table.getVisibility());
        // Once unlocked, the table requests type 1208 for page 2357.
        assertEquals(1208, gate.table.requestType);
        assertEquals(2357, gate.table.pageId);
    }

    @Test
    public void globalTablePageShowsRowsUnderItsTitles() {
        // Frame 4076 is launched with a parameter of type 40 whose value is the frame id as text.
        AppTestSupport.launch(4076, 40, "4076", null);
        final HangQingGlobalTable table = (HangQingGlobalTable) page();
        assertTrue(AppTestSupport.waitUntil(() -> table.model != null && table.getListView().getChildCount() > 0, 8000));
        assertEquals(7, table.model.getRows());
        assertEquals("沪铜主连", table.model.getValueById(0, 55));
        assertEquals("国内期货", table.title);
        // Heads of global_gnqh: codes (4) and markets (34338) are not shown.
        assertEquals(4, table.header.movablePart.getChildCount());
        assertEquals("最新", ((android.widget.TextView) table.header.movablePart.getChildAt(0)).getText().toString());
    }

    @Test
    public void page4077GroupsRowsAndMapsTappedPosition() {
        AppTestSupport.launch(4077, 40, "4077", null);
        final HangQingGlobalTable table = (HangQingGlobalTable) page();
        assertTrue(AppTestSupport.waitUntil(() -> table.model != null, 8000));
        // The model is cast to TableDataModel to read the grouped rows, header rows included,
        // through getRowCount and getValue.
        TableDataModel m = (TableDataModel) table.model;
        // 7 rows in 3 groups (能源, 贵金属, 农产品 by first appearance), a header row before each.
        assertEquals(10, m.getRowCount());
        assertEquals(Arrays.asList(0, 4, 7), table.disabledRows);
        assertEquals("贵金属", m.getValue(4, 59));
        assertEquals("GC2608", m.getValue(5, 59));
        assertFalse(table.getSimpleListAdapter().isEnabled(7));

        // Tapping row 5 saves all 7 codes without headers. Row 5 minus the two headers above it
        // (rows 0 and 4) is code position 3.
        table.onItemClick(table.getListView(), null, 5, 5);
        TitleLabelStruct s = MiddlewareProxy.getTitleLabelListStruct();
        assertEquals(7, s.codes.size());
        assertEquals(3, s.position);
        assertEquals("GC2608", s.codes.get(s.position));
        // Row 9 minus its three headers is position 6, the last code.
        table.saveStockListStruct(9, m);
        s = MiddlewareProxy.getTitleLabelListStruct();
        assertEquals(6, s.position);
        assertEquals("ZS2611", s.codes.get(6));
        // A header row is not tappable: nothing new is saved.
        table.onItemClick(table.getListView(), null, 4, 4);
        assertTrue(s == MiddlewareProxy.getTitleLabelListStruct());
        // A reply without rows parses to an empty table.
        assertEquals(0, table.parseReceiveData(new StuffTableStruct(0)).getRowCount());
    }
}
