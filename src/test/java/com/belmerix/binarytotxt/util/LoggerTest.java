/*
 * Tests Logger's tag shortening, argument formatting and log file. The file test points
 * java.io.tmpdir at a temporary folder and restores the old value in finally, so later tests see
 * the real one.
 */
package com.belmerix.binarytotxt.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void simpleTagAndArgsAreAsTheirCommentsSay() {
        // The expected tag is the last 23 characters of the 25-character simple name
        // ImmersiveFullscreenHelper.
        assertEquals("mersiveFullscreenHelper", Logger.getSimpleTag("com.belmerix.binarytotxt.util.ImmersiveFullscreenHelper"));
        // Each argument is followed by ", " inside brackets that open and close with a space, so 1
        // and "a" give " [ 1, a,  ]".
        assertEquals(" [ 1, a,  ]", new Logger().formatArgs(1, "a"));
        // No arguments give an empty string, not empty brackets.
        assertEquals("", new Logger().formatArgs());
    }

    @Test
    public void errorsReachTheLogFileAndDebugLinesDoNot() throws Exception {
        String tmpdir = System.getProperty("java.io.tmpdir");
        // Every level becomes loggable for the tag, so both lines reach the Android log and only
        // the file's own filter separates them.
        ShadowLog.setLoggable("ToTextConverter", Log.VERBOSE);
        try {
            System.setProperty("java.io.tmpdir", folder.getRoot().getPath());
            Logger logger = new Logger();
            logger.logDebug("Tag", "method", "quiet");
            logger.logError("Tag", "method", "broken");
            List<String> lines = FileUtils.readLines(new File(folder.getRoot(), "BinaryToText.log"), UTF_8);
            assertEquals(2, ShadowLog.getLogsForTag("ToTextConverter").size());
            assertEquals(1, lines.size());
            // The file line holds a timestamp to the millisecond, the numeric level (Log.ERROR),
            // something in parentheses, the tag ToTextConverter and "Tag.method broken".
            assertTrue(lines.get(0), lines.get(0).matches(
                    "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} " + Log.ERROR + " \\(.*\\) ToTextConverter Tag\\.method broken"));

            File missing = new File(folder.getRoot(), "missing");
            System.setProperty("java.io.tmpdir", missing.getPath());
            // With tmpdir pointing at a folder that does not exist, logging neither creates it nor
            // throws.
            new Logger().logError("Tag", "method", "broken");
            assertFalse(missing.exists());
        } finally {
            System.setProperty("java.io.tmpdir", tmpdir);
        }
    }
}
