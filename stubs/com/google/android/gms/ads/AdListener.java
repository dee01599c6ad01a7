// Stand-in for Google Mobile Ads' AdListener; nothing calls it, as no ad loads.
package com.google.android.gms.ads;

/**
 * Declares no callbacks, unlike the library's AdListener with onAdLoaded and onAdClosed.
 */
public abstract class AdListener {
}
