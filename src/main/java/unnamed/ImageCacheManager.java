/*
 * Downloads images into the app cache and reports when each fetch has ended. A url maps to a fixed
 * file through getCacheFile, and isBitmapCached is simply that file's existence. downloadBitmap
 * checks the cache, fetches the bytes through HexinUtils.requestBytes and stores them with a
 * temp-file rename. The two entry-list methods run that path for every item, in the background or
 * on the caller's thread. All state lives on disk; the singleton holds no fields besides itself.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.firstpage.qs.EntryListQs;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Keeps downloaded images as files in the cache dir (cacheDir/images, one file per url).
 */
public class ImageCacheManager {
    /**
     * Created on the first getInstance call; that method is synchronized so two threads cannot
     * each build one.
     */
    private static ImageCacheManager instance;

    public interface BitmapDownloadListener {
        void onBitmapDownloadComplete();
    }

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    public File getCacheFile(Context context, String url) {
        // The name is the hex of url.hashCode under images, so the same url always yields the same
        // file; a null url throws here.
        return new File(context.getCacheDir(), "images" + File.separator + Integer.toHexString(url.hashCode()));
    }

    public boolean isBitmapCached(Context context, String url) {
        // A null or empty url counts as not cached, without touching the disk.
        return !TextUtils.isEmpty(url) && getCacheFile(context, url).exists();
    }

    /**
     * Downloads the image unless it is cached, on a pool thread when async, else on the caller's.
     * The listener hears when the download ends, whether it worked or not.
     */
    public void downloadBitmap(final Context context, final String url, final BitmapDownloadListener listener, boolean async) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The check runs on the thread that executes the task, so a file that appeared
                // after queuing is not fetched again.
                if (!isBitmapCached(context, url)) {
                    download(context, url);
                }
                // The listener is called also when nothing was fetched or the download failed; it
                // has to check isBitmapCached itself.
                if (listener != null) {
                    listener.onBitmapDownloadComplete();
                }
            }
        };
        if (async) {
            ThreadPools.getExecutor().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Writes to a temp file first and renames it, so a cached file is always whole.
     */
    private void download(Context context, String url) {
        byte[] data = HexinUtils.requestBytes(url);
        // Without bytes nothing is written and the url stays uncached.
        if (data == null) {
            return;
        }
        File file = getCacheFile(context, url);
        try {
            // The images directory may not exist yet on the first download.
            file.getParentFile().mkdirs();
            // The temp file is made in the same directory so renameTo stays within one filesystem.
            File tmp = File.createTempFile("img", ".tmp", file.getParentFile());
            Files.write(tmp.toPath(), data);
            // When the rename fails the temp file is removed and no cache file is left behind.
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts background downloads of the items' images that are not cached yet.
     */
    public void cacheEntryImages(ArrayList<EntryListQs.Item> items) {
        for (EntryListQs.Item item : items) {
            // Checked here and again inside the task, so already cached items queue no work at
            // all.
            if (!isBitmapCached(HexinApplication.getInstance(), item.imageUrl)) {
                downloadBitmap(HexinApplication.getInstance(), item.imageUrl, null, true);
            }
        }
    }

    /**
     * Fetches the images of a new entry list. With notify the caller notifies the page next, so the
     * images are fetched in place for the page to show; else in the background. True when every
     * image is cached on return.
     */
    public boolean updateEntryImages(ArrayList<EntryListQs.Item> items, boolean notify) {
        boolean allCached = true;
        for (EntryListQs.Item item : items) {
            if (!isBitmapCached(HexinApplication.getInstance(), item.imageUrl)) {
                // With notify true async is false, so the download blocks this thread until it
                // ends.
                downloadBitmap(HexinApplication.getInstance(), item.imageUrl, null, !notify);
                // In the background case this check runs right after queuing, so it is false
                // unless the file already exists; an empty list or fully cached items give true.
                allCached &= isBitmapCached(HexinApplication.getInstance(), item.imageUrl);
            }
        }
        return allCached;
    }
}
