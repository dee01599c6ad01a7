// Stand-in for Google Mobile Ads' NativeExpressAdView: an empty view that shows no ad and logs
// each load under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class NativeExpressAdView extends View {
    private String adUnitId;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Keeps no size, so the view measures as a plain empty View.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "native ad loaded: " + adUnitId);
    }
}
