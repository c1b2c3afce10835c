/*
 * Adapts a view click into a callback that also carries a position fixed at construction, so one
 * handler can serve many views and tell them apart by that index.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

public final class PositionClickListener implements OnClickListener {

    public final PositionClickHandler listener;

    public final int position;

    public PositionClickListener(PositionClickHandler listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onPositionClick(position, view);
    }

    public interface PositionClickHandler {
        void onPositionClick(int position, View view);
    }
}
