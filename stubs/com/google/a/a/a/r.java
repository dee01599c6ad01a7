// Small replacement for the analytics library's dispatcher, kept under its shrunk name r, as
// util/Analytics calls it: hits wait in a queue until d() writes them to the Android log under the
// tag "Analytics".
package com.google.a.a.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class r {
    private static final r INSTANCE = new r();

    private final List<String> hits = new ArrayList<>();

    public static r a() {
        return INSTANCE;
    }

    synchronized void queue(String hit) {
        hits.add(hit);
    }

    public synchronized void d() {
        for (String hit : hits) {
            Log.i("Analytics", hit);
        }
        hits.clear();
    }
}
