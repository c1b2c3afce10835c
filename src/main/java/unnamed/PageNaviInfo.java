/*
 * A plain record whose fields can all be changed. stockCode starts as null and fromJump starts as
 * false until their setters are called.
 */
package unnamed;

/**
 * One entry of the page navigation stack (PageNaviManager): a page and the stock it shows.
 */
public class PageNaviInfo {
    public String pageId;
    public String title;
    public String url;
    public String stockCode;
    /** Pushed by a client jump (ClientHtmlJumpUtil) rather than by the user's navigation. */
    public boolean fromJump;

    public PageNaviInfo(String pageId, String title, String url) {
        this.pageId = pageId;
        this.title = title;
        this.url = url;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setFromJump(boolean fromJump) {
        this.fromJump = fromJump;
    }
}
