// Stand-in for the ads library's AperoLogEventManager: ad events are only logged.
package com.ads.control.event;

import android.content.Context;
import android.util.Log;

import com.ads.control.funtion.AdType;
import com.google.android.gms.ads.AdValue;

public class AperoLogEventManager {
    private static final String TAG = "AdsStandIn";

    public static void logPaidAdImpression(Context context, AdValue adValue, String adUnitId,
                                           String mediationAdapterClassName, AdType adType) {
        Log.d(TAG, "paid impression " + adType + " " + adUnitId + " " + adValue.getValueMicros());
    }

    public static void logClickAdsEvent(Context context, String adUnitId) {
        Log.d(TAG, "ad click " + adUnitId);
    }
}
