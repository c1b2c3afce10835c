/*
 * Turns server colour values into opaque ARGB ints for display, keeping 0 as 0 and returning null
 * for a null array.
 */
package unnamed;

public class TableUtils {
    /** Server colours as opaque ARGB; 0 stays 0 (the row's default text colour). */
    public static int[] convertColors(int[] colors) {
        if (colors == null) {
            return null;
        }
        int[] result = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Only the alpha byte is forced on, so 0x123456 becomes 0xFF123456 and a value with
            // partial alpha keeps its RGB bits.
            result[i] = colors[i] == 0 ? 0 : colors[i] | 0xFF000000;
        }
        return result;
    }
}
