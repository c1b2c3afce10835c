/*
 * A record of one table sort whose fields can all be changed. All five public fields are set
 * together by the constructor.
 */
package unnamed;

/**
 * A table's sort: order (0 descending, 1 ascending), the column id, a name for statistics, the
 * request lines that ask the server for it, and the market flag they carry.
 */
public class SortData {
    /**
     * No check limits this to 0 or 1.
     */
    public int sortOrder;
    public int sortId;
    public String sortName;
    public String requestText;
    public int flag;

    public SortData(int sortOrder, int sortId, String sortName, String requestText, int flag) {
        this.sortOrder = sortOrder;
        this.sortId = sortId;
        this.sortName = sortName;
        this.requestText = requestText;
        this.flag = flag;
    }
}
