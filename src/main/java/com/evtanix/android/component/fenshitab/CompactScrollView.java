/*
 * Runs the scroll view's own touch handling through an optional TopViewHandler, which is assigned
 * from outside to the public scrollHandler field. Left null, nothing changes from a plain
 * ScrollView.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.TopViewHandler;

/**
 * A ScrollView inside a scrolling page: while its scrollHandler says the page scrolls first, drags
 * are left to the parent; otherwise it scrolls and keeps the parent from intercepting.
 */
public class CompactScrollView extends ScrollView {
    public TopViewHandler scrollHandler;

    public CompactScrollView(Context context) {
        super(context);
    }

    public CompactScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompactScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A false from onTouch skips super.onTouchEvent and reports the event as unhandled, so
        // this view does not scroll for it.
        if (scrollHandler != null && !scrollHandler.onTouch(ev)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
