// Stand-in for the ads library's AppOpenManager. No ad network here, so no app-open ad ever shows.
package com.ads.control.admob;

import android.app.Application;
import android.util.Log;

public class AppOpenManager {
    private static AppOpenManager instance;

    public static synchronized AppOpenManager getInstance() {
        if (instance == null) instance = new AppOpenManager();
        return instance;
    }

    public void disableAppResumeWithActivity(Class<?> activityClass) {
    }

    public void init(Application application, String adUnitId) {
        Log.d("AdsStandIn", "AppOpenManager.init: no ad network");
    }
}
