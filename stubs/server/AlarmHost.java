package server;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.UrlCodec;

/**
 * The alarm host: each account's price alarms, loaded from data/alarms.txt (TAB separated:
 * account, id, stockcode, stockinfo, templates, value, datatime, type, state) and then changed in
 * memory only. Answers "index.php?reqtype=selectalarm|setalarmvalue|deletealarm&..." with XML.
 */
public class AlarmHost {
    public static final int PAGE_SIZE = 10;

    static class Alarm {
        String account, code, info, templates, value, date;
        int id, type, state;

        /** The shown condition, built from the template code and the value. */
        String describe() {
            String[] t = {"a", "股价涨到%s元", "b", "股价跌到%s元", "c", "日涨幅超过%s%%", "d", "日跌幅超过%s%%",
                    "e", "5分钟涨幅超过%s%%", "f", "5分钟跌幅超过%s%%"};
            for (int i = 0; i < t.length; i += 2) {
                if (t[i].equals(templates)) {
                    return String.format(t[i + 1], value);
                }
            }
            return value;
        }
    }

    private final List<Alarm> alarms = new ArrayList<Alarm>();
    private int lastId;

    public AlarmHost(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            Alarm a = new Alarm();
            a.account = f[0];
            a.id = Integer.parseInt(f[1]);
            a.code = f[2];
            a.info = f[3];
            a.templates = f[4];
            a.value = f[5];
            a.date = f[6];
            a.type = Integer.parseInt(f[7]);
            a.state = Integer.parseInt(f[8]);
            alarms.add(a);
            lastId = Math.max(lastId, a.id);
        }
    }

    public synchronized byte[] handle(String url) throws UnsupportedEncodingException {
        Map<String, String> q = query(url);
        String reqtype = q.get("reqtype");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        if ("selectalarm".equals(reqtype)) {
            xml.append("<alarms>");
            for (Alarm a : select(q)) {
                xml.append("<item>");
                tag(xml, "id", "" + a.id);
                tag(xml, "stockinfo", a.info);
                tag(xml, "stockcode", a.code);
                tag(xml, "describe", a.describe());
                tag(xml, "datatime", a.date);
                tag(xml, "templates", a.templates);
                tag(xml, "value", a.value);
                tag(xml, "state", "" + a.state);
                tag(xml, "type", "" + a.type);
                xml.append("</item>");
            }
            xml.append("</alarms>");
        } else {
            // setalarmvalue finds the alarm by id alone (its url names no account).
            Alarm a = find(q.get("id"), "setalarmvalue".equals(reqtype) ? null : q.get("account"));
            xml.append("<result>");
            if (a != null && "setalarmvalue".equals(reqtype)) {
                // kept as the page shows it: three decimals for HK and US codes, two for the others
                boolean three = MiddlewareProxy.isHKStock(a.code) || MiddlewareProxy.isUSStock(a.code);
                a.value = new DecimalFormat(three ? "#0.000" : "#0.00").format(Double.parseDouble(q.get("value")));
                a.id = ++lastId;
                tag(xml, "code", "1");
                tag(xml, "value", "" + a.id);
            } else if (a != null && "deletealarm".equals(reqtype)) {
                alarms.remove(a);
                tag(xml, "code", "1");
            } else {
                tag(xml, "code", "0");
            }
            xml.append("</result>");
        }
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The account's alarms, newest id first, in the state asked for; gettype=2 pages after id. */
    private List<Alarm> select(Map<String, String> q) {
        List<Alarm> list = new ArrayList<Alarm>();
        int after = "2".equals(q.get("gettype")) ? TableFile.parse(q.get("id"), 0) : Integer.MAX_VALUE;
        for (Alarm a : alarms) {
            if (isAccount(a, q.get("account")) && a.id < after
                    && (q.get("state") == null || q.get("state").equals("" + a.state))) {
                list.add(a);
            }
        }
        java.util.Collections.sort(list, new java.util.Comparator<Alarm>() {
            @Override
            public int compare(Alarm x, Alarm y) {
                return y.id - x.id;
            }
        });
        return list.subList(0, Math.min(PAGE_SIZE, list.size()));
    }

    private Alarm find(String id, String account) {
        for (Alarm a : alarms) {
            if (("" + a.id).equals(id) && (account == null || isAccount(a, account))) {
                return a;
            }
        }
        return null;
    }

    /** The app sends the account UrlCodec-encoded (and URL-encoded once more, undone by query). */
    private static boolean isAccount(Alarm a, String sent) {
        return sent != null && UrlCodec.encode(a.account).equals(sent);
    }

    static Map<String, String> query(String url) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<String, String>();
        int mark = url.indexOf('?');
        for (String pair : url.substring(mark + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void tag(StringBuilder xml, String name, String text) {
        xml.append('<').append(name).append('>')
                .append(text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }
}
