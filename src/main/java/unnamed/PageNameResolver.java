/*
 * Keeps two fixed tables from page name to frame id in a singleton that is built on first use.
 * Frame ids come back as strings, so callers parse them.
 */
package unnamed;

import java.util.HashMap;

/**
 * Maps the page names used in jump urls ("pagename=...") to frame ids. Island pages have their
 * own names. Unknown names give null.
 */
public class PageNameResolver {
    private static PageNameResolver instance;
    private final HashMap<String, String> frameIds = new HashMap<>();
    private final HashMap<String, String> islandFrameIds = new HashMap<>();

    /**
     * Both maps are filled only here and nothing in this class changes them later.
     */
    private PageNameResolver() {
        frameIds.put("pricewarning", "2821");
        frameIds.put("hkconnect", "2359");
        frameIds.put("weituoquery", "2604");
        frameIds.put("weituo", "2601");
        frameIds.put("browser", "2804");
        frameIds.put("login", "2602");
        islandFrameIds.put("xgsg", "10002");
        islandFrameIds.put("ggt", "2357");
    }

    /**
     * Synchronized so that two callers arriving first at the same time cannot build two instances.
     */
    public static synchronized PageNameResolver getInstance() {
        if (instance == null) {
            instance = new PageNameResolver();
        }
        return instance;
    }

    public String getFrameId(String name) {
        return frameIds.get(name);
    }

    /**
     * Reads only the island table. So "ggt" gives "2357" here, while getFrameId("ggt") gives null.
     */
    public String getIslandFrameId(String name) {
        return islandFrameIds.get(name);
    }
}
