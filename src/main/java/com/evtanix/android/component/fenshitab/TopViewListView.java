package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.TopViewHandler;
import unnamed.TopViewNotifier;

public class TopViewListView extends CompactListView implements TopViewNotifier {
    public TopViewListView(Context context) {
        super(context);
    }

    public TopViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopViewListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Set after super.onFinishInflate so this handler takes the place of whatever
        // CompactListView assigned.
        this.scrollHandler = new TopViewHandler(this);
    }

    /**
     * Callers must wait until inflation has finished; before then there is no handler.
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
