/*
 * Reads trade page and tab ids from integer resources on every call, with no caching. The first
 * three go through the application's resources, the last two through the given context.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * Frame ids of the trade pages (integers in res/values/jumps.xml).
 */
public class TradePageIds {
    /**
     * Needs the application instance to exist; it is not null-checked here.
     */
    public static int getOfflineTradePageId() {
        return HexinApplication.getInstance().getResources().getInteger(R.integer.trade_offline_page_id);
    }

    public static int getTradeLoginPageId() {
        return HexinApplication.getInstance().getResources().getInteger(R.integer.trade_login_page_id);
    }

    public static int getWeituoPageId() {
        return HexinApplication.getInstance().getResources().getInteger(R.integer.trade_weituo_page_id);
    }

    /**
     * Unlike the getters above, these read through the caller's context.
     */
    public static int getCreditNewStockPageId(Context context) {
        return context.getResources().getInteger(R.integer.trade_credit_new_stock_page_id);
    }

    public static int getCreditNewStockTabId(Context context) {
        return context.getResources().getInteger(R.integer.trade_credit_new_stock_tab_id);
    }
}
