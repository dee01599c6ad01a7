// Stand-in for Google Mobile Ads' InterstitialAd: it shows no ad, and logs each load and show
// under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Drops the listener; the library calls it back on load and close.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial loaded: " + adUnitId);
    }

    public void show() {
        Log.i("Ads", "interstitial shown: " + adUnitId);
    }
}
