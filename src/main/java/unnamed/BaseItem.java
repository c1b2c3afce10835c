/*
 * Holds only the stock code of a clicked row. It is set in the constructor but stays publicly
 * writable.
 */
package unnamed;

/** A stock row a table hands to its StockItemClickListener. */
public class BaseItem {
    public String stockCode;

    public BaseItem(String stockCode) {
        this.stockCode = stockCode;
    }
}
