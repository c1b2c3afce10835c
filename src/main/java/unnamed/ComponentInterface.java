/*
 * Lifecycle contract of a page view. parseRuntimeParam receives the param a jump carried, such as
 * an ActionParam, before request runs, so request can use the parsed values.
 */
package unnamed;

/**
 * A view of a page that the page framework (UiManager) drives: after the page's layout is
 * inflated it gets onPageFinishInflate and parseRuntimeParam, then onForeground and request();
 * when the page is left onBackground, and onRemove when the page is dropped.
 */
public interface ComponentInterface {
    void onForeground();

    void onBackground();

    void onRemove();

    void onPageFinishInflate();

    void onActivity();

    void lock();

    void unlock();

    void parseRuntimeParam(RuntimeParam param);

    void request();

    int OnNotifyProcess(String notify);
}
