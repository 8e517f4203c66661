/*
 * Shows the splash screen: it counts app launches, gathers ad consent, then sets up ads and loads
 * a splash interstitial before moving on to either the language picker or the main screen.
 * onCreate stores the launch count, logs analytics and asks the consent manager to gather consent.
 * loadSplash can be reached from the consent callback or directly from onCreate, and the
 * AtomicBoolean guard lets only the first call do the setup. The interstitial callback's
 * onNextAction and the check in onResume both lead to startMain, which picks the next activity and
 * finishes the splash. onResume reads googleMobileAdsConsentManager, so it relies on onCreate
 * having assigned it.
 */
package com.ralriren.tienbac.tvremote

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.ads.control.admob.Admob
import com.ads.control.admob.GoogleMobileAdsConsentManager
import com.ads.control.ads.AperoAd
import com.ads.control.ads.AperoAdConfig
import com.ads.control.funtion.AdCallback
import com.ralriren.tienbac.tvremote.databinding.ActivitySplashBinding
import com.ralriren.tienbac.tvremote.language.LanguageActivity
import com.ralriren.tienbac.tvremote.utils.AdsUtils
import com.ralriren.tienbac.tvremote.utils.Constants
import com.ralriren.tienbac.tvremote.utils.MyUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity
import java.util.concurrent.atomic.AtomicBoolean

class SplashActivity : LocaleAwareCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * Set by the first loadSplash call and never cleared, so ads are set up at most once per
     * activity instance.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager

    private var aperoAdConfig: AperoAdConfig?= null
    private var openCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyUtils.setUpStatusBar(this, R.color.primary)

        val bundle = Bundle()

        // A launch from a notification is not counted here: the flag is cleared and a new
        // SplashActivity starts, which sees false and takes the counting branch.
        if (App.is_open_app_from_noti) {
            App.is_open_app_from_noti = false
            startActivity(Intent(this@SplashActivity, SplashActivity::class.java))
            // Calling finish inside onCreate makes the system go straight to onDestroy, so
            // onResume never runs on this instance and never reads the unassigned consent manager.
            finish()
            return
        } else {
            val sp = getSharedPreferences("Ralriren_ad_pref", Context.MODE_PRIVATE)
            // The stored count is read, raised by one and written back asynchronously; a first
            // launch reads 0 and logs OpenApp_1, and a third logs OpenApp_3.
            openCount = sp.getInt("KEY_CURRENT_TOTAL_OPEN_APP", 0)
            openCount+=1
            sp.edit().putInt("KEY_CURRENT_TOTAL_OPEN_APP", openCount).apply()

            FirebaseAnalytics.getInstance(this).logEvent("OpenApp_$openCount", bundle)
        }

        FirebaseAnalytics.getInstance(this).logEvent("Splash", bundle)

        googleMobileAdsConsentManager =
            GoogleMobileAdsConsentManager.getInstance(getApplicationContext())
        // The callback may run later, and in one run it can call loadSplash twice (error branch,
        // then canRequestAds); the guard in loadSplash absorbs the second call.
        googleMobileAdsConsentManager.gatherConsent(
            this
        ) { consentError ->
            if (consentError != null) {
                val error = String.format(
                    "%s: %s",
                    consentError.errorCode,
                    consentError.message
                )
                Log.e("AppTag", error)

                FirebaseAnalytics.getInstance(this).logEvent("Splash_consentError", bundle)
                // Math.abs keeps the minus sign out of the event name, so an error code of -3 is
                // logged as Splash_consentError_3.
                FirebaseAnalytics.getInstance(this).logEvent("Splash_consentError_"+Math.abs(consentError.errorCode), bundle)
                loadSplash()
            }

            if (googleMobileAdsConsentManager.canRequestAds()) {
                Log.e("AppTag", "googleMobileAdsConsentManager canRequestAds1")
                FirebaseAnalytics.getInstance(this).logEvent("Splash_canRequestAds1", bundle)
                loadSplash()
            }
        }
        // When consent from an earlier session already allows requests, ads start right away
        // without waiting for the callback.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            Log.e("AppTag", "googleMobileAdsConsentManager canRequestAds2")
            FirebaseAnalytics.getInstance(this).logEvent("Splash_canRequestAds2", bundle)
            loadSplash()
        }
    }

    private fun loadSplash() {
        Log.d("AppTag", "onCreate: show splash ads")
        // Ads are set up only once, whichever consent path gets here first
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("loadSplash", bundle)

        // A new config is built on each setup, with the resume ad id read from a string resource,
        // and the ad library is initialised before the interstitial is requested.
        aperoAdConfig = AperoAdConfig()
        Log.e("AppTag", "googleMobileAdsConsentManager initAds")
        aperoAdConfig!!.mediationProvider = 0
        aperoAdConfig!!.idAdResume = getString(R.string.admob_aoa)

        AperoAd.getInstance().init(getApplication(), aperoAdConfig, false)

        // Of these callbacks, only onNextAction moves on to startMain; the others just log an
        // analytics event.
        Admob.getInstance().loadSplashInterstitialAds(this, getString(R.string.admob_int_splash), 30000, 5000, true, object: AdCallback(){
            override fun onAdClosed() {
                super.onAdClosed()
                FirebaseAnalytics.getInstance(this@SplashActivity).logEvent("Splash_loadSplash_onAdClosed", bundle)
            }

            override fun onNextAction() {
                super.onNextAction()
                FirebaseAnalytics.getInstance(this@SplashActivity).logEvent("Splash_loadSplash_onNextAction", bundle)
                startMain()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                super.onAdFailedToLoad(loadAdError)
                FirebaseAnalytics.getInstance(this@SplashActivity).logEvent("Splash_loadSplash_onAdFailedToLoad", bundle)
            }

            override fun onAdFailedToShow(adError: AdError?) {
                super.onAdFailedToShow(adError)
                FirebaseAnalytics.getInstance(this@SplashActivity).logEvent("Splash_loadSplash_onAdFailedToShow", bundle)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                FirebaseAnalytics.getInstance(this@SplashActivity).logEvent("Splash_loadSplash_onAdLoaded", bundle)
            }

        })

        // A native ad load is started through AdsUtils alongside the interstitial.
        AdsUtils().loadNative(this, false)

    }

    override fun onResume() {
        super.onResume()
        Log.e("AppTag", "Splash onPause: ")
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("loadSplash_onResume", bundle)

        // Until consent allows ad requests, the splash waits here; the consent path in onCreate
        // drives loading instead.
        if (!googleMobileAdsConsentManager.canRequestAds()) {
            return
        }

        // The callback passed here also leads to startMain through onNextAction, so the splash can
        // move on from onResume as well as from loadSplash.
        Admob.getInstance().onCheckShowSplashWhenFail(this, object : AdCallback() {
            override fun onNextAction() {
                super.onAdClosed()
                FirebaseAnalytics.getInstance(this@SplashActivity).logEvent("loadSplash_onResume_onNextAction", bundle)
                startMain()
            }
        }, 1000)
    }

    private fun startMain() {
        Log.e("AppTag", "Splash StartMain: ", )
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("Splash_StartMain", bundle)
        val intent:Intent
        // The flag defaults to true, so the language screen opens until SET_LANGUAGE is stored
        // as false.
        if (App.defaultMMKV.decodeBool(Constants.SET_LANGUAGE, true)) {
            intent = Intent(this, LanguageActivity::class.java).putExtra(Constants.SET_LANGUAGE, true)
        } else {
            intent = Intent(this, MainActivity::class.java)
        }
        // Finishing removes the splash from the back stack, so pressing back from the next screen
        // does not return here.
        startActivity(intent)
        finish()
    }

}
