/*
 * A plain holder for the fields of one alarm. Fields that are never set keep Java defaults: null
 * for strings and 0 for state and type.
 */
package unnamed;

/** One alarm of the alarm host, as read from an <item> of the selectalarm XML. */
public class StockWarningItem {
    public String id;
    /** Shown text such as "浦发银行(600000)". */
    public String stockInfo;
    public String stockCode;
    public String describe;
    /** End date; "" or "0" means none. */
    public String dateTime;
    /** Condition code "a".."f" (price up to, price down to, day rise, day drop, 5-min rise, 5-min drop). */
    public String templates;
    public String value;
    public int state;
    /** 1 SMS alarm, 2 app alarm. */
    public int type;
}
