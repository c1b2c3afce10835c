/*
 * Extends RuntimeParam with what the sender needs: preparing the value and attaching named extras
 * before the param reaches the page.
 */
package unnamed;

/**
 * A param attached to a MiddlewareAction; the page framework hands it to the new page's
 * components as their RuntimeParam.
 */
public interface ActionParamInterface extends RuntimeParam {
    /** Makes the value ready before the param is handed over. */
    void prepare();

    void putExtra(String key, Object value);
}
