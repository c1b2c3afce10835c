/*
 * Declares only the nested callback, through which a host reports each keyboard appearance and
 * disappearance along with the input's keyboard type and view.
 */
package unnamed;

import android.view.View;

/**
 * Something that shows a keyboard for an input view and tells its callback when it appears or
 * goes away.
 */
public interface KeyboardHost {

    interface KeyboardCallback {
        /** keyboardType is the type of the input the keyboard opened for. */
        void onKeyboardShow(int keyboardType, View input);

        void onKeyboardHide(int keyboardType, View input);
    }
}
