// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh): only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header (list position 0) and a footer that hold the loading labels shown while
 * a pull down or pull up refresh runs.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView headerLabel;
    private TextView footerLabel;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // The loading rows here are plain TextViews with fixed text, while the library's header
        // and footer are LoadingLayout views with pull, release and refreshing labels and an
        // animated image.
        headerLabel = createLabel(context, "正在刷新…");
        footerLabel = createLabel(context, "正在加载…");
        list.addHeaderView((View) headerLabel.getParent(), null, false);
        list.addFooterView((View) footerLabel.getParent(), null, false);
        return list;
    }

    private static TextView createLabel(Context context, String text) {
        FrameLayout holder = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, pad, 0, pad);
        label.setVisibility(View.GONE);
        holder.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return label;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    @Override
    protected void showLoading(boolean start, boolean show) {
        (start ? headerLabel : footerLabel).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
