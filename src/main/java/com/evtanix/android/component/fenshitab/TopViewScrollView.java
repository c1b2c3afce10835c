package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.TopViewHandler;
import unnamed.TopViewNotifier;

public class TopViewScrollView extends CompactScrollView implements TopViewNotifier {

    public TopViewScrollView(Context context) {
        super(context);
    }

    public TopViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopViewScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Assigned after super.onFinishInflate so this handler takes the place of whatever
        // CompactScrollView assigned there; both notifier methods use it.
        this.scrollHandler = new TopViewHandler(this);
    }

    /**
     * Only usable once onFinishInflate has run, since it assumes the replacement is in
     * place.
     */
    @Override
    public void notifyParentOverScroll(boolean isOverScroll) {
        this.scrollHandler.setParentOverScroll(isOverScroll);
    }

    @Override
    public void notifyTopViewMode(boolean isTopViewModeNow) {
        this.scrollHandler.setTopViewMode(isTopViewModeNow);
    }
}
