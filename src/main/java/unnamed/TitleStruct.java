/*
 * Plain holder of the three title bar views a page supplies; UiManager.showTitle lays them out in
 * a row, skipping any left null.
 */
package unnamed;

import android.view.View;

/**
 * What a page puts in the title bar: a left view (back), a middle view (title) and a custom view.
 */
public class TitleStruct {
    /**
     * Shown at its natural width on the left; the middle and custom views split the remaining
     * width equally.
     */
    private View leftView;
    private View middleView;
    private View customView;

    public View getLeftView() {
        return leftView;
    }

    public void setLeftView(View leftView) {
        this.leftView = leftView;
    }

    public View getMiddleView() {
        return middleView;
    }

    public void setMiddleView(View middleView) {
        this.middleView = middleView;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }
}
