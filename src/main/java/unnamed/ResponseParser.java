/*
 * Turns the alarm host's XML replies into small result objects. Both public parsers use parse,
 * which reads the whole document with an XmlPullParser and keeps the text of the last code and
 * value elements it finds. If the reply cannot be read or has no numeric code, parse logs the
 * exception and the parser returns null, so callers must check for null before calling getCode.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the alarm host's replies to setalarmvalue and deletealarm:
 * &lt;result&gt;&lt;code&gt;1&lt;/code&gt;&lt;value&gt;new id&lt;/value&gt;&lt;/result&gt;
 * (code 1 done, 0 failed; value only for setalarmvalue).
 */
public class ResponseParser {
    /**
     * The parser keeps no state, so one shared instance serves every caller.
     */
    private static final ResponseParser INSTANCE = new ResponseParser();

    public static ResponseParser getInstance() {
        return INSTANCE;
    }

    public static class SetValueResult {
        private final int code;
        private final String value;

        public SetValueResult(int code, String value) {
            this.code = code;
            this.value = value;
        }

        public int getCode() {
            return code;
        }

        /** The id the alarm has after the change. */
        public String getValue() {
            return value;
        }
    }

    public static class DeleteResult {
        private final int code;

        public DeleteResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** Null when the reply holds no code. */
    public SetValueResult parseSetValue(InputStream in) {
        String[] r = parse(in);
        // parse has already checked that r[0] is an int, so this parseInt cannot throw. r[1] is
        // null when the reply has no value element.
        return r == null ? null : new SetValueResult(Integer.parseInt(r[0]), r[1]);
    }

    public DeleteResult parseDelete(InputStream in) {
        String[] r = parse(in);
        return r == null ? null : new DeleteResult(Integer.parseInt(r[0]));
    }

    /** {code, value} or null when the XML is unreadable or has no numeric code. */
    private String[] parse(InputStream in) {
        String code = null;
        String value = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Element names are matched at any depth, and a later code or value replaces an
            // earlier one.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("code".equals(parser.getName())) {
                        // nextText moves to the element's end tag. The text is trimmed, so "<code>
                        // 1 </code>" gives "1".
                        code = parser.nextText().trim();
                    } else if ("value".equals(parser.getName())) {
                        value = parser.nextText().trim();
                    }
                }
            }
            // Only checks the code. A null code also throws NumberFormatException, so a missing
            // code goes to the catch just like a code that is not a number.
            Integer.parseInt(code);
        } catch (Exception e) {
            Log.logException(e);
            return null;
        }
        return new String[] {code, value};
    }
}
