/*
 * Shows a trade tip dialog on the activity of the UI manager, taking its message from a string
 * resource named after the tip type. The single instance holds no state, so calls are independent.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Trade tips: the message of a tip type is the string trade_dialog_tip_<type>.
 */
public class TradeDialogManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final TradeDialogManager INSTANCE = new TradeDialogManager();

    public static TradeDialogManager getInstance() {
        return INSTANCE;
    }

    /** Shows the tip on the current activity, titled with the stock code when there is one. */
    public void showDialog(boolean cancelable, int type, String stockCode) {
        // With no UI manager or no activity, the call quietly shows nothing.
        Activity activity = MiddlewareProxy.getUiManager() != null ? MiddlewareProxy.getUiManager().getActivity() : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // getIdentifier returns 0 for an unknown name; type 3 looks up trade_dialog_tip_3.
        int tipId = activity.getResources().getIdentifier("trade_dialog_tip_" + type, "string", activity.getPackageName());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable)
                .setMessage(tipId != 0 ? activity.getString(tipId) : "")
                .setPositiveButton(android.R.string.ok, null);
        // A null or empty code leaves the dialog without a title.
        if (!TextUtils.isEmpty(stockCode)) {
            builder.setTitle(stockCode);
        }
        builder.show();
    }
}
