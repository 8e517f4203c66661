/*
 * Sets up process-wide services when the app starts: TV device discovery, key-value storage,
 * Google sign-in with a Drive client, ad networks and push notifications. It also wraps every
 * context so resources follow the locale chosen through LocaleHelper. The companion object holds
 * state shared across screens, such as the connected device, the sign-in and Drive objects, and
 * ad-loading flags. These fields live as long as the process, and this class does not clear them.
 * onCreate must run before defaultMMKV is read, and the Drive objects are only built when a
 * previous Google account is found.
 */
package com.ralriren.tienbac.tvremote

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import com.ads.control.admob.Admob
import com.ads.control.admob.AppOpenManager
import com.ads.control.ads.AperoAd
import com.ads.control.ads.wrapper.ApInterstitialAd
import com.ads.control.application.AdsMultiDexApplication
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.ralriren.tienbac.tvremote.language.LanguageActivity
import com.ralriren.tienbac.tvremote.utils.DriveServiceHelper
import com.ralriren.tienbac.tvremote.utils.MMKV
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.zeugmasolutions.localehelper.LocaleHelper
import com.zeugmasolutions.localehelper.LocaleHelperApplicationDelegate

class App : AdsMultiDexApplication() {

    /**
     * Applies the saved locale to the base context and again on each configuration change, through
     * the two overrides at the bottom of the class.
     */
    private val localeAppDelegate = LocaleHelperApplicationDelegate()

    companion object{
        // connectableDevice is not assigned in this class and stays null until other code sets it.
        var connectableDevice: ConnectableDevice? = null
        var googleSignInClient: GoogleSignInClient? = null
        var account: GoogleSignInAccount? = null
        var mDriveServiceHelper: DriveServiceHelper? = null
        var drive: Drive? = null
        var credential: GoogleAccountCredential? = null

        // Assigned in onCreate right after MMKV.initialize; reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var defaultMMKV: MMKV

        // Set to true by the notification-opened handler in onCreate; nothing in this class sets
        // it back to false.
        var is_open_app_from_noti = false
        var is_firstOpen = false
        // JvmField exposes these as plain static fields to Java callers, with no getter or setter.
        @JvmField var loaded_NativeAd_Onboarding = false
        @JvmField var loading_NativeAd = false
        @JvmField var loading_NativeAd_Onboarding = false
        @JvmField var loading_interstitialAdAdmob = false
        @JvmField var mApInterstitialAd: ApInterstitialAd? = null
    }

    val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    override fun onCreate() {
        super.onCreate()
        DiscoveryManager.init(/* context= */ this)
        MMKV.initialize(this)

        defaultMMKV = MMKV.defaultMMKV()

        // Runs before ad setup; it restores Drive access only when an account from an earlier
        // session exists.
        setUpSignIn()

        // ADS INIT
        Admob.getInstance().setFan(true)
        Admob.getInstance().setAppLovin(true)
        Admob.getInstance().setColony(true)
        // Stops app-open ads from showing when the app resumes into the splash, onboarding or
        // language screens.
        AppOpenManager.getInstance().disableAppResumeWithActivity(SplashActivity::class.java)
        AppOpenManager.getInstance().disableAppResumeWithActivity(OnboardActivity::class.java)
        AppOpenManager.getInstance().disableAppResumeWithActivity(LanguageActivity::class.java)
        Admob.getInstance().setNumToShowAds(0)
        AperoAd.getInstance().setCountClickToShowAds(3)

        // OneSignal Initialization
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)

        // Runs when the user taps a notification; only a non-null additionalData payload marks the
        // launch as coming from a notification.
        OneSignal.setNotificationOpenedHandler { result ->
            val data = result.notification.additionalData
            Log.i("OneSignalExample", "Notification Data: $data")
            if (data != null) is_open_app_from_noti = true
        }

        initAds()
    }

    private fun initAds(){
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        firebaseAnalytics.logEvent("ralriren_initAds", bundle)
        //Network to mediation
        aperoAdConfig.mediationProvider = 0
        listTestDevice.add("")
        aperoAdConfig.idAdResume = getString(R.string.admob_aoa)
        aperoAdConfig.setListDeviceTest(listTestDevice)
        AppOpenManager.getInstance().init(aperoAdConfig.application, aperoAdConfig.idAdResume)
        AperoAd.getInstance().initadConfig(this, aperoAdConfig)
        Admob.getInstance().setOpenActivityAfterShowInterAds(false)
        Admob.getInstance().setMaxClickAdsPerDay(4)
    }

    /**
     * Builds a sign-in client that asks for email plus the full Drive and read-only Photos scopes.
     * If a signed-in account is left over from before, it creates an OAuth2 credential with the
     * same two scopes and wraps a Drive service in DriveServiceHelper. With no account, drive,
     * credential and mDriveServiceHelper stay null.
     */
    private fun setUpSignIn() {
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(
                Scope("https://www.googleapis.com/auth/drive"),
            Scope("https://www.googleapis.com/auth/photoslibrary.readonly"))
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)

        // Returns null when no user has signed in on this device, which skips the Drive setup
        // below.
        account = GoogleSignIn.getLastSignedInAccount(this)
        if(account != null) {
            credential =
                GoogleAccountCredential.usingOAuth2(
                    this,
                    setOf(
                        "https://www.googleapis.com/auth/drive",
                        "https://www.googleapis.com/auth/photoslibrary.readonly"
                    )
                )
            // account was checked non-null just above; the credential needs an Android Account to
            // request tokens for it.
            credential!!.selectedAccount = account!!.account
            drive =
                Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                ).setApplicationName("YOUR_APPLICATION_NAME")
                    .build()

            mDriveServiceHelper = DriveServiceHelper(drive!!)
        }
    }

    /**
     * Wraps the base context before the Application attaches it, so resources load in the stored
     * locale.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(localeAppDelegate.attachBaseContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localeAppDelegate.onConfigurationChanged(this)
    }

    /**
     * Each call returns a freshly wrapped context that carries the app's locale, not the plain
     * system one.
     */
    override fun getApplicationContext(): Context {
        return LocaleHelper.onAttach(super.getApplicationContext())
    }
}
