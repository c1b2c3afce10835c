/*
 * Loads the switches once, at construction. A missing or broken file is only logged and leaves
 * every key at its default.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Function switches: key=value lines of assets/function.properties.
 */
public class FunctionManager {
    private final Properties values = new Properties();

    public FunctionManager(Context context) {
        try {
            InputStream in = context.getAssets().open("function.properties");
            values.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A missing or non-numeric value gives defaultValue. */
    public int getFunctionValue(String key, int defaultValue) {
        try {
            // getProperty gives null for a missing key, so trim throws and the catch returns the
            // default; text such as "on" does the same, while " 3 " gives 3.
            return Integer.parseInt(values.getProperty(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
