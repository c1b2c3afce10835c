/*
 * Builds a vertical list of tappable rows from JSON that arrives through the FirstPageDataListener
 * callbacks. onForeground asks WeituoFirstPageConfig to load the entries and then to request the
 * config, passing this view as the listener each time. Data may come on any thread, so
 * notifyEntryListDataArrive posts it to a main-looper handler. There parseAndFilterItems turns it
 * into Items and showItems rebuilds every row. Each row's icon comes from ImageCacheManager: from
 * disk when it is cached, or after a download whose completion is posted back to the same handler.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClientHtmlJumpUtil;
import unnamed.ComponentInterface;
import unnamed.FirstPageDataListener;
import unnamed.ImageCacheManager;
import unnamed.RuntimeParam;
import unnamed.WeituoFirstPageConfig;

/**
 * The entry list of the trade first page: the tid 9 entries of the first-page config, a row each
 * with its image and title; tapping a row opens its jump url. On foreground it shows the cached or
 * bundled config and then the fetched one.
 */
public class EntryListQs extends LinearLayout implements ComponentInterface, FirstPageDataListener {
    /**
     * Frame id passed to ClientHtmlJumpUtil.openUrl on a tap. MiddlewareProxy.executorAction opens
     * the same page number, PageAction(1, 2804), for non-scheme urls.
     */
    private static final int BROWSER_FRAME_ID = 2804;
    /**
     * Bound to the main looper, so data deliveries and download callbacks touch views only on the
     * UI thread, whichever thread they come from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One parsed row. When parseAndFilterItems builds it, title and jumpUrl are never empty, but
     * imageUrl may be empty.
     */
    public static class Item {
        public String title;
        public String imageUrl;
        public String jumpUrl;
    }

    public EntryListQs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Reads tid 9 data, a JSON array of {title, imgurl, jumpurl}. Items without a title or a jump
     * url are left out. Null when the data is not such an array.
     */
    public static ArrayList<Item> parseAndFilterItems(String data) {
        // Null or empty data gives null, and showItems treats null as "clear the list".
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(data);
            // A valid array that is empty, or whose entries are all filtered out, gives an empty
            // list instead of null; either way the view ends with no rows.
            ArrayList<Item> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // optJSONObject gives null for entries that are not objects, and optString gives
                // an empty string for a missing key, so such entries are dropped. For example,
                // [{"title":"A","jumpurl":"x"},{"title":"B"}] gives one item.
                if (obj != null && !TextUtils.isEmpty(obj.optString("title")) && !TextUtils.isEmpty(obj.optString("jumpurl"))) {
                    Item item = new Item();
                    item.title = obj.optString("title");
                    item.imageUrl = obj.optString("imgurl");
                    item.jumpUrl = obj.optString("jumpurl");
                    items.add(item);
                }
            }
            return items;
        } catch (JSONException e) {
            // Text that is not a JSON array ends here, so the caller gets null, the same as for
            // empty input.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Called on any thread: the rows are built on the main thread.
     */
    @Override
    public void notifyEntryListDataArrive(final String data) {
        // Parsing also runs inside the posted task on the main thread. Deliveries are handled in
        // the order they are posted, and the last one decides the rows.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showItems(parseAndFilterItems(data));
            }
        });
    }

    // tid 10 and 20 data belong to the first page's other lists, not to this one.
    @Override
    public void notifyListDataArrive(String data) {
    }

    @Override
    public void notifyGridListDataArrive(String data) {
    }

    /**
     * Every call starts from removeAllViews, so null (empty or unparsable data) leaves the list
     * empty instead of keeping the old rows.
     */
    private void showItems(ArrayList<Item> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        // 32dp in pixels, used as the icon size and as the base for all padding. At density 2.0,
        // size is 64: rows get 32 px left and right and 16 px top and bottom, and the title is
        // indented 32 px from the icon.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (final Item item : items) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(size / 2, size / 4, size / 2, size / 4);
            ImageView image = new ImageView(getContext());
            row.addView(image, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setPadding(size / 2, 0, 0, 0);
            row.addView(title);
            // The listener captures its own item, so each row passes its own jumpUrl and title to
            // ClientHtmlJumpUtil.openUrl.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClientHtmlJumpUtil.openUrl(item.jumpUrl, item.title, BROWSER_FRAME_ID);
                }
            });
            addView(row);
            // The icon is requested after the row is added. A cached file shows at once; otherwise
            // the ImageView stays blank until the download finishes.
            showImage(image, item.imageUrl);
        }
    }

    /**
     * A cached url is decoded from its cache file synchronously. An uncached, non-empty url is
     * downloaded, and on completion this method runs again on the main thread, now taking the
     * cached path. An empty url that is not cached leaves the icon blank.
     */
    private void showImage(final ImageView image, final String url) {
        final ImageCacheManager cache = ImageCacheManager.getInstance();
        if (cache.isBitmapCached(getContext(), url)) {
            image.setImageBitmap(BitmapFactory.decodeFile(cache.getCacheFile(getContext(), url).getPath()));
        } else if (!TextUtils.isEmpty(url)) {
            cache.downloadBitmap(getContext(), url, new ImageCacheManager.BitmapDownloadListener() {
                @Override
                public void onBitmapDownloadComplete() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cache is checked again, so a download that finished without
                            // storing the file does not start another download.
                            if (cache.isBitmapCached(getContext(), url)) {
                                showImage(image, url);
                            }
                        }
                    });
                }
            }, true);
        }
    }

    @Override
    public void onForeground() {
        // loadEntries runs before requestConfig, so the locally held config is shown first and the
        // fetched one replaces it when it arrives; each delivery rebuilds all rows.
        WeituoFirstPageConfig.getInstance().loadEntries(this);
        WeituoFirstPageConfig.getInstance().requestConfig(this);
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void request() {
    }

    @Override
    public int OnNotifyProcess(String text) {
        return 0;
    }
}
