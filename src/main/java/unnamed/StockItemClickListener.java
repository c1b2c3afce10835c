/*
 * A callback with one method, given the tapped row item.
 */
package unnamed;

/** A table that follows taps on its stock rows; position is the row's list position. */
public interface StockItemClickListener {
    void onStockItemClick(BaseItem item, int position);
}
