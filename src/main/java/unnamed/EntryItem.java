/*
 * Holds one first-page config entry as public values. equals is not overridden, so two entries are
 * compared through their toString output.
 */
package unnamed;

/**
 * One entry of the first-page config (see WeituoFirstPageConfig.parseEntries). toString shows
 * every field: sameEntries compares entries by it.
 */
public class EntryItem {
    public int tid;
    public String sid;
    public String op;
    public int position;
    public int version;
    public String title;
    public String titleUrl;
    public String url;
    public String iconUrl;
    public String tjid;
    public String data;

    @Override
    public String toString() {
        // Every field has to appear here; leaving one out would make entries that differ only in
        // that field compare as the same.
        return "EntryItem{tid=" + tid + ", sid=" + sid + ", op=" + op + ", position=" + position + ", version=" + version
                + ", title=" + title + ", titleUrl=" + titleUrl + ", url=" + url + ", iconUrl=" + iconUrl + ", tjid=" + tjid
                + ", data=" + data + "}";
    }
}
