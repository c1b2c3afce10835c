/*
 * A singleton that turns a component name and link path into a page jump. It looks the name up,
 * falls back to the island frame table, and hands a PageAction to the middleware executor.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Jumps to a component named in a link (webid=<name>, see firstpage_jiugongge_jump_sdk_filters):
 * the name's frame (PageNameResolver) opens with the link's JumpParams (param type 37).
 */
public class ComponentJumpHelper {
    private static final ComponentJumpHelper INSTANCE = new ComponentJumpHelper();

    public static ComponentJumpHelper getInstance() {
        return INSTANCE;
    }

    /** False when the name has no frame. */
    public boolean jump(String name, String path) {
        String frameId = PageNameResolver.getInstance().getFrameId(name);
        if (frameId == null) {
            // Only names missing from the main table are looked up as island frames, so the main
            // table wins when both have the name.
            frameId = PageNameResolver.getInstance().getIslandFrameId(name);
        }
        if (frameId == null) {
            Log.error(ClientHtmlJumpUtil.logTag, "no component named " + name);
            return false;
        }
        // Frame ids are stored as strings and parsed here; a non-numeric id throws
        // NumberFormatException instead of returning false.
        PageAction action = new PageAction(1, Integer.parseInt(frameId));
        // The value stays null: the target reads the link through the JumpParams parsed from path
        // and name.
        ActionParam param = new ActionParam(37, null);
        param.setJumpParams(JumpParams.parse(path, name));
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
        return true;
    }
}
