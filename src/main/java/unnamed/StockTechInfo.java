/*
 * A record whose fields can all be changed. The constructor takes code before name, the opposite
 * of StockInfo's constructors.
 */
package unnamed;

/**
 * A stock with the tech (chart) kind to show for it.
 */
public class StockTechInfo {
    public String stockCode;
    public String stockName;
    public String marketId;
    public int techType;

    public StockTechInfo(String stockCode, String stockName, String marketId, int techType) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.marketId = marketId;
        this.techType = techType;
    }
}
