// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that is not
// rebuilt. It holds only the members the app calls; no ad server exists, so no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when a shown ad is closed; none is ever shown here. */
    public void onAdClosed() {
    }
}
