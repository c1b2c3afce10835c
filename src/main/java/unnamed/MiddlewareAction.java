/*
 * Base of actions, holding a type fixed at construction and an optional parameter object that
 * callers attach later with setParam. Subclasses supply the action code.
 */
package unnamed;

/**
 * An action run by MiddlewareProxy.executorAction; getActionCode tells its kind.
 */
public abstract class MiddlewareAction {
    public int mActionType;
    /**
     * Null until setParam is called; the field is public, so it can also be assigned directly.
     */
    public ActionParamInterface mParam;

    public MiddlewareAction(int actionType) {
        mActionType = actionType;
    }

    public abstract int getActionCode();

    public int getActionType() {
        return mActionType;
    }

    public ActionParamInterface getParam() {
        return mParam;
    }

    public void setParam(ActionParamInterface param) {
        mParam = param;
    }
}
