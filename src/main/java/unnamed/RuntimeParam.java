/*
 * A read-only view of an action's parameter: its type, its value and its extras by key.
 */
package unnamed;

/**
 * What a page's components receive from the action that opened the page (see
 * ComponentInterface.parseRuntimeParam). ActionParamBase is the one implementation.
 */
public interface RuntimeParam {
    int getType();

    Object getValue();

    Object getExtra(String key);
}
