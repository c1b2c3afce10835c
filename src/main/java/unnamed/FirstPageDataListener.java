/*
 * Three callbacks, one per entry tid, each receiving that entry's raw data string to parse.
 */
package unnamed;

/**
 * Hears the first-page config entries WeituoFirstPageConfig hands out: tid 10 list data, tid 9
 * entry list data and tid 20 grid list data.
 */
public interface FirstPageDataListener {
    void notifyListDataArrive(String data);

    void notifyEntryListDataArrive(String data);

    void notifyGridListDataArrive(String data);
}
