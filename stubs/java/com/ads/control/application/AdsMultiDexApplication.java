// Stand-in for the ads library's AdsMultiDexApplication: an Application that makes the ad config
// and the test-device list the app fills in onCreate.
package com.ads.control.application;

import android.app.Application;

import com.ads.control.ads.AperoAdConfig;

import java.util.ArrayList;
import java.util.List;

public class AdsMultiDexApplication extends Application {
    protected AperoAdConfig aperoAdConfig;
    protected List<String> listTestDevice;

    @Override
    public void onCreate() {
        super.onCreate();
        aperoAdConfig = new AperoAdConfig(this);
        listTestDevice = new ArrayList<>();
    }
}
