/*
 * Static helpers that take a resource id. Colours are read through the context's resources and
 * theme, drawable ids are returned unchanged, and theme-change listeners are kept in one static
 * list.
 */
package com.evtanix.android.theme;

import android.content.Context;

import java.util.ArrayList;

import unnamed.ThemeChangeListener;

/**
 * Resolves themed resources. The app has one theme, so each id resolves to itself.
 */
public class ThemeManager {
    private static final ArrayList<ThemeChangeListener> listeners = new ArrayList<ThemeChangeListener>();

    public static int getColor(Context context, int colorResId) {
        return context.getResources().getColor(colorResId, context.getTheme());
    }

    public static int getDrawableRes(Context context, int drawableResId) {
        return drawableResId;
    }

    public static void addThemeChangeListener(ThemeChangeListener listener) {
        // A listener that is already in the list is not added twice, so one remove undoes any
        // number of adds.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeThemeChangeListener(ThemeChangeListener listener) {
        listeners.remove(listener);
    }
}
