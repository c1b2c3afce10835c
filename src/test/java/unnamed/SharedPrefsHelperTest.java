/*
 * Checks SharedPrefsHelper's static save and get methods. The first test uses overloads that take
 * no Context, and the second uses overloads that take one explicitly. With a null Context, writes
 * are dropped and reads return their defaults; a null key also reads as a default. Every value
 * goes to the preferences file named by the first string argument, lib here.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsHelperTest {

    @Test
    public void savesAndReadsEachTypeThroughTheAppContext() {
        SharedPrefsHelper.saveString("lib", "s", "text");
        SharedPrefsHelper.saveInt("lib", "i", 7);
        // 1L << 40 does not fit in an int, so reading it back intact shows longs are kept at full
        // width.
        SharedPrefsHelper.saveLong("lib", "l", 1L << 40);
        SharedPrefsHelper.saveBoolean("lib", "b", false);
        assertEquals("text", SharedPrefsHelper.getString("lib", "s"));
        assertEquals(7, SharedPrefsHelper.getInt("lib", "i", -1));
        assertEquals(1L << 40, SharedPrefsHelper.getLong("lib", "l"));
        assertFalse(SharedPrefsHelper.getBoolean("lib", "b", true));
        // The values sit in the app's own preferences file of that name.
        assertEquals("text", HexinApplication.getInstance().getSharedPreferences("lib", Context.MODE_PRIVATE).getString("s", null));

        SharedPrefsHelper.removeValue("lib", "s");
        // Saving a null string under key i, which held the int 7, leaves getInt returning its
        // default of -1. getLong with no default given returns 0 for a missing key.
        SharedPrefsHelper.saveString("lib", "i", null);
        assertNull(SharedPrefsHelper.getString("lib", "s"));
        assertEquals(-1, SharedPrefsHelper.getInt("lib", "i", -1));
        assertEquals(0L, SharedPrefsHelper.getLong("lib", "missing"));
    }

    @Test
    public void nullContextOrKeyGivesDefaultsAndDropsWrites() {
        Context app = HexinApplication.getInstance();
        // These writes pass a null Context. The reads with the real context below find nothing,
        // showing the writes were dropped.
        SharedPrefsHelper.saveInt(null, "lib", "n", 3);
        SharedPrefsHelper.saveString(null, "lib", "n2", "x");
        SharedPrefsHelper.removeValue(null, "lib", "n");
        assertEquals(-1, SharedPrefsHelper.getInt(app, "lib", "n", -1));
        assertNull(SharedPrefsHelper.getString(app, "lib", "n2"));

        SharedPrefsHelper.saveLong(app, "lib", "l", 5L);
        // With a null Context the reads return defaults even for key l, which holds 5. getLong
        // gives 0, getInt and getBoolean give the passed default, and getString gives null. A null
        // key gives null or 0 in the same way.
        assertEquals(0L, SharedPrefsHelper.getLong(null, "lib", "l"));
        assertEquals(9, SharedPrefsHelper.getInt(null, "lib", "l", 9));
        assertTrue(SharedPrefsHelper.getBoolean(null, "lib", "l", true));
        assertNull(SharedPrefsHelper.getString(null, "lib", "l"));
        assertNull(SharedPrefsHelper.getString(app, "lib", null));
        assertEquals(0L, SharedPrefsHelper.getLong(app, "lib", null));
    }
}
