// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that is not
// rebuilt. It holds only the members the app calls; no ad server exists, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
