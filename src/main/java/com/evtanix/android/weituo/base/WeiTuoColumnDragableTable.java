/*
 * Abstract table that turns middleware responses into a TableModel and shows it on the UI thread.
 * receive() handles table structs itself through handleStuffTable, which copies them column by
 * column into a model. Error, status and binary responses are wrapped in messages for
 * messageHandler. That handler applies the model to the adapter and header, switches between the
 * list and the no-data tip, and passes the other responses to overridable hooks. Scroll callbacks
 * hold back superclass scroll handling during a touch scroll and refresh visible data once
 * scrolling stops at a new position. onRemove drops queued messages and the tips dialog.
 */
package com.evtanix.android.weituo.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.ToastUtil;
import unnamed.TitleStruct;
import unnamed.TableModel;
import unnamed.TableUtils;
import unnamed.ComponentContainerListener;
import unnamed.GotoFrameAction;
import unnamed.Response;
import unnamed.StatusResponse;
import unnamed.BinaryResponse;
import unnamed.ErrorResponse;
import unnamed.DialogUtils;

public abstract class WeiTuoColumnDragableTable extends ColumnDragableTable implements ComponentContainerListener {
    /**
     * These are the what codes that messageHandler switches on; receive and handleStuffTable post
     * TABLE_DATA, STATUS, TIPS and ALERT, and MSG_LOGIN_FIRST is shown as a toast.
     */
    public static final int MSG_ALERT = 5;
    public static final int MSG_LOGIN_FIRST = 4;
    public static final int MSG_STATUS = 2;
    public static final int MSG_TABLE_DATA = 1;
    public static final int MSG_TIPS = 3;
    public static final int NO_REQUEST_TYPE = -1;
    public LinearLayout mLlNoData;
    public TextView mNoDataTipsView;
    public Dialog mTipsDialog;
    public int pageType = 8;
    /**
     * Column id whose per-row value fillItem passes as the last text argument to
     * setValuesWithOneLine, with the text "null" when that value is empty.
     */
    public int functionId = 2102;
    /**
     * Starts as NO_REQUEST_TYPE and is handed to every TableModel that handleStuffTable builds.
     */
    public int requestType = -1;
    /**
     * True between a touch-scroll start and the next idle state or onForeground; while true,
     * onScroll skips the superclass.
     */
    public boolean isScrolling = false;
    /**
     * Bound to the main looper so every view change runs on the UI thread, whatever thread
     * receive() is called on.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // The adapter and header are updated only when an adapter exists, but the no-data
                // tip is decided on row count alone: a model with 0 rows shows the tip and hides
                // the list.
                case MSG_TABLE_DATA:
                    if (message.obj instanceof TableModel) {
                        model = (TableModel) message.obj;
                        if (getSimpleListAdapter() != null) {
                            getSimpleListAdapter().setModel(model);
                            setHeaderValues(model.getTableHeads(), model.getCols(), model.getTableHeadIds());
                            setListState();
                        }
                        if (model.getRows() < 1) {
                            showNoDataTip(true, getNoDataTipStr());
                        } else {
                            showNoDataTip(false, getNoDataTipStr());
                        }
                        onDataLoaded();
                        // If the list shows positions past the rows this model holds, it jumps
                        // back to startRow; e.g. offset 0, rows 20 and last visible 35 select
                        // startRow.
                        if (listview != null && listview.getLastVisiblePosition() > model.getOffset() + model.getRows()) {
                            listview.setSelection(model.startRow);
                        }
                    }
                    return;
                case MSG_STATUS:
                    if (message.obj instanceof StatusResponse) {
                        handleStatusMessage((StatusResponse) message.obj);
                    }
                    return;
                case MSG_TIPS:
                    if (message.obj instanceof ErrorResponse) {
                        handleTipsMessage((ErrorResponse) message.obj);
                    }
                    return;
                case MSG_LOGIN_FIRST:
                    ToastUtil.makeToast(getContext(), getContext().getResources().getString(R.string.login_first), 2000, 1).show();
                    return;
                case MSG_ALERT:
                    if (message.obj instanceof BinaryResponse) {
                        handleAlertMessage((BinaryResponse) message.obj);
                    }
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void fillItemValues(DragableListViewItem dragableListViewItem, int position, TableModel model, String[] values, int[] colors) {
        // The first cell is always replaced by firstColumnText, and marketId is read from column
        // id 34338 of this row. lineType 2 uses setValues, lineType 1 uses setValuesWithOneLine
        // plus setMarketId, and any other lineType leaves the item unchanged.
        values[0] = this.firstColumnText;
        String marketId = model != null ? model.getValueById(position, 34338) : null;
        if (this.lineType == 2) {
            dragableListViewItem.setValues(values, colors, null, model != null ? model.getTableHeadIds() : null, ColumnDragableTable.mColumnWidth, ColumnDragableTable.mColumnFixWidth, model.displayMode, 1, marketId);
        } else if (this.lineType == 1) {
            dragableListViewItem.setValuesWithOneLine(model, values, colors, model != null ? model.getTableHeadIds() : null, ColumnDragableTable.mColumnWidth, ColumnDragableTable.mColumnFixWidth, "null", model.displayMode);
            dragableListViewItem.setMarketId(marketId);
        }
    }

    public WeiTuoColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoColumnDragableTable(Context context) {
        super(context);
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
    public String getExtrRequestStr(boolean bEntrustMore) {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onFinishInflate() {
        // LINES is assigned before the superclass inflation step, and the header and no-data views
        // are set up after it because they come from the inflated layout.
        this.LINES = 2;
        super.onFinishInflate();
        setHeaderFixColumnVisisble(true);
        this.header.setClickable(false);
        this.header.setColumnGravity(Gravity.CENTER);
        this.mNoDataTipsView = (TextView) findViewById(R.id.nodata_tips);
        this.mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        setFixCountLineType(1);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (this.mNoDataTipsView != null) {
            if (getNoDataTipStr() != null) {
                this.mNoDataTipsView.setText(getNoDataTipStr());
            }
            this.mNoDataTipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_gray_color));
        }
        // Cleared so that a touch scroll left unfinished when the view went to background does not
        // keep suppressing onScroll.
        this.isScrolling = false;
    }

    public String getNoDataTipStr() {
        return getResources().getString(R.string.no_data_return);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Passing null removes every queued message, so no model, tip or alert posted before
        // removal reaches the removed view.
        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
        }
        if (this.mTipsDialog != null) {
            this.mTipsDialog.dismiss();
            this.mTipsDialog = null;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // During a touch scroll the superclass is not told about scroll positions; the
        // visible-data refresh happens later in onScrollStateChanged when the list goes idle.
        if (this.isScrolling) {
            return;
        }
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                this.isScrolling = false;
                // A refresh happens only when the first visible position differs from the one
                // stored at the last stop, so settling at the same place sends nothing. Fling and
                // other states leave isScrolling as it is.
                if (this.listview != null && this.listview.getFirstVisiblePosition() != this.mWhenStopPosition) {
                    this.mWhenStopPosition = this.listview.getFirstVisiblePosition();
                    refreshVisibleData();
                }
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.isScrolling = true;
                return;
            default:
                return;
        }
    }

    public void request(int type) {
    }

    public void changePageType(int newPageType) {
        this.pageType = newPageType;
    }

    @Override
    public void receive(Response response) {
        // Table structs are turned into a model on the calling thread and only the finished model
        // is posted; the other types are posted as they are. Any other response type is ignored.
        if (response instanceof StuffTableStruct) {
            handleStuffTable((StuffTableStruct) response);
        } else if (response instanceof ErrorResponse) {
            Message confirmMsg = new Message();
            confirmMsg.what = MSG_TIPS;
            confirmMsg.obj = response;
            this.messageHandler.sendMessage(confirmMsg);
        } else if (response instanceof StatusResponse) {
            Message statusMsg = new Message();
            statusMsg.what = MSG_STATUS;
            statusMsg.obj = response;
            this.messageHandler.sendMessage(statusMsg);
        } else if (response instanceof BinaryResponse) {
            Message alertMsg = new Message();
            alertMsg.what = MSG_ALERT;
            alertMsg.obj = response;
            this.messageHandler.sendMessage(alertMsg);
        }
    }

    public void handleStatusMessage(StatusResponse statusResponse) {
    }

    public void handleAlertMessage(BinaryResponse binResponse) {
    }

    public void handleStuffTable(StuffTableStruct stuffTableStruct) {
        // Missing heads or head ids end the call with nothing posted.
        int row = stuffTableStruct.getRow();
        int col = stuffTableStruct.getCol();
        String[] headers = stuffTableStruct.getTableHead();
        int[] headIds = stuffTableStruct.getTableHeadId();
        if (headIds == null || headers == null) {
            return;
        }
        ArrayList<Integer> fixColumn = new ArrayList<>();
        // fixColumn receives the positions in headIds whose ids appear in fixColumnIds; e.g.
        // headIds {5,7,9} with fixColumnIds holding 9 and 5 gives [0,2].
        collectMatchingIndexes(headIds, this.fixColumnIds, fixColumn);
        // The grid is row by headIds.length. A column with no data or no colors keeps null text
        // and 0 colors, and copying stops at the shortest of row, data length and color length:
        // with row 10 and 8 values, rows 8 and 9 of that column stay null.
        String[][] pageStuffs = new String[row][headIds.length];
        int[][] colors = new int[row][headIds.length];
        for (int i = 0; i < headIds.length; i++) {
            String[] columnData = stuffTableStruct.getData(headIds[i]);
            int[] colorCol = stuffTableStruct.getDataColor(headIds[i]);
            if (columnData != null && colorCol != null) {
                for (int j = 0; j < row && j < columnData.length && j < colorCol.length; j++) {
                    pageStuffs[j][i] = columnData[j];
                    colors[j][i] = colorCol[j];
                }
            }
        }
        TableModel assembledModel = new TableModel(this.requestType);
        assembledModel.setTableHeadIds(headIds);
        assembledModel.setRows(row);
        assembledModel.setCols(col);
        assembledModel.setValues(pageStuffs);
        assembledModel.setColors(colors);
        assembledModel.setTableHeads(headers);
        assembledModel.setFixColumnIndexes(fixColumn);
        assembledModel.setColLens(stuffTableStruct.getColLens());
        // When the data type of id 34056, masked with 0x7000, equals 8192, totalRows comes from
        // that id's extra data, or 0 when it is absent. Otherwise totalRows is the row count of
        // this struct. startRow is read from id 34055 in the same way and defaults to 0.
        if ((stuffTableStruct.getDataType(34056) & 0x7000) == 8192) {
            Object extData = stuffTableStruct.getExtData(34056);
            assembledModel.totalRows = extData != null ? (Integer) extData : 0;
        } else {
            assembledModel.totalRows = row;
        }
        if ((stuffTableStruct.getDataType(34055) & 0x7000) == 8192) {
            Object extData = stuffTableStruct.getExtData(34055);
            assembledModel.startRow = extData != null ? (Integer) extData : 0;
        } else {
            assembledModel.startRow = 0;
        }
        // The hook runs after the model is built; returning true drops it, so no data message is
        // posted and the shown table is unchanged.
        if (interceptTableData(stuffTableStruct)) {
            return;
        }
        Message msg = new Message();
        msg.what = MSG_TABLE_DATA;
        msg.obj = assembledModel;
        this.messageHandler.sendMessage(msg);
    }

    public boolean interceptTableData(StuffTableStruct stuffTableStruct) {
        return false;
    }

    // Collects the positions of the head ids that are contained in the given id list.
    private void collectMatchingIndexes(int[] headIds, ArrayList<Integer> list, ArrayList<Integer> fixColumn) {
        if (headIds == null) {
            return;
        }
        for (int i = 0; i < headIds.length; i++) {
            // A null id list adds nothing, and every position whose id matches is added, repeated
            // ids included.
            if (list != null && list.contains(headIds[i])) {
                fixColumn.add(i);
            }
        }
    }

    @Override
    public void fillItem(DragableListViewItem itemView, int index, TableModel model) {
        if (model != null) {
            itemView.setPosition(index);
            // index addresses the values and colors arrays directly, so it must lie within the
            // model's rows; the colors are converted by TableUtils.convertColors before display.
            itemView.setValuesWithOneLine(model, model.getValues()[index], TableUtils.convertColors(model.getColors()[index]), model.getTableHeadIds(), ColumnDragableTable.mColumnWidth, ColumnDragableTable.mColumnFixWidth, TextUtils.isEmpty(model.getValueById(index, this.functionId)) ? "null" : model.getValueById(index, this.functionId), model.displayMode);
        }
    }

    public void handleTipsMessage(ErrorResponse errorResponse) {
        // An error response shows a dialog with its caption and content and also replaces the list
        // with the no-data tip.
        showTipsDialog(errorResponse.getCaption(), errorResponse.getContent());
        showNoDataTip(true, getNoDataTipStr());
    }

    public void showTipsDialog(String title, String tips) {
        showTipsDialog(title, tips, -1);
    }

    public void onTipsConfirmed(int action) {
    }

    public void setBtnClickableState(boolean enabled) {
    }

    public TextView getNoDataTipsView() {
        return this.mNoDataTipsView;
    }

    public void onDataLoaded() {
    }

    @Override
    public void initTheme() {
        super.initTheme();
        if (this.mNoDataTipsView != null) {
            this.mNoDataTipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_gray_color));
        }
    }

    public void showNoDataTip(boolean visible, String tipContent) {
        // Showing requires mNoDataTipsView. If it is null nothing changes, not even mLlNoData or
        // the list. Hiding treats each view on its own.
        if (visible) {
            if (this.mNoDataTipsView != null) {
                this.mNoDataTipsView.setText(tipContent);
                this.mNoDataTipsView.setVisibility(View.VISIBLE);
                if (this.mLlNoData != null) {
                    this.mLlNoData.setVisibility(View.VISIBLE);
                }
                if (getListView() != null) {
                    getListView().setVisibility(View.GONE);
                }
            }
            return;
        }
        if (this.mNoDataTipsView != null) {
            this.mNoDataTipsView.setVisibility(View.GONE);
        }
        if (getListView() != null) {
            getListView().setVisibility(View.VISIBLE);
        }
        if (this.mLlNoData != null) {
            this.mLlNoData.setVisibility(View.GONE);
        }
    }

    public void showTipsDialog(String title, String tips, final int action) {
        // Only one tips dialog is kept: a showing one is dismissed and the field is overwritten.
        // If createTipsDialog returns null, nothing is shown and mTipsDialog stays null. The
        // two-argument overload passes action -1.
        if (this.mTipsDialog != null && this.mTipsDialog.isShowing()) {
            this.mTipsDialog.dismiss();
        }
        this.mTipsDialog = DialogUtils.createTipsDialog(getContext(), title, tips, getResources().getString(R.string.button_ok));
        if (this.mTipsDialog == null) {
            return;
        }
        this.mTipsDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming calls onTipsConfirmed with the action given when the dialog was
                // built, re-enables buttons through setBtnClickableState, then closes the dialog.
                onTipsConfirmed(action);
                setBtnClickableState(true);
                mTipsDialog.dismiss();
            }
        });
        this.mTipsDialog.show();
    }

    public void handleNotLoggedIn() {
        // The login toast message goes to uiHandler, then a GotoFrameAction(0, 2602) is run
        // through MiddlewareProxy with setRunInUiThread(false).
        Message msg = new Message();
        msg.what = MSG_LOGIN_FIRST;
        this.uiHandler.sendMessage(msg);
        GotoFrameAction event = new GotoFrameAction(0, 2602);
        event.setRunInUiThread(false);
        MiddlewareProxy.executorAction(event);
    }
}
