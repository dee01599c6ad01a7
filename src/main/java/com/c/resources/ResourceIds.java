package com.c.resources;

/**
 * Groups fixed resource identifiers for the launcher icon, the app name string and the app theme
 * into nested constant classes.
 */
public final class ResourceIds {

    public static final class DrawableIds {
        public static final int ic_launcher = 0x7f0200c7;
    }

    public static final class StringIds {
        public static final int app_name = 0x7f07007a;
    }

    public static final class StyleIds {
        public static final int AppTheme = 0x7f090090;
    }
}
