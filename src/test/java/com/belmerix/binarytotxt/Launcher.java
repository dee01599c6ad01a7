/*
 * Runs the whole app flow once on a real file and prints what each screen shows, instead of
 * asserting. The result screen is built only when the progress screen started one, so a failed
 * conversion shows up as the toast line with no result lines after it.
 */
package com.belmerix.binarytotxt;

import android.content.Intent;
import android.widget.TextView;

import com.belmerix.docxtotxt.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The app's start on its host here, Robolectric (README's start command; the plain test command
 * leaves it out): launches MainActivity, taps the pick button, hands back the .docx named by
 * -Ddocx as the picked content:// file, lets the screens run and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // With no -Ddocx the path is empty, which is never a file, so a missing property ends in
        // the FileNotFoundException below.
        File docx = new File(System.getProperty("docx", ""));
        if (!docx.isFile()) {
            throw new FileNotFoundException("Name a .docx file: -Ddocx=<path>, not '" + docx + "'");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Main screen: " + main.getTitle());

        // The file is served under its own name, so the cached copy, and with it the progress
        // title and the .txt name, follow that name.
        Intent progressIntent = AppDriver.pick(main, AppDriver.serve(docx.getName(), FileUtils.readFileToByteArray(docx)));
        InProgressActivity progress = Robolectric.buildActivity(InProgressActivity.class, progressIntent).setup().get();
        System.out.println("Progress screen: " + progress.getTitle());

        // This waits up to about 10 s and gives null when the conversion ended in an error.
        Intent resultIntent = AppDriver.awaitNextScreen(progress);
        // The latest toast is either the success text or the error text, whichever the progress
        // screen showed last.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        if (resultIntent != null) {
            // The screen is built from the intent the progress screen created, so it reads the
            // same extras it would on a device.
            ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultIntent).setup().get();
            System.out.println("Result screen: " + result.getTitle());
            System.out.println(((TextView) result.findViewById(R.id.resultText)).getText());
        }
    }
}
