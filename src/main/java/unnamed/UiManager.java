/*
 * Holds the activity's stack of pages and runs every jump, back step and title update through it.
 * A jump either refreshes the top page or builds a new one from PageTable, collecting the page's
 * component views once so that lifecycle calls fan out to them. A flag serialises navigation: a
 * jump asked for during another waits in a queue, and a redirect queues its second page first.
 * Title bar contents are rebuilt from the top page's TitleStruct each time a page comes up.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

import java.util.ArrayList;

/**
 * The page stack of the activity. Going to a frame pushes a page: its layout (PageTable) is
 * inflated into the activity content, the action's param goes to every ComponentInterface of the
 * view tree, then onForeground and request(). The page left gets onBackground, and onRemove when
 * it is dropped from the stack.
 */
public class UiManager {
    private final Activity activity;
    /**
     * Bottom of the stack at index 0, current page last.
     */
    private final ArrayList<Page> pages = new ArrayList<Page>();
    /**
     * Jumps waiting for the running one to finish, run front first; redirects insert at the front.
     */
    private final ArrayList<GotoFrameAction> queued = new ArrayList<GotoFrameAction>();
    /**
     * True only while show runs; blocks nested jumps and goBack.
     */
    private boolean navigating;

    /**
     * One stacked page: its root view plus the components, containers and keyboards found in or
     * added to it.
     */
    public static class Page {
        private final int pageId;
        private final View view;
        private final ArrayList<ComponentInterface> components = new ArrayList<ComponentInterface>();
        private final ArrayList<ComponentContainerListener> containers = new ArrayList<ComponentContainerListener>();
        private final ArrayList<HexinKeyboard> keyboards = new ArrayList<HexinKeyboard>();

        Page(int pageId, View view) {
            this.pageId = pageId;
            this.view = view;
            // The tree is walked once here, so views added to the page later get no lifecycle
            // calls.
            collect(view);
        }

        /**
         * Depth-first, parent before children; a view that implements both interfaces lands in
         * both lists.
         */
        private void collect(View v) {
            if (v instanceof ComponentInterface) {
                components.add((ComponentInterface) v);
            }
            if (v instanceof ComponentContainerListener) {
                containers.add((ComponentContainerListener) v);
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i));
                }
            }
        }

        public int getPageId() {
            return pageId;
        }

        public View getView() {
            return view;
        }

        /** A keyboard of this page is dismissed when the page goes to the background. */
        public void registerKeyboard(HexinKeyboard keyboard) {
            // Registering the same keyboard twice keeps one entry, so it is dismissed once.
            if (!keyboards.contains(keyboard)) {
                keyboards.add(keyboard);
            }
        }

        /**
         * Components hear of the change before containers, here and in background and remove.
         */
        void foreground() {
            for (ComponentInterface c : components) {
                c.onForeground();
            }
            for (ComponentContainerListener c : containers) {
                c.onComponentContainerForeground();
            }
        }

        void request() {
            for (ComponentInterface c : components) {
                c.request();
            }
        }

        void background() {
            // Showing keyboards close before any component hears it went to the background.
            for (HexinKeyboard keyboard : keyboards) {
                if (keyboard.isShowing()) {
                    keyboard.dismiss();
                }
            }
            for (ComponentInterface c : components) {
                c.onBackground();
            }
            for (ComponentContainerListener c : containers) {
                c.onComponentContainerBackground();
            }
        }

        void remove() {
            for (ComponentInterface c : components) {
                c.onRemove();
            }
            for (ComponentContainerListener c : containers) {
                c.onComponentContainerRemove();
            }
        }

        TitleStruct getTitleStruct() {
            // The first container in tree order with a non-null struct wins; later ones are not
            // asked.
            for (ComponentContainerListener c : containers) {
                TitleStruct struct = c.getTitleStruct();
                if (struct != null) {
                    return struct;
                }
            }
            return null;
        }
    }

    public UiManager(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Page getCurrentPage() {
        // Null on an empty stack; callers like show handle that.
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public int getPageCount() {
        return pages.size();
    }

    /** The page at index of the stack, 0 being the bottom. */
    public Page getPage(int index) {
        // An out-of-range index throws IndexOutOfBoundsException from the list.
        return pages.get(index);
    }

    /**
     * A jump asked for while a page is being set up (for example from a component's request())
     * runs right after that page is done.
     */
    public void gotoFrame(GotoFrameAction action) {
        // Reentrant call from inside show: it is held and run after the current jump.
        if (navigating) {
            queued.add(action);
            return;
        }
        navigating = true;
        try {
            show(action);
        } finally {
            // Cleared even if show throws, so navigation is not stuck; the queue is then not
            // drained by this call.
            navigating = false;
        }
        // Each run takes one queued jump and recurses, so the queue drains in order until empty.
        if (!queued.isEmpty()) {
            gotoFrame(queued.remove(0));
        }
    }

    private void show(GotoFrameAction action) {
        int frameId = action.getGotoFrameId();
        ActionParamInterface param = action.getParam();
        Page current = getCurrentPage();
        PageAction pageAction = action instanceof PageAction ? (PageAction) action : null;
        // Either flag forces a fresh page even when the frame id matches the top page.
        boolean newPage = pageAction != null && (pageAction.forceCreatePage || pageAction.mForceJump);
        // Same frame id on top: no inflation, and the page keeps its place, so the stack size does
        // not change.
        if (current != null && current.pageId == frameId && !newPage) {
            // Same page again: it only takes the new param and asks for its data again.
            handParam(current, param);
            showTitle(current);
            // The request is optional here and after a new page, decided by the action.
            if (action.isNeedRequest()) {
                current.request();
            }
        } else {
            if (current != null) {
                // The old page always goes to the background first; it stays on the stack unless
                // replaced or the stack is cleared.
                current.background();
                if (action.isReplaceOld()) {
                    pages.remove(current);
                    current.remove();
                }
            }
            // Clears the stack after backgrounding, so the old top gets onBackground and then
            // onRemove, and the new page ends up alone.
            if (pageAction != null && pageAction.mClearStack) {
                removePages();
            }
            int layoutId = PageTable.getLayoutId(frameId);
            // Frame ids with no layout (id 0) still get a page, an empty FrameLayout.
            View view = layoutId != 0 ? LayoutInflater.from(activity).inflate(layoutId, null)
                    : new FrameLayout(activity);
            Page page = new Page(frameId, view);
            pages.add(page);
            // The page becomes the content view before any component call, so components see an
            // attached view.
            activity.setContentView(view);
            // Inflation hooks run before params, so components are set up when parseRuntimeParam
            // arrives.
            for (ComponentInterface c : page.components) {
                c.onPageFinishInflate();
            }
            handParam(page, param);
            showTitle(page);
            page.foreground();
            if (action.isNeedRequest()) {
                page.request();
            }
        }
        // Example: RedirectAction(1, 3021, 9001) shows 3021, then puts a jump to 9001 at the front
        // of the queue; both stay stacked, so back from 9001 lands on 3021.
        if (action instanceof RedirectAction) {
            PageAction next = new PageAction(action.getActionType(), ((RedirectAction) action).getRedirectPageId());
            next.setParam(param);
            queued.add(0, next);
        }
    }

    /**
     * A null param leaves components as they were; otherwise every component receives it.
     */
    private void handParam(Page page, ActionParamInterface param) {
        if (param != null) {
            for (ComponentInterface c : page.components) {
                c.parseRuntimeParam(param);
            }
        }
    }

    /**
     * Leaves the current page (it is removed) and shows the one below it. Returns false when
     * there is no page below.
     */
    public boolean goBack() {
        // Refused during a jump, and with one page or none, since there must be a page to return
        // to.
        if (navigating || pages.size() < 2) {
            return false;
        }
        // The page left is removed outright, never kept for a later forward step.
        Page top = pages.remove(pages.size() - 1);
        top.background();
        top.remove();
        Page page = getCurrentPage();
        // The lower page's existing view is reused; it is not inflated again and gets no new
        // param.
        activity.setContentView(page.view);
        showTitle(page);
        page.foreground();
        // Unlike gotoFrame, going back always asks the page to request its data.
        page.request();
        return true;
    }

    /** The activity ends: the top page goes to the background, then every page is removed. */
    public void removeAll() {
        // Only the top page is foreground, so only it gets onBackground before removal.
        Page top = getCurrentPage();
        if (top != null) {
            top.background();
        }
        removePages();
    }

    /** Drops every page of the stack, top first, each getting onRemove. */
    private void removePages() {
        // Pops from the end, so the top page is removed first and the bottom page last.
        while (!pages.isEmpty()) {
            pages.remove(pages.size() - 1).remove();
        }
    }

    /**
     * The page's TitleStruct fills the action bar: left, middle and custom views in a row, the app
     * name as title text when it has neither middle nor custom view. No TitleStruct: the app name.
     */
    private void showTitle(Page page) {
        // Activities without an action bar get no title handling.
        ActionBar bar = activity.getActionBar();
        if (bar == null) {
            return;
        }
        TitleStruct struct = page.getTitleStruct();
        // Set every time, but shown only when the page supplies no TitleStruct.
        bar.setTitle(R.string.app_name);
        bar.setDisplayShowTitleEnabled(struct == null);
        bar.setDisplayShowCustomEnabled(struct != null);
        if (struct == null) {
            return;
        }
        View middle = struct.getMiddleView();
        // A struct with only a left view still gets a title: the app name as a bold centred view.
        if (middle == null && struct.getCustomView() == null) {
            middle = TitleBarViewFactory.createTitleView(activity, activity.getString(R.string.app_name));
        }
        View[] views = {struct.getLeftView(), middle, struct.getCustomView()};
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            if (v == null) {
                continue;
            }
            // A view can have only one parent, and adding it while still attached elsewhere
            // throws, so it is first detached from the previous title row.
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            // The left view keeps its natural width and full height.
            if (i == 0) {
                row.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                continue;
            }
            FrameLayout cell = new FrameLayout(activity);
            cell.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Width 0 with weight 1 makes the cells share the space left after the left view: with
            // middle and custom both present, each takes half.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The row fills the bar; it is replaced, not reused, on each showTitle.
        bar.setCustomView(row, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
