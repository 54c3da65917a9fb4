// Stand-in for the Google consent SDK, which no registry here serves: an ad service that is not
// rebuilt. It holds only the members the app calls and answers through the listener.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
