// Stand-in for the Google consent SDK, which no registry here serves: an ad service that is not
// rebuilt. It holds only the members the app calls and answers through the listener.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Nothing here can tell where the user is: the system property "consent.eeaOrUnknown" says it
 * ("false" for outside the EEA), and the answer is "EEA or unknown" unless it is set.
 */
public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** Answers on the main thread after the caller returns, as the service's reply would. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return Boolean.parseBoolean(System.getProperty("consent.eeaOrUnknown", "true"));
    }
}
