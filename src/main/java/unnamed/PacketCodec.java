/*
 * Encodes and decodes the text payloads carried in SocketConnection's framing. Requests are a
 * plain header line followed by raw text. Replies start with a header line whose first field picks
 * the kind; binary replies then carry raw bytes, and the other kinds carry escaped TAB-separated
 * lines. line writes one escaped record and fields reads one back, so both sides must use these
 * two helpers. The table kind writes every column as a col line immediately followed by its color
 * line, and decodeResponse depends on that pairing.
 */
package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * The payload inside SocketConnection's 13-byte framing, shared by the app and the stand-in
 * server. All text is UTF-8; fields are TAB separated with \\, TAB, CR and LF escaped as
 * \\\\, \\t, \\r, \\n.
 * Request:  "frameId TAB pageId TAB instanceId LF" followed by the request text as is.
 * Reply: a first line "kind TAB instanceId ..." then the body:
 *   table  TAB inst TAB rows, then per column "col TAB id TAB head TAB v1 .. vn" and
 *          "color TAB id TAB c1 .. cn" (ARGB ints), per ext value "ext TAB id TAB i|s TAB value"
 *   binary TAB inst TAB status, then the raw bytes
 *   error  TAB inst TAB caption TAB content
 *   status TAB inst TAB code TAB text
 */
public class PacketCodec {

    /**
     * Requests fill frameId, pageId, instanceId and text; replies fill only instanceId and
     * response.
     */
    public static class Packet {
        public int frameId;
        public int pageId;
        public int instanceId;
        public String text;
        public Response response;
    }

    public static byte[] encodeRequest(int frameId, int pageId, int instanceId, String text) {
        // The header numbers are not escaped; the text follows the first LF unchanged and may hold
        // its own LFs. A null text is sent as "".
        return (frameId + "\t" + pageId + "\t" + instanceId + "\n" + (text == null ? "" : text)).getBytes(StandardCharsets.UTF_8);
    }

    public static Packet decodeRequest(byte[] buf, int off, int len) {
        String all = new String(buf, off, len, StandardCharsets.UTF_8);
        // A buffer with no LF makes substring throw; the text is everything after the first LF.
        int nl = all.indexOf('\n');
        String[] head = all.substring(0, nl).split("\t");
        Packet p = new Packet();
        p.frameId = Integer.parseInt(head[0]);
        p.pageId = Integer.parseInt(head[1]);
        p.instanceId = Integer.parseInt(head[2]);
        p.text = all.substring(nl + 1);
        return p;
    }

    public static byte[] encodeResponse(int instanceId, Response r) {
        StringBuilder sb = new StringBuilder();
        if (r instanceof BinaryResponse) {
            BinaryResponse b = (BinaryResponse) r;
            // Status and instanceId are numbers, so this header needs no escaping.
            byte[] head = ("binary\t" + instanceId + "\t" + b.getStatus() + "\n").getBytes(StandardCharsets.UTF_8);
            // A null data array is sent as zero bytes and decodes as an empty array, not null.
            byte[] data = b.getData() == null ? new byte[0] : b.getData();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(head, 0, head.length);
            out.write(data, 0, data.length);
            return out.toByteArray();
        } else if (r instanceof ErrorResponse) {
            ErrorResponse e = (ErrorResponse) r;
            line(sb, "error", "" + instanceId, e.getCaption(), e.getContent());
        } else if (r instanceof StatusResponse) {
            StatusResponse s = (StatusResponse) r;
            line(sb, "status", "" + instanceId, "" + s.getCode(), s.getText());
        } else {
            // Any other Response must be a StuffTableStruct, or the cast throws
            // ClassCastException.
            StuffTableStruct t = (StuffTableStruct) r;
            line(sb, "table", "" + instanceId, "" + t.getRow());
            int[] ids = t.getTableHeadId();
            String[] heads = t.getTableHead();
            // Head ids and captions are parallel arrays; each column's values and colors are
            // fetched by its id.
            for (int i = 0; i < ids.length; i++) {
                ArrayList<String> f = new ArrayList<String>();
                f.add("col");
                f.add("" + ids[i]);
                f.add(heads[i]);
                for (String v : t.getData(ids[i])) {
                    f.add(v);
                }
                line(sb, f.toArray(new String[f.size()]));
                f.clear();
                f.add("color");
                f.add("" + ids[i]);
                // Colors are written as signed decimal ints, so ARGB values with the alpha bit set
                // appear negative.
                for (int c : t.getDataColor(ids[i])) {
                    f.add("" + c);
                }
                line(sb, f.toArray(new String[f.size()]));
            }
            for (Map.Entry<Integer, Object> e : t.getExtDatas().entrySet()) {
                // Only Integer values are marked "i"; anything else is sent through toString and
                // decodes as a String.
                line(sb, "ext", "" + e.getKey(), e.getValue() instanceof Integer ? "i" : "s", e.getValue().toString());
            }
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static Packet decodeResponse(byte[] buf, int off, int len) {
        int nl = off;
        // The header is found by scanning bytes for LF, so binary data after it is never decoded
        // as text.
        while (nl < off + len && buf[nl] != '\n') {
            nl++;
        }
        String[] head = fields(new String(buf, off, nl - off, StandardCharsets.UTF_8));
        Packet p = new Packet();
        p.instanceId = Integer.parseInt(head[1]);
        if ("binary".equals(head[0])) {
            // With no LF, nl equals off+len, and the max keeps the length at 0 instead of -1.
            byte[] data = new byte[Math.max(0, off + len - nl - 1)];
            System.arraycopy(buf, nl + 1, data, 0, data.length);
            p.response = new BinaryResponse(Integer.parseInt(head[2]), data);
        } else if ("error".equals(head[0])) {
            p.response = new ErrorResponse(head[2], head[3]);
        } else if ("status".equals(head[0])) {
            p.response = new StatusResponse(Integer.parseInt(head[2]), head[3]);
        } else {
            // head[2] is the row count from the table header line.
            StuffTableStruct t = new StuffTableStruct(Integer.parseInt(head[2]));
            // An empty body gives one empty line, whose fields match neither col nor ext and are
            // skipped.
            String body = nl + 1 < off + len ? new String(buf, nl + 1, off + len - nl - 1, StandardCharsets.UTF_8) : "";
            String[] lines = body.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String[] f = fields(lines[i]);
                if ("col".equals(f[0])) {
                    String[] values = new String[f.length - 3];
                    System.arraycopy(f, 3, values, 0, values.length);
                    // Consumes the color line that must directly follow each col line. Example:
                    // "col\t5\tHead\ta\tb" then "color\t5\t1\t2" add column 5 with values a, b and
                    // colors 1, 2.
                    String[] c = fields(lines[++i]);
                    int[] colors = new int[c.length - 2];
                    for (int j = 0; j < colors.length; j++) {
                        colors[j] = Integer.parseInt(c[j + 2]);
                    }
                    t.addColumn(Integer.parseInt(f[1]), f[2], values, colors);
                } else if ("ext".equals(f[0])) {
                    // "i" parses the value as an Integer and throws on non-numeric text; any other
                    // flag keeps the text.
                    t.putExtData(Integer.parseInt(f[1]), "i".equals(f[2]) ? (Object) Integer.valueOf(f[3]) : f[3]);
                }
            }
            p.response = t;
        }
        return p;
    }

    private static void line(StringBuilder sb, String... f) {
        for (int i = 0; i < f.length; i++) {
            if (i > 0) {
                sb.append('\t');
            }
            String s = f[i] == null ? "" : f[i];
            // Backslashes are escaped first, so the backslashes added for TAB, CR and LF are not
            // doubled. Example: "a\tb" becomes "a\\tb" and "a\\b" becomes "a\\\\b".
            sb.append(s.replace("\\", "\\\\").replace("\t", "\\t").replace("\r", "\\r").replace("\n", "\\n"));
        }
        sb.append('\n');
    }

    private static String[] fields(String line) {
        // The -1 limit keeps trailing empty fields, so an empty last field survives a round trip.
        String[] f = line.split("\t", -1);
        for (int i = 0; i < f.length; i++) {
            StringBuilder sb = new StringBuilder();
            String s = f[i];
            for (int j = 0; j < s.length(); j++) {
                char ch = s.charAt(j);
                // A lone backslash at the end of a field is kept as written.
                if (ch == '\\' && j + 1 < s.length()) {
                    char n = s.charAt(++j);
                    // Any other escaped character stands for itself, which is how "\\\\" decodes
                    // back to one backslash.
                    sb.append(n == 't' ? '\t' : n == 'r' ? '\r' : n == 'n' ? '\n' : n);
                } else {
                    sb.append(ch);
                }
            }
            f[i] = sb.toString();
        }
        return f;
    }
}
