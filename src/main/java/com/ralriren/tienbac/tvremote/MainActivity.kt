/*
 * Runs the app's main screen: a bottom navigation bar that switches among four tab fragments in
 * one container, a header with connect, back, logout and upgrade buttons, and the dialogs that
 * find and pair a TV through the Connect SDK. The connect button opens a discovery dialog whose
 * adapter is filled by DiscoveryManager callbacks. Picking a device connects it with this activity
 * as its listener, and onDeviceReady then stores it in App.connectableDevice, selects the remote
 * tab and starts a loading countdown that leads into a confirm countdown. Disconnect, failure and
 * sign-out paths clear that shared state again. Other methods find tabs by the tags "1" to "4"
 * that setUpNavigationView gives them, and isPausing holds back the countdown dialogs while the
 * activity is paused.
 */
package com.ralriren.tienbac.tvremote

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.admob.Admob
import com.ads.control.event.AperoLogEventManager
import com.ads.control.funtion.AdType
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.facebook.shimmer.ShimmerFrameLayout
import com.ralriren.tienbac.tvremote.adapter.DeviceAdapter
import com.ralriren.tienbac.tvremote.databinding.ActivityMainBinding
import com.ralriren.tienbac.tvremote.listener.IDeviceListener
import com.ralriren.tienbac.tvremote.ui.apps.AppsFragment
import com.ralriren.tienbac.tvremote.ui.cast.CastFragment
import com.ralriren.tienbac.tvremote.ui.cast.CastMenuFragment
import com.ralriren.tienbac.tvremote.ui.remote.RemoteFragment
import com.ralriren.tienbac.tvremote.ui.settings.SettingsFragment
import com.ralriren.tienbac.tvremote.utils.AdsUtils
import com.ralriren.tienbac.tvremote.utils.MyUtils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity

/**
 * Serves as the host of the tabs and as the listener for both device discovery and device
 * connection, so Connect SDK callbacks for the device list and the chosen TV all land in this
 * class.
 */
class MainActivity : LocaleAwareCompatActivity(), ConnectableDeviceListener,
    DiscoveryManagerListener, MediaPlayer.LaunchListener {

    /**
     * Stays null until the first discovery dialog opens, so the ?. calls in onPause and in the
     * disconnect dialog do nothing before then.
     */
    private var mDiscoveryManager: DiscoveryManager? = null
    /**
     * Holds only the discovery dialog; the other dialogs are locals. onPause and onDestroy dismiss
     * whatever is stored here.
     */
    private var dialog: Dialog? = null
    /**
     * Replaced each time the discovery dialog opens; the onDeviceAdded, onDeviceUpdated and
     * onDeviceRemoved callbacks write into whichever adapter is current.
     */
    private var deviceAdapter: DeviceAdapter? = null
    /**
     * Read by the two countdown loops: while it is true they keep polling each second instead of
     * dismissing, so no dialog is closed or opened while the activity is in the background.
     */
    private var isPausing = false
    /**
     * Both loading views belong to the latest discovery dialog and are switched between visible
     * and hidden by the add and remove callbacks.
     */
    private var loading1: ConstraintLayout? = null
    private var loading2: LinearLayoutCompat? = null
    /**
     * Set in onCreate before initViews and initEvents, which both read it.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * The four tabs are built once with the activity and reused; setUpNavigationView adds them
     * under tags "1" (remote), "2" (apps), "3" (cast) and "4" (settings).
     */
    private val fragmentRemote: Fragment = RemoteFragment()
    private val fragmentApps: Fragment = AppsFragment()
    private val fragmentCast = CastFragment()
    private val fragmentSetting: Fragment = SettingsFragment()
    /**
     * The tab now shown; each navigation branch hides it before showing the new tab, so exactly
     * one tab is visible.
     */
    private var active: Fragment = fragmentRemote

    /**
     * The binding must be inflated and set before the init methods run, because they read its
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MyUtils.setUpStatusBar(this, R.color.primary)
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("Main", bundle)

        // Loads an interstitial when none is cached in App or the cached one is not ready yet; a
        // ready one is left for later use.
        App.mApInterstitialAd?.let {
            if (!it.isReady) AdsUtils().loadAdInterstitialAds(this)
        } ?: AdsUtils().loadAdInterstitialAds(this)

        // Only a launch intent carrying the SHOWADS extra equal to "INTER" marks a first open,
        // which logs its own event and forces an interstitial at once.
        if (intent.getStringExtra("SHOWADS") == "INTER") {
            FirebaseAnalytics.getInstance(this).logEvent("Main_firstOpen", bundle)
            Log.e("Ralriren", "is_firstOpen True")
            AdsUtils().forceShowInterstitialAds(this)
        }
        Admob.getInstance().loadBannerCollapsible(this, getString(R.string.admob_ba))

        // initViews must run before initEvents so the tab fragments exist before any button
        // handler can reach them.
        initComponents()
        initViews()
        initEvents()
    }

    private fun initComponents() {

    }

    private fun initViews() {
        // The logout button shows only while a signed-in account is held in App.account.
        binding.logout.visibility = if (App.account == null) View.GONE else View.VISIBLE
        setUpNavigationView()
    }

    private fun initEvents() {
        val bundle = Bundle()
        // The header back arrow resets the cast tab to a fresh CastMenuFragment; the system back
        // handler below reuses this same click.
        binding.back.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_back", bundle)
            fragmentCast.replaceFragment(CastMenuFragment())
        }
        // The callback stays enabled, so system back never falls through to finishing the
        // activity. It clicks the header arrow when that arrow is shown, and does nothing when it
        // is hidden.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    if (binding.back.visibility != View.GONE) binding.back.callOnClick()
                }
            }
        onBackPressedDispatcher.addCallback(this, callback)

        // The same button toggles: with a device held in App.connectableDevice it offers to
        // disconnect, otherwise it opens discovery.
        binding.connect.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_connect", bundle)
            if (App.connectableDevice != null) {
                openDisconnectDialog()
            } else {
                openDiscoveryDialog()
            }
        }

        binding.logout.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_logout", bundle)
            signOut()
        }
        binding.pro.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Main_pro", bundle)
            startActivity(Intent(this, UpgradeActivity::class.java))
        }
    }

    /**
     * Sign-out goes through a confirmation dialog; the account is only cleared once the user
     * confirms there.
     */
    private fun signOut() {
        openSignOutDialog()
    }

    /**
     * Runs only from the sign-out completion, which itself ran only because App.googleSignInClient
     * was non-null, so the !! holds on that path. When revocation completes, the cast tab (tag
     * "3") logs out and the logout button is hidden.
     */
    private fun revokeAccess() {
        App.googleSignInClient!!
            .revokeAccess()
            .addOnCompleteListener {
                Log.d("bacdz", "revoke account")
                (supportFragmentManager.findFragmentByTag("3") as CastFragment).logOut()
                binding.logout.visibility = View.GONE
            }
    }

    private fun setUpNavigationView() {
        val bundle = Bundle()
        // A null tint list keeps the menu icons in their own drawable colours instead of one tint.
        binding.navView.itemIconTintList = null
        // A recreated activity gets its old tabs back under the same tags. They give way to the
        // new ones, so each tag names one fragment.
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        // Each tab is added in its own transaction. Settings, cast and apps are added hidden and
        // remote is added last and left visible, matching the initial value of active. The tags
        // set here are what disconnect, registerSuccess and revokeAccess look up.
        supportFragmentManager.beginTransaction().add(
            R.id.nav_host_fragment_activity_main, fragmentSetting, "4"
        ).hide(fragmentSetting).commit()
        supportFragmentManager.beginTransaction().add(
            R.id.nav_host_fragment_activity_main, fragmentCast, "3"
        ).hide(fragmentCast).commit()
        supportFragmentManager.beginTransaction().add(
            R.id.nav_host_fragment_activity_main, fragmentApps, "2"
        ).hide(fragmentApps).commit()
        supportFragmentManager.beginTransaction().add(
            R.id.nav_host_fragment_activity_main, fragmentRemote, "1"
        ).commit()
        // Every branch logs its event, swaps the shown fragment and records it in active. The
        // header title is replaced with the tab name only when no device is connected, so after
        // registerSuccess it keeps the TV's friendly name.
        binding.navView.setOnNavigationItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.navigation_remote -> {
                    FirebaseAnalytics.getInstance(this@MainActivity)
                        .logEvent("Main_Menu_Remote", bundle)
                    if (App.connectableDevice == null)
                        binding.deviceName.text = getString(R.string.title_remote)
                    supportFragmentManager.beginTransaction().hide(active).show(fragmentRemote)
                        .commit()
                    active = fragmentRemote
                    showBackPress(false)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_apps -> {
                    FirebaseAnalytics.getInstance(this@MainActivity)
                        .logEvent("Main_Menu_Apps", bundle)
                    if (App.connectableDevice == null)
                        binding.deviceName.text = getString(R.string.title_apps)
                    supportFragmentManager.beginTransaction().hide(active).show(fragmentApps)
                        .commit()
                    active = fragmentApps
                    showBackPress(false)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_cast -> {
                    FirebaseAnalytics.getInstance(this@MainActivity)
                        .logEvent("Main_Menu_Cast", bundle)
                    if (App.connectableDevice == null)
                        binding.deviceName.text = getString(R.string.title_cast)
                    supportFragmentManager.beginTransaction().hide(active).show(
                        fragmentCast
                    ).commit()
                    active = fragmentCast
                    // The cast tab restores its own back-arrow state, since it can hold a nested
                    // screen; the other tabs always hide the arrow.
                    showBackPress(fragmentCast.isShowBackPress)
                    return@setOnNavigationItemSelectedListener true
                }
                // This branch has no early return and falls through to the final true, which also
                // marks the item as selected.
                R.id.navigation_settings -> {
                    FirebaseAnalytics.getInstance(this@MainActivity)
                        .logEvent("Main_Menu_Settings", bundle)
                    if (App.connectableDevice == null)
                        binding.deviceName.text = getString(R.string.title_settings)
                    supportFragmentManager.beginTransaction().hide(active).show(
                        fragmentSetting
                    ).commit()
                    active = fragmentSetting
                    showBackPress(false)
                }
            }
            true
        }
    }

    /**
     * Besides the header arrow, this also decides whether system back does anything, since the
     * back callback checks the arrow's visibility.
     */
    fun showBackPress(show: Boolean) {
        binding.back.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The dialog is dismissed right after sign-out is requested, without waiting. When sign-out
     * completes, App.account is cleared before revokeAccess runs. With no sign-in client nothing
     * is requested and the dialog just closes.
     */
    private fun openSignOutDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_logout)
        val window = dialog.window ?: return
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes
        // The confirm button reuses the disconnect id, so the logout layout must define views with
        // ids disconnect and cancel.
        val ok = window.findViewById<TextView>(R.id.disconnect)
        val cancel = window.findViewById<TextView>(R.id.cancel)
        cancel.setOnClickListener { dialog.dismiss() }
        ok.setOnClickListener {
            App.googleSignInClient?.signOut()?.addOnCompleteListener {
                Log.d("bacdz", "signed out")
                App.account = null
                revokeAccess()
            }
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Confirming disconnects the current device, detaches this activity from discovery and stops
     * it, clears App.connectableDevice, and only then calls connectTV on the apps tab (tag "2"),
     * so that call runs with no device held.
     */
    fun openDisconnectDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_disconnect)
        val window = dialog.window ?: return
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes
        val title = window.findViewById<TextView>(R.id.content)
        val ok = window.findViewById<TextView>(R.id.disconnect)
        val cancel = window.findViewById<TextView>(R.id.cancel)
        // Example: with a TV named "Living Room" the text is the disconnect_from string, a line
        // break, then "Living Room"; with no device it ends in "null".
        title.text =
            getString(R.string.disconnect_from) + "\n" + App.connectableDevice?.friendlyName
        cancel.setOnClickListener { dialog.dismiss() }
        ok.setOnClickListener {
            App.connectableDevice?.disconnect()
            mDiscoveryManager?.removeListener(this)
            mDiscoveryManager?.stop()
            App.connectableDevice = null
            (supportFragmentManager.findFragmentByTag("2") as AppsFragment).connectTV()
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Builds a full-screen dialog stored in the dialog field and fills its ad slot. It then
     * creates a new DeviceAdapter and, after showing the dialog, configures and starts the
     * DiscoveryManager singleton with this activity as listener, so found devices flow into the
     * new adapter.
     */
    fun openDiscoveryDialog() {
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("Main_openDiscoveryDialog", bundle)
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_discovery_device)
        val window = dialog!!.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Immersive sticky flags hide the status and navigation bars over the dialog, and they
            // return only briefly when the user swipes from an edge.
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
            val windowAttributes = window.attributes
            windowAttributes.gravity = Gravity.CENTER
            window.attributes = windowAttributes
            val rvDevices = window.findViewById<RecyclerView>(R.id.rv_devices)
            val cancel = window.findViewById<ImageView>(R.id.cancel)
            loading1 = window.findViewById(R.id.loading_1)
            loading2 = window.findViewById(R.id.loading_2)
            val flAdplaceholder: FrameLayout =
                window.findViewById(com.ads.control.R.id.fl_adplaceholder) // id fram_layout ads
            val shimmerContainerNative: ShimmerFrameLayout =
                window.findViewById(com.ads.control.R.id.shimmer_container_native)// shimmer
            // The ad slot starts hidden with the shimmer running. The swap to a real ad happens
            // only when a preloaded native ad exists; otherwise the shimmer keeps running for the
            // life of the dialog.
            flAdplaceholder.removeAllViews()
            flAdplaceholder.visibility = View.GONE
            shimmerContainerNative.visibility = View.VISIBLE
            shimmerContainerNative.startShimmer()
            if (AdsUtils.Preload_NativeAd != null) {
                Log.e("Ralriren", "AdsUtils.Preload_NativeAd")
                FirebaseAnalytics.getInstance(this@MainActivity)
                    .logEvent("showNative_Showed", bundle)
                shimmerContainerNative.stopShimmer()
                shimmerContainerNative.visibility = View.GONE
                flAdplaceholder.visibility = View.VISIBLE

                val adView =
                    LayoutInflater.from(this@MainActivity).inflate(
                        com.ads.control.R.layout.custom_native_admob_free_size,
                        null
                    ) as NativeAdView

                // Each paid impression of this native ad is logged with its value, the native unit
                // id and the mediation adapter class name from its response info.
                AdsUtils.Preload_NativeAd!!.setOnPaidEventListener { adValue: AdValue ->
                    Log.e("Ralriren", "OnPaidEvent native:" + adValue.valueMicros)
                    AperoLogEventManager.logPaidAdImpression(
                        this@MainActivity,
                        adValue,
                        getString(R.string.admob_native),
                        AdsUtils.Preload_NativeAd!!.responseInfo!!.mediationAdapterClassName,
                        AdType.NATIVE
                    )
                }
                Admob.getInstance().populateUnifiedNativeAdView(AdsUtils.Preload_NativeAd, adView)
                flAdplaceholder.removeAllViews()
                flAdplaceholder.addView(adView)
                // After the preloaded ad has been placed in this dialog, another native load is
                // started through AdsUtils.
                AdsUtils().loadNative(this, false)
            }
            // Selecting a device sets mixed pairing, adds this activity as its listener and
            // connects, then stops discovery and closes the dialog. App.connectableDevice is not
            // set here; that waits for onDeviceReady.
            deviceAdapter = DeviceAdapter(this, object : IDeviceListener {
                override fun onDeviceSelect(connectableDevice: ConnectableDevice) {
                    FirebaseAnalytics.getInstance(this@MainActivity)
                        .logEvent("Main_openDiscoveryDialog_Select", bundle)
                    // Logs each service name and its capabilities; this loop affects nothing else.
                    for (networkService in connectableDevice.services) {
                        val serviceID = networkService.serviceName
                        Log.d("bacdz", serviceID)
                        val capabilities = networkService.capabilities
                        for (capability in capabilities) {
                            Log.d("bacdz", capability.toString())
                        }
                    }
                    connectableDevice.setPairingType(DeviceService.PairingType.MIXED)
                    connectableDevice.addListener(this@MainActivity)
                    connectableDevice.connect()
                    mDiscoveryManager?.stop()
                    dialog?.dismiss()
                    AdsUtils().forceShowInterstitialAds(this@MainActivity)
                }
            })
            rvDevices.adapter = deviceAdapter
            // The close button stops discovery and may show an interstitial, while cancelling by
            // back or outside touch only stops discovery.
            cancel.setOnClickListener {
                FirebaseAnalytics.getInstance(this@MainActivity)
                    .logEvent("Main_openDiscoveryDialog_cancel", bundle)
                mDiscoveryManager?.stop()
                dialog?.dismiss()
                AdsUtils().showInterstitialAds(this@MainActivity)
            }
            dialog!!.setCancelable(true)
            dialog!!.setOnCancelListener { mDiscoveryManager?.stop() }
            dialog!!.show()
            // Discovery is set up only after the dialog is shown, so loading1, loading2 and
            // deviceAdapter already exist when the first onDeviceAdded arrives.
            mDiscoveryManager = DiscoveryManager.getInstance()
            mDiscoveryManager?.registerDefaultDeviceTypes()
            mDiscoveryManager?.pairingLevel = DiscoveryManager.PairingLevel.ON
            mDiscoveryManager?.addListener(this)
            mDiscoveryManager?.setServiceIntegration(true)
            mDiscoveryManager?.start()
        }
    }

    /**
     * The ok button sends the typed key but leaves the dialog open; only cancel, back or an
     * outside touch closes it, and the cancel listener does nothing extra.
     */
    private fun openPinCodeDialog(device: ConnectableDevice?) {
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("Main_openPinCodeDialog", bundle)
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_enter_pin_code)
        val window = dialog.window ?: return
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes
        val pinCode = window.findViewById<EditText>(R.id.pin_code)
        val ok = window.findViewById<TextView>(R.id.ok)
        val cancel = window.findViewById<TextView>(R.id.cancel)
        ok.setOnClickListener {
            FirebaseAnalytics.getInstance(this@MainActivity)
                .logEvent("Main_openPinCodeDialog_ok", bundle)
            // The check only skips a null Editable; any text present, including none typed, is
            // turned into a string and sent as the pairing key.
            if (pinCode.text == null) return@setOnClickListener
            device?.sendPairingKey(pinCode.text.toString())
        }
        cancel.setOnClickListener {
            FirebaseAnalytics.getInstance(this@MainActivity)
                .logEvent("Main_openPinCodeDialog_cancel", bundle)
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.setOnCancelListener { }
        dialog.show()
    }

    /**
     * Shows a non-cancelable dialog and counts down on the main looper once per second, then hands
     * over to the confirm dialog. With countDown 5, the first run is immediate (4), then 3, 2, 1
     * and 0 at about four seconds, when it dismisses. If paused at that point the count keeps
     * dropping below zero and the loop keeps posting until resume, when the next tick ends it.
     */
    private fun openLoadingDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_loading)
        val window = dialog.window ?: return
        window.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes
        dialog.setCancelable(false)
        var countDown = 5
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                // A destroyed activity has nothing left to confirm, so the loop ends with it.
                if (isDestroyed) return
                countDown -= 1
                if (countDown <= 0 && !isPausing) {
                    dialog.dismiss()
                    openConfirmConnectDialog()
                    return
                }
                handler.postDelayed(this, 1000)
            }
        })
        dialog.show()
    }

    /**
     * Reached from the loading countdown and from first-screen pairing. The ok label counts down
     * from 30: the immediate first run shows 29, and about 29 seconds later the count reaches 0
     * and the dialog closes, unless the activity is paused.
     */
    internal fun openConfirmConnectDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_confirm_connect)
        val window = dialog.window ?: return
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        windowAttributes.gravity =
            Gravity.CENTER
        window.attributes = windowAttributes
        var countDown = 30
        val ok = window.findViewById<TextView>(R.id.ok)
        ok.text = getString(R.string.ok) + " (" + countDown + ")"
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                // A destroyed activity has nothing left to confirm, so the loop ends with it.
                if (isDestroyed) return
                countDown -= 1
                ok.text = getString(R.string.ok) + " (" + countDown + ")"
                if (countDown <= 0 && !isPausing) {
                    dialog.dismiss()
                    return
                }
                handler.postDelayed(this, 1000)
            }
        })
        // Setting the count to 0 means the next tick finds it at or below zero and stops posting,
        // provided the activity is not paused.
        ok.setOnClickListener {
            countDown = 0
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * A ready device is the only path into registerSuccess, which stores it as the current device.
     */
    override fun onDeviceReady(connectableDevice: ConnectableDevice?) {
        Log.d(
            "bacdz",
            "connect ready " + connectableDevice?.connectedServiceNames + "/" + connectableDevice?.ipAddress + "/" + connectableDevice?.friendlyName
        )
        connectableDevice?.let { registerSuccess(it) }
    }

    /**
     * A null App.connectableDevice here means the device never reached onDeviceReady, so this is
     * reported as a failed connection; otherwise connectEnded decides whether to drop it.
     */
    override fun onDeviceDisconnected(connectableDevice: ConnectableDevice?) {
        Log.d(
            "bacdz",
            "disconnect " + connectableDevice?.connectedServiceNames + "/" + connectableDevice?.ipAddress + "/" + connectableDevice?.friendlyName
        )
        if (App.connectableDevice == null) {
            Toast.makeText(this, getString(R.string.cannot_connect_device), Toast.LENGTH_SHORT)
                .show()
        } else {
            connectEnded(connectableDevice)
        }
    }

    override fun onPairingRequired(
        connectableDevice: ConnectableDevice?,
        deviceService: DeviceService?,
        pairingType: DeviceService.PairingType?
    ) {
        Log.d(
            "bacdz",
            "pairing require to " + connectableDevice?.connectedServiceNames + "/" + connectableDevice?.ipAddress + "/" + connectableDevice?.friendlyName
        )
        // First-screen pairing is confirmed on the TV, so only the countdown dialog is shown.
        // Pin-code and mixed pairing, which onDeviceSelect requests, ask for a key to send back.
        when (pairingType) {
            DeviceService.PairingType.FIRST_SCREEN -> {
                Log.d("bacdz", "First Screen")
                openConfirmConnectDialog()
            }

            DeviceService.PairingType.PIN_CODE, DeviceService.PairingType.MIXED -> {
                Log.d("bacdz", "Pin Code")
                openPinCodeDialog(connectableDevice)
            }

            DeviceService.PairingType.NONE -> Log.d("bacdz", "None")
            else -> {}
        }
    }

    override fun onCapabilityUpdated(
        connectableDevice: ConnectableDevice?,
        added: List<String>,
        removed: List<String>
    ) {
        Log.d(
            "bacdz",
            "Capability update " + connectableDevice?.connectedServiceNames + "/" + connectableDevice?.ipAddress + "/" + connectableDevice?.friendlyName
        )
    }

    /**
     * A failed connection is fully undone in connectFailed, including clearing the shared device.
     */
    override fun onConnectionFailed(connectableDevice: ConnectableDevice?, error: ServiceCommandError?) {
        Log.d("bacdz", "fail " + connectableDevice?.connectedServiceNames + "/" + connectableDevice?.ipAddress + "/" + connectableDevice?.friendlyName)
        connectFailed(connectableDevice)
    }

    override fun onDiscoveryFailed(discoveryManager: DiscoveryManager?, error: ServiceCommandError?) {

    }

    /**
     * The update is posted to the main looper so the adapter and views change on the main thread.
     * A positive result from addDevice hides loading2, shows loading1 and notifies an insert at
     * that position; zero, including when no adapter exists, shows loading2 and hides loading1.
     */
    override fun onDeviceAdded(discoveryManager: DiscoveryManager?, device: ConnectableDevice?) {
        Log.d(
            "bacdz",
            "add " + device?.connectedServiceNames + "/" + device?.ipAddress + "/" + device?.friendlyName + "," + device?.id
        )
        val handler = Handler(Looper.getMainLooper())
        handler.post(Runnable {
            val rs = deviceAdapter?.addDevice(device) ?: 0
            if (rs > 0) {
                loading2?.visibility = View.GONE
                loading1?.visibility = View.VISIBLE
                deviceAdapter?.notifyItemInserted(rs)
            } else {
                loading2?.visibility = View.VISIBLE
                loading1?.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Unlike onDeviceAdded, this goes straight to the adapter without posting to the main looper.
     */
    override fun onDeviceUpdated(discoveryManager: DiscoveryManager?, device: ConnectableDevice) {
        Log.d("bacdz", "updatedevice " + device.connectedServiceNames + "/" + device.ipAddress + "/" + device.friendlyName)
        deviceAdapter?.updateDevice(device)
    }

    override fun onDeviceRemoved(discoveryManager: DiscoveryManager?, device: ConnectableDevice?) {
        Log.d(
            "bacdz",
            "remove device " + device?.connectedServiceNames +"/" + device?.ipAddress + "/" + device?.friendlyName
        )
        // Uses the same rule as onDeviceAdded: a positive result from removeDevice shows loading1,
        // and zero or no adapter shows loading2. No notify call is made here, and the work is not
        // posted.
        val r = deviceAdapter?.removeDevice(device) ?: 0
        if (r > 0) {
            loading2?.visibility = View.GONE
            loading1?.visibility = View.VISIBLE
            Log.d("bacdz", "1" + loading2?.visibility + "/" + loading1?.visibility)
        } else {
            loading2?.visibility = View.VISIBLE
            loading1?.visibility = View.INVISIBLE
            Log.d("bacdz", "2" + loading2?.visibility + "/" + loading1?.visibility)
        }
    }

    /**
     * Detaches this activity before disconnecting, so the disconnect does not come back through
     * onDeviceDisconnected, then clears the shared device.
     */
    private fun connectFailed(device: ConnectableDevice?) {
        device?.let {
            Log.d("bacdz", "Failed to connect to " + it.ipAddress)
            Toast.makeText(this, getString(R.string.cannot_connect_device), Toast.LENGTH_SHORT)
                .show()
            it.removeListener(this)
            it.disconnect()
            App.connectableDevice = null
        }
    }

    /**
     * A device still trying to connect is kept with its listener; only a device that is no longer
     * connecting is detached and cleared.
     */
    private fun connectEnded(device: ConnectableDevice?) {
        device?.let {
            if (!it.isConnecting) {
                it.removeListener(this)
                App.connectableDevice = null
            }
        }
    }

    /**
     * Stops discovery, stores the device and shows its name before selecting the remote tab. That
     * order means the navigation listener, which runs when selectedItemId is set, sees a device
     * and leaves the name in place. The apps tab is told to connect only if it is found under tag
     * "2", and the loading countdown then begins.
     */
    private fun registerSuccess(device: ConnectableDevice) {
        mDiscoveryManager?.stop()
        App.connectableDevice = device
        binding.deviceName.text = device.friendlyName
        val fragment =
            supportFragmentManager.findFragmentByTag("2")
        fragment?.let {
            (it as AppsFragment).connectTV()
        }
        binding.navView.selectedItemId = R.id.navigation_remote
        showBackPress(false)
        openLoadingDialog()
    }

    fun showToastServiceSupport() {
        Toast.makeText(this, getString(R.string.service_not_support), Toast.LENGTH_SHORT).show()
    }

    override fun onError(error: ServiceCommandError?) {
    }

    override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject?) {
    }

    /**
     * Closes the discovery dialog and tears down the DiscoveryManager singleton before the
     * activity is destroyed.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        DiscoveryManager.destroy()
        super.onDestroy()
    }

    /**
     * Clearing the flag lets a countdown that was held during the pause finish on its next tick.
     */
    override fun onResume() {
        isPausing = false
        super.onResume()
    }

    /**
     * Leaving the screen closes the discovery dialog and stops discovery, so it must be reopened
     * from the connect button. The flag set here holds the countdown dialogs open.
     */
    override fun onPause() {
        isPausing = true
        dialog?.dismiss()
        mDiscoveryManager?.removeListener(this)
        mDiscoveryManager?.stop()
        super.onPause()
    }
}
