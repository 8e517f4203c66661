// Stand-in for the ads library's GoogleMobileAdsConsentManager: no consent form here, consent is
// given at once.
package com.ads.control.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    public interface FormError {
        int getErrorCode();

        String getMessage();
    }

    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) instance = new GoogleMobileAdsConsentManager();
        return instance;
    }

    /** Calls back on the main thread, after this returns, with no error. */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.consentGatheringComplete(null));
    }

    public boolean canRequestAds() {
        return true;
    }
}
