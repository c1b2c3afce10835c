/*
 * A home-page node that reports a fixed frame id and picks one of two layouts from a boolean
 * resource each time the layout is asked for.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class FirstPageXgsgQsNode extends FirstPageNode {
    @Override
    public int getFrameId() {
        return 10002;
    }

    @Override
    public int getLayoutId() {
        boolean isGzType = HexinApplication.getInstance().getResources().getBoolean(R.bool.firstpage_node_xgsg_notice_is_gz_type);
        if (isGzType) {
            return R.layout.firstpage_node_xgsg_qs_gz;
        }
        return R.layout.firstpage_node_xgsg_qs;
    }
}
