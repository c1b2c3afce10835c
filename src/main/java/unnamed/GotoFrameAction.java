/*
 * Describes a request to jump to a frame: the target frame id, an optional tab index and flags for
 * requesting data, replacing the old page, going back to the last tab, pushing the current page,
 * adding straight to the stack and showing a loading view. Values come in through the two
 * constructors, the setters or the public fields and are read back through getters by whatever
 * handles the action; the class acts on none of them itself. getActionCode always returns 7501 for
 * this kind of action.
 */
package unnamed;

import android.os.Looper;

public class GotoFrameAction extends MiddlewareAction {
    public int mGotoFrameId;
    /**
     * Stays -1 until setTabIndex is called.
     */
    public int mTabIndex = -1;
    /**
     * Defaults to true; only the three-argument constructor or a direct field write changes it.
     */
    public boolean mIsNeedRequest = true;
    public boolean mIsReplaceOld = false;
    /**
     * Written only by the deprecated setter and read by no getter here; it shows up only in
     * toString.
     */
    public boolean mIsRuningInUIThread = true;
    public boolean isGoback2LastTab = false;
    public boolean isPushNowPage = false;
    public boolean isAddToStackDirect = false;
    public int mPageNaviFrameId = 0;
    public boolean showLoading = false;


    public GotoFrameAction(int actionType, int gotoFrameId) {
        super(actionType);
        mGotoFrameId = gotoFrameId;
    }

    public GotoFrameAction(int actionType, int gotoFrameId, boolean isNeedRequest) {
        super(actionType);
        mGotoFrameId = gotoFrameId;
        mIsNeedRequest = isNeedRequest;
    }

    /**
     * Sets both flags in one call, while setGoBackToLastTab sets only the first.
     */
    public void setGoBackAndPushNow(boolean isGoback2LastTab,boolean isPushNowPage){
    	this.isGoback2LastTab = isGoback2LastTab;
    	this.isPushNowPage = isPushNowPage;
    }
    
    public void setGotoFrameId(int gotoFrameId) {
        mGotoFrameId = gotoFrameId;
    }

    public void setTabIndex(int index) {
        mTabIndex = index;
    }

    @Deprecated
    public void setRunInUiThread(boolean flag) {
        mIsRuningInUIThread = flag;
    }

    public int getGotoFrameId() {
        return mGotoFrameId;
    }

    public int getTabIndex() {
        return mTabIndex;
    }
    public int getPageNaviFrameId() {
        return mPageNaviFrameId;
    }
    public boolean isAddToStackDirect(){
    	return isAddToStackDirect;
    }

    public boolean isGoback2LastTab() {
        return isGoback2LastTab;
    }

    public boolean isNeedRequest() {
        return mIsNeedRequest;
    }

    public boolean isPushNowPage(){
    	return isPushNowPage;
    }
    
    public boolean isReplaceOld() {
        return mIsReplaceOld;
    }

    /**
     * Compares the main looper with the current thread's looper; on a thread with no looper
     * myLooper returns null, so the result is false.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 跳转时是否加载 显示LoadingView
     */
    public boolean isShowLoading() {
        return showLoading;
    }


    @Override
    public String toString() {
        // showLoading is left out of this text, so two actions that differ only in that flag print
        // the same.
        return "EQGotoFrameAction{" +
                "mGotoFrameId=" + mGotoFrameId +
                ", mTabIndex=" + mTabIndex +
                ", mIsNeedRequest=" + mIsNeedRequest +
                ", mIsReplaceOld=" + mIsReplaceOld +
                ", mIsRuningInUIThread=" + mIsRuningInUIThread +
                ", isGoback2LastTab=" + isGoback2LastTab +
                ", isPushNowPage=" + isPushNowPage +
                ", isAddToStackDirect=" + isAddToStackDirect +
                ", mPageNaviFrameId=" + mPageNaviFrameId +
                '}';
    }

    public void setGoBackToLastTab(boolean isBack){
        isGoback2LastTab = isBack;
    }

    public void setReplaceOld(boolean isReplace) {
        mIsReplaceOld = isReplace;
    }

    public void setPageNaviFrameId(int pageNaviFrameId) {
        this.mPageNaviFrameId = pageNaviFrameId;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setAddToStackDirect(boolean addToStackDirect){
        isAddToStackDirect = addToStackDirect;
    }

    @Override
    public int getActionCode() {
        // A fixed code, the same for every instance whatever its fields hold.
        return 7501;
    }
}
