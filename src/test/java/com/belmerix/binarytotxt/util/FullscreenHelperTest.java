/*
 * Tests both FullscreenHelper variants on a bare FrameLayout inside a real MainActivity: the
 * immersive one through the view's system UI flags, the legacy one through the window's flags. In
 * each test, told collects what the callback reports, and it must read hidden then shown. JUnit
 * builds a new instance per test, so each test gets a fresh activity, view and list.
 */
package com.belmerix.binarytotxt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belmerix.binarytotxt.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullscreenHelperTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final View content = new FrameLayout(main);
    private final List<Boolean> told = new ArrayList<>();

    @Test
    public void immersiveHelperRequestsFlagsAndFollowsWhatTheSystemReports() {
        // create picks the immersive variant on the SDK level these tests run at.
        FullscreenHelper helper = FullscreenHelper.create(main, content, FullscreenHelper.FLAG_FULLSCREEN);
        assertTrue(helper instanceof ImmersiveFullscreenHelper);
        helper.setCallback(told::add);
        helper.applyInitialFlags();

        helper.hideUi();
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, content.getSystemUiVisibility());
        // The flags were only requested, so the helper still reports the UI as visible until the
        // system answers.
        assertTrue(helper.isUiVisible());
        // A report carrying HIDE_NAVIGATION counts as hidden, and the callback then gets false.
        content.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertFalse(helper.isUiVisible());

        helper.toggle();
        // Toggling from hidden clears the hiding flags and keeps both layout flags, so the content
        // keeps its full-screen layout when the bars return.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, content.getSystemUiVisibility());
        // A report of 0 means every bar is shown again.
        content.dispatchSystemUiVisibilityChanged(0);
        assertTrue(helper.isUiVisible());
        // The callback fired once per reported change and not on the hideUi or toggle requests
        // themselves.
        assertEquals(Arrays.asList(false, true), told);
    }

    @Test
    public void legacyHelperLaysOutInScreenAndSetsAndClearsTheFullscreenFlag() {
        // The legacy helper is built directly, because create would return the immersive one here.
        FullscreenHelper helper = new LegacyFullscreenHelper(main, content, FullscreenHelper.FLAG_FULLSCREEN);
        helper.setCallback(told::add);
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        helper.applyInitialFlags();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);

        helper.hideUi();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The legacy helper changes its visibility at once, with no system report needed.
        assertFalse(helper.isUiVisible());
        helper.toggle();
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(helper.isUiVisible());
        assertEquals(Arrays.asList(false, true), told);
    }
}
