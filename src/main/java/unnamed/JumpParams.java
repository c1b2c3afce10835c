/*
 * Turns a jump link's query into typed fields by reflection. parse gets the key/value map from
 * UrlParamParser and skips action. It maps webid onto pageId and hands every other key to set,
 * which matches it case-insensitively against the public fields and converts the value to the
 * field's type. Keys with no matching field go to a lazily made extras map. pageId finally falls
 * back to the caller's page.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a client.html jump link, "client.html?action=ymtz^webid=2205^stockcode=300033^...".
 * Each key is the lowercase name of a field below (webid names the page: pageId); booleans are
 * "1" or "true", lists (titlelabelnames, titlelabelids) are separated by commas. Every other key
 * is an extra (getExtras).
 */
public class JumpParams {
    public String pageId;
    public String paramId;
    public String url;
    public String title;
    public String stockCode;
    public String stockName;
    public String stockType;
    public String redirectPageId;
    public String postId;
    public String hintContent;
    public String extLinkUrl;
    public boolean extLinks;
    public boolean needLogin;
    public boolean needRealUser;
    public boolean showLoginTip;
    public boolean clearStack;
    public boolean forceJump;
    public int jumpFlag;
    public String browserStockCode;
    public String browserTag;
    public int browserStyle;
    public int browserMode;
    public String browserExtra;
    public String webParams;
    public String[] titleLabelNames;
    public String[] titleLabelIds;
    /** Jump models (ClientHtmlJumpUtil.jumpByModel): 10 page, 30/50 browser, 40 other app. */
    public String protocol;
    public String packageName;
    public String className;
    private HashMap<String, String> extras;

    /**
     * Null when the link has no parameters. activityPage is the page when the link names none.
     */
    public static JumpParams parse(String path, String activityPage) {
        // A null map means the path carried no parameters.
        Map<String, String> params = UrlParamParser.parseParams(path);
        if (params == null) {
            return null;
        }
        JumpParams jumpParams = new JumpParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The lowercased key is used only for the action and webid checks; set compares
            // case-insensitively anyway.
            String key = entry.getKey().toLowerCase();
            // Both webid and pageid set pageId; when a link has both, whichever the map yields
            // last wins.
            if (!"action".equals(key) && !jumpParams.set("webid".equals(key) ? "pageid" : key, entry.getValue())) {
                if (jumpParams.extras == null) {
                    jumpParams.extras = new HashMap<String, String>();
                }
                // Extras keep the key as written in the link, not lowercased.
                jumpParams.extras.put(entry.getKey(), entry.getValue());
            }
        }
        // A link naming no page jumps to activityPage, which may itself be null.
        if (jumpParams.pageId == null) {
            jumpParams.pageId = activityPage;
        }
        return jumpParams;
    }

    /** Sets the public field named key (any case); false when there is none. */
    private boolean set(String key, String value) {
        // getFields returns only public fields, so the private extras map can never be set from a
        // link.
        for (Field field : JumpParams.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !field.getName().equalsIgnoreCase(key)) {
                continue;
            }
            try {
                Class<?> type = field.getType();
                if (type == boolean.class) {
                    // Only "1" or "true" in any case give true; "yes" or "0" give false.
                    field.setBoolean(this, "1".equals(value) || "true".equalsIgnoreCase(value));
                } else if (type == int.class) {
                    // At most nine digits, so the value fits an int: "-12" gives -12, while
                    // "1234567890" or "abc" give 0. A null value throws NullPointerException here.
                    field.setInt(this, value.matches("-?\\d{1,9}") ? Integer.parseInt(value) : 0);
                } else if (type == String[].class) {
                    // "a,b" gives {"a","b"}; split drops trailing empty parts, so "a,," gives
                    // {"a"}.
                    field.set(this, value.split(","));
                } else {
                    field.set(this, value);
                }
            } catch (IllegalAccessException e) {
                // Reflection refused the write, so the value goes to extras instead.
                return false;
            }
            return true;
        }
        return false;
    }

    /** The link's keys that are not fields of this class; null when there are none. */
    public HashMap<String, String> getExtras() {
        return extras;
    }
}
