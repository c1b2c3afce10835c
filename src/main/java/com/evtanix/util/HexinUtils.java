/*
 * Static helpers shared by the jump and page code: string checks and splitting, setting the web
 * session id in a URL query, probing installed apps through PackageManager, reading and writing
 * UTF-8 text caches and assets, and a plain HTTP GET. The helpers keep no state. Most failures
 * come back as null, false or a default value instead of an exception, so callers must check for
 * those.
 */
package com.evtanix.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.evtanix.middleware.MiddlewareProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import unnamed.StockInfo;
import unnamed.StockTechInfo;
import unnamed.UrlParamParser;
import unnamed.UserInfo;

public class HexinUtils {
    // ClientHtmlJumpUtil's helpers (JUMPS)

    /** Splits on the literal separator (no regex); null for null text. */
    public static String[] split(String text, String separator) {
        // The limit -1 keeps trailing empty fields, so "a,,b," split on "," gives four parts: a,
        // an empty part, b and an empty part.
        return text == null ? null : text.split(Pattern.quote(separator), -1);
    }

    /** Digits only. */
    public static boolean isDigital(String text) {
        // matches needs the whole text to be digits, so "12a" and "-5" give false.
        return text != null && text.matches("\\d+");
    }

    /** The stock of the tech info (paramId, the tech param to show, has no place in StockInfo). */
    public static StockInfo createTechStockInfo(StockTechInfo techInfo, int paramId) {
        return new StockInfo(techInfo.stockName, techInfo.stockCode, techInfo.marketId);
    }

    /** The signed-in user's session id for web pages (the user id); null for a temporary user. */
    public static String getSSIDInfo() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // Returns null both when no one is signed in and for a temporary user.
        return userInfo == null || userInfo.isTempUser() ? null : userInfo.getUserId();
    }

    /** Sets key ("_ssid=") to value in the url's query, replacing a value it has. */
    public static String formatGphoneURL(String url, String key, String value) {
        // Example with key "_ssid=" and value "abc": "p?x=1" has no key, so it becomes
        // "p?x=1&_ssid=abc".
        int start = url.indexOf(key);
        if (start < 0) {
            return url + (url.indexOf('?') >= 0 ? "&" : "?") + key + value;
        }
        // The old value ends at the next '&', so "p?_ssid=old&y=2" becomes "p?_ssid=abc&y=2"; with
        // no later '&' the rest of the url is dropped.
        int end = url.indexOf('&', start);
        return url.substring(0, start) + key + value + (end < 0 ? "" : url.substring(end));
    }

    /** 2: the package's activity className is installed; 1: the package has a launch activity; 0: neither. */
    public static int hasIntentActivity(String packageName, String className, Activity activity) {
        if (packageName == null) {
            return 0;
        }
        PackageManager pm = activity.getPackageManager();
        // The explicit class is checked first. With no class name, or no such activity, the
        // package's launch activity is the fallback.
        if (className != null && pm.resolveActivity(new Intent().setClassName(packageName, className), 0) != null) {
            return 2;
        }
        return pm.getLaunchIntentForPackage(packageName) != null ? 1 : 0;
    }

    /** True when every market id of the list is the same (an empty list counts as the same). */
    public static boolean isAllSameMarketIdInList(List<String> marketIds) {
        // An empty list returns true without ever calling get(0). Objects.equals makes a null
        // entry equal only to other nulls.
        for (String id : marketIds) {
            if (!Objects.equals(id, marketIds.get(0))) {
                return false;
            }
        }
        return true;
    }

    /** Digits with an optional leading minus sign. */
    public static boolean isNumerical(String text) {
        return text != null && text.matches("-?\\d+");
    }

    public static int parseIntegerDefault(String text, int defaultValue) {
        try {
            // trim lets " 12 " parse as 12. Null text, non-digits and values outside int range all
            // land in the catch and give defaultValue.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String readStringCache(File file) {
        // Uses UTF-8, the same charset writeStringCache writes.
        return readStringCache(file, "UTF-8");
    }

    /** Null when the file is missing or unreadable. */
    public static String readStringCache(File file, String charset) {
        try {
            // The whole file is read into memory at once.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), charset) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Creates the parent directories; false when the write fails. */
    public static boolean writeStringCache(File file, String content) {
        // The result of mkdirs is ignored: an existing directory is fine, and a failed creation
        // shows up as the write's IOException.
        file.getParentFile().mkdirs();
        // The file is overwritten, not appended to. Try-with-resources closes the stream even when
        // the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Null when the asset is missing. */
    public static String readStringFromAssets(AssetManager assets, String path) {
        // Any IOException gives null, including a read error after a successful open.
        try (InputStream in = assets.open(path)) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static String requestJsonString(String url) {
        byte[] data = requestBytes(url);
        // The bytes are decoded as UTF-8 whatever charset the server declares.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** GETs the url (on this machine's HTTP side, see UrlParamParser.onHttpBase); null unless HTTP 200. */
    public static byte[] requestBytes(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(UrlParamParser.onHttpBase(url)).openConnection();
            // getResponseCode sends the request. Any status other than 200 returns null without
            // reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // disconnect runs on every path, including the early null return and the exception
                // path.
                conn.disconnect();
            }
        }
    }
}
