/*
 * Shows a server-paged table whose first column stays put while the other columns scroll sideways
 * together. request() builds a newline-joined request from the subclass's BaseDataCollect, the
 * visible position, the frame's sort and extra text, and sends it under this component's receiver
 * id. receive() parses the reply and posts the model to uiHandler on the main looper, which swaps
 * it into the adapter, redraws the header and restores any saved position. When scrolling stops
 * with visible rows outside the held window, a new request is sent. Once a touch moves sideways
 * past the slop, it becomes a drag, and setColumnOffset scrolls the header and every laid-out row
 * by one shared offset.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.BaseItem;
import unnamed.ComponentInterface;
import unnamed.RequestManager;
import unnamed.Response;
import unnamed.ResponseReceiver;
import unnamed.RuntimeParam;
import unnamed.SortData;
import unnamed.StockInfo;
import unnamed.StockItemClickListener;
import unnamed.StringList;
import unnamed.TableDataModel;
import unnamed.TableModel;
import unnamed.TableUtils;
import unnamed.TitleLabelStruct;
import unnamed.ToastUtil;

/**
 * A table page component: a header row of column names over a list of DragableListViewItem rows.
 * The first column stays in place, the others are dragged sideways together. request() asks the
 * server for the rows around the visible ones (getBaseDataCollect, the frame's sort data and
 * getExtrRequestStr); receive() turns the reply into the model (parseReceiveData) and shows it on
 * the main thread.
 */
public abstract class ColumnDragableTable extends LinearLayout implements ComponentInterface, ResponseReceiver,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /** Rows asked for per request, starting ROWS_ABOVE rows above the first visible one. */
    public static final int PAGE_ROWS = 40;
    /**
     * With the first visible row at 25, a request starts at row 15 and asks for 40 rows, 15 to 54.
     * Near the top of the list, startrow is clamped at 0.
     */
    public static final int ROWS_ABOVE = 10;
    /** uiHandler messages: 1 shows a model, 4 the login-first tip. */
    public static final int MSG_MODEL = 1;
    public static final int MSG_LOGIN_FIRST = 4;
    /** Widths of a scrolling column and of the fixed first column, from the screen width. */
    public static int mColumnWidth;
    /**
     * Both widths are static, so every instance rewrites them in init() and all tables share the
     * latest values. For example, a 1080 px wide screen gives 324 px for the fixed column and 270
     * px for each scrolling one.
     */
    public static int mColumnFixWidth;
    /** The sort of each frame (BaseDataCollect.sortKey), used by that frame's requests. */
    private static final HashMap<Integer, SortData> frameSortDatas = new HashMap<Integer, SortData>();

    /**
     * What a table asks for: sortKey names the frame sort data, the request goes to requestFrameId /
     * requestPageId, columnIds in this order with columnNames as their heads.
     */
    public static class BaseDataCollect {
        public int sortKey;
        public int requestPageId;
        public int requestFrameId;
        public int pageType;
        /**
         * columnIds drives both the columnorder request line and the order in which
         * parseReceiveData reads reply columns. columnNames, when set with it, become the header.
         */
        public int[] columnIds;
        public String[] columnNames;
        public String sortFormat;

        public BaseDataCollect(int sortKey, int requestPageId, int requestFrameId, int pageType, int[] columnIds,
                               String[] columnNames, String sortFormat) {
            this.sortKey = sortKey;
            this.requestPageId = requestPageId;
            this.requestFrameId = requestFrameId;
            this.pageType = pageType;
            this.columnIds = columnIds;
            this.columnNames = columnNames;
            this.sortFormat = sortFormat;
        }
    }

    public LayoutInflater inflater;
    public Header header;
    public ListView listview;
    public SimpleListAdapter simpleListAdapter;
    public TableModel model;
    public BaseDataCollect collect;
    /** Columns kept in the model but not shown. */
    public ArrayList<Integer> specialColumnIds = new ArrayList<Integer>();
    public ArrayList<Integer> fixColumnIds;
    public String firstColumnText;
    /** Text lines a row is high. */
    public int LINES = 1;
    public int lineType;
    /**
     * The first visible position at the last scroll stop. A stop at the same position does not
     * recheck the held window.
     */
    public int mWhenStopPosition;
    /**
     * -1 means there is nothing to restore. savePageState sets it, and setListState consumes it
     * once.
     */
    public int savedPosition = -1;
    /**
     * The horizontal scroll in pixels, shared by the header and the rows. setColumnOffset keeps it
     * between 0 and the hidden width, and new or recycled rows take it in obtainItem.
     */
    public int columnOffset;
    public boolean headerSortAble = true;
    public boolean headerFixColumnVisible;
    public boolean needCustomItemView;
    public String[] headNames;
    public int[] headIds;
    /**
     * Columns at this index and beyond are hidden. MAX_VALUE, before any header is set, shows
     * every column.
     */
    public int shownColumns = Integer.MAX_VALUE;
    /**
     * downX and downY mark where the touch began, for the slop test. lastX is the previous move's
     * x, so each move scrolls by the change since then.
     */
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    /**
     * Bound to the main looper, so model swaps and toasts touch views on the UI thread whichever
     * thread posts them.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A model that arrives before initView has created the adapter is dropped.
            if (msg.what == MSG_MODEL && simpleListAdapter != null) {
                model = (TableModel) msg.obj;
                simpleListAdapter.setModel(model);
                // The header is rebuilt from the model, so the reply's heads and column count
                // replace those that request() set from the collect.
                setHeaderValues(model.getTableHeads(), model.getCols(), model.getTableHeadIds());
                setListState();
            } else if (msg.what == MSG_LOGIN_FIRST) {
                ToastUtil.makeToast(getContext(), getResources().getString(R.string.login_first), 2000, 1).show();
            }
        }
    };

    public ColumnDragableTable(Context context) {
        super(context);
        init();
    }

    public ColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(getContext());
        int width = getResources().getDisplayMetrics().widthPixels;
        mColumnFixWidth = width * 3 / 10;
        mColumnWidth = width / 4;
    }

    public abstract BaseDataCollect getBaseDataCollect();

    public abstract String getExtrRequestStr(boolean sendCode);

    /** A view under the rows, or null. */
    public abstract View getFooterView();

    public static void addFrameSortData(int frameId, SortData sortData) {
        // Keeps one SortData per key, replacing any earlier one. The map is static, so it outlives
        // table instances and is read by every table whose collect has that sortKey.
        frameSortDatas.put(frameId, sortData);
    }

    public SortData getSortData() {
        // Null until request() has set collect, and null when no sort was added for the key.
        return collect == null ? null : frameSortDatas.get(collect.sortKey);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The header sits on top, and the list takes the rest of the height through weight 1 with zero
     * height. The footer is added before setAdapter, as ListView has required on older Android
     * versions.
     */
    public void initView() {
        header = new Header(getContext());
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listview = new ListView(getContext());
        View footer = getFooterView();
        if (footer != null) {
            listview.addFooterView(footer);
        }
        simpleListAdapter = new SimpleListAdapter();
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        addView(listview, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void initTheme() {
        header.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dragable_list_title_bg));
        // header.show() reads headNames, so the header is only redrawn once a request or a model
        // has set them.
        if (headNames != null) {
            header.show();
        }
        listview.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        listview.setDividerHeight(1);
    }

    public ListView getListView() {
        return listview;
    }

    public SimpleListAdapter getSimpleListAdapter() {
        return simpleListAdapter;
    }

    /** The id this table's requests carry; replies to it come to receive(). */
    public int getInstanceId() {
        // Registers this receiver with RequestManager on each call and returns the id it hands
        // back, or -1 when it throws QueueFullException.
        try {
            return RequestManager.registerReceiver(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void request() {
        // A subclass may return null to skip the request. collect keeps the last non-null value,
        // and parseReceiveData and getSortData read it.
        BaseDataCollect c = getBaseDataCollect();
        if (c == null) {
            return;
        }
        collect = c;
        if (c.columnNames != null && c.columnIds != null) {
            // The asked-for columns show in the header right away, before any reply.
            setHeaderValues(c.columnNames, c.columnIds.length, c.columnIds);
        }
        ArrayList<String> lines = new ArrayList<String>();
        if (c.columnIds != null) {
            // For example, columnIds {55, 4, 10} gives the line columnorder=55,4,10.
            lines.add("columnorder=" + TextUtils.join(",", Arrays.stream(c.columnIds).boxed().toArray()));
        }
        // Before initView has created the list, the window starts at row 0.
        int first = listview == null ? 0 : listview.getFirstVisiblePosition();
        lines.add("startrow=" + Math.max(0, first - ROWS_ABOVE));
        lines.add("rowcount=" + PAGE_ROWS);
        SortData sort = getSortData();
        // Optional lines are added only when they are non-empty, so the request holds no blank
        // lines.
        if (sort != null && !TextUtils.isEmpty(sort.requestText)) {
            lines.add(sort.requestText);
        }
        String extra = getExtrRequestStr(false);
        if (!TextUtils.isEmpty(extra)) {
            lines.add(extra);
        }
        // With no sort and no extra text, the body reads, for example, columnorder=55,4,
        // startrow=15 and rowcount=40, one per line.
        MiddlewareProxy.request(c.requestFrameId, c.requestPageId, getInstanceId(), TextUtils.join("\n", lines));
    }

    @Override
    public void receive(Response response) {
        // Replies that are not tables parse to null and are ignored.
        TableDataModel data = parseReceiveData(response);
        if (data != null) {
            uiHandler.obtainMessage(MSG_MODEL, data).sendToTarget();
        }
    }

    /**
     * A table reply as a model, columns in the order asked for (the reply's order when none was)
     * headed by the asked names; total rows from ext 34056 and start row from ext 34055.
     */
    public TableDataModel parseReceiveData(Response response) {
        if (!(response instanceof StuffTableStruct)) {
            return null;
        }
        StuffTableStruct table = (StuffTableStruct) response;
        // Reply columns are read by id, so the model's column order follows collect.columnIds
        // whatever order the server sends.
        int[] ids = collect != null && collect.columnIds != null ? collect.columnIds : table.getTableHeadId();
        int rows = table.getRow();
        // Both arrays are row-major: values[r][i] is row r of column i.
        String[][] values = new String[rows][ids.length];
        int[][] colors = new int[rows][ids.length];
        for (int i = 0; i < ids.length; i++) {
            String[] data = table.getData(ids[i]);
            int[] color = table.getDataColor(ids[i]);
            for (int r = 0; r < rows; r++) {
                // A column missing from the reply, or shorter than getRow(), yields null text and
                // colour 0. Rows show these as empty text in the theme's colour.
                values[r][i] = data != null && r < data.length ? data[r] : null;
                colors[r][i] = color != null && r < color.length ? color[r] : 0;
            }
        }
        TableDataModel data = new TableDataModel(collect != null ? collect.requestPageId : 0);
        data.setTableHeadIds(ids);
        data.setTableHeads(collect != null && collect.columnNames != null ? collect.columnNames : table.getTableHead());
        data.setCols(ids.length);
        data.setRows(rows);
        data.setValues(values);
        data.setColors(colors);
        Object total = table.getExtData(34056);
        Object start = table.getExtData(34055);
        // Without these ext values, the reply is taken as a whole table starting at row 0.
        data.totalRows = total instanceof Integer ? (Integer) total : rows;
        data.startRow = start instanceof Integer ? (Integer) start : 0;
        return data;
    }

    /** The header shows the first cols heads (of ids); rows show the same columns. */
    public void setHeaderValues(String[] heads, int cols, int[] ids) {
        headNames = heads;
        headIds = ids;
        // For example, 6 heads with cols 4 shows columns 0 to 3. The header and the rows both
        // consult isColumnShown, so they stay aligned.
        shownColumns = heads == null ? Integer.MAX_VALUE : Math.min(cols, heads.length);
        header.show();
    }

    public boolean isColumnShown(int index, int id) {
        // index counts every column, shown or not. A column is hidden when it lies past
        // shownColumns or its id is in specialColumnIds.
        return index < shownColumns && !specialColumnIds.contains(Integer.valueOf(id));
    }

    /** After a new model: redraw the rows and go back to a position savePageState kept. */
    public void setListState() {
        // The list is told of the new count first, so setSelection can reach a position beyond the
        // old count.
        simpleListAdapter.notifyDataSetChanged();
        if (savedPosition >= 0) {
            listview.setSelection(savedPosition);
            // Reset so that later models don't jump again.
            savedPosition = -1;
        }
    }

    public void savePageState() {
        if (listview != null) {
            // Called from onBackground. setListState restores the position after the next model.
            savedPosition = listview.getFirstVisiblePosition();
        }
    }

    /** Asks again when visible rows lie outside the rows held. */
    public void refreshVisibleData() {
        if (model == null || listview == null) {
            return;
        }
        // For example, with offset 15 and 40 rows held, positions 15 to 54 are covered. Showing
        // position 12 or 55 sends a new request starting ten rows above the first visible one.
        if (listview.getFirstVisiblePosition() < model.getOffset()
                || listview.getLastVisiblePosition() >= model.getOffset() + model.getRows()) {
            request();
        }
    }

    public void setFixCountLineType(int type) {
        lineType = type;
    }

    public void setHeaderFixColumnVisisble(boolean visible) {
        headerFixColumnVisible = visible;
    }

    public void setHeaderSortAble(boolean sortAble) {
        headerSortAble = sortAble;
    }

    public void setNeedCustomItemView(boolean need) {
        needCustomItemView = need;
    }

    public boolean isListItemEnable(int position) {
        return true;
    }

    public int getRowHeight() {
        // With one line at density 2, this gives (24 + 20) × 2 = 88 px. Each extra line adds 20
        // dp.
        return (int) (getResources().getDisplayMetrics().density * (24 + 20 * LINES));
    }

    /** The row at list position: held rows from the model, others as "--" until they arrive. */
    public View getRowView(int position, View convertView, ViewGroup parent, TableModel m) {
        // row maps a list position into the held window. Positions before getOffset, or past the
        // held rows, are not held.
        int row = position - m.getOffset();
        boolean held = m.getValues() != null && row >= 0 && row < m.getRows() && row < m.getValues().length;
        int n = m.getTableHeadIds() == null ? 0 : m.getTableHeadIds().length;
        // Rows of "--" keep the list at its full length (see getCount) while their data is
        // fetched. Their colours of 0 fall back to the theme colour.
        String[] blank = new String[n];
        Arrays.fill(blank, "--");
        if (needCustomItemView && m instanceof TableDataModel) {
            return getCustomItemView(position, convertView, parent, (TableDataModel) m,
                    held ? m.getValues()[row] : blank, held ? TableUtils.convertColors(m.getColors()[row]) : new int[n]);
        }
        DragableListViewItem item = obtainItem(convertView);
        if (held) {
            fillItem(item, row, m);
        } else {
            fillItemValues(item, row, m, blank, new int[n]);
        }
        return item;
    }

    private DragableListViewItem obtainItem(View convertView) {
        // convertView is reused only when it is a row. Any other view gets a fresh item.
        DragableListViewItem item = convertView instanceof DragableListViewItem ? (DragableListViewItem) convertView
                : new DragableListViewItem(getContext());
        // table must be set before setValues runs, so that isColumnShown can hide columns.
        item.table = this;
        if (item.getListViewItemHeight() == 0) {
            item.setListItemHeight(getRowHeight());
        }
        // New and recycled rows take the current offset, so they line up with the header.
        item.scrollColumns(columnOffset);
        return item;
    }

    /** The row of list position filled with the given values and colours. */
    public View getListItemView(int position, View convertView, ViewGroup parent, TableDataModel model,
                                String[] values, int[] colors) {
        DragableListViewItem item = obtainItem(convertView);
        item.setPosition(position);
        // The index passed on is the page row, the position minus the model offset.
        fillItemValues(item, position - model.getOffset(), model, values, colors);
        return item;
    }

    /** Used instead of the plain row when setNeedCustomItemView(true). */
    public View getCustomItemView(int position, View convertView, ViewGroup parent, TableDataModel model,
                                  String[] values, int[] colors) {
        return getListItemView(position, convertView, parent, model, values, colors);
    }

    /** Fills itemView with page row index of model. */
    public void fillItem(DragableListViewItem itemView, int index, TableModel model) {
        itemView.setPosition(index);
        // Colours go through TableUtils.convertColors before display.
        fillItemValues(itemView, index, model, model.getValues()[index], TableUtils.convertColors(model.getColors()[index]));
    }

    public void fillItemValues(DragableListViewItem itemView, int index, TableModel model, String[] values, int[] colors) {
        // fixCount 1 keeps only the first shown column fixed. The row's market id is read from
        // column 34338 by page row index.
        itemView.setValues(values, colors, null, model.getTableHeadIds(), mColumnWidth, mColumnFixWidth,
                model.displayMode, 1, model.getValueById(index, 34338));
    }

    /** Keeps the table's stocks (codes 4, names 55, markets 34338) for the stock page opened. */
    public void saveStockListStruct(int position, TableDataModel model) {
        if (model == null) {
            return;
        }
        // Three parallel lists with one entry per held row, so index i matches across them.
        StringList codes = new StringList();
        StringList names = new StringList();
        StringList marketIds = new StringList();
        for (int i = 0; i < model.getRowCount(); i++) {
            codes.add(model.getValue(i, 4));
            names.add(model.getValue(i, 55));
            marketIds.add(model.getValue(i, 34338));
        }
        TitleLabelStruct struct = new TitleLabelStruct();
        // The position is made relative to the held rows so that it indexes these lists. For
        // example, list position 20 with row offset 15 is entry 5.
        struct.setPosition(position - model.getRowOffset());
        struct.setCodes(codes);
        struct.setNames(names);
        struct.setMarketIds(marketIds);
        struct.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(marketIds));
        MiddlewareProxy.saveTitleLabelListStruct(struct);
    }

    public void performOnItemClickUserDefined(AdapterView<?> adapterView, View view, int position, long id, StockInfo info) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TableModel m = model;
        // Clicks on disabled positions, or before any model, do nothing, not even the user-defined
        // hook.
        if (m == null || !isListItemEnable(position)) {
            return;
        }
        int row = position - m.getOffset();
        StockInfo info = null;
        // Placeholder rows outside the window have no stock, and the hook below still runs for
        // them with a null info.
        if (row >= 0 && row < m.getRows()) {
            info = new StockInfo(m.getValueById(row, 55), m.getValueById(row, 4), m.getValueById(row, 34338));
            if (m instanceof TableDataModel) {
                saveStockListStruct(position, (TableDataModel) m);
            }
            // A subclass that is a StockItemClickListener gets the stock code after the list has
            // been saved.
            if (this instanceof StockItemClickListener) {
                ((StockItemClickListener) this).onStockItemClick(new BaseItem(info.stockCode), position);
            }
        }
        performOnItemClickUserDefined(parent, view, position, id, info);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a stop at a new first position checks the window, so a fling that ends where it
        // began sends nothing.
        if (scrollState == SCROLL_STATE_IDLE && listview != null && listview.getFirstVisiblePosition() != mWhenStopPosition) {
            mWhenStopPosition = listview.getFirstVisiblePosition();
            refreshVisibleData();
        }
    }

    /** Sideways drags move every scrolling column of the header and the rows together. */
    private boolean trackDrag(MotionEvent ev) {
        // Returns whether a sideways drag is under way. onInterceptTouchEvent uses this to take
        // the gesture from the list once it starts.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Dragging left raises the offset. Moving from x 300 to x 280 adds 20 px.
                    setColumnOffset(columnOffset + (int) (lastX - ev.getX()));
                } else {
                    float dx = Math.abs(ev.getX() - downX);
                    // A drag starts only when horizontal travel exceeds both the touch slop and
                    // the vertical travel, so vertical flings stay with the list.
                    dragging = dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY);
                }
                // lastX is also updated before the drag starts, so the first scroll uses only the
                // movement after the slop was passed.
                lastX = ev.getX();
                break;
            default:
                // Up, cancel and other actions end the drag.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        // Always consuming the event keeps the rest of the gesture coming here once this view
        // holds it, including touches on the header that no child took.
        return true;
    }

    public void setColumnOffset(int offset) {
        // For example, 8 scrolling columns of 270 px in a part 756 px wide give max 2160 − 756 =
        // 1404, so the offset is clamped to 0..1404.
        int max = Math.max(0, header.movablePart.getChildCount() * mColumnWidth - header.movablePart.getWidth());
        columnOffset = Math.max(0, Math.min(offset, max));
        header.scrollColumns(columnOffset);
        // Only rows that are laid out now are moved. Rows created later pick up columnOffset in
        // obtainItem.
        for (int i = 0; i < listview.getChildCount(); i++) {
            if (listview.getChildAt(i) instanceof DragableListViewItem) {
                ((DragableListViewItem) listview.getChildAt(i)).scrollColumns(columnOffset);
            }
        }
    }

    @Override
    public void onForeground() {
        initTheme();
    }

    @Override
    public void onBackground() {
        // Keeps the position and stops receiving replies. onForeground only reapplies the theme.
        savePageState();
        RequestManager.unregisterReceiver(this);
    }

    @Override
    public void onRemove() {
        RequestManager.unregisterReceiver(this);
        // Pending model messages are dropped, so none lands after removal.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    /** The column heads; the head of the frame's sort column is marked when the header sorts. */
    public class Header extends DragableListViewItem {
        /**
         * table is set so header cells obey isColumnShown as rows do. The height is fixed at 32
         * dp.
         */
        public Header(Context context) {
            super(context);
            table = ColumnDragableTable.this;
            setListItemHeight((int) (getResources().getDisplayMetrics().density * 32));
        }

        public void setColumnGravity(int gravity) {
            // Takes effect at the next show(), since setValues reads gravity for each new cell.
            this.gravity = gravity;
        }

        /** The statistics name of the table's sort, "" without one. */
        public String getSortByName() {
            SortData sort = getSortData();
            return sort == null || sort.sortName == null ? "" : sort.sortName;
        }

        void show() {
            // Needs headNames to be set. All heads share one theme colour, and fixCount 1 puts
            // only the first shown head in fixedPart.
            int[] colors = new int[headNames.length];
            Arrays.fill(colors, ThemeManager.getColor(getContext(), R.color.new_while));
            setValues(headNames, colors, null, headIds, mColumnWidth, mColumnFixWidth, 0, 1, null);
            // INVISIBLE rather than GONE, so the first head still takes its width and the
            // scrolling heads stay above their columns.
            fixedPart.setVisibility(headerFixColumnVisible ? VISIBLE : INVISIBLE);
            SortData sort = getSortData();
            for (int i = 0; i < movablePart.getChildCount(); i++) {
                TextView cell = (TextView) movablePart.getChildAt(i);
                // Cell tags hold the column id, set in setValues, and are compared with
                // sort.sortId. The sorted column gets ↓ for sortOrder 0 and ↑ otherwise.
                if (headerSortAble && sort != null && cell.getTag().equals(sort.sortId)) {
                    cell.setText(cell.getText() + (sort.sortOrder == 0 ? "↓" : "↑"));
                }
            }
            // The current offset is reapplied, so the heads line up with the rows.
            scrollColumns(columnOffset);
        }
    }

    public class SimpleListAdapter extends BaseAdapter {
        /**
         * The adapter's own reference, set by uiHandler when a model arrives.
         */
        public TableModel model;

        public void setModel(TableModel model) {
            this.model = model;
        }

        @Override
        public int getCount() {
            // For example, a total of 500 with 40 rows held from offset 15 gives 500 rows. Without
            // a total from the server, totalRows is the held count, so the list ends at offset
            // plus rows.
            return model == null ? 0 : Math.max(model.totalRows, model.getOffset() + model.getRows());
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // false makes ListView consult isEnabled, which defers to isListItemEnable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isListItemEnable(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getRowView(position, convertView, parent, model);
        }
    }
}
