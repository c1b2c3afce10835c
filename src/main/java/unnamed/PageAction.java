/*
 * Describes a jump to a frame by adding page-stack flags to GotoFrameAction: forced creation,
 * stack clearing, time-statistics reset and a jump flag. Fields are public and the setters only
 * assign them.
 */
package unnamed;

public class PageAction extends GotoFrameAction {
    /** Create the page even when the target frame is the page shown now. */
    public boolean forceCreatePage = false;
    public boolean resetTimeStatistics = false;
    /** Remove every page of the stack before the new one is pushed. */
    public boolean mClearStack = false;
    /** Same as forceCreatePage for a jump to the page shown now. */
    public boolean mForceJump = false;
    public int mJumpFlag;

    public PageAction(int actionType, int gotoFrameId) {
        super(actionType, gotoFrameId);
    }

    /**
     * Passes isNeedRequest on to GotoFrameAction; without it, GotoFrameAction's two-argument
     * constructor decides.
     */
    public PageAction(int actionType, int gotoFrameId, boolean isNeedRequest) {
        super(actionType, gotoFrameId, isNeedRequest);
    }

    public void setClearStack(boolean clearStack) {
        mClearStack = clearStack;
    }

    public void setForceJump(boolean forceJump) {
        mForceJump = forceJump;
    }

    public void setJumpFlag(int jumpFlag) {
        mJumpFlag = jumpFlag;
    }
}
