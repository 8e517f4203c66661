/*
 * Loads Google Mobile Ads native and interstitial ads through the Admob wrapper, logs each step to
 * Firebase Analytics, and hides the system bars. Native ads for a general slot and an onboarding
 * slot are preloaded into static fields by the load methods. The show methods later inflate them
 * into the activity's placeholder, so a load must finish before its show can display anything.
 * Flags on App keep at most one request in flight per slot, and each flag is cleared in both the
 * loaded and failed callbacks. The interstitial show methods start a load when no ready ad exists,
 * and they reload after a close or a failed show.
 */
package com.ralriren.tienbac.tvremote.utils;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.control.admob.Admob;
import com.ads.control.ads.wrapper.ApInterstitialAd;
import com.ads.control.event.AperoLogEventManager;
import com.ads.control.funtion.AdCallback;
import com.ads.control.funtion.AdType;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ralriren.tienbac.tvremote.App;
import com.ralriren.tienbac.tvremote.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The class holds no instance state; ads and flags live in static fields here and on App, so every
 * instance shares them.
 */
public class AdsUtils {

    /**
     * The event is logged before the guard, so "loadNative" counts every call, including ones
     * skipped because a load is already running. The result goes into Preload_NativeAd for
     * showNative to pick up.
     */
    public void loadNative(Activity activity, boolean showOnLoaded) {
        Log.e("Ralriren", "loadNativeAd");
        Bundle params = new Bundle();
        FirebaseAnalytics.getInstance(activity).logEvent("loadNative", params);
        // Setting the flag right after this check means a second call made before a callback
        // arrives returns here instead of sending a duplicate request.
        if (App.loading_NativeAd) return;
        App.loading_NativeAd = true;
        Admob.getInstance().loadNativeAd(activity, activity.getString(R.string.admob_native), new AdCallback() {
            @Override
            public void onUnifiedNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Each successful load replaces the previously stored ad, whether or not that ad
                // was shown.
                Preload_NativeAd = unifiedNativeAd;
                Log.e("Ralriren", "loadNativeAd onUnifiedNativeAdLoaded");
                FirebaseAnalytics.getInstance(activity).logEvent("loadNative_Loaded", params);
                App.loading_NativeAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("Ralriren", "loadNativeAd onAdFailedToLoad " + loadAdError.getMessage());
                // A failure leaves Preload_NativeAd unchanged, so an earlier ad stays available to
                // showNative.
                App.loading_NativeAd = false;
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AperoLogEventManager.logClickAdsEvent(activity, activity.getString(R.string.admob_native));
            }
        });
    }


    /**
     * The activity's layout must contain fl_adplaceholder and shimmer_container_native; otherwise
     * findViewById returns null and the calls below throw NullPointerException.
     */
    public void showNative(Activity activity) {
        Log.e("Ralriren", "showNative");

        Bundle params = new Bundle();
        FirebaseAnalytics.getInstance(activity).logEvent("showNative", params);
        FrameLayout nativeAdLayout = activity.findViewById(com.ads.control.R.id.fl_adplaceholder);

        ShimmerFrameLayout shimmerFrameLayout = activity.findViewById(com.ads.control.R.id.shimmer_container_native);

        nativeAdLayout.removeAllViews();

        // The views start in the loading state: placeholder hidden, shimmer running. If no ad has
        // been preloaded they stay that way, because this method does not wait for or start a
        // load.
        nativeAdLayout.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();

        // Preload_NativeAd is not cleared after display, so later calls show the same ad again
        // until a new load replaces it.
        if (Preload_NativeAd != null) {
            Log.e("Ralriren", "AdsUtils.Preload_NativeAd");

            FirebaseAnalytics.getInstance(activity).logEvent("showNative_Showed", params);
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            // The view is inflated without a parent and attached below with addView.
            NativeAdView adView = (NativeAdView) LayoutInflater.from(activity).inflate(com.ads.control.R.layout.custom_native_admob_free_size, null);
            // The paid listener is attached before the view is populated. It reads the static
            // field when the event fires, not the local ad.
            Preload_NativeAd.setOnPaidEventListener(adValue -> {
                Log.e("Ralriren", "OnPaidEvent native:" + adValue.getValueMicros());
                AperoLogEventManager.logPaidAdImpression(activity, adValue, activity.getString(R.string.admob_native), AdsUtils.Preload_NativeAd.getResponseInfo().getMediationAdapterClassName(), AdType.NATIVE);
            });
            Admob.getInstance().populateUnifiedNativeAdView(Preload_NativeAd, adView);
            // The placeholder is emptied again just before adding, so it ends up holding exactly
            // one ad view.
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(adView);
        }
    }

    /**
     * These fields are written only by the load callbacks and read by the show methods, and each
     * stays null until its first successful load.
     */
    public static NativeAd Preload_NativeAd_Onboarding = null;
    public static NativeAd Preload_NativeAd = null;

    /**
     * When loadImmidiate is true and an onboarding ad is already loaded, the method shows it and
     * returns without loading. When loadImmidiate is false, or nothing is loaded yet, it requests
     * a new ad unless one is in flight. It never shows an ad from this path when loadImmidiate is
     * false.
     */
    public void loadNativeonBoarding(Activity activity, boolean loadImmidiate) {
        Bundle params = new Bundle();
        // The event name is shared with loadNative, so the two slots are not told apart in this
        // count.
        FirebaseAnalytics.getInstance(activity).logEvent("loadNative", params);

        if (loadImmidiate) {
            if (App.loaded_NativeAd_Onboarding) {

                Log.e("Ralriren", "loadNativeAd loaded_NativeAd_Onboarding showNativeonBoarding");
                showNativeonBoarding(activity);

                return;
            }
        }

        if (App.loading_NativeAd_Onboarding) return;

        App.loading_NativeAd_Onboarding = true;

        Admob.getInstance().loadNativeAd(activity, activity.getString(R.string.admob_native_onboarding), new AdCallback() {
            @Override
            public void onUnifiedNativeAdLoaded(NativeAd unifiedNativeAd) {
                Preload_NativeAd_Onboarding = unifiedNativeAd;
                Log.e("Ralriren", "loadNativeAd onUnifiedNativeAdLoaded");
                FirebaseAnalytics.getInstance(activity).logEvent("loadNative_Loaded", params);
                App.loading_NativeAd_Onboarding = false;
                // The loaded flag becomes true only here and returns to false when the ad reports
                // a paid event. After that event, the next immediate call loads a fresh ad instead
                // of reshowing this one.
                App.loaded_NativeAd_Onboarding = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("Ralriren", "loadNativeAd onboarding onAdFailedToLoad " + loadAdError.getMessage());
                // A failure clears only the loading flag, so an earlier loaded ad still counts as
                // loaded.
                App.loading_NativeAd_Onboarding = false;
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AperoLogEventManager.logClickAdsEvent(activity, activity.getString(R.string.admob_native_onboarding));
            }
        });
    }

    /**
     * This follows the same sequence as showNative but uses the onboarding ad and its ad unit for
     * click and paid logging.
     */
    public void showNativeonBoarding(Activity activity) {


        Bundle params = new Bundle();
        FirebaseAnalytics.getInstance(activity).logEvent("showNative", params);
        FrameLayout nativeAdLayout = activity.findViewById(com.ads.control.R.id.fl_adplaceholder);

        ShimmerFrameLayout shimmerFrameLayout = activity.findViewById(com.ads.control.R.id.shimmer_container_native);

        nativeAdLayout.removeAllViews();

        nativeAdLayout.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();

        if (Preload_NativeAd_Onboarding != null) {
            FirebaseAnalytics.getInstance(activity).logEvent("showNative_Showed", params);

            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            NativeAdView adView = (NativeAdView) LayoutInflater.from(activity).inflate(com.ads.control.R.layout.custom_native_admob_free_size, null);
            Preload_NativeAd_Onboarding.setOnPaidEventListener(adValue -> {
                // Resetting here makes loadNativeonBoarding(activity, true) fetch a new ad once
                // this one has earned a paid impression.
                App.loaded_NativeAd_Onboarding = false;
                Log.e("Ralriren", "OnPaidEvent native:" + adValue.getValueMicros());
                AperoLogEventManager.logPaidAdImpression(activity, adValue, activity.getString(R.string.admob_native_onboarding), AdsUtils.Preload_NativeAd_Onboarding.getResponseInfo().getMediationAdapterClassName(), AdType.NATIVE);
            });
            Admob.getInstance().populateUnifiedNativeAdView(Preload_NativeAd_Onboarding, adView);
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(adView);
        }
    }

    /**
     * The exit ad is fetched once and kept; nothing in this class clears it or shows it.
     */
    public static NativeAd unifiedNativeAdExit = null;

    /**
     * The null check is the only guard, so calls made before the first load completes each send a
     * request, and the last callback to arrive is the one kept. It uses the same ad unit as
     * loadNative.
     */
    public void loadNativeExit(Activity activity) {
        if (unifiedNativeAdExit != null) {
            return;
        }
        Admob.getInstance().loadNativeAd(activity, activity.getString(R.string.admob_native), new AdCallback() {
            @Override
            public void onUnifiedNativeAdLoaded(NativeAd unifiedNativeAd) {
                unifiedNativeAdExit = unifiedNativeAd;
            }
        });
    }

    /**
     * When a ready ad exists, it is handed to showInterstitialAdByTimes, and the wrapper decides
     * whether it appears. Otherwise nothing is shown and a load starts so that a later call can
     * have an ad.
     */
    public void showInterstitialAds(Context context) {
        Bundle params = new Bundle();
        FirebaseAnalytics.getInstance(context).logEvent("showInterstitialAds", params);

        if (App.mApInterstitialAd != null && App.mApInterstitialAd.isReady()) {
            FirebaseAnalytics.getInstance(context).logEvent("showInterstitialAds_isReady", params);
            AdCallback adCallback = new AdCallback() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e("Ralriren", "onAdClosed: ");
                    // Reloading after close replaces the used ad; without it,
                    // App.mApInterstitialAd would keep holding the shown one.
                    loadAdInterstitialAds(context);
                }

                @Override
                public void onNextAction() {
                    super.onNextAction();
                    Log.e("Ralriren", "onNextAction: ");
                }

                @Override
                public void onAdFailedToShow(AdError adError) {
                    super.onAdFailedToShow(adError);
                    Log.e("Ralriren", "onAdFailedToShow: ");
                    // A failed show also triggers a reload. loadAdInterstitialAds ignores this if
                    // a load is already running.
                    loadAdInterstitialAds(context);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onInterstitialShow() {
                    super.onInterstitialShow();
                }
            };
            Admob.getInstance().showInterstitialAdByTimes(context, App.mApInterstitialAd.getInterstitialAd(), adCallback);
        } else {
            Log.e("Ralriren", "Skip Ads loadAdInterstitialAds");
            loadAdInterstitialAds(context);
        }
    }

    /**
     * The flow matches showInterstitialAds, with its own event names, except the ready ad goes to
     * forceShowInterstitial instead of showInterstitialAdByTimes.
     */
    public void forceShowInterstitialAds(Context context) {
        Bundle params = new Bundle();
        FirebaseAnalytics.getInstance(context).logEvent("forceShowInterstitialAds", params);
        if (App.mApInterstitialAd != null && App.mApInterstitialAd.isReady()) {

            FirebaseAnalytics.getInstance(context).logEvent("forceShowInterstitialAds_isReady", params);
            AdCallback adCallback = new AdCallback() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.d("Ralriren", "onAdClosed: ");
                    loadAdInterstitialAds(context);
                }

                @Override
                public void onNextAction() {
                    super.onNextAction();
                    Log.d("Ralriren", "onNextAction: ");
                }

                @Override
                public void onAdFailedToShow(AdError adError) {
                    super.onAdFailedToShow(adError);
                    Log.d("Ralriren", "onAdFailedToShow: ");
                    loadAdInterstitialAds(context);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onInterstitialShow() {
                    super.onInterstitialShow();
                }
            };
            Admob.getInstance().forceShowInterstitial(context, App.mApInterstitialAd.getInterstitialAd(), adCallback);
        } else {
            Log.e("Ralriren", "Skip Ads loadAdInterstitialAds");
            loadAdInterstitialAds(context);
        }
    }


    /**
     * The request event is logged before the in-flight check, so REQUEST counts include calls that
     * only log REQUEST_SKIP. On success, the loaded ad is wrapped and published to
     * App.mApInterstitialAd, replacing any previous one.
     */
    public void loadAdInterstitialAds(Context context) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(context).logEvent("ralriren_AD_INTERSTITIAL_REQUEST", bundle);

        Log.e("Ralriren", "Admob loadAdInterstitialAds: ");

        if (App.loading_interstitialAdAdmob) {
            FirebaseAnalytics.getInstance(context).logEvent("ralriren_AD_INTERSTITIAL_REQUEST_SKIP", bundle);
            return;
        }
        Log.e("Ralriren", "Admob loadAdInterstitialAds Next: ");

        App.loading_interstitialAdAdmob = true;
        // The wrapper is created up front but stored on App only after a successful load, so this
        // method never publishes an empty wrapper.
        ApInterstitialAd mInterstitialAd = new ApInterstitialAd();
        Admob.getInstance().getInterstitialAds(context, context.getString(R.string.admob_int), new AdCallback() {
            @Override
            public void onInterstitialLoad(InterstitialAd interstitialAd) {
                super.onInterstitialLoad(interstitialAd);
                Log.e("Ralriren", "Admob onInterstitialLoad: ");

                // Clearing the flag before publishing lets a reload requested from a close
                // callback proceed.
                App.loading_interstitialAdAdmob = false;

                FirebaseAnalytics.getInstance(context).logEvent("ralriren_AD_INTERSTITIAL_LOADED", bundle);
                mInterstitialAd.setInterstitialAd(interstitialAd);

                App.mApInterstitialAd = mInterstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("Ralriren", "Admob onAdFailedToLoad: ");
                App.loading_interstitialAdAdmob = false;

                FirebaseAnalytics.getInstance(context).logEvent("ralriren_AD_INTERSTITIAL_LOADFAILED", bundle);

                if (loadAdError != null) {
                    // Math.abs keeps a minus sign out of the event name, which Firebase restricts
                    // to letters, digits and underscores. For example, code -1 gives
                    // "ralriren_AD_INTERSTITIAL_LOADFAILED_1".
                    FirebaseAnalytics.getInstance(context).logEvent("ralriren_AD_INTERSTITIAL_LOADFAILED_" + Math.abs(loadAdError.getCode()), bundle);
                }
            }

            @Override
            public void onAdFailedToShow(AdError adError) {
                super.onAdFailedToShow(adError);
                // A show failure reported through this callback also clears the loading flag.
                App.loading_interstitialAdAdmob = false;

                FirebaseAnalytics.getInstance(context).logEvent("ralriren_AD_INTERSTITIAL_SHOWFAILED", bundle);

                if (adError != null) {
                    // Like the load-failure event above, for example code 3 gives
                    // "ralriren_AD_INTERSTITIAL_SHOWFAILED_3".
                    FirebaseAnalytics.getInstance(context).logEvent("ralriren_AD_INTERSTITIAL_SHOWFAILED_" + Math.abs(adError.getCode()), bundle);
                }
            }
        });
    }

    /**
     * This hides the bars now and registers a listener on the decor view that hides them again
     * whenever they reappear.
     */
    public static void hideBottomBar(final Activity context) {
        hideSystemUI(context);
        context.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            // The listener tests the FULLSCREEN bit: a visibility of 0 means the bars returned, so
            // they are hidden again; a value with that bit set is left alone.
            if ((visibility & SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                hideSystemUI(context);
            }
        });
    }

    /**
     * All listed flags are combined with bitwise OR into one mask. FULLSCREEN is part of that
     * mask, which is what the listener in hideBottomBar checks for.
     */
    private static void hideSystemUI(final Activity context) {
        View decorView = context.getWindow().getDecorView();
        int uiOptions = SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Keep the layout stable so the content doesn't resize
                // when the system bars hide and show.
                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                // Hide the nav bar and status bar
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_LOW_PROFILE;
        // Each call replaces the decor view's previous flag set with this mask, rather than adding
        // to it.
        decorView.setSystemUiVisibility(uiOptions);
    }
}
