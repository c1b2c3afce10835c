/*
 * Keeps one market index shared by the title and the table. select stores it, passes it to each
 * view's dataChanged, recolours the two buttons and, when asked, has both views request again.
 * onClick routes button taps into select with request set to true.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * The HK-connect page: two market buttons (index 0 HGT, 1 SGT) over HangQingGGTTitle and
 * HangQingGGTTable. Choosing a market hands its index to both (dataChanged) and asks them again;
 * the first market is set when the page is inflated, before the page's own first requests.
 */
public class HangQingGGTMarketSwitch extends LinearLayout implements View.OnClickListener {
    public HangQingGGTTitle title;
    public HangQingGGTTable table;
    public Button[] buttons;
    /**
     * -1 means no market has been chosen yet, so the first select(0, false) from onFinishInflate
     * always gets past the same-market check.
     */
    public int index = -1;

    public HangQingGGTMarketSwitch(Context context) {
        super(context);
    }

    public HangQingGGTMarketSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        title = (HangQingGGTTitle) findViewById(R.id.ggt_title);
        table = (HangQingGGTTable) findViewById(R.id.ggt_table);
        // Array position is the market index: position 0 holds the HGT button and position 1 the
        // SGT button. Both ids, and the title and table ids, must exist in the inflated layout.
        buttons = new Button[] {(Button) findViewById(R.id.ggt_hgt_btn), (Button) findViewById(R.id.ggt_sgt_btn)};
        for (Button button : buttons) {
            button.setOnClickListener(this);
        }
        // Gives the title and table market 0 and colours the buttons, but starts no request.
        select(0, false);
    }

    public void select(int market, boolean request) {
        // Choosing the current market again does nothing: there is no dataChanged, no recolour and
        // no new request.
        if (market == index) {
            return;
        }
        index = market;
        title.dataChanged(market);
        table.dataChanged(market);
        for (int i = 0; i < buttons.length; i++) {
            // The chosen button gets R.color.new_blue with R.color.new_while text; the other gets
            // R.color.new_while with R.color.text_dark_color text.
            buttons[i].setBackgroundColor(ThemeManager.getColor(getContext(), i == market ? R.color.new_blue : R.color.new_while));
            buttons[i].setTextColor(ThemeManager.getColor(getContext(), i == market ? R.color.new_while : R.color.text_dark_color));
        }
        if (request) {
            title.request();
            table.request();
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than buttons[1] maps to market 0; only the two buttons are registered, so
        // that is the first button.
        select(v == buttons[1] ? 1 : 0, true);
    }
}
