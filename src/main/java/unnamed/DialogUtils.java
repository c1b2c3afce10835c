/*
 * Builds dialogs from layouts and returns them unshown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evtanix.plat.android.R;

public class DialogUtils {
    /**
     * A dialog with a title, a tip text and one button (R.id.ok_btn) that the caller wires.
     */
    public static Dialog createTipsDialog(Context context, String title, String tips, String okText) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_tips);
        // The title goes both on the window and into the layout's own dialog_title view.
        // dialog_tips must contain all three ids, or findViewById returns null.
        dialog.setTitle(title);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_content)).setText(tips);
        ((TextView) dialog.findViewById(R.id.ok_btn)).setText(okText);
        // Returned unshown, so the caller still has to call show.
        return dialog;
    }
}
