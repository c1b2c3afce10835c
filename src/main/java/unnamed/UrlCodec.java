/*
 * Percent-encodes text as UTF-8 form data, where a space becomes '+'.
 */
package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Encodes text for a URL query value (UTF-8, percent escapes).
 */
public class UrlCodec {

    public static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
