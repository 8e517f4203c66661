// Stand-in for the ads library's Admob loader. No ad network here: every load fails as "no fill",
// every show finds no ad, and the callbacks a screen waits on still come, posted to the main thread
// after the call returns.
package com.ads.control.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.ads.control.funtion.AdCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class Admob {
    private static final String TAG = "AdsStandIn";
    private static final int ERROR_CODE_NO_FILL = 3;
    private static final int ERROR_CODE_NOT_READY = 2;
    private static Admob instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized Admob getInstance() {
        if (instance == null) instance = new Admob();
        return instance;
    }

    public void setFan(boolean enabled) {
    }

    public void setAppLovin(boolean enabled) {
    }

    public void setColony(boolean enabled) {
    }

    public void setNumToShowAds(int num) {
    }

    public void setOpenActivityAfterShowInterAds(boolean open) {
    }

    public void setMaxClickAdsPerDay(int max) {
    }

    public void loadBannerCollapsible(Activity activity, String adUnitId) {
        Log.d(TAG, "banner " + adUnitId + ": no fill");
    }

    public void loadSmallNativeFragment(Activity activity, String adUnitId, View root) {
        Log.d(TAG, "small native " + adUnitId + ": no fill");
    }

    /** The splash ad fails to load, then the splash goes on (onNextAction) unless it is closing. */
    public void loadSplashInterstitialAds(Context context, String adUnitId, long timeOut, long timeDelay,
                                          boolean showSplashIfReady, AdCallback callback) {
        Log.d(TAG, "splash interstitial " + adUnitId + ": no fill");
        handler.post(() -> {
            callback.onAdFailedToLoad(noFill());
            if (!isClosing(context)) callback.onNextAction();
        });
    }

    /** With no splash ad ever shown, a splash still open after delayMs goes on (onNextAction). */
    public void onCheckShowSplashWhenFail(Activity activity, AdCallback callback, int delayMs) {
        handler.postDelayed(() -> {
            if (!isClosing(activity)) callback.onNextAction();
        }, delayMs);
    }

    public void loadNativeAd(Context context, String adUnitId, AdCallback callback) {
        Log.d(TAG, "native " + adUnitId + ": no fill");
        handler.post(() -> callback.onAdFailedToLoad(noFill()));
    }

    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // No native ad is ever loaded here, so there is nothing to fill in.
    }

    public void getInterstitialAds(Context context, String adUnitId, AdCallback callback) {
        Log.d(TAG, "interstitial " + adUnitId + ": no fill");
        handler.post(() -> callback.onAdFailedToLoad(noFill()));
    }

    public void showInterstitialAdByTimes(Context context, InterstitialAd interstitialAd, AdCallback callback) {
        noAdToShow(callback);
    }

    public void forceShowInterstitial(Context context, InterstitialAd interstitialAd, AdCallback callback) {
        noAdToShow(callback);
    }

    private void noAdToShow(AdCallback callback) {
        handler.post(() -> {
            callback.onAdFailedToShow(new AdError(ERROR_CODE_NOT_READY, "No ad to show"));
            callback.onNextAction();
        });
    }

    private static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill");
    }

    private static boolean isClosing(Context context) {
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
