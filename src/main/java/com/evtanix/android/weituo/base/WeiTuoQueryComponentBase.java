/*
 * Query table that sends a middleware request built from queryFunctionId, queryRequestId and
 * getRequestText. It sends nothing when queryRequestId is 0. When login checking is on and the
 * user is not logged in, it calls handleNotLoggedIn instead. getBaseDataCollect hands the same ids
 * and pageType to the base table. Row clicks are passed to the ItemClickListener with positions
 * made relative to the model's startRow.
 */
package com.evtanix.android.weituo.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.TableModel;
import unnamed.ComponentInterface;
import unnamed.AccountManager;
import unnamed.ResponseReceiver;
import unnamed.StockInfo;

public class WeiTuoQueryComponentBase extends WeiTuoColumnDragableTable implements ComponentInterface, ResponseReceiver {
    public static final int HANDLER_LOGIN_FIRST = 1;
    public static final int REQUEST_INTERVAL_MS = 700;
    /**
     * Static, so the throttle window in isRequestThrottled is shared by every instance of this
     * class.
     */
    public static long lastRequestTime;
    /**
     * When false, request() sends even if the user is not logged in.
     */
    public boolean loginCheckEnabled = true;
    public ItemClickListener itemClickListener;
    public int queryFunctionId = 3189;
    public int queryRequestId = 0;

    public interface ItemClickListener {
        void onItemClick(TableModel model, int pos);
    }

    public WeiTuoQueryComponentBase(Context context) {
        this(context, null);
    }

    public WeiTuoQueryComponentBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        setHeaderSortAble(false);
        return new ColumnDragableTable.BaseDataCollect(-1, queryRequestId, queryFunctionId, pageType, null, null, null);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Reset to 0 so a later request() sends nothing until a new request id is set.
        queryRequestId = 0;
    }

    public void initLayout() {
    }

    public void setOnComponentListItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public ItemClickListener getOnComponentListItemClickListener() {
        return itemClickListener;
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> adapterView, View view, int pos, long id, StockInfo info) {
        // Only positions in [startRow, startRow + rowCount) reach the listener; e.g. startRow 20
        // and pos 23 pass index 3.
        if (model != null && pos >= model.startRow && pos < model.startRow + model.rowCount) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(model, pos - model.startRow);
            }
        }
    }

    public String getRequestText() {
        return "";
    }

    @Override
    public String getExtrRequestStr(boolean bEntrustMore) {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        inflater.inflate(R.layout.merge_current_day_weituo_query, this);
        initLayout();
    }

    @Override
    public void request() {
        if (!AccountManager.getInstance().getUserInfo().isLoggedIn() && loginCheckEnabled) {
            handleNotLoggedIn();
            return;
        }
        if (queryRequestId != 0) {
            MiddlewareProxy.request(queryFunctionId, queryRequestId, getInstanceId(), getRequestText());
        }
    }

    // Returns true when called again within REQUEST_INTERVAL_MS of the last accepted call.
    public Boolean isRequestThrottled() {
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastRequestTime;
        // A throttled call does not move lastRequestTime: with last 1000, a call at 1500 is
        // throttled and one at 1800 is accepted. An elapsed time of 0 or less, such as a clock
        // moved back, is never throttled.
        if (0 < elapsed && elapsed < REQUEST_INTERVAL_MS) {
            return true;
        }
        lastRequestTime = currentTime;
        return false;
    }

    public void requestDirectly(int functionId, int requestId, String requestText) {
        MiddlewareProxy.request(functionId, requestId, getInstanceId(), requestText);
    }
}
