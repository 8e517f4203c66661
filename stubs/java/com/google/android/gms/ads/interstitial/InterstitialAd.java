// Stand-in for the Google Mobile Ads SDK's InterstitialAd; no ad network here, so none is ever loaded.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
