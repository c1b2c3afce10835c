/*
 * Maps a trade type to a trade page id and sends a navigation action that opens it with the stock
 * as param 21. Which action is built depends on the page meant to sit beneath: the login page
 * wraps the trade jump, any other becomes a redirect that UiManager follows right after.
 */
package unnamed;

import android.app.Activity;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * Opens a trade page for a stock. The trade type indexes the integer-array trade_type_page_ids.
 */
public class TradeJumpManager {
    /**
     * Eager singleton with no state, so concurrent calls do not interfere.
     */
    private static final TradeJumpManager INSTANCE = new TradeJumpManager();

    public static TradeJumpManager getInstance() {
        return INSTANCE;
    }

    /**
     * lastPageId is the page under the trade page: the trade login page holds the trade page
     * until sign-in (param 53), any other page opens first and redirects to it.
     */
    public void gotoTrade(Activity activity, int tradeType, String stockCode, String stockName, int lastPageId) {
        int[] pageIds = activity.getResources().getIntArray(R.array.trade_type_page_ids);
        // Out-of-range types fall back to the weituo page: with four ids, types -1 and 4 both give
        // getWeituoPageId().
        int tradePageId = tradeType >= 0 && tradeType < pageIds.length ? pageIds[tradeType] : TradePageIds.getWeituoPageId();
        ActionParam stockParam = new ActionParam(21, new StockInfo(stockName, stockCode));
        PageAction action;
        if (lastPageId == TradePageIds.getTradeLoginPageId()) {
            PageAction trade = new PageAction(1, tradePageId);
            trade.setParam(stockParam);
            action = new PageAction(1, lastPageId);
            // The trade action rides inside param 53 of the login page action.
            action.setParam(new ActionParam(53, trade));
        } else {
            // In UiManager.show a redirect first shows lastPageId, then queues a jump to
            // tradePageId carrying the same param, so both pages receive the stock.
            action = new RedirectAction(1, lastPageId, tradePageId);
            action.setParam(stockParam);
        }
        MiddlewareProxy.executorAction(action);
    }
}
