// Stand-in for the ads library's AperoAd entry point. No ad network here: setup only logs.
package com.ads.control.ads;

import android.app.Application;
import android.util.Log;

public class AperoAd {
    private static final String TAG = "AdsStandIn";
    private static AperoAd instance;

    public static synchronized AperoAd getInstance() {
        if (instance == null) instance = new AperoAd();
        return instance;
    }

    public void setCountClickToShowAds(int count) {
    }

    public void initadConfig(Application application, AperoAdConfig config) {
        Log.d(TAG, "initadConfig: no ad network");
    }

    public void init(Application application, AperoAdConfig config, boolean enableDebug) {
        Log.d(TAG, "init: no ad network");
    }
}
