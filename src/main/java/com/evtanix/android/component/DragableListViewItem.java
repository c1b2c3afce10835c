/*
 * Lays out a table row as two horizontal strips: a fixed strip for the leading columns, and a
 * strip that fills the remaining width and is scrolled by scrollColumns. setValues rebuilds every
 * cell on each call. It skips columns the owning table hides, tags each cell with its column id,
 * and sends the first fixCount shown ones to the fixed strip at fixWidth and the rest at
 * columnWidth. ColumnDragableTable and its Header set table before filling a row and apply the
 * shared offset through scrollColumns.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.TableModel;

/**
 * One row of a ColumnDragableTable: the first fixCount shown columns stay in place, the others sit
 * in a part that scrolls sideways with the table's column offset. A colour of 0 is the theme's
 * text colour.
 */
public class DragableListViewItem extends LinearLayout {
    /** Decides which columns show; without a table every column shows. */
    public ColumnDragableTable table;
    public LinearLayout fixedPart;
    public LinearLayout movablePart;
    public int position;
    public String marketId;
    public String stockCode;
    public int itemHeight;
    public int gravity = Gravity.CENTER;

    public DragableListViewItem(Context context) {
        this(context, null);
    }

    public DragableListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        fixedPart = new LinearLayout(context);
        movablePart = new LinearLayout(context);
        addView(fixedPart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Weight 1 with zero width makes this part take what the fixed part leaves. Its cells may
        // run past that width and are revealed through scrollTo.
        addView(movablePart, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** values[i] with colors[i], in the column order of ids (secondValues: no caller gives any). */
    public void setValues(String[] values, int[] colors, String[] secondValues, int[] ids, int columnWidth,
                          int fixWidth, int displayMode, int fixCount, String marketId) {
        this.marketId = marketId;
        fixedPart.removeAllViews();
        movablePart.removeAllViews();
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int shown = 0;
        for (int i = 0; values != null && i < values.length; i++) {
            // A missing id becomes -1, which is tagged and tested against specialColumnIds like
            // any other id.
            int id = ids != null && i < ids.length ? ids[i] : -1;
            if (table != null && !table.isColumnShown(i, id)) {
                continue;
            }
            TextView cell = new TextView(getContext());
            cell.setText(values[i] == null ? "" : values[i]);
            cell.setTextColor(colors != null && i < colors.length && colors[i] != 0 ? colors[i] : textColor);
            cell.setGravity(gravity);
            cell.setMaxLines(2);
            cell.setTag(Integer.valueOf(id));
            // shown counts only the columns kept. With fixCount 1 and column 0 hidden, column 1
            // goes into fixedPart.
            boolean fixed = shown++ < fixCount;
            (fixed ? fixedPart : movablePart).addView(cell,
                    new LayoutParams(fixed ? fixWidth : columnWidth, LayoutParams.MATCH_PARENT));
        }
    }

    /** One line per column; stockCode is the row's code (the text "null" when it has none). */
    public void setValuesWithOneLine(TableModel model, String[] values, int[] colors, int[] ids, int columnWidth,
                                     int fixWidth, String stockCode, int displayMode) {
        this.stockCode = stockCode;
        // Reuses the marketId already held and keeps one column fixed.
        setValues(values, colors, null, ids, columnWidth, fixWidth, displayMode, 1, marketId);
    }

    public void scrollColumns(int offset) {
        // Scrolls only the contents of the movable strip. Larger offsets reveal later columns.
        movablePart.scrollTo(offset, 0);
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getListViewItemHeight() {
        return itemHeight;
    }

    public void setListItemHeight(int height) {
        itemHeight = height;
        // The minimum height keeps rows at this height even when their text is shorter.
        setMinimumHeight(height);
    }
}
