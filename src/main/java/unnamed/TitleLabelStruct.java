/*
 * Mutable holder that carries either a stock list with the index of the opened stock or a title
 * bar's labels. Its fields are public and its setters only assign, so arrays and lists are shared
 * with the caller, not copied.
 */
package unnamed;

/**
 * The list a stock page was opened from (codes, names, markets and the opened one's position), or
 * the labels of a page's title bar.
 */
public class TitleLabelStruct {
    public StringList codes;
    public StringList names;
    public StringList marketIds;
    /**
     * Index into codes, names and marketIds of the stock that was opened; the setter does no range
     * check.
     */
    public int position;
    public boolean allSameMarket;
    public String[] labelNames;
    public String[] labelIds;
    /**
     * Meant to hold one of the labels; nothing here checks that it matches an entry of labelNames
     * or labelIds.
     */
    public String selectedLabel;
    /**
     * Starts true, so a struct whose setter is never called counts as refreshable.
     */
    public boolean refreshable = true;

    public void setCodes(StringList codes) {
        this.codes = codes;
    }

    public void setNames(StringList names) {
        this.names = names;
    }

    public void setMarketIds(StringList marketIds) {
        this.marketIds = marketIds;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAllSameMarket(boolean allSameMarket) {
        this.allSameMarket = allSameMarket;
    }

    public void setLabelNames(String[] labelNames) {
        this.labelNames = labelNames;
    }

    public void setLabelIds(String[] labelIds) {
        this.labelIds = labelIds;
    }

    public void setSelectedLabel(String selectedLabel) {
        this.selectedLabel = selectedLabel;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }
}
