/*
 * End-to-end tests of the conversion flow on Robolectric. Each builds a .docx in memory, serves
 * and picks it through AppDriver, then builds InProgressActivity from the intent MainActivity
 * started and waits until it finishes. The tests check timing, toast, result extras and file lines
 * on success, a single conversion across a stop and restart, and the error toast for non-docx
 * input. The last test checks ResultActivity by itself.
 */
package com.belmerix.binarytotxt;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.belmerix.docxtotxt.R;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    /**
     * Returns the bytes of a zip holding one UTF-8 entry. Closing the stream before toByteArray
     * writes the zip's central directory, without which ZipFile cannot open the bytes.
     */
    private static byte[] zip(String entry, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes(UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * The progress screen comes back set up through resume. Callers then only wait for it.
     */
    private static InProgressActivity pickAndConvert(String name, byte[] file) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent progress = AppDriver.pick(main, AppDriver.serve(name, file));
        return Robolectric.buildActivity(InProgressActivity.class, progress).setup().get();
    }

    @Test
    public void aPickedDocxReachesTheResultScreenWithItsParagraphsAsLines() throws Exception {
        // At 1200 characters this paragraph exceeds the 1000-character intro, so the intro check
        // also covers truncation.
        String longParagraph = "x".repeat(1200);
        // The document covers each case extractText handles: a tab stop in paragraph properties
        // that must vanish, a tab and two runs in one paragraph, a line break inside a run, and
        // the long paragraph.
        byte[] docx = zip("word/document.xml", "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                + "<w:p><w:pPr><w:tabs><w:tab w:val=\"left\" w:pos=\"720\"/></w:tabs></w:pPr><w:r><w:t>First paragraph</w:t></w:r></w:p>"
                + "<w:p><w:r><w:t>Name</w:t><w:tab/><w:t xml:space=\"preserve\">Value </w:t></w:r><w:r><w:t>end</w:t></w:r></w:p>"
                + "<w:p><w:r><w:t>Line one</w:t><w:br/><w:t>line two</w:t></w:r></w:p>"
                + "<w:p><w:r><w:t>" + longParagraph + "</w:t></w:r></w:p></w:body></w:document>");
        // Under Robolectric this clock follows the looper clock, so it counts the time
        // awaitNextScreen advances with idleFor.
        long opened = SystemClock.elapsedRealtime();
        InProgressActivity progress = pickAndConvert("report.docx", docx);

        Intent result = AppDriver.awaitNextScreen(progress);
        // The result screen may start no sooner than 1500 ms of clock time after the progress
        // screen opens.
        assertTrue(SystemClock.elapsedRealtime() - opened >= 1500);
        assertEquals("Success :)", ShadowToast.getTextOfLatestToast());
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        File txt = new File(result.getStringExtra("filePath"));
        // The .txt takes the base name of the progress screen's title, which is the cached copy's
        // file name.
        assertEquals(new File(progress.getExternalFilesDir(null), FilenameUtils.getBaseName(progress.getTitle().toString()) + ".txt"), txt);
        // readLines splits at each newline and adds no empty entry for the final one. So the w:br
        // yields two lines, and the pPr tab leaves no trace in "First paragraph".
        assertEquals(Arrays.asList("First paragraph", "Name\tValue end", "Line one", "line two", longParagraph),
                FileUtils.readLines(txt, UTF_8));
        // The intro is exactly the first 1000 characters of the file: the four short lines, then
        // the start of the x paragraph.
        assertEquals(FileUtils.readFileToString(txt, UTF_8).substring(0, 1000), result.getStringExtra("intro"));
    }

    @Test
    public void comingBackToTheProgressScreenDoesNotConvertTheFileAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty document element gives an empty text, so this run tests only the screen's
        // lifecycle, not the parsing.
        Intent intent = AppDriver.pick(main, AppDriver.serve("report.docx", zip("word/document.xml", "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"/>")));
        ActivityController<InProgressActivity> screen = Robolectric.buildActivity(InProgressActivity.class, intent).setup();
        // Half a second passes, in real time and on the looper clock, before the screen is paused,
        // stopped and brought back to resumed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.pause().stop().restart().start().resume();

        // Exactly one next screen comes out of the whole cycle.
        assertNotNull(AppDriver.awaitNextScreen(screen.get()));
        Thread.sleep(500);
        // Two more seconds of clock time pass so that a second conversion, if one had begun, could
        // start another screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void aFileThatIsNotADocxEndsInTheErrorToast() throws Exception {
        // These are the two failure paths of extractText: bytes that are not a zip, and a zip
        // without word/document.xml.
        for (byte[] file : new byte[][] { "plain text".getBytes(UTF_8), zip("word/other.xml", "<x/>") }) {
            InProgressActivity progress = pickAndConvert("bad.docx", file);
            // No next screen, a finished progress screen and the error toast together make up the
            // failure outcome.
            assertNull(AppDriver.awaitNextScreen(progress));
            assertTrue(progress.isFinishing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry. Error occurred."));
        }
    }

    @Test
    public void theResultScreenShowsTheIntroAndWhereTheTextWasSaved() {
        // The path need not exist, because ResultActivity only displays it and never opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("intro", "First paragraph")
                .putExtra("filePath", "/data/files/report.txt");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();

        assertEquals("report.txt", result.getTitle());
        String shown = ((TextView) result.findViewById(R.id.resultText)).getText().toString();
        assertTrue(shown.startsWith("First paragraph"));
        assertTrue(shown.contains("/data/files/report.txt"));
    }
}
