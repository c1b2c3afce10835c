package server;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Data file format of the stand-in server's tables (table_&lt;pageId&gt;.txt, quotes.txt), UTF-8:
 * first line = the column ids separated by TAB, then one row per line, values TAB separated.
 * Empty lines and lines starting with '#' are skipped.
 * - A header entry "id:Head" names the column (the head name is the id when not given).
 * - A header entry that is not a number (such as "marketId" or "markettype") is a filter column:
 *   a request key of the same name keeps only the rows holding the key's value there. Filter
 *   columns are never sent.
 * Request keys: columnorder (ids, comma separated; all columns when absent), startrow (0 based),
 * rowcount (all when absent), sortid (a column id), sortorder (0 descending, 1 ascending; values
 * that are numbers, once '+' and '%' are dropped, compare as numbers).
 * Reply: a StuffTableStruct with the columns, one ARGB colour per value (red for a value
 * starting with '+', green for '-', dark gray otherwise), ext 34056 = rows after filtering,
 * 34055 = start row.
 */
public class TableFile {
    static final int RED = 0xFFE93030, GREEN = 0xFF009801, TEXT = 0xFF323232;

    final String[] header;
    final List<String[]> rows = new ArrayList<String[]>();

    /** Throws NoSuchFileException when the file is missing. */
    public TableFile(File file) throws IOException {
        String[] head = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            if (head == null) {
                head = f;
            } else {
                rows.add(f);
            }
        }
        header = head == null ? new String[0] : head;
    }

    /** The column index of an id or filter name, -1 when absent. */
    int indexOf(String key) {
        for (int i = 0; i < header.length; i++) {
            if (header[i].split(":", 2)[0].equals(key)) {
                return i;
            }
        }
        return -1;
    }

    static boolean isId(String s) {
        return s.matches("\\d+");
    }

    static String value(String[] row, int col) {
        return col < row.length ? row[col] : "";
    }

    static int color(String v) {
        return v.startsWith("+") ? RED : v.startsWith("-") && v.length() > 1 ? GREEN : TEXT;
    }

    public StuffTableStruct query(Map<String, String> req) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] row : rows) {
            boolean keep = true;
            for (int i = 0; i < header.length; i++) {
                String name = header[i].split(":", 2)[0];
                String want = req.get(name);
                if (!isId(name) && want != null && !want.equals(value(row, i))) {
                    keep = false;
                }
            }
            if (keep) {
                list.add(row);
            }
        }
        final int sortCol = req.containsKey("sortid") ? indexOf(req.get("sortid")) : -1;
        if (sortCol >= 0) {
            final boolean asc = "1".equals(req.get("sortorder"));
            Collections.sort(list, new Comparator<String[]>() {
                @Override
                public int compare(String[] a, String[] b) {
                    int c = compareValues(value(a, sortCol), value(b, sortCol));
                    return asc ? c : -c;
                }
            });
        }
        int total = list.size();
        int start = Math.min(total, Math.max(0, parse(req.get("startrow"), 0)));
        int end = Math.min(total, start + parse(req.get("rowcount"), total));
        List<String[]> page = list.subList(start, end);

        List<Integer> cols = new ArrayList<Integer>();
        if (req.get("columnorder") != null && req.get("columnorder").trim().length() > 0) {
            for (String id : req.get("columnorder").split(",")) {
                int c = indexOf(id.trim());
                if (c >= 0 && isId(id.trim())) {
                    cols.add(c);
                }
            }
        } else {
            for (int i = 0; i < header.length; i++) {
                if (isId(header[i].split(":", 2)[0])) {
                    cols.add(i);
                }
            }
        }
        StuffTableStruct table = new StuffTableStruct(page.size());
        for (int c : cols) {
            String[] h = header[c].split(":", 2);
            String[] values = new String[page.size()];
            int[] colors = new int[page.size()];
            for (int r = 0; r < values.length; r++) {
                values[r] = value(page.get(r), c);
                colors[r] = color(values[r]);
            }
            table.addColumn(Integer.parseInt(h[0]), h.length > 1 ? h[1] : h[0], values, colors);
        }
        table.putExtData(34056, total);
        table.putExtData(34055, start);
        return table;
    }

    /** One row as a one-row table of the other id columns, the key as ext data; null if absent. */
    public StuffTableStruct row(String keyId, String key) {
        int k = indexOf(keyId);
        for (String[] r : rows) {
            if (k >= 0 && value(r, k).equals(key)) {
                StuffTableStruct table = new StuffTableStruct(1);
                for (int c = 0; c < header.length; c++) {
                    String[] h = header[c].split(":", 2);
                    if (c != k && isId(h[0])) {
                        table.addColumn(Integer.parseInt(h[0]), h.length > 1 ? h[1] : h[0],
                                new String[] {value(r, c)}, new int[] {color(value(r, c))});
                    }
                }
                table.putExtData(Integer.parseInt(keyId), key);
                return table;
            }
        }
        return null;
    }

    static int parse(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Numbers compare as numbers and above any text ("--" sorts last when descending). */
    static int compareValues(String a, String b) {
        Double x = number(a), y = number(b);
        if (x != null && y != null) {
            return Double.compare(x, y);
        }
        return x != null ? 1 : y != null ? -1 : a.compareTo(b);
    }

    static Double number(String s) {
        try {
            return Double.valueOf(s.replace("+", "").replace("%", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
