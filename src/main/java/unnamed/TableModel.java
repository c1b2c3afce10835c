/*
 * Holds one page of a table as parallel arrays. tableHeads and tableHeadIds name the columns,
 * values and colors are indexed as [page row][column], and startRow links page row 0 to a list
 * position. Column lookups go through indexOfId, which turns a head id into an array index.
 * getValueById adds bounds checks so that a missing row or column gives null. The setters store
 * the arrays they are given as references, so the caller and the model share them.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One page of a table: head names and ids, the values and colours of the rows held (row i of the
 * page is list position startRow + i), and the total row count of the whole table.
 */
public class TableModel {
    public int requestType;
    public int displayMode;
    /**
     * For example, startRow 40 with 20 rows held means page row 0 is list position 40 and page row
     * 19 is position 59.
     */
    public int startRow;
    public int totalRows;
    /**
     * Set apart from values and never checked against values.length.
     */
    public int rowCount;
    public int cols;
    public String[] tableHeads;
    public int[] tableHeadIds;
    public String[][] values;
    public int[][] colors;
    public int[] colLens;
    public ArrayList<Integer> fixColumnIndexes;

    public TableModel(int requestType) {
        this.requestType = requestType;
    }

    /** The value of column id in page row row; null when the row or the column is not held. */
    public String getValueById(int row, int id) {
        int col = indexOfId(id);
        // Checks the page row bounds and the row's own length, so a short row gives null instead
        // of throwing. With head ids {10, 4, 7} and values [["a","b","c"]], getValueById(0, 7)
        // gives "c" and getValueById(1, 7) gives null.
        if (col < 0 || values == null || row < 0 || row >= values.length || col >= values[row].length) {
            return null;
        }
        return values[row][col];
    }

    public int indexOfId(int id) {
        if (tableHeadIds != null) {
            // Scans in order, so if an id appears twice the first match wins. A null head list
            // gives -1.
            for (int i = 0; i < tableHeadIds.length; i++) {
                if (tableHeadIds[i] == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The list position of the first row held. */
    public int getOffset() {
        return startRow;
    }

    public int getRows() {
        return rowCount;
    }

    public void setRows(int rows) {
        rowCount = rows;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public String[] getTableHeads() {
        return tableHeads;
    }

    public void setTableHeads(String[] tableHeads) {
        this.tableHeads = tableHeads;
    }

    public int[] getTableHeadIds() {
        return tableHeadIds;
    }

    public void setTableHeadIds(int[] tableHeadIds) {
        this.tableHeadIds = tableHeadIds;
    }

    public String[][] getValues() {
        return values;
    }

    public void setValues(String[][] values) {
        this.values = values;
    }

    public int[][] getColors() {
        return colors;
    }

    public void setColors(int[][] colors) {
        this.colors = colors;
    }

    public void setColLens(int[] colLens) {
        this.colLens = colLens;
    }

    public void setFixColumnIndexes(ArrayList<Integer> fixColumnIndexes) {
        this.fixColumnIndexes = fixColumnIndexes;
    }
}
