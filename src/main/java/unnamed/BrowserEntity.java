/*
 * A plain holder of the browser page's settings in public fields; only getLoadUrl has logic.
 */
package unnamed;

/**
 * What the browser page (CommonBrowserLayout) shows: its title and the url it loads (with the
 * webParams query appended).
 */
public class BrowserEntity {
    public String title;
    public String url;
    public String stockCode;
    public String tag;
    public int style;
    public int mode;
    public String webParams;
    public boolean isNotNeedLogin;
    public String extraInfo;

    /** The url to load: webParams ("a=1&b=2") are added to its query. */
    public String getLoadUrl() {
        // Example: url "p?a=1" with webParams "b=2" gives "p?a=1&b=2", and url "p" gives "p?b=2".
        // A null url or missing params return url unchanged.
        if (url == null || webParams == null || webParams.length() == 0) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + webParams;
    }
}
