/*
 * Shows one of several market lists, such as domestic futures or foreign exchange, chosen by the
 * page id passed as runtime parameter type 40. parseRuntimeParam calls applyPageConfig to set the
 * table id, column ids, column titles and extra request string, and looks up the title-bar text in
 * the parsed page title array. For page 4077, each response is regrouped by column 73, with a
 * non-clickable header row placed before each group. The header indices kept in disabledRows then
 * drive item enablement, item height and background, and the position mapping used when the stock
 * list is saved.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import unnamed.Log;
import unnamed.BaseItem;
import unnamed.ComponentContainerListener;
import unnamed.Response;
import unnamed.RuntimeParam;
import unnamed.StatisticsUtil;
import unnamed.StockItemClickListener;
import unnamed.StringList;
import unnamed.TableDataModel;
import unnamed.TitleBarViewFactory;
import unnamed.TitleLabelStruct;
import unnamed.TitleStruct;

/**
 * 其他行情 国内期货 外汇
 */
public class HangQingGlobalTable extends ColumnDragableTable implements StockItemClickListener, ComponentContainerListener {
    public static final String TAG = "GlobalTable";

    /**
     * One column id array per page; applyPageConfig assigns one of them to columnIds.
     */
    public final int[] gwqhColumns =
            {59, 10, 34818, 34820,
                    6, 73, 4, 34338};

    public final int[] gnqhColumns =
            {55, 10, 34822, 34823, 66, 4, 34338};

    public final int[] whUsColumns =
            {55, 10, 34818, 34820, 6, 4, 34338};

    public final int[] hkColumns =
            {55, 10, 34313, 34387, 4, 34338};

    public final int[] gnqhWhUsColumns =
            {55, 10, 34818, 34820, 6, 4, 34338};

    public final int[] kfsjjColumns =
            {34563, 34564, 34568, 34567, 34561, 34338};


    public String extraRequestStr;
    public String[] pageTitles = null;
    /**
     * These defaults match page 4076, but columnIds, pageTitles and extraRequestStr stay null
     * until applyPageConfig runs.
     */
    public int pageId = 4076;
    public int tableId = 1302;
    public int requestId;
    public int[] columnIds;


    public int enabledItemHeight = -1;  //可选状态的itemview的高度
    public int disabledItemHeight = -1;  //不可选状态的itemview的高度
    public String title = null;
    public ArrayList<TitleItem> pageTitleItems;
    /**
     * Indices of the grouped header rows in ascending order, rebuilt by groupRowsByName.
     * saveStockListStruct relies on that order.
     */
    public ArrayList<Integer> disabledRows = new ArrayList<Integer>();   //保存禁用的行数


    public HangQingGlobalTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor parses the page title array. With the Context-only constructor,
        // pageTitleItems stays null and findPageTitle returns null.
        pageTitleItems = parseTitleItems(getContext().getResources().getStringArray(R.array.hq_qita_page_title));
    }

    public HangQingGlobalTable(Context context) {
        super(context);
    }


    private String getTitle() {
        return title;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (tableId == 1306) {
            Log.log("AM_HQ_TABLE", "GlobalTable onForeground 外盘期货");
        }
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Header sorting is turned off before the request description is built from the fields set
        // by applyPageConfig.
        setHeaderSortAble(false);
        return new BaseDataCollect(pageId, tableId, requestId, 1, columnIds,
                pageTitles, "");
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    @Override
    public String getExtrRequestStr(boolean sendcode) {
        return extraRequestStr;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), getTitle()));
        titleStruct.setLeftView(TitleBarViewFactory.createBackView(getContext()));
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam paramInfo) {
        int type = paramInfo.getType();
        switch (type) {
            case 40:
                // The value is cast to Integer, so this parameter type must carry one. The page
                // config and title are set before the next getBaseDataCollect call.
                pageId = (Integer) paramInfo.getValue();
                applyPageConfig(pageId);
                title = findPageTitle(pageId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStockItemClick(BaseItem item, int position) {
        // Example: a sort name "zf" and position 2 give the event "zf.paixu.3".
        StringBuilder builder = new StringBuilder();
        builder.append(header.getSortByName());
        builder.append(".paixu.");
        builder.append(position + 1);
        StatisticsUtil.sendEvent(builder.toString(), 2205, null, true, item.stockCode);
    }

    @Override
    public View getCustomItemView(int index, View convertView,
                  ViewGroup viewgroup, TableDataModel totalStruct,
                  String[] captions, int[] colorvalue) {
        View target;
        // A recycled item is reused only when the cached height for its enabled state is known,
        // and its height is reset to that value first, because data rows and header rows differ.
        // Otherwise null is passed, so a new item view is built.
        if (convertView instanceof DragableListViewItem) {
            //当前元素时可点击状态并且 可点击的高度有值
            if (isListItemEnable(index) && this.enabledItemHeight != -1) {
                ((DragableListViewItem) convertView).setListItemHeight(this.enabledItemHeight);
                target = getListItemView(index, convertView, viewgroup, totalStruct, captions,
                        colorvalue);
                //当前元素不可点击并且 不可点击的高度有值
            } else if (!isListItemEnable(index) && this.disabledItemHeight != -1) {
                ((DragableListViewItem) convertView).setListItemHeight(this.disabledItemHeight);
                target = getListItemView(index, convertView, viewgroup, totalStruct, captions,
                        colorvalue);
            } else {
                target = getListItemView(index, null, viewgroup, totalStruct, captions, colorvalue);
            }
        } else {
            target = getListItemView(index, convertView, viewgroup, totalStruct, captions, colorvalue);
        }

        //当前元素可点击 可点击高度为默认值（-1） 则获取高度
        if (isListItemEnable(index) && this.enabledItemHeight == -1) {
            // The first built item of each kind sets the cached height, and the result is cast to
            // DragableListViewItem to read it.
            this.enabledItemHeight = ((DragableListViewItem) target).getListViewItemHeight();
            //当前元素不可点击 可点击高度为默认值（-1） 则获取不可点击的高度
        } else if (isListItemEnable(index) == false && this.disabledItemHeight == -1) {
            this.disabledItemHeight = ((DragableListViewItem) target).getListViewItemHeight();

        }

        // Data rows get the plain background and header rows get the title background drawable.
        if (isListItemEnable(index)) {
            target.setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color
                    .global_bg));
        } else {
            target.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), R.drawable.dragable_list_title_bg));
        }

        return target;
    }

    @Override
    public boolean isListItemEnable(int position) {
        // A row is clickable unless its index is a grouped header row. disabledRows is only filled
        // when page 4077 data is grouped.
        return !disabledRows.contains(position);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void savePageState() {
    }


    private void applyPageConfig(int pageId) {
        // Page -1 changes nothing. Any other id sets requestId to 2274, and an id outside the
        // listed cases keeps the earlier table id, columns, titles and request string.
        if (pageId != -1) {
            requestId = 2274;
            switch (pageId) {
                case 4076:
                    tableId = 1302;
                    columnIds = gnqhColumns;
                    pageTitles = getContext().getResources().getStringArray(
                            R.array.global_gnqh);
                    extraRequestStr = "reqctrl=3704";
                    break;
                case 4077:
                    // Only page 4077 switches on getCustomItemView, which handles the grouped
                    // header rows.
                    setNeedCustomItemView(true);
                    tableId = 1306;
                    columnIds = gwqhColumns;
                    pageTitles = getContext().getResources().getStringArray(
                            R.array.global_gwqh);
                    extraRequestStr = "reqctrl=3702";

                    break;
                case 4078:
                    tableId = 1303;
                    columnIds = whUsColumns;
                    pageTitles = getContext().getResources().getStringArray(
                            R.array.global_wh_us);
                    extraRequestStr = "reqctrl=3700";
                    break;
                case 4079:
                    int isShowYanshi = MiddlewareProxy.getFunctionManager().getFunctionValue("hq_qita_gg_is_show_yanshi", 0);
                    // The fixed header column is shown only when the function value is exactly
                    // 10000.
                    if (isShowYanshi == 10000) {
                        setHeaderFixColumnVisisble(true);
                    }
                    tableId = 1304;
                    columnIds = hkColumns;
                    pageTitles = getContext().getResources().getStringArray(
                            R.array.global_HK);
                    extraRequestStr = "reqctrl=3703";
                    break;
                case 4080:
                    tableId = 1305;
                    columnIds = gnqhWhUsColumns;
                    pageTitles = getContext().getResources().getStringArray(
                            R.array.global_gnqh_wh_us);
                    extraRequestStr = "reqctrl=3706";
                    break;
                case 4094:
                    // Column 34561 is added to specialColumnIds every time this page config is
                    // applied.
                    specialColumnIds.add(34561);
                    tableId = 1300;
                    columnIds = kfsjjColumns;
                    pageTitles = getContext().getResources().getStringArray(
                            R.array.global_KFSJJ);
                    extraRequestStr = "reqctrl=3002";
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public TableDataModel parseReceiveData(Response response) {
        TableDataModel resultData = super.parseReceiveData(response);
        // Only page 4077 responses are regrouped; other pages return the parent's parsed model
        // unchanged.
        if (pageId == 4077) {
            resultData = groupRowsByName(resultData);
        }
        return resultData;
    }

    @Override
    public void saveStockListStruct(int stockPosition, TableDataModel model) {
        if (pageId == 4077 && model != null) {
            TitleLabelStruct labelStruct = new TitleLabelStruct();
            StringList codes = new StringList();
            StringList names = new StringList();
            StringList marketIds = new StringList();
            // Header rows are skipped, so the saved lists hold only real rows. Codes come from
            // column 59, names from column 4 and market ids from column 34338.
            for (int i = 0; i < model.getRowCount(); i++) {
                if (isListItemEnable(i)) {
                    codes.add(model.getValue(i, 59));
                    names.add(model.getValue(i, 4));
                    marketIds.add(model.getValue(i, 34338));
                }
            }
            int minusCount = 0;
            // Counts the header rows at or before the clicked position, stopping at the first
            // header after it, which relies on disabledRows being ascending. With headers at 0 and
            // 3, row offset 0 and position 5, two headers are counted and the saved position is 3,
            // the fourth real row.
            for (Integer v : disabledRows) {
                if (stockPosition < v) {
                    break;
                }
                minusCount++;
            }
            stockPosition = stockPosition - model.getRowOffset() - minusCount;
            labelStruct.setPosition(stockPosition);
            labelStruct.setCodes(codes);
            labelStruct.setNames(names);
            labelStruct.setMarketIds(marketIds);
            labelStruct.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(marketIds));
            MiddlewareProxy.saveTitleLabelListStruct(labelStruct);
        } else {
            super.saveStockListStruct(stockPosition, model);
        }
    }


    private String findPageTitle(int pageId) {
        // Returns the label of the first item whose pageId matches. Returns null when nothing
        // matches or no items were parsed.
        if (pageTitleItems != null && pageTitleItems.size() > 0) {
            for (TitleItem item : pageTitleItems) {
                if (pageId == item.pageId) {
                    return item.label;
                }
            }
        }
        return null;
    }

    private ArrayList<TitleItem> parseTitleItems(String[] items) {
        if (items == null || items.length == 0) {
            return null;
        }
        ArrayList<TitleItem> result = new ArrayList<TitleItem>();
        for (int i = 0; i < items.length; i++) {
            TitleItem item = new TitleItem();
            // Each entry has the form label:flag:pageId, so "Futures:1:4077" gives label Futures,
            // flag 1 and page 4077. An entry with a different number of parts is still added, with
            // a null label and zero fields. A bad flag also leaves pageId at 0, because parsing
            // stops at the first failure.
            String[] itemarray = items[i].split(":");
            if (itemarray != null && itemarray.length == 3) {
                item.label = itemarray[0];
                try {
                    item.flag = Integer.parseInt(itemarray[1]);
                    item.pageId = Integer.parseInt(itemarray[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result.add(item);
        }
        return result;
    }

    public class TitleItem {
        public String label;
        public int flag;
        public int pageId;
    }

    private int countUniqueNames(String[] names) {
        // Counts distinct values with a linear contains check, so [A, B, A] gives 2.
        ArrayList<String> uniqueNames = new ArrayList<String>();
        for (String name : names) {
            if (!uniqueNames.contains(name)) {
                uniqueNames.add(name);
            }
        }
        return uniqueNames.size();
    }


    /**
     * 将具有相同分组名称的行排列在一起，并在每组数据之前插入一个不可点击的分组标题行
     */
    private TableDataModel groupRowsByName(TableDataModel data) {
        // A table without rows is returned as it came.
        if (data != null) {
            // Column 73 holds each row's group name. Without that column, the data is returned
            // unchanged.
            String[] ids = data.getColumnValues(73);
            if (ids != null && ids.length > 0) {
                int groupCounts = countUniqueNames(ids);//组数

                // Groups are formed in order of first appearance. For each row not in the current
                // group, the next row of that group is swapped in; when none is left, the current
                // group is finished and row i starts the next one. For [A, B, A, C, B], the rows
                // become [A, A, B, B, C].
                String groupName = ids[0];
                //对于每组的数据，将具有相同子栏目名称的数据放在一起
                for (int i = 1; i < ids.length; i++) {
                    if (ids[i].equals(groupName)) {
                        continue;
                    }
                    int j = i + 1;
                    for (; j < ids.length; j++) {
                        if (ids[j].equals(groupName)) {
                            String[] tmp = data.getValues()[j];
                            data.getValues()[j] = data.getValues()[i];
                            data.getValues()[i] = tmp;

                            // Row colors are swapped together with the values, so each row keeps
                            // its own colors.
                            int[] colorTmp = data.getRowColors(j);
                            data.getColors()[j] = data.getColors()[i];
                            data.getColors()[i] = colorTmp;

                            // The name array is read again so it reflects the swapped rows. Row i
                            // now holds the current group name, so the search stops.
                            ids = data.getColumnValues(73); //重新获取子栏目标识的数组
                            if (ids[i].equals(groupName)) {
                                break;
                            }
                        }
                    }
                    // j reaching the end means no row of the current group is left after i.
                    if (j == ids.length) {
                        groupName = ids[i];
                    }
                }
                // Adds one extra row per group, so 3 groups over 5 rows give an 8-row result.
                int rowCounts = groupCounts + data.getRowCount();
                String[][] resultData = new String[rowCounts][data.getColumnIds().length];
                int[][] resultColors = new int[rowCounts][data.getColumnIds().length];

                //保存第一组的栏目名称
                String oldName = resultData[0][0] = data.getValue(0, 73);  //保存上一个分组的栏目名称
                // The first header row holds the first group name in column 0, and color -1 in
                // column 0. It has a blank in every other column except the columns with ids 4 and
                // 5.
                fillBlankCells(data, resultData, 0, 0);
                ArrayList<Integer> blankRowIndexs = new ArrayList<Integer>();
                blankRowIndexs.add(0);
                resultColors[0][0] = -1;
                // Each source row i lands at i plus the number of headers written so far. For [A,
                // A, B, B, C], the headers go to 0, 3 and 6, and the data rows go to 1, 2, 4, 5
                // and 7.
                for (int i = 0; i < data.getRowCount(); i++) {
                    if (oldName != null && oldName.equals(data.getValue(i, 73))) {
                        resultData[blankRowIndexs.size() + i] = data.getValues()[i];
                        resultColors[blankRowIndexs.size() + i] = data.getColors()[i];
                    } else {
                        // A new group name first writes its header row at the current output index
                        // and records that index. The data row then goes one index further.
                        resultData[blankRowIndexs.size() + i][0] = data.getValue(i, 73);
                        resultColors[blankRowIndexs.size() + i][0] = -1;
                        fillBlankCells(data, resultData, blankRowIndexs.size(), i);
                        blankRowIndexs.add(blankRowIndexs.size() + i);
                        oldName = data.getValue(i, 73);
                        resultData[blankRowIndexs.size() + i] = data.getValues()[i];
                        resultColors[blankRowIndexs.size() + i] = data.getColors()[i];
                    }
                }
                // The header list is replaced under the list's own lock, so it matches the
                // regrouped table.
                synchronized (disabledRows) {
                    disabledRows.clear();
                    disabledRows.addAll(blankRowIndexs);
                }
                // Total and row counts are both set to the grown length, header rows included.
                data.setValues(resultData);
                data.setTotalCount(resultData.length);
                data.setRowCount(resultData.length);
                data.setColors(resultColors);
            }
        }
        return data;
    }

    private void fillBlankCells(TableDataModel data, String[][] targetData, int headerCount, int rowIndex) {
        // Column 0 is skipped because it carries the group name, and columns with ids 4 and 5 are
        // left null.
        for (int j = 1; j < data.getColumnIds().length; j++) {
            if (data.getColumnIds()[j] != 4 && data.getColumnIds()[j] != 5) {
                targetData[headerCount + rowIndex][j] = " ";
            }
        }
    }
}
