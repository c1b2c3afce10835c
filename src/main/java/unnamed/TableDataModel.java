/*
 * Each method here forwards to a TableModel member or field under another name. The one exception
 * is getColumnValues, which copies one column out of every row held.
 */
package unnamed;

/** The quote tables' names for a TableModel's members (the same table). */
public class TableDataModel extends TableModel {

    public TableDataModel(int requestType) {
        super(requestType);
    }

    public int[] getColumnIds() {
        return getTableHeadIds();
    }

    /** The values of column id in every row held; null when the column is not held. */
    public String[] getColumnValues(int id) {
        int col = indexOfId(id);
        // Each held row must have an entry at col. Unlike getValueById, this does not check row
        // length, so a shorter row throws ArrayIndexOutOfBoundsException.
        if (col < 0 || values == null) {
            return null;
        }
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i][col];
        }
        return result;
    }

    public String getValue(int row, int id) {
        return getValueById(row, id);
    }

    public int[] getRowColors(int row) {
        // row is an index within the page. colors must be set and must hold that row, or this
        // throws.
        return colors[row];
    }

    public int getRowCount() {
        return getRows();
    }

    public void setRowCount(int rows) {
        setRows(rows);
    }

    public int getRowOffset() {
        return getOffset();
    }

    public void setTotalCount(int total) {
        // Sets the total for the whole table, not rowCount for this page.
        totalRows = total;
    }
}
