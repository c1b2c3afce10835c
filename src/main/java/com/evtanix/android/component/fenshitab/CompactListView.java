/*
 * Runs the list's own touch handling through an optional TopViewHandler, which is set from outside
 * on the public scrollHandler field. With no handler set, it behaves as a plain ListView.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.TopViewHandler;

/**
 * A ListView inside a scrolling page: while its scrollHandler says the page scrolls first, drags
 * are left to the parent; otherwise the list scrolls and keeps the parent from intercepting.
 */
public class CompactListView extends ListView {
    public TopViewHandler scrollHandler;

    public CompactListView(Context context) {
        super(context);
    }

    public CompactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompactListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When onTouch returns false, this returns false without calling super, so the event stays
        // unconsumed and the ListView neither scrolls nor tracks that gesture.
        if (scrollHandler != null && !scrollHandler.onTouch(ev)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
