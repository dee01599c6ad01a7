// Stand-in for Google Mobile Ads' AdSize; the stand-in ad views draw nothing, so no size is kept.
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
