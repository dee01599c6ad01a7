/*
 * Shows a waiting screen while the file named by the "filePath" extra is turned into text, then
 * opens ResultActivity or closes with an error toast. onCreate reads the path and titles the
 * screen with the file name. The first onStart records the start time and runs a TextExtractTask,
 * which is given this activity. showResult then forwards the result file and intro text, waiting
 * so the screen stays up at least minDisplayTime.
 */
package com.belmerix.binarytotxt;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import com.belmerix.binarytotxt.util.Analytics;
import com.belmerix.docxtotxt.R;

import org.apache.commons.io.FilenameUtils;

public class InProgressActivity extends Activity {

    private String filePath;
    private long startTime;
    private TextExtractTask task;
    /**
     * Minimum time in milliseconds this screen stays visible, counted from when the extraction
     * starts.
     */
    final long minDisplayTime = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_progress);

        Bundle extras = getIntent().getExtras();
        filePath = extras.getString("filePath");
        setTitle(FilenameUtils.getName(filePath));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.activityStart(this);
        Analytics.sendEventWithDefaultValue(Analytics.UI_CATEGORY, Analytics.CONVERT_TO_TEXT_ACTION, "");

        // Only the first onStart starts the timer and the extraction; coming back to this screen
        // keeps the ones already running.
        if (task == null) {
            startTime = SystemClock.elapsedRealtime();
            task = new TextExtractTask(InProgressActivity.this, filePath);
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void) null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.activityStop(this);
    }

    public void showResult(final java.io.File file, final String intro) {

        Runnable loader = new Runnable() {
            public void run() {
                showSuccessToast();

                Intent intent = new Intent(InProgressActivity.this, ResultActivity.class);
                Bundle b = new Bundle();
                b.putString("intro", intro);
                b.putString("filePath", file.getAbsolutePath());
                // ResultActivity reads the text from this file path plus the short intro string.
                intent.putExtras(b);
                startActivity(intent);

                // Finishing removes this waiting screen, so going back from the result skips it.
                finish();
            }

            private void showSuccessToast() {
                Toast.makeText(InProgressActivity.this, "Success :)", Toast.LENGTH_SHORT).show();
            }
        };

        // Make sure that user will have certain time to see this in-progress activity.
        long elapsedTime = SystemClock.elapsedRealtime() - startTime;
        // Example: a result after 400 ms gives a delay of 1100 ms and is posted; after 1495 ms the
        // delay is 5, under the 10 ms threshold, so it runs at once.
        long delay = minDisplayTime - elapsedTime;
        if (delay > 10) {
            new android.os.Handler().postDelayed(loader, delay);
        } else {
            loader.run();
        }
    }

    public void showError(Exception e) {
        Toast.makeText(this, "Sorry. Error occurred.\n\nException: " + e.getMessage(), Toast.LENGTH_LONG).show();
        // No retry is offered; finishing returns to the previous screen.
        finish();
    }
}
