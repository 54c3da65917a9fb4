// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that is not
// rebuilt. It holds only the members the app calls; no ad server exists, so no ad ever loads.
package com.google.ads.mediation.admob;

/** Names the network whose extras an AdRequest carries. */
public final class AdMobAdapter {
}
