/*
 * Runs the home screen, where a button opens the system picker for this build's binary MIME type.
 * The picked content is copied to a temporary file, and its path goes to InProgressActivity. When
 * HAS_ADS is set, onCreate adds a native ad and the first onStart loads a start and an end
 * interstitial. The start ad shows on each button click and the end ad in onDestroy when the
 * activity is finishing. Analytics is set up once per instance on that first start, and each
 * onStart and onStop reports the screen to it.
 */
package com.belmerix.binarytotxt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.belmerix.binarytotxt.util.AdRequestFactory;
import com.belmerix.binarytotxt.util.Analytics;
import com.belmerix.binarytotxt.util.PlayStoreLinks;
import com.belmerix.binarytotxt.util.Logger;
import com.belmerix.binarytotxt.util.UriUtils;
import com.belmerix.buildconfig.AppBuildInfo;
import com.belmerix.docxtotxt.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.net.URISyntaxException;

public class MainActivity extends Activity {

    /**
     * Shared by all instances for the debug and error logging below.
     */
    private static Logger logger = new Logger();
    private static final String logTag = Logger.getSimpleTag(MainActivity.class.getName());

    /**
     * Matched in onActivityResult to recognise the picker's reply.
     */
    private static final int REQUEST_PICK_FILE = 0;
    private Button pickFileButton;

    /**
     * Both interstitials are created only when HAS_ADS is true and stay null otherwise, so every
     * use must sit behind that check.
     */
    InterstitialAd startAd;
    InterstitialAd endAd;
    /**
     * Kept per instance, so a recreated activity starts at true again and repeats analytics setup
     * and ad loading.
     */
    private boolean firstStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logBuildConfig();

        setContentView(R.layout.activity_main);

        if(AppBuildInfo.HAS_ADS) {
            // add first ad here
            NativeExpressAdView mAdView = new NativeExpressAdView(this);
            mAdView.setAdUnitId(getString(R.string.mainScreenLargeNativeAdUnit));
            // Spans the full width at a height of 250 dp.
            mAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));
            ScrollView scrollView = (ScrollView) findViewById(R.id.adScrollView);
            scrollView.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();

            mAdView.loadAd(adRequest);
        }
    }

    private void logBuildConfig() {
        Log.d("logBuildConfig", "APPLICATION_ID = " + AppBuildInfo.APPLICATION_ID);
        Log.d("logBuildConfig", "BINARY_TYPE = " + AppBuildInfo.BINARY_TYPE);
        Log.d("logBuildConfig", "HAS_ADS = " + AppBuildInfo.HAS_ADS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // isFinishing is false when the system recreates the activity, such as on rotation, so the
        // end ad shows only when the user really leaves.
        if (isFinishing() && AppBuildInfo.HAS_ADS) {
            endAd.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(this.firstStart) {
            this.firstStart = false;

            Analytics.initGoogleAnalytics(logger, MainActivity.logTag, this);
            Analytics.activityStart(this);

            if (AppBuildInfo.HAS_ADS) {
                startAd = new InterstitialAd(this);
                startAd.setAdUnitId(getString(R.string.appStartInterstitialAdUnit));
                startAd.loadAd(AdRequestFactory.createAdRequest());
                startAd.setAdListener(null);

                endAd = new InterstitialAd(this);
                endAd.setAdUnitId(getString(R.string.appEndInterstitialAdUnit));
                endAd.loadAd(AdRequestFactory.createAdRequest());
                endAd.setAdListener(null);
            }
        }

        // Looked up and rebound on every start, not only the first.
        pickFileButton = (Button)findViewById(R.id.ButtonPickFile);
        bindPickButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.activityStop(this);
    }

    private void bindPickButton() {
        pickFileButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openFilePicker();
                // The picker is launched before the start ad is shown.
                if(AppBuildInfo.HAS_ADS) { startAd.show(); }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_fullTextSearch:
                PlayStoreLinks.openAppPage(this, "com.belmerix.as");
                handled = true;
                break;
        }

        // Items not matched above fall through to the default handling.
        if(!handled) { handled = super.onOptionsItemSelected(item); }
        return handled;
    }

    public void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(UriUtils.getBinaryMimeType());
        // Limits the choice to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File"), REQUEST_PICK_FILE);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show(); }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_PICK_FILE:
                // A cancelled pick leaves the screen as it was.
                if (resultCode == RESULT_OK) {
                    handleSelectedFile(data);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSelectedFile(Intent data) {
        Uri uri = data.getData();
        logger.logDebug(logTag, "fileSelected", "File Uri: " + uri.toString());
        // Get the path
        String path = null;
        try {
            UriUtils.getPath(this, uri);
            // The picked content is copied so the next screen gets a plain file path in its
            // filePath extra.
            path = UriUtils.copyToTempFile(this, uri);
            logger.logDebug(logTag, "fileSelected", "File Path: " + path);

            Intent intent = new Intent(MainActivity.this, InProgressActivity.class);
            Bundle b = new Bundle();
            b.putString("filePath", path);
            intent.putExtras(b);
            startActivity(intent);
        } catch (URISyntaxException e) {
            logger.logErrorThrowable(logTag, "fileSelected", e);
            Toast.makeText(MainActivity.this, "Sorry. Error occurred.\n\nException: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
