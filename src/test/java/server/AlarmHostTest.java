package server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ResponseParser;
import unnamed.UrlCodec;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AlarmHostTest {

    private static List<String> ids(byte[] xml) {
        List<String> ids = new ArrayList<String>();
        Matcher m = Pattern.compile("<id>(\\d+)</id>").matcher(new String(xml, StandardCharsets.UTF_8));
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    @Test
    public void selectPagesSetValueAndDelete() throws Exception {
        AlarmHost host = new AlarmHost(new File("stubs/server/data/alarms.txt"));
        String account = "&account=" + URLEncoder.encode(UrlCodec.encode("demo"), "UTF-8");
        String select = "index.php?reqtype=selectalarm&alarmtype=2" + account + "&state=1";
        List<String> first = ids(host.handle(select));
        assertEquals(Arrays.asList("14", "13", "12", "11", "10", "9", "8", "7", "6", "5"), first);
        // the page after id 5: the rest of the active alarms (15 is inactive)
        assertEquals(Arrays.asList("4", "3", "2", "1"), ids(host.handle(select + "&id=5&gettype=2")));

        ResponseParser.SetValueResult set = ResponseParser.getInstance().parseSetValue(
                new ByteArrayInputStream(host.handle("index.php?reqtype=setalarmvalue&id=3&value=6.5&userid=1")));
        assertEquals(1, set.getCode());
        assertEquals("18", set.getValue());
        String page = new String(host.handle(select), StandardCharsets.UTF_8);
        assertTrue(page.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><alarms><item><id>18</id>"));
        assertTrue(page.contains("<describe>日涨幅超过6.50%</describe>"));

        String delete = "index.php?reqtype=deletealarm" + account + "&id=";
        ResponseParser parser = ResponseParser.getInstance();
        assertEquals(1, parser.parseDelete(new ByteArrayInputStream(host.handle(delete + "18"))).getCode());
        assertEquals(0, parser.parseDelete(new ByteArrayInputStream(host.handle(delete + "18"))).getCode());
        assertEquals(0, parser.parseDelete(new ByteArrayInputStream(host.handle(delete + "16"))).getCode()); // another account's
        assertFalse(ids(host.handle(select)).contains("18"));
    }
}
