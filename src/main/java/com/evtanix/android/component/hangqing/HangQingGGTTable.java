/*
 * A column-draggable table that requests a fixed set of columns and registers its sort parameters
 * for frame 7000 before each data request. dataChanged switches the sort flag and sort field
 * between two modes. getBaseDataCollect reads the current page id, registers the sort on column
 * 34818 again, and builds the request description from the shared fields.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.SortData;
import unnamed.UiManager;

public class HangQingGGTTable extends ColumnDragableTable {

    public int frameId;
    public int requestType;
    public int pageId;
    public int[] columnIds = {55, 10, 34818, 34821, 34338, 4, 34393};
    public static String sortParamFormat = "sortorder=%s\nsortid=%s\nmarketId=%s";
    public String[] tableNames = null;
    /**
     * Starts at -1, so the first dataChanged call with 0 or 1 always applies its mode.
     */
    public int sortMode = -1;
    public int sortField;
    public int sortFlag;

    public HangQingGGTTable(Context context) {
        super(context);
        frameId = 7000;
        sortFlag = 31;
    }

    public HangQingGGTTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor loads the table names and marks column 34338 as special; the
        // Context-only constructor leaves tableNames null.
        tableNames = context.getResources().getStringArray(R.array.select_stock_incommon_tablenames);
        specialColumnIds.add(34338);
        frameId = 7000;
        sortFlag = 31;
    }

    @Override
    public String getExtrRequestStr(boolean address) {
        return null;
    }

    private void initFromUiManager() {
        UiManager manager = MiddlewareProxy.getUiManager();
        if (manager != null && manager.getCurrentPage() != null) {
            requestType = 1208;
            pageId = manager.getCurrentPage().getPageId();
        }
    }

    @Override
    public View getFooterView() {
        return null;
    }

    private void setSortData(int sortId, int sortOrder) {
        // With sortOrder 0, sortId 34818 and sortFlag 31, the string holds sortorder=0,
        // sortid=34818 and marketId=31, each on its own line.
        String sortStr = String.format(sortParamFormat, sortOrder, sortId, sortFlag);
        SortData sortData = new SortData(sortOrder, sortId, null, sortStr, sortFlag);
        ColumnDragableTable.addFrameSortData(frameId, sortData);
    }

    public void dataChanged(int index) {
        if (this.sortMode != index) {
            // Index 0 gives flag 31 and field 10, and index 1 gives flag 41 and field 12. Any
            // other index only updates sortMode and keeps the previous flag and field.
            if (index == 0) {
                sortFlag = 31;
                sortField = 10;
            } else if (index == 1) {
                sortFlag = 41;
                sortField = 12;
            }
            this.sortMode = index;

            setSortData(34818, 0);
        }
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // The page id and request type are refreshed first, so the collect built below reflects
        // the page shown now. Without a UI manager or current page, they keep their earlier
        // values.
        initFromUiManager();
        setSortData(34818, 0);

        return new BaseDataCollect(frameId, requestType, pageId, sortField,
                columnIds, tableNames, sortParamFormat);
    }

    @Override
    public void initTheme() {
        super.initTheme();
        getSimpleListAdapter().notifyDataSetChanged();
    }

}
