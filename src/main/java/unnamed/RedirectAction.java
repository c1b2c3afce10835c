/*
 * A PageAction that also holds a second page id for the jump that follows.
 */
package unnamed;

/**
 * Opens the frame gotoFrameId, then goes on to redirectPageId with the same param.
 */
public class RedirectAction extends PageAction {
    /**
     * The field is public and can be changed after construction. getRedirectPageId reads its
     * current value.
     */
    public int mRedirectPageId;

    public RedirectAction(int actionType, int gotoFrameId, int redirectPageId) {
        super(actionType, gotoFrameId);
        mRedirectPageId = redirectPageId;
    }

    public int getRedirectPageId() {
        return mRedirectPageId;
    }
}
