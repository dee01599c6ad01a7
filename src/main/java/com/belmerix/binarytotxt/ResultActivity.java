/*
 * Fills the result screen once in onCreate from the starting intent's extras, and marks the
 * screen's start and stop with Analytics in onStart and onStop.
 */
package com.belmerix.binarytotxt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belmerix.binarytotxt.util.Analytics;
import com.belmerix.docxtotxt.R;

import org.apache.commons.io.FilenameUtils;

/**
 * Shows the beginning of the extracted text ("intro") and where the whole text was saved
 * ("filePath"), as InProgressActivity.showResult passes them.
 */
public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Bundle extras = getIntent().getExtras();
        String filePath = extras.getString("filePath");
        // getName keeps what follows the last path separator, so "/data/files/report.txt" gives
        // the title "report.txt".
        setTitle(FilenameUtils.getName(filePath));

        TextView resultText = (TextView) findViewById(R.id.resultText);
        resultText.setText(extras.getString("intro") + "\n\nThe whole text was saved to:\n" + filePath);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.activityStop(this);
    }
}
