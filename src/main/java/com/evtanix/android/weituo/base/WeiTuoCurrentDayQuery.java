/*
 * All query behaviour comes from WeiTuoQueryComponentBase. This subclass only sets queryRequestId,
 * after the super constructor has run, so any value the base assigned is replaced.
 */
package com.evtanix.android.weituo.base;

import android.content.Context;
import android.util.AttributeSet;

/** The trade query page (2604): today's entrusts, query request 2612. */
public class WeiTuoCurrentDayQuery extends WeiTuoQueryComponentBase {
    public static final int QUERY_REQUEST_ID = 2612;

    public WeiTuoCurrentDayQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryRequestId = QUERY_REQUEST_ID;
    }
}
