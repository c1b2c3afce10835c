/*
 * Hosts the feedback page, and its only behaviour is taking a hint from the page param.
 * parseRuntimeParam looks up feedback_content and sets its hint from the string form of the
 * param's value. Other param types, null params and null values leave the view unchanged, and the
 * other lifecycle hooks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.ComponentInterface;
import unnamed.RuntimeParam;

/**
 * The feedback page (frame 1726): the param's hint (type 26) shows in feedback_content.
 */
public class FeedbackSendMessageLayout extends LinearLayout implements ComponentInterface {
    public static final int PARAM_HINT = 26;

    public FeedbackSendMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // The lookup runs on each call, so the layout must already be inflated. The found view is
        // cast to TextView.
        if (param != null && param.getType() == PARAM_HINT && param.getValue() != null) {
            ((TextView) findViewById(R.id.feedback_content)).setHint(param.getValue().toString());
        }
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void request() {
    }

    @Override
    public int OnNotifyProcess(String notify) {
        return 0;
    }
}
