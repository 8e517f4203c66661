// Stand-in for the ads library's AdCallback: every method is a no-op the caller may override.
package com.ads.control.funtion;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdCallback {
    public void onNextAction() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdFailedToShow(AdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onInterstitialShow() {
    }

    public void onInterstitialLoad(InterstitialAd interstitialAd) {
    }

    public void onUnifiedNativeAdLoaded(NativeAd nativeAd) {
    }
}
