/*
 * Test helpers that play the parts Robolectric has no real counterpart for. serve registers bytes
 * on the shadow content resolver, pick drives MainActivity's chooser round trip, and
 * awaitNextScreen advances both real and looper time. Callers use them in that order: serve, then
 * pick, then build the returned intent's screen and await it.
 */
package com.belmerix.binarytotxt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belmerix.docxtotxt.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.time.Duration;

/** Does the host's part for the start and the tests: a file manager's pick and the passing time. */
final class AppDriver {

    private AppDriver() {
    }

    /** Serves the bytes at a content:// URI, as a file manager would. */
    static Uri serve(String name, byte[] bytes) {
        Uri uri = Uri.parse("content://files/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    /** Taps the pick button, hands back uri as the picked file and returns the screen started then. */
    static Intent pick(MainActivity main, Uri uri) {
        main.findViewById(R.id.ButtonPickFile).performClick();
        ShadowActivity shadow = shadowOf(main);
        // receiveResult matches the chooser intent MainActivity started, so its onActivityResult
        // gets RESULT_OK with uri as the data.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        // The first call consumed the chooser, so this returns what onActivityResult started, or
        // null if it started nothing.
        return shadow.getNextStartedActivity();
    }

    /**
     * Lets the screen's background work and the main looper run, the clock kept close to real
     * time, until the screen finishes (10 s at most); returns the screen it started, or null.
     */
    static Intent awaitNextScreen(Activity screen) throws InterruptedException {
        for (int i = 0; i < 1000 && !screen.isFinishing(); i++) {
            // The real sleep gives the background thread time to work. idleFor moves the looper
            // clock by the same 10 ms, so delayed main-thread posts fire on schedule. At most 1000
            // rounds gives about 10 s.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // This is null when the screen finished without starting another, as on the error path.
        return shadowOf(screen).getNextStartedActivity();
    }
}
