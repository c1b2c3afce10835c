/*
 * Holds the home-page entry configuration as a process-wide singleton. parseEntries turns the
 * config JSON into EntryItems. loadEntries reads them from the cache file, or from a bundled asset
 * when that fails, caches images for tid 9 entries, and hands tid 9, 10 and 20 data to a
 * FirstPageDataListener. requestConfig and requestData fetch the same JSON on a pool thread; when
 * it differs from the held set they refresh images, replace the entries only if a listener is
 * given, and write the raw text to the cache file for the next load. parseDynamicBeans and the
 * image helpers build DynamicDataBeans from a separate JSON array and preload their images,
 * signalling a Handler.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.evtanix.android.component.firstpage.qs.EntryListQs;
import com.evtanix.android.weituo.component.dynamicwt.DynamicDataBean;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.ums.UmsEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeituoFirstPageConfig {
    public static final String CONFIG_FILE_NAME = "weituo_firstpage_qs.txt";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_DATA = "data";
    public static final String KEY_DOWNLOAD_URL = "downloadurl";
    public static final String KEY_ICON_URL = "iconurl";
    public static final String KEY_OP = "op";
    public static final String KEY_POSITION = "position";
    public static final String KEY_SID = "sid";
    public static final String KEY_TID = "tid";
    public static final String KEY_TIME = "time";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TITLE_URL = "titleurl";
    public static final String KEY_TJID = "tjid";
    public static final String KEY_URL = "url";
    public static final String KEY_VERSION = "version";
    /**
     * Set once, on the first getInstance call.
     */
    public static WeituoFirstPageConfig instance;
    /**
     * Volatile so that a set swapped in by setEntries on a pool thread is seen by readers on other
     * threads; it is null until the first load, add or getEntries call.
     */
    public volatile Collection<EntryItem> entries;
    /**
     * updateTime and downloadUrl are overwritten by every parseEntries call whose JSON has the
     * key. That includes fetches whose entries are later dropped as unchanged or empty.
     */
    public long updateTime = 0;
    public String downloadUrl = null;

    /**
     * The static synchronized modifier and the inner block both lock the class object, so at most
     * one instance is ever created.
     */
    public static synchronized WeituoFirstPageConfig getInstance() {
        synchronized (WeituoFirstPageConfig.class) {
            if (instance == null) {
                instance = new WeituoFirstPageConfig();
            }
            return instance;
        }
    }

    /**
     * Each tid 9 entry whose data yields a non-empty item list has those items handed to the image
     * cache. Entries of other tids are skipped.
     */
    private void applyEntryItems() {
        Collection<EntryItem> entrys = getEntries();
        if (entrys != null && !entrys.isEmpty()) {
            for (EntryItem entry : entrys) {
                if (entry.tid == 9) {
                    ArrayList<EntryListQs.Item> list = EntryListQs.parseAndFilterItems(entry.data);
                    if (list != null && list.size() != 0) {
                        ImageCacheManager.getInstance().cacheEntryImages(list);
                    }
                }
            }
        }
    }

    /**
     * Reads firstpage/weituo_firstpage_qs.txt from the APK assets. It returns false and leaves the
     * held entries untouched when the text is empty or parses to no entries.
     */
    private boolean loadFromAssets() {
        String configContent = HexinUtils.readStringFromAssets(HexinApplication.getInstance().getAssets(), "firstpage" + File.separator + CONFIG_FILE_NAME);
        if (configContent == null || "".equals(configContent)) {
            return false;
        }
        Collection<EntryItem> items = parseEntries(configContent);
        if (items == null || items.isEmpty()) {
            return false;
        }
        setEntries(items);
        return true;
    }

    /**
     * Reads <cacheDir>/firstpage/weituo_firstpage_qs.txt, the same path requestConfig and
     * requestData write to. Empty or unparseable text returns false and leaves the held entries as
     * they were.
     */
    private boolean loadFromCache() {
        if (!HexinApplication.getInstance().getCacheDir().exists()) {
            HexinApplication.getInstance().getCacheDir().mkdirs();
        }
        String configContent = HexinUtils.readStringCache(new File(HexinApplication.getInstance().getCacheDir().getAbsoluteFile() + File.separator + "firstpage" + File.separator + CONFIG_FILE_NAME));
        if (TextUtils.isEmpty(configContent)) {
            return false;
        }
        Collection<EntryItem> items = parseEntries(configContent);
        if (items == null || items.isEmpty()) {
            return false;
        }
        setEntries(items);
        return true;
    }

    /**
     * Reloads with no listener, so only the held entries and cached images change.
     */
    public void refresh() {
        loadEntries(null);
    }

    /**
     * Empties the held set in place, so any caller still holding the set from getEntries sees it
     * empty too.
     */
    public void clearEntries() {
        if (this.entries != null) {
            this.entries.clear();
        }
    }

    /**
     * The result reflects only the last tid 9 entry visited, and with no tid 9 entries it is
     * false. With several tid 9 entries the answer depends on the set's iteration order. Example:
     * the first entry is fully cached and the second has an empty item list; if the second is
     * visited last, the result is false.
     */
    private boolean areEntryImagesCached(Collection<EntryItem> entries) {
        Iterator<EntryItem> it = entries.iterator();
        boolean isImageCached = false;
        while (it.hasNext()) {
            EntryItem entry = it.next();
            if (entry.tid == 9) {
                ArrayList<EntryListQs.Item> listItems = EntryListQs.parseAndFilterItems(entry.data);
                if (listItems == null || listItems.size() == 0) {
                    isImageCached = false;
                    continue;
                }
                isImageCached = true;
                for (EntryListQs.Item listItem : listItems) {
                    if (!ImageCacheManager.getInstance().isBitmapCached(HexinApplication.getInstance(), listItem.imageUrl)) {
                        isImageCached = false;
                        break;
                    }
                }
            }
        }
        return isImageCached;
    }

    /**
     * Only the first tid 9 entry with a non-empty item list is passed to updateEntryImages, and
     * its result is returned. Later tid 9 entries are ignored, and false is returned when no such
     * entry exists.
     */
    private boolean applyEntryList(Collection<EntryItem> entries, boolean notify) {
        if (entries != null && !entries.isEmpty()) {
            for (EntryItem entry : entries) {
                if (entry.tid == 9) {
                    ArrayList<EntryListQs.Item> listItems = EntryListQs.parseAndFilterItems(entry.data);
                    if (listItems != null && listItems.size() != 0) {
                        return ImageCacheManager.getInstance().updateEntryImages(listItems, notify);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Expects a JSON array of objects. The method returns null for empty text, an empty array or
     * malformed JSON. getJSONObject throws on a non-object element, so one bad element makes the
     * whole call return null.
     */
    public ArrayList<DynamicDataBean> parseDynamicBeans(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(result);
            if (array.length() > 0) {
                ArrayList<DynamicDataBean> beans = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    if (itemObj != null) {
                        DynamicDataBean bean = new DynamicDataBean();
                        bean.title = itemObj.optString("title");
                        bean.imgUrl = itemObj.optString("imgurl");
                        bean.secondTitle = itemObj.optString("secondtitle");
                        bean.versionCode = itemObj.optString("versioncode");
                        bean.jumpUrl = itemObj.optString("jumpurl");
                        // The frame id is resolved in this order. A pagename goes through the
                        // island lookup when island=1 and through the normal lookup otherwise.
                        // Without a pagename, a numeric webid becomes the frame id and webId is
                        // cleared. Any other webid is kept as text with frame id 0. Example:
                        // webid=2804 gives frameId 2804 and webId null, while webid=abc gives
                        // webId "abc" and frameId 0.
                        if (UrlParamParser.hasParams(bean.jumpUrl)) {
                            Map<String, String> params = UrlParamParser.parseParams(bean.jumpUrl);
                            if (params != null) {
                                if (params.containsKey("pagename")) {
                                    // island pages are resolved through their own lookup
                                    if (params.containsKey("island") && TextUtils.equals("1", params.get("island"))) {
                                        String islandFrameId = PageNameResolver.getInstance().getIslandFrameId(params.get("pagename"));
                                        if (!TextUtils.isEmpty(islandFrameId)) {
                                            // If the resolver returns empty text, frameId keeps
                                            // the bean's default. Text that does not parse as a
                                            // number becomes 0.
                                            bean.frameId = HexinUtils.parseIntegerDefault(islandFrameId, 0);
                                        }
                                    } else {
                                        String frameId = PageNameResolver.getInstance().getFrameId(params.get("pagename"));
                                        if (!TextUtils.isEmpty(frameId)) {
                                            bean.frameId = HexinUtils.parseIntegerDefault(frameId, 0);
                                        }
                                    }
                                } else if (HexinUtils.isNumerical(params.get("webid"))) {
                                    bean.frameId = Integer.parseInt(params.get("webid"));
                                    bean.webId = null;
                                } else {
                                    bean.webId = params.get("webid");
                                    bean.frameId = 0;
                                }
                                // Map.get yields null for absent keys, so each of these fields is
                                // null when the jump URL does not carry it.
                                bean.url = params.get("url");
                                bean.notice = params.get("notice");
                                bean.bcode = params.get("bcode");
                                bean.umsEvent = new UmsEvent(params.get("bcode"), params.get("bname"), params.get("ext_args"));
                                bean.needWtLogin = params.get("needWtLogin");
                                bean.noChangeTitle = params.get("nochangetitle");
                                // The URL's versioncode, when it has one, replaces the one read
                                // from JSON.
                                if (params.containsKey("versioncode")) {
                                    bean.versionCode = params.get("versioncode");
                                }
                            }
                        }
                        beans.add(bean);
                    }
                }
                return beans;
            }
            // An empty array gives null, not an empty list, so callers must check for null.
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cache first, assets second. If both fail, the previous entries stay. applyEntryItems goes
     * through getEntries, so the field is non-null by the time it reaches notifyEntries.
     */
    public void loadEntries(FirstPageDataListener notifyListener) {
        if (!loadFromCache()) {
            loadFromAssets();
        }
        applyEntryItems();
        notifyEntries(notifyListener, this.entries);
    }

    /**
     * Returns null for empty text, for JSON without a content array, and for any JSON error,
     * including a non-object element in the array. Otherwise it returns a HashSet, which does not
     * keep the array order; each item keeps its own position value instead.
     */
    private Collection<EntryItem> parseEntries(String json) {
        Collection<EntryItem> entries;
        if (json == null || "".equals(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // These two fields are written before the content array is read, so they change even
            // when the call then returns null.
            if (jsonObject.has(KEY_TIME)) {
                this.updateTime = jsonObject.optLong(KEY_TIME);
            }
            if (jsonObject.has(KEY_DOWNLOAD_URL)) {
                this.downloadUrl = jsonObject.getString(KEY_DOWNLOAD_URL);
            }
            if (jsonObject.has(KEY_CONTENT)) {
                JSONArray array = jsonObject.getJSONArray(KEY_CONTENT);
                entries = new HashSet<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entryJson = array.getJSONObject(i);
                    EntryItem item = new EntryItem();
                    if (entryJson.has(KEY_ICON_URL)) {
                        item.iconUrl = entryJson.getString(KEY_ICON_URL);
                    }
                    if (entryJson.has(KEY_POSITION)) {
                        item.position = entryJson.optInt(KEY_POSITION);
                    }
                    if (entryJson.has(KEY_DATA)) {
                        item.data = entryJson.getString(KEY_DATA);
                    }
                    if (entryJson.has(KEY_OP)) {
                        item.op = entryJson.getString(KEY_OP);
                    }
                    if (entryJson.has(KEY_SID)) {
                        item.sid = entryJson.getString(KEY_SID);
                    }
                    if (entryJson.has(KEY_TID)) {
                        item.tid = entryJson.optInt(KEY_TID);
                    }
                    if (entryJson.has(KEY_TITLE)) {
                        item.title = entryJson.getString(KEY_TITLE);
                    }
                    if (entryJson.has(KEY_URL)) {
                        item.url = entryJson.getString(KEY_URL);
                    }
                    if (entryJson.has(KEY_VERSION)) {
                        item.version = entryJson.optInt(KEY_VERSION);
                    }
                    if (entryJson.has(KEY_TITLE_URL)) {
                        item.titleUrl = entryJson.optString(KEY_TITLE_URL);
                    }
                    // Read with optString, unlike the fields above, so every item gets a tjid even
                    // when the key is absent.
                    item.tjid = entryJson.optString(KEY_TJID);
                    entries.add(item);
                }
            } else {
                entries = null;
            }
            return entries;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Routes data by tid: 10 to the list callback, 9 to the entry-list callback and 20 to the grid
     * callback. Other tids are skipped. The calling order follows the set's iteration order.
     */
    private void notifyEntries(FirstPageDataListener notifyListener, Collection<EntryItem> entries) {
        if (notifyListener != null && entries != null) {
            for (EntryItem entry : entries) {
                if (entry.tid == 10) {
                    notifyListener.notifyListDataArrive(entry.data);
                } else if (entry.tid == 9) {
                    notifyListener.notifyEntryListDataArrive(entry.data);
                } else if (entry.tid == 20) {
                    notifyListener.notifyGridListDataArrive(entry.data);
                }
            }
        }
    }

    /**
     * Runs on a pool thread, so the listener is called off the main thread. Unchanged config only
     * re-notifies. Changed config with a listener refreshes images with notification, replaces the
     * entries, writes the cache and notifies.
     */
    public void requestConfig(final FirstPageDataListener notifyListener) {
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String configContent = HexinUtils.requestJsonString(HexinApplication.getInstance().getResources().getString(R.string.dynamic_weituo_firstpage_config_url_qs));
                if (!TextUtils.isEmpty(configContent)) {
                    Collection<EntryItem> items = parseEntries(configContent);
                    if (items != null && !items.isEmpty()) {
                        if (sameEntries(items, getEntries())) {
                            notifyEntries(notifyListener, items);
                            return;
                        }
                        // Any exception here is printed and swallowed. If the cache write fails
                        // after setEntries, the new entries are held but the listener is never
                        // notified.
                        try {
                            if (notifyListener != null) {
                                applyEntryList(items, true);
                                setEntries(items);
                                HexinUtils.writeStringCache(new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "firstpage" + File.separator + CONFIG_FILE_NAME), configContent);
                                notifyEntries(notifyListener, items);
                                return;
                            }
                            // Without a listener the held entries are not replaced. The fetched
                            // config only takes effect when a later loadEntries reads the cache
                            // file written here.
                            applyEntryList(items, false);
                            HexinUtils.writeStringCache(new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "firstpage" + File.separator + CONFIG_FILE_NAME), configContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns 0 whenever HexinUtils.isNumerical rejects the text, including for null.
     */
    public int parseIntSafe(String txt) {
        if (HexinUtils.isNumerical(txt)) {
            return Integer.parseInt(txt);
        }
        return 0;
    }

    /**
     * Entries are compared by toString, so they match only if every current entry's text equals
     * some new entry's and the sizes agree. An empty or null side always counts as different, so the
     * first fetch after an empty load is applied.
     */
    private boolean sameEntries(Collection<EntryItem> newEntries, Collection<EntryItem> currentEntries) {
        if (newEntries == null || newEntries.isEmpty() || currentEntries == null || currentEntries.isEmpty() || newEntries.size() != currentEntries.size()) {
            return false;
        }
        for (EntryItem entry : currentEntries) {
            // isNewEntry is set after each mismatch and cleared on a match, so after the loop it
            // is true only when no new entry had the same text. Example: current {A, B} against
            // new {A, C}: B matches neither A nor C, so the result is false.
            boolean isNewEntry = false;
            Iterator<EntryItem> it = newEntries.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (TextUtils.equals(entry.toString(), it.next().toString())) {
                        isNewEntry = false;
                        break;
                    }
                    isNewEntry = true;
                } else {
                    break;
                }
            }
            if (isNewEntry) {
                return false;
            }
        }
        return true;
    }

    /**
     * Never returns null. The held set is returned: it sees later addEntry calls, while setEntries
     * puts a new set in its place.
     */
    public Collection<EntryItem> getEntries() {
        if (this.entries == null) {
            this.entries = new HashSet();
        }
        return this.entries;
    }

    /**
     * The new entries are gathered in a set of their own that then replaces the held one, so a
     * reader going through the old set on another thread is not disturbed. A null argument throws
     * NullPointerException and keeps the old set.
     */
    public void setEntries(Collection<EntryItem> entries) {
        Collection<EntryItem> fresh = new HashSet<>();
        for (EntryItem entry : entries) {
            // Null elements are dropped, so the held set can be smaller than the argument.
            if (entry != null) {
                fresh.add(entry);
            }
        }
        this.entries = fresh;
    }

    /**
     * Unlike setEntries, this adds to the current set in place, so a reader iterating that set can
     * see the change. Null and entries the set already contains (by EntryItem equality) are
     * ignored.
     */
    public void addEntry(EntryItem entry) {
        if (entry != null) {
            if (this.entries == null) {
                this.entries = new HashSet();
            }
            if (!this.entries.contains(entry)) {
                this.entries.add(entry);
            }
        }
    }

    /**
     * Follows the same fetch, compare, apply and cache steps as requestConfig. The difference is
     * that every entry's tid and data go to one generic callback, whatever the tid, both when
     * unchanged and after replacement.
     */
    public void requestData(final DataArrivalListener listener) {
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String configContent = HexinUtils.requestJsonString(HexinApplication.getInstance().getResources().getString(R.string.dynamic_weituo_firstpage_config_url_qs));
                if (!TextUtils.isEmpty(configContent)) {
                    Collection<EntryItem> items = parseEntries(configContent);
                    if (items != null && !items.isEmpty()) {
                        if (!sameEntries(items, getEntries())) {
                            try {
                                if (listener != null) {
                                    applyEntryList(items, true);
                                    setEntries(items);
                                    HexinUtils.writeStringCache(new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "firstpage" + File.separator + CONFIG_FILE_NAME), configContent);
                                    for (EntryItem entry : items) {
                                        listener.notifyDataArrive(entry.tid, entry.data);
                                    }
                                } else {
                                    // Without a listener, images and the cache file are updated
                                    // but the held entries are not, matching requestConfig.
                                    applyEntryList(items, false);
                                    HexinUtils.writeStringCache(new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "firstpage" + File.separator + CONFIG_FILE_NAME), configContent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (listener != null) {
                            for (EntryItem entry : items) {
                                listener.notifyDataArrive(entry.tid, entry.data);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the first match in set iteration order, so with duplicate tids the entry chosen is
     * not fixed. Returns null when nothing matches.
     */
    public String getDataByTid(int tid) {
        Collection<EntryItem> entries = getEntries();
        for (EntryItem entry : entries) {
            if (entry.tid == tid) {
                return entry.data;
            }
        }
        return null;
    }

    /**
     * A null or empty list counts as fully cached. Beans that are null or have no imgUrl are
     * skipped. The loop stops at the first bean whose image is missing.
     */
    public boolean areBeanImagesCached(ArrayList<DynamicDataBean> beans) {
        boolean isAllImageCached = true;
        if (beans != null && beans.size() > 0) {
            Iterator<DynamicDataBean> it = beans.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DynamicDataBean bean = it.next();
                if (bean != null && !TextUtils.isEmpty(bean.imgUrl) && !ImageCacheManager.getInstance().isBitmapCached(HexinApplication.getInstance(), bean.imgUrl)) {
                    isAllImageCached = false;
                    break;
                }
            }
        }
        return isAllImageCached;
    }

    public boolean isImageCached(String url) {
        return ImageCacheManager.getInstance().isBitmapCached(HexinApplication.getInstance(), url);
    }

    /**
     * Starts a download for each non-null bean whose image is not cached. Each completed download
     * sends what once every image is cached, so the handler can receive what more than once.
     */
    public void preloadImages(final ArrayList<DynamicDataBean> beans, final Handler handler, final int what) {
        if (beans != null && beans.size() > 0) {
            int cnt = 0;
            int size = beans.size();
            for (final DynamicDataBean bean : beans) {
                if (bean != null && !isImageCached(bean.imgUrl)) {
                    ImageCacheManager.getInstance().downloadBitmap(HexinApplication.getInstance(), bean.imgUrl, new ImageCacheManager.BitmapDownloadListener() {
                        @Override
                        public void onBitmapDownloadComplete() {
                            // areBeanImagesCached rechecks the whole list, so only a completion
                            // that finds every image present signals the handler.
                            if (areBeanImagesCached(beans)) {
                                handler.sendEmptyMessage(what);
                            }
                        }
                    }, true);
                }
                // after the last bean, post a delayed message regardless of download state
                if (size - 1 == cnt) {
                    // Example: for 3 beans, cnt runs 0, 1, 2, and at cnt 2 (size - 1) the 5-second
                    // message is posted. When every image is already cached, this message is the
                    // only one sent.
                    handler.sendEmptyMessageDelayed(what, 5000L);
                }
                cnt++;
            }
        }
    }
}
