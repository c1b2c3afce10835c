/*
 * A self-building first-page tile. The constructor inflates the subclass's layout into the tile
 * and registers the tile as its own click listener; a click sends a GotoFrameAction for the
 * subclass's frame. Slot lets XML layouts place a node by class name.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

/**
 * A node of the trade first page: a view holding the layout getLayoutId() names; tapping it opens
 * the frame getFrameId() names. Nodes are built by class name, so they take no arguments.
 */
public abstract class FirstPageNode extends FrameLayout implements View.OnClickListener {
    public FirstPageNode() {
        // The application context is used because no Context is passed in. getLayoutId is called
        // from this constructor, so subclasses must return it without relying on their own fields,
        // which are not yet set.
        super(HexinApplication.getInstance());
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        setOnClickListener(this);
    }

    public abstract int getFrameId();

    public abstract int getLayoutId();

    @Override
    public void onClick(View v) {
        MiddlewareProxy.executorAction(new GotoFrameAction(1, getFrameId()));
    }

    /**
     * A node's place in a page layout: &lt;view class="unnamed.FirstPageNode$Slot"
     * android:tag="node class name"/&gt; holds a new node of that class.
     */
    public static class Slot extends FrameLayout {
        public Slot(Context context, AttributeSet attrs) throws ReflectiveOperationException {
            super(context, attrs);
            // The super constructor has already set the tag from android:tag. The tag must name a
            // FirstPageNode subclass with an accessible no-argument constructor; otherwise
            // reflection throws and the layout fails to inflate.
            addView((View) Class.forName(String.valueOf(getTag())).getDeclaredConstructor().newInstance());
        }
    }
}
