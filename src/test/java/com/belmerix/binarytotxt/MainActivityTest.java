/*
 * Tests MainActivity's own behaviour on Robolectric: its ad views and interstitials, the file
 * chooser and its results, the store menu item, the end ad, and Analytics queuing. Effects of ads
 * and analytics are checked through the lines the library replacements write to the Android log
 * under "Ads" and "Analytics". Where a pick matters, AppDriver plays the file manager.
 */
package com.belmerix.binarytotxt;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ScrollView;

import com.belmerix.binarytotxt.util.Analytics;
import com.belmerix.docxtotxt.R;
import com.google.android.gms.ads.NativeExpressAdView;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup takes the activity through create, start and resume, so views and ads exist before
     * each test acts.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns only the message of each log entry for the tag, in the order logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startPutsTheAdViewInItsScrollViewAndLoadsBothInterstitials() {
        MainActivity main = start();
        ScrollView adScrollView = main.findViewById(R.id.adScrollView);
        // The ad view must be the first child that MainActivity adds to the scroll view.
        assertTrue(adScrollView.getChildAt(0) instanceof NativeExpressAdView);
        // startAd and endAd are read directly, so they must stay visible to this package.
        assertNotNull(main.startAd);
        assertNotNull(main.endAd);
    }

    @Test
    public void pickSendsADocxChooserAndShowsTheStartAd() {
        MainActivity main = start();
        main.findViewById(R.id.ButtonPickFile).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent getContent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        // This is the MIME type of .docx files, so the picker offers only Word documents.
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", getContent.getType());
        assertTrue(getContent.hasCategory(Intent.CATEGORY_OPENABLE));
        // The interstitial replacement logs "interstitial shown: " with its unit id, so this line
        // proves the start ad was shown at the pick.
        assertTrue(logs("Ads").contains("interstitial shown: " + main.getString(R.string.appStartInterstitialAdUnit)));
    }

    @Test
    public void withNoPickerTheToastAsksForAFileManager() {
        MainActivity main = start();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent. The toast is MainActivity's answer to that.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.ButtonPickFile).performClick();
        assertEquals("Please install a File Manager.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedContentFileIsCopiedIntoTheCacheAndOpensTheProgressScreen() throws Exception {
        MainActivity main = start();
        Intent progress = AppDriver.pick(main, AppDriver.serve("report.docx", "docx bytes".getBytes(UTF_8)));

        assertEquals(InProgressActivity.class.getName(), progress.getComponent().getClassName());
        File copy = new File(progress.getStringExtra("filePath"));
        assertEquals(main.getCacheDir(), copy.getParentFile());
        assertEquals("docx bytes", FileUtils.readFileToString(copy, UTF_8));
        // create alone is enough for the title. Not resuming keeps the conversion from running on
        // "docx bytes".
        InProgressActivity screen = Robolectric.buildActivity(InProgressActivity.class, progress).create().get();
        assertEquals(copy.getName(), screen.getTitle());
    }

    @Test
    public void aCancelledPickStartsNothingAndAFileUriPassesItsOwnPath() {
        MainActivity main = start();
        main.findViewById(R.id.ButtonPickFile).performClick();
        ShadowActivity shadow = shadowOf(main);
        // A cancelled result carries no data intent, and MainActivity must then start nothing.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        Intent progress = AppDriver.pick(main, Uri.parse("file:///sdcard/report.docx"));
        assertEquals("/sdcard/report.docx", progress.getStringExtra("filePath"));
    }

    @Test
    public void theMenuItemOpensTheStorePageInANewTask() {
        MainActivity main = start();
        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_fullTextSearch));

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.belmerix.as", store.getData().getQueryParameter("id"));
        // NEW_TASK opens the store page in its own task instead of this app's.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void onlyClosingTheMainScreenForGoodShowsTheEndAd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String endAdShown = "interstitial shown: " + controller.get().getString(R.string.appEndInterstitialAdUnit);
        // recreate destroys and rebuilds the activity as on a configuration change, with
        // isFinishing false, so the end ad must not appear.
        controller.recreate();
        assertFalse(logs("Ads").contains(endAdShown));

        // finish makes isFinishing true before the destroy, which is the case where the end ad
        // shows.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertTrue(logs("Ads").contains(endAdShown));
    }

    @Test
    public void analyticsStartsOnceAndSendsItsHitsOnDispatch() {
        // Two main screens start, yet only one "init:" hit appears below, so Analytics sets itself
        // up once across activities.
        start();
        start();
        Analytics.sendEvent("ui", "convert_to_text", "", 0L);
        Analytics.sendTiming("ui", 42, "extract", "docx");
        Analytics.sendScreen("Result");
        // Hits only wait in the dispatcher's queue, so nothing reaches the log before
        // dispatchPending.
        assertTrue(logs("Analytics").isEmpty());

        Analytics.dispatchPending();
        List<String> hits = logs("Analytics");
        assertEquals(1, hits.stream().filter(hit -> hit.startsWith("init:")).count());
        assertTrue(hits.contains("screen start: MainActivity"));
        // The empty label leaves two slashes next to each other, and the 0L value prints as 0.
        assertTrue(hits.contains("event: ui/convert_to_text//0"));
        assertTrue(hits.contains("timing: ui/42ms/extract/docx"));
        assertTrue(hits.contains("screen: Result"));
    }
}
