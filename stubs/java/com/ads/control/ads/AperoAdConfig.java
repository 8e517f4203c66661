// Stand-in for the ads library's AperoAdConfig: holds the settings the app gives it.
package com.ads.control.ads;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class AperoAdConfig {
    private Application application;
    private int mediationProvider;
    private String idAdResume;
    private List<String> listDeviceTest = new ArrayList<>();

    public AperoAdConfig() {
    }

    public AperoAdConfig(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public int getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(int mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public String getIdAdResume() {
        return idAdResume;
    }

    public void setIdAdResume(String idAdResume) {
        this.idAdResume = idAdResume;
    }

    public void setListDeviceTest(List<String> listDeviceTest) {
        this.listDeviceTest = listDeviceTest;
    }
}
