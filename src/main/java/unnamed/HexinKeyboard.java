/*
 * A popup number pad that replaces the system keyboard for attached EditTexts. attachInput turns
 * off the system keyboard and makes focus or a finger lift call show. show records the current
 * input, opens the popup at the bottom of that field's window and reports it to the callback. Each
 * key press edits the current input's text at its selection. Any dismiss, by the hide key or
 * otherwise, reports onKeyboardHide for the last input.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The app's own number keyboard. It shows at the bottom of the window when an attached EditText
 * is touched or focused (instead of the system keyboard), types into it, and tells the callback
 * when it shows and hides.
 */
public class HexinKeyboard extends PopupWindow {

    /**
     * press recognises the special keys by the button label text, so these values must match the
     * labels that KEYS gives the buttons.
     */
    private static final String DELETE = "删除";

    private static final String HIDE = "隐藏";

    /**
     * Five rows: three digit rows, a row of dot, zero and DELETE, and a single HIDE key that fills
     * the last row because each button has weight 1 in its row.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", DELETE}, {HIDE}
    };

    /**
     * Height of one row in dp. The popup height is KEY_DP times the row count times density; for
     * example 48 x 5 x 2.0 = 480 px.
     */
    private static final int KEY_DP = 48;

    private KeyboardHost.KeyboardCallback callback;

    /**
     * Keeps the last shown input even after a dismiss, so the dismiss callback can name it.
     */
    private KeyboardInput current;

    /** An EditText the keyboard types into, with its keyboard type. */
    public static class KeyboardInput {
        public final EditText editText;

        public final int type;

        public KeyboardInput(EditText editText, int type) {
            this.editText = editText;
            this.type = type;
        }
    }

    public HexinKeyboard(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout pad = new LinearLayout(context);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xE2));
        // One listener serves every key; the key is read from the button's label.
        View.OnClickListener keyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press(((Button) v).getText().toString());
            }
        };
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(keyListener);
                // Width 0 with weight 1 shares a row equally among its keys.
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // The rows share the popup height equally in the same way.
            pad.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(pad);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) (KEY_DP * KEYS.length * density));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, whether from the hide key or from elsewhere.
                if (callback != null && current != null) {
                    callback.onKeyboardHide(current.type, current.editText);
                }
            }
        });
    }

    public void setCallback(KeyboardHost.KeyboardCallback callback) {
        this.callback = callback;
    }

    /** Makes the input open this keyboard (and not the system one) when touched or focused. */
    public void attachInput(final KeyboardInput input) {
        EditText edit = input.editText;
        // Stops the system keyboard opening on focus, so only this popup appears.
        edit.setShowSoftInputOnFocus(false);
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus covers reaching the field without a tap.
                if (hasFocus) {
                    show(input);
                }
            }
        });
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shown only on finger up. Returning false lets the EditText still handle the
                // touch, such as placing the cursor and taking focus.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    show(input);
                }
                return false;
            }
        });
    }

    private void show(KeyboardInput input) {
        // Ignores a repeat show for the field already in use, as when both focus and the finger
        // lift fire for one tap.
        if (isShowing() && current != null && current.editText == input.editText) {
            return;
        }
        // A field not attached to a window has no token for showAtLocation, so nothing is shown.
        if (input.editText.getWindowToken() == null) {
            return;
        }
        current = input;
        // Switching fields while the popup is open only changes current and reports the new show;
        // the popup stays where it is.
        if (!isShowing()) {
            showAtLocation(input.editText.getRootView(), Gravity.BOTTOM, 0, 0);
        }
        if (callback != null) {
            callback.onKeyboardShow(input.type, input.editText);
        }
    }

    private void press(String key) {
        // Hide is checked before current, so it works even when no input has been shown.
        if (HIDE.equals(key)) {
            dismiss();
            return;
        }
        if (current == null) {
            return;
        }
        EditText edit = current.editText;
        Editable text = edit.getText();
        // The ends are ordered because a selection can be made backwards.
        int start = Math.min(edit.getSelectionStart(), edit.getSelectionEnd());
        int end = Math.max(edit.getSelectionStart(), edit.getSelectionEnd());
        // A negative selection means there is no cursor, so the key goes at the end of the text.
        if (start < 0) {
            start = end = text.length();
        }
        if (!DELETE.equals(key)) {
            // Typing replaces the selection; for example "123" with "2" selected and key "9"
            // becomes "193".
            text.replace(start, end, key);
        } else if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(start - 1, start);
        }
    }
}
