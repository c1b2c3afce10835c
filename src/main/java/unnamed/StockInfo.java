/*
 * A stock description that can be changed: name, code, an optional market id and detail, and an
 * extras map.
 */
package unnamed;

import java.util.HashMap;

public class StockInfo {
    public String stockName;
    public String stockCode;
    public String marketId;
    public String detail;
    public HashMap<String, String> extras;

    /**
     * With this constructor, marketId, detail and extras stay null.
     */
    public StockInfo(String stockName, String stockCode) {
        this.stockName = stockName;
        this.stockCode = stockCode;
    }

    public StockInfo(String stockName, String stockCode, String marketId) {
        this(stockName, stockCode);
        this.marketId = marketId;
    }

    public StockInfo(String stockName, String stockCode, int marketId) {
        // The int market id is stored as its decimal text, so 17 becomes "17".
        this(stockName, stockCode, String.valueOf(marketId));
    }

    /** References are copied, so the copy shares the extras map. */
    public StockInfo(StockInfo another) {
        this(another.stockName, another.stockCode, another.marketId);
        this.detail = another.detail;
        this.extras = another.extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        // detail and extras are left out of this text, and null fields print as "null".
        return "StockInfo{" + stockName + ", " + stockCode + ", " + marketId + '}';
    }
}
