/*
 * Shows a trading-day indicator and three quota values above a table, fed by two asynchronous
 * sources. request sends a market-type query under the request id chosen by dataChanged, and asks
 * ZTHelper for the trading-day state. Table responses arrive in receive and states arrive in
 * onReceiveZT; both are passed through the handler, so the text views are set on the handler's
 * thread. dataChanged must run before request, because otherwise requestId is 0 and marketType is
 * null. onFinishInflate must have bound the views before initTheme runs or before either handler
 * message arrives.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.ComponentInterface;
import unnamed.RequestManager;
import unnamed.Response;
import unnamed.ResponseReceiver;
import unnamed.RuntimeParam;
import unnamed.ThemeChangeListener;
import unnamed.ZTHelper;

public class HangQingGGTTitle extends LinearLayout implements ComponentInterface, ResponseReceiver,
        ZTHelper.ZTReceiver, ThemeChangeListener {
    public TextView tradeDayView = null;

    public TextView inflowLabel = null;
    public TextView inflowValue = null;
    public TextView remainLabel = null;
    public TextView remainValue = null;
    public TextView dailyQuotaLabel = null;
    public TextView dailyQuotaValue = null;

    public View divider1 = null;
    public View divider2 = null;

    /**
     * findViews replaces this with a new helper that has this view set as its receiver.
     */
    public ZTHelper helper = new ZTHelper();
    public int requestId;
    public String marketType;
    public static final int MSG_UPDATE_DATA = 1;
    public static final int MSG_UPDATE_TRADE_DAY = 2;
    public int currentIndex = -1;


    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that created this view. MSG_UPDATE_DATA carries a StuffTableStruct, and
     * MSG_UPDATE_TRADE_DAY carries the raw state, where null becomes an empty string.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_DATA:
                    updateStuffData((StuffTableStruct) msg.obj);
                    break;

                case MSG_UPDATE_TRADE_DAY:
                    tradeDayView.setText(resolveTradeDayText(msg.obj == null ? "" : msg.obj.toString()));
                    break;
                default:
                    break;
            }
        }
    };


    public HangQingGGTTitle(Context context) {
        super(context);
    }

    public HangQingGGTTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void onBackground() {
        // Stops responses and theme callbacks while the view is hidden. onForeground adds the
        // theme listener back, and getInstanceid registers the receiver again on the next request.
        RequestManager.unregisterReceiver(this);
        ThemeManager.removeThemeChangeListener(this);
    }

    /**
     * Registers this view as a response receiver on every call and returns the instance id that
     * the request is sent under. If the queue is full, the stack trace is printed and -1 is
     * returned.
     */
    public int getInstanceid() {
        int instanceid = -1;
        try {
            instanceid = RequestManager.registerReceiver(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    @Override
    public void onForeground() {
        initTheme();
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {

    }

    public void initTheme() {
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_while));
        int textColor = ThemeManager.getColor(this.getContext(),
                R.color.text_dark_color);
        int textTitleColor = ThemeManager.getColor(this.getContext(),
                R.color.text_light_color);
        int redTextColor = ThemeManager.getColor(this.getContext(),
                R.color.new_red);
        int dividerColor = ThemeManager.getColor(getContext(),
                R.color.list_divide_color);
        ImageView imageView = (ImageView) findViewById(R.id.jiaoyiri_img);
        imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ggt_jyr_img));
        this.tradeDayView.setTextColor(redTextColor);
        this.inflowLabel.setTextColor(textTitleColor);
        this.inflowValue.setTextColor(textColor);

        this.remainLabel.setTextColor(textTitleColor);
        this.remainValue.setTextColor(textColor);

        this.dailyQuotaLabel.setTextColor(textTitleColor);
        this.dailyQuotaValue.setTextColor(textColor);

        this.divider1.setBackgroundColor(dividerColor);
        this.divider2.setBackgroundColor(dividerColor);
    }

    @Override
    public void notifyThemeChanged() {
        initTheme();
    }

    @Override
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public void onReceiveZT(String state) {
        // The state is posted to the handler instead of being set here, so the text view is always
        // updated on the handler's thread.
        Message msg = handler.obtainMessage();
        msg.obj = state;
        msg.what = MSG_UPDATE_TRADE_DAY;
        handler.sendMessage(msg);
    }

    @Override
    public void onReceiveZTUpdateTime(long updateTime) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViews();
    }

    private void findViews() {
        helper = new ZTHelper();
        helper.setReceiver(this);
        tradeDayView = (TextView) findViewById(R.id.jiaoyiri);

        inflowLabel = (TextView) findViewById(R.id.zjlr);
        inflowValue = (TextView) findViewById(R.id.zjlr_value);

        remainLabel = (TextView) findViewById(R.id.syed);
        remainValue = (TextView) findViewById(R.id.syed_value);


        dailyQuotaLabel = (TextView) findViewById(R.id.jrzed);
        dailyQuotaValue = (TextView) findViewById(R.id.jrzed_value);

        divider1 = findViewById(R.id.ggt_title_divider1);
        divider2 = findViewById(R.id.ggt_title_divider2);
    }

    @Override
    public void receive(Response response) {
        // Responses of any other type are ignored.
        if (response instanceof StuffTableStruct) {
            Message msg = handler.obtainMessage();
            msg.obj = response;
            msg.what = MSG_UPDATE_DATA;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void request() {
        // Index 0 sends markettype=HGT under request id 2391, and the ZT request reuses the same
        // id and market type.
        String requestStr = String.format("markettype=%s", marketType);
        MiddlewareProxy.addRequestToBuffer(requestId,
                1346, getInstanceid(), requestStr);
        if (helper != null) {
            helper.requestZT(requestId, marketType);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    private void updateStuffData(StuffTableStruct data) {
        // Each value shows only the first element of its column, so a missing or empty column
        // leaves the previous text. Column 34404 fills the remaining quota, 34409 the daily quota
        // and 34410 the inflow.
        String[] stzsl = data.getData(34404);
        if (stzsl != null && stzsl.length > 0) {
            remainValue.setText(stzsl[0]);
        }
        String[] wpzsl = data.getData(34409);
        if (wpzsl != null && wpzsl.length > 0) {
            dailyQuotaValue.setText(wpzsl[0]);
        }
        String[] zzsl = data.getData(34410);
        if (zzsl != null && zzsl.length > 0) {
            inflowValue.setText(zzsl[0]);
        }
    }

    private String resolveTradeDayText(String str) {
        if (TextUtils.isEmpty(str)) {
            return getContext().getString(R.string.default_value);
        }
        // Only the last character is checked. A state ending in '1' gives the trading-day text,
        // any other non-empty state gives the non-trading-day text, and null or empty gives the
        // default value.
        if (str.charAt(str.length() - 1) == '1') {
            return getContext().getString(R.string.ggt_hangqing_jyr);
        }
        return getContext().getString(R.string.ggt_hangqing_fjyr);
    }

    public void dataChanged(int index) {
        // Index 0 selects request 2391 with HGT, and index 1 selects request 2392 with SGT. Any
        // other index only records currentIndex and keeps the previous pair. Nothing is requested
        // here, so request must be called afterwards.
        if (currentIndex != index) {
            if (index == 0) {
                requestId = 2391;
                marketType = "HGT";
            } else if (index == 1) {
                requestId = 2392;
                marketType = "SGT";
            }
            currentIndex = index;
        }
    }
}
