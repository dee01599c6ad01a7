// Small replacement for the analytics library's tracker manager, kept under its shrunk name m, as
// util/Analytics calls it: a(Context) sets it up, a(Activity) and b(Activity) mark a screen's
// start and stop, and b() gives the tracker. Each mark queues a hit with r.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

public class m {
    private static final m INSTANCE = new m();

    private final Tracker tracker = new Tracker();

    public static m a() {
        return INSTANCE;
    }

    public static Tracker b() {
        return INSTANCE.tracker;
    }

    public void a(Context context) {
        r.a().queue("init: " + context.getPackageName());
    }

    public void a(Activity activity) {
        r.a().queue("screen start: " + activity.getClass().getSimpleName());
    }

    public void b(Activity activity) {
        r.a().queue("screen stop: " + activity.getClass().getSimpleName());
    }

    /** The tracker: each call queues one hit with r. */
    public static class Tracker {
        public void a(String category, String action, String label, Long value) {
            r.a().queue("event: " + category + "/" + action + "/" + label + "/" + value);
        }

        public void a(String category, long time, String name, String label) {
            r.a().queue("timing: " + category + "/" + time + "ms/" + name + "/" + label);
        }

        public void a(String name, boolean newSession) {
            r.a().queue("screen: " + name);
        }
    }
}
