/*
 * Splits jump url parameters on '^' after the first '?', and can rewrite localhost http urls onto
 * a base url taken from a system property. Both methods take the url as given; nothing is decoded.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the parameters of a jump url: "page?key=value^key=value", with the "^" separator of
 * client.html urls, so a url parameter may hold '&' and '?' of its own.
 */
public class UrlParamParser {
    public static boolean hasParams(String url) {
        // Requires an '=' somewhere after the first '?': "page?a=1" passes, "page?x" and "a=1?b"
        // do not.
        return url != null && url.indexOf('?') >= 0 && url.indexOf('=', url.indexOf('?')) > 0;
    }

    /**
     * Null when the url has no parameters. A value runs from the first '=' to the next separator.
     */
    public static Map<String, String> parseParams(String url) {
        if (!hasParams(url)) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("\\^")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' or an empty key is skipped; a repeated key keeps its last value.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /**
     * Points an url of this machine's HTTP side (http://localhost:port/...) at the http.base
     * system property when it is set: tests and the start command run the stand-in server on
     * their own port.
     */
    public static String onHttpBase(String url) {
        String base = System.getProperty("http.base");
        if (base == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://localhost(:\\d+)?/", base.endsWith("/") ? base : base + "/");
    }
}
