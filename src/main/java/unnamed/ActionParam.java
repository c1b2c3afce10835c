/*
 * The concrete action param; all behaviour, prepare included, comes from ActionParamBase.
 */
package unnamed;

public class ActionParam extends ActionParamBase {
    public ActionParam(int type, Object value) {
        super(type, value);
    }
}
