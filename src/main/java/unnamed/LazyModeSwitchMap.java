package unnamed;

import kotlin.LazyThreadSafetyMode;

/**
 * Unlisted ordinals keep 0, which matches no case because the indices start at 1.
 */
public final class LazyModeSwitchMap {
    // Maps each LazyThreadSafetyMode ordinal to a switch case index
    public static final int[] $SwitchMap$kotlin$LazyThreadSafetyMode = new int[LazyThreadSafetyMode.values().length];

    static {
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.NONE.ordinal()] = 3;
    }
}
