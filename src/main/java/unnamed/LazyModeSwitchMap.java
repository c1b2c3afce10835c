package unnamed;

import kotlin.LazyThreadSafetyMode;

/**
 * Unlisted ordinals keep 0, which matches no case because the indices start at 1.
 */
public final class LazyModeSwitchMap {
    // Maps each LazyThreadSafetyMode ordinal to a switch case index
    public static final int[] CASE_BY_ORDINAL = new int[LazyThreadSafetyMode.values().length];

    static {
        CASE_BY_ORDINAL[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        CASE_BY_ORDINAL[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        CASE_BY_ORDINAL[LazyThreadSafetyMode.NONE.ordinal()] = 3;
    }
}
