/*
 * Presents a TV remote screen whose buttons and touchpad send commands through Connect SDK
 * capabilities of the device in App.connectableDevice. Each button press goes through
 * clickRemoteKey. It logs analytics, opens discovery when nothing is connected, refreshes the
 * capability fields with initControls, vibrates, and dispatches on the key string. Command results
 * come back to this fragment, which is its own ResponseListener. One tab strip swaps the button
 * panel for the touchpad and connects or disconnects the mouse; the other only restyles its tabs
 * and flips mouseControlType. The view binding exists only between onCreateView and onDestroyView.
 */
package com.ralriren.tienbac.tvremote.ui.remote

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.connectsdk.core.TextInputStatusInfo
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.PlaylistControl
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.databinding.FragmentRemoteBinding
import com.ralriren.tienbac.tvremote.utils.AdsUtils
import com.ralriren.tienbac.tvremote.utils.Constants
import com.ralriren.tienbac.tvremote.utils.ControlKey
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.suddenh4x.ratingdialog.AppRating

/**
 * Must be hosted by MainActivity, since initComponents casts the activity to it. Implementing
 * ResponseListener lets commands pass this fragment as their listener, so their outcome lands in
 * onSuccess and onError.
 */
class RemoteFragment : Fragment(), ResponseListener<Any> {
    private var _binding: FragmentRemoteBinding? = null
    /**
     * Non-null access to _binding. It throws if read after onDestroyView clears it and before the
     * next onCreateView sets it.
     */
    private val binding get() = _binding!!

    /**
     * Capability handles for the connected device; each is null when the current device lacks that
     * capability.
     */
    private var keyControl: KeyControl? = null
    private var powerControl: PowerControl? = null
    private var volumeControl: VolumeControl? = null
    private var tvControl: TVControl? = null
    private var mediaControl: MediaControl? = null
    private var playlistControl: PlaylistControl? = null
    private var textInputControl: TextInputControl? = null
    /**
     * Set only when the touchpad tab is selected. The touch listener, the button-panel tab and
     * onDestroyView use it to move, click and disconnect.
     */
    private var mouseControl: MouseControl? = null

    /**
     * Resolved once in initComponents; vibrate uses safe calls, so a null vibrator means no
     * vibration.
     */
    private var vibrator: Vibrator? = null
    /**
     * Set in initComponents, which runs before any listener that uses it is attached.
     */
    private lateinit var parentActivity: MainActivity

    /**
     * Flipped between 0 and 1 each time a tab in the mouse tab strip is selected. It starts at 0,
     * with that strip's first tab shown as selected.
     */
    private var mouseControlType = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before the setup calls below, since each reads views from it.
        _binding = FragmentRemoteBinding.inflate(inflater, container, false)
        initComponents()
        initViews()
        initEvents()

        return binding.root
    }

    private fun initComponents() {
        // The cast throws if the host activity is not MainActivity. Later calls use it for the
        // discovery dialog and the unsupported-service toast.
        parentActivity = requireActivity() as MainActivity
        // API 31 and up get the default vibrator from VibratorManager; older versions look up
        // VIBRATOR_SERVICE directly.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager: VibratorManager =
                requireActivity().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    private fun initViews() {
        setUpTabSwitchCenterControl()
        setUpTabMouseControl()
    }

    private fun initEvents() {
        // Each button maps to one ControlKey string and goes through clickRemoteKey. EXIT is wired
        // to both exitMain and exit.
        binding.power.setOnClickListener { clickRemoteKey(ControlKey.POWER) }
        binding.home.setOnClickListener { clickRemoteKey(ControlKey.HOME) }
        binding.up.setOnClickListener { clickRemoteKey(ControlKey.UP) }
        binding.down.setOnClickListener { clickRemoteKey(ControlKey.DOWN) }
        binding.left.setOnClickListener { clickRemoteKey(ControlKey.LEFT) }
        binding.right.setOnClickListener { clickRemoteKey(ControlKey.RIGHT) }
        binding.buttonOk.setOnClickListener { clickRemoteKey(ControlKey.OK) }
        binding.chanelUp.setOnClickListener { clickRemoteKey(ControlKey.CHANEL_UP) }
        binding.chanelDown.setOnClickListener { clickRemoteKey(ControlKey.CHANEL_DOWN) }
        binding.volumeUp.setOnClickListener { clickRemoteKey(ControlKey.VOLUME_UP) }
        binding.volumeDown.setOnClickListener { clickRemoteKey(ControlKey.VOLUME_DOWN) }
        binding.exitMain.setOnClickListener { clickRemoteKey(ControlKey.EXIT) }
        binding.back.setOnClickListener { clickRemoteKey(ControlKey.BACK) }
        binding.menu.setOnClickListener { clickRemoteKey(ControlKey.MENU) }
        binding.input.setOnClickListener { clickRemoteKey(ControlKey.INPUT) }
        // Touchpad gestures: DOWN records the start and reference points, MOVE sends relative
        // motion to mouseControl, and UP sends a click when the finger barely moved. Nothing is
        // sent while mouseControl is null.
        binding.mouseControl.setOnTouchListener(object : View.OnTouchListener {
            private var startX = 0f
            private var startY = 0f
            // The finger's position at the last DOWN or MOVE event.
            private var lastX = 0f
            private var lastY = 0f
            // Largest movement on each axis, in the event's pixel coordinates, for a touch to
            // still count as a tap.
            private val CLICK_ACTION_THRESHOLD = 10
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // A null event is left unhandled.
                if (event == null) return false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The start point is kept for the click test at UP, while lastX and lastY
                        // follow the finger.
                        startX = event.x
                        startY = event.y
                        lastX = event.x
                        lastY = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        Log.d("bacdz", "move ${event.x} ${event.y}")
                        // Passes the distance the finger moved since the last DOWN or MOVE event.
                        mouseControl?.move(
                            event.x - lastX,
                            event.y - lastY
                        )
                        // Updating the reference point after each move keeps the deltas
                        // incremental. From lastX 100, events at 112 and then 120 send moves of 12
                        // and then 8, not 12 and 20.
                        lastX = event.x
                        lastY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        val endX = event.x
                        val endY = event.y
                        // Only the DOWN point and the UP point are compared. A finger that wanders
                        // and comes back within the threshold still clicks.
                        if (isAClick(startX, endX, startY, endY)) {
                            Log.d("bacdz", "click")
                            mouseControl?.click()
                        }
                    }
                }
                // Returning true for every action, including DOWN, keeps the view receiving the
                // MOVE and UP events of the gesture.
                return true
            }

            // A touch counts as a click when the finger moved no more than the threshold on both axes
            private fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
                val differenceX: Float = Math.abs(startX - endX)
                val differenceY: Float = Math.abs(startY - endY)
                // Example: start (50, 50) and end (58, 61) give differences of 8 and 11. Since 11
                // exceeds 10, this is a move, not a click. A difference of exactly 10 still counts
                // as a click.
                if (differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD) {
                    return false
                }
                return true
            }
        })

        binding.reset.setOnClickListener { clickRemoteKey(ControlKey.RESET) }
        binding.mic.setOnClickListener { clickRemoteKey(ControlKey.MICRO) }
        binding.snow.setOnClickListener { clickRemoteKey(ControlKey.SNOW) }
        binding.previous.setOnClickListener { clickRemoteKey(ControlKey.PREVIOUS) }
        binding.next.setOnClickListener { clickRemoteKey(ControlKey.NEXT) }
        binding.keyboard.setOnClickListener { clickRemoteKey(ControlKey.KEYBOARD) }
        binding.exit.setOnClickListener { clickRemoteKey(ControlKey.EXIT) }
        binding.mute.setOnClickListener { clickRemoteKey(ControlKey.MUTE) }
        binding.play.setOnClickListener { clickRemoteKey(ControlKey.PLAY) }
    }

    private fun setUpTabSwitchCenterControl() {
        // Two tabs: index 0 shows the button panel and index 1 the touchpad, matching the
        // positions handled in onTabSelected.
        val tabItems = listOf(
            binding.tabSwitchCenterControl.newTab()
                .setIcon(R.drawable.ic_round_zoom_out_map),
            binding.tabSwitchCenterControl.newTab()
                .setIcon(R.drawable.touch_pad)
        )
        for (tabItem in tabItems) {
            // TabLayout selects the first tab added, and the listener below is attached only after
            // this loop. So onTabSelected never runs for that first selection, and tab 0 is styled
            // as selected here by hand, with a white background and a black icon.
            if (tabItems.indexOf(tabItem) == 0) {
                val tab =
                    LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tablayout_remote, null)
                val tabIcon = tab.findViewById<ImageView>(R.id.tab_icon)
                tabIcon.setBackgroundResource(R.drawable.radius_5dp)
                tabIcon.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
                tabIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.black))
                tabIcon.setImageResource(R.drawable.ic_round_zoom_out_map)
                tabItem.customView = tab
            } else {
                val tab =
                    LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tablayout_remote, null)
                val tabIcon = tab.findViewById<ImageView>(R.id.tab_icon)
                // The unselected look is no background and the icon_unselected tint, the same look
                // onTabUnselected applies.
                tabIcon.setBackgroundResource(0)
                tabIcon.setColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.icon_unselected
                    )
                )
                tabIcon.setImageResource(R.drawable.touch_pad)
                tabItem.customView = tab
            }
            binding.tabSwitchCenterControl.addTab(tabItem)
        }

        binding.tabSwitchCenterControl.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tabItem: TabLayout.Tab?) {
                // Selected styling matches the styling given to tab 0 at creation. Tabs without
                // the custom view are passed over by the safe calls.
                val tabIcon = tabItem?.customView?.findViewById<ImageView?>(R.id.tab_icon)
                tabIcon?.setBackgroundResource(R.drawable.radius_5dp)
                tabIcon?.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
                tabIcon?.setColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.black
                    )
                )

                // A null tab is treated as position 0, the button panel.
                when (tabItem?.position ?: 0) {
                    0 -> {
                        binding.mouseControl.visibility = View.INVISIBLE
                        binding.remoteControl.visibility = View.VISIBLE
                        // Leaving the touchpad releases the mouse connection. mouseControl itself
                        // is kept until the next touchpad selection replaces it.
                        mouseControl?.disconnectMouse()
                    }
                    1 -> {
                        binding.remoteControl.visibility = View.INVISIBLE
                        binding.mouseControl.visibility = View.VISIBLE
                        // The capability is looked up on every selection, from the device
                        // connected now.
                        mouseControl =
                            App.connectableDevice?.getCapability(MouseControl::class.java)
                        // The toast appears only when a device is connected but lacks mouse
                        // support. With no device, the touchpad is shown and nothing connects.
                        // Either way the touchpad panel is already visible at this point.
                        if (mouseControl == null && App.connectableDevice != null) {
                            parentActivity.showToastServiceSupport()
                            return
                        }
                        // Connected each time the touchpad tab is selected, paired with
                        // disconnectMouse on the button tab and in onDestroyView.
                        mouseControl?.connectMouse()

                    }
                }
            }

            // Restores the unselected look: no background and the icon_unselected tint.
            override fun onTabUnselected(tabItem: TabLayout.Tab?) {
                val tabIcon = tabItem?.customView?.findViewById<ImageView?>(R.id.tab_icon)
                tabIcon?.setBackgroundResource(R.drawable.radius_5dp)
                tabIcon?.setBackgroundResource(0)
                tabIcon?.setColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.icon_unselected
                    )
                )
            }

            // Selecting the current tab again changes nothing.
            override fun onTabReselected(tabItem: TabLayout.Tab?) {
            }
        })
    }

    private fun setUpTabMouseControl() {
        // This strip has a mouse tab and a touchpad tab styled with the primary color. Selecting
        // them changes only the styling and mouseControlType, not the visible panels.
        val tabItems = listOf(
            binding.tabMouseControl.newTab()
                .setIcon(R.drawable.mouse),
            binding.tabMouseControl.newTab()
                .setIcon(R.drawable.touch_pad)
        )
        for (tabItem in tabItems) {
            // As in the first strip, tab 0 is styled as selected here because its automatic
            // selection happens before the listener is attached.
            if (tabItems.indexOf(tabItem) == 0) {
                val tab =
                    LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tablayout_remote, null)
                val tabIcon = tab.findViewById<ImageView>(R.id.tab_icon)
                tabIcon.setBackgroundResource(R.drawable.radius_5dp)
                tabIcon.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.primary
                    )
                )
                tabIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))
                tabIcon.setImageResource(R.drawable.mouse)
                tabItem.customView = tab
            } else {
                val tab =
                    LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tablayout_remote, null)
                val tabIcon = tab.findViewById<ImageView>(R.id.tab_icon)
                tabIcon.setBackgroundResource(0)
                tabIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.primary))
                tabIcon.setImageResource(R.drawable.touch_pad)
                tabItem.customView = tab
            }
            binding.tabMouseControl.addTab(tabItem)
        }

        binding.tabMouseControl.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tabItem: TabLayout.Tab?) {
                val tabIcon = tabItem?.customView?.findViewById<ImageView?>(R.id.tab_icon)
                tabIcon?.setBackgroundResource(R.drawable.radius_5dp)
                tabIcon?.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.primary
                    )
                )
                tabIcon?.setColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
                // The value flips instead of reading tabItem.position, so it follows the count of
                // selections. Starting at 0 with tab 0 shown, selecting tab 1 sets 1, and
                // returning to tab 0 sets 0 again; reselecting does not flip it.
                when (mouseControlType) {
                    0 -> {
                        mouseControlType = 1
                    }
                    1 -> {
                        mouseControlType = 0
                    }
                }
            }

            override fun onTabUnselected(tabItem: TabLayout.Tab?) {
                val tabIcon = tabItem?.customView?.findViewById<ImageView?>(R.id.tab_icon)
                tabIcon?.setBackgroundResource(R.drawable.radius_5dp)
                tabIcon?.setBackgroundResource(0)
                tabIcon?.setColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.primary
                    )
                )
            }

            override fun onTabReselected(tabItem: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Handles every button press, in a fixed order. Analytics are logged even with no device. With
     * no device, the discovery dialog opens and the press ends before the rating prompt, refresh
     * and vibration. initControls must run before the when, since each branch reads the fields it
     * refreshes.
     */
    private fun clickRemoteKey(key: String) {
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("clickRemoteKey", Bundle())
        // A second event names the key, with spaces turned into underscores; a key string such as
        // "a b" is logged as clickRemoteKey_a_b.
        FirebaseAnalytics.getInstance(requireActivity())
            .logEvent("clickRemoteKey_" + key.replace(" ", "_"), Bundle())
        if (App.connectableDevice == null) {
            parentActivity.openDiscoveryDialog()
            return
        }
        // Asks the rating library for the in-app review prompt on every press with a device
        // connected, with no minimum days; whether the prompt appears is up to the library.
        AppRating.Builder(requireActivity())
            .useGoogleInAppReview()
            .setMinimumDays(0)
            .showNow()
        initControls()
        vibrate()
        // Each branch checks its capability and shows the unsupported-service toast instead of
        // sending when it is null. Commands pass this fragment as the listener, so results reach
        // onSuccess and onError. Keys without a matching branch send nothing.
        when (key) {
            ControlKey.CHANEL_UP -> {
                if (tvControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                tvControl?.channelUp(this)
            }
            ControlKey.CHANEL_DOWN -> {
                if (tvControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                tvControl?.channelDown(this)
            }
            ControlKey.VOLUME_UP -> {
                if (volumeControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                volumeControl?.volumeUp(this)
            }
            ControlKey.VOLUME_DOWN -> {
                if (volumeControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                volumeControl?.volumeDown(this)
            }
            ControlKey.MENU -> {

            }
            ControlKey.POWER -> {
                // The interstitial is requested before the capability check, so it is requested
                // even when the device lacks power control. HOME and OK do the same.
                AdsUtils().showInterstitialAds(requireActivity())
                if (powerControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                // Sends power off rather than a toggle.
                powerControl?.powerOff(this)
            }
            ControlKey.MUTE -> {
                if (volumeControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                // Mute works as a toggle built from two calls: read the current state, then set
                // its opposite. A null state counts as unmuted, so the TV gets muted; errors from
                // either call are ignored.
                volumeControl?.getMute(object : VolumeControl.MuteListener {
                    override fun onSuccess(`object`: Boolean?) {
                        volumeControl?.setMute(!(`object` ?: false),
                            object : ResponseListener<Any> {
                                override fun onSuccess(`object`: Any?) {

                                }

                                override fun onError(error: ServiceCommandError?) {

                                }

                            })
                    }

                    override fun onError(error: ServiceCommandError?) {

                    }

                })
            }
            ControlKey.INPUT -> {

            }
            ControlKey.KEYBOARD -> {
                if (textInputControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                // Only subscribes to text input status; nothing is typed or sent from here.
                textInputControl?.subscribeTextInputStatus(object :
                    TextInputControl.TextInputStatusListener {
                    override fun onSuccess(`object`: TextInputStatusInfo?) {

                    }

                    override fun onError(error: ServiceCommandError?) {

                    }

                })
            }
            ControlKey.SNOW -> {

            }
            ControlKey.EXIT -> {

            }
            ControlKey.HOME -> {
                AdsUtils().showInterstitialAds(requireActivity())
                if (keyControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                keyControl?.home(this)
            }
            ControlKey.OK -> {
                AdsUtils().showInterstitialAds(requireActivity())
                if (keyControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                keyControl?.ok(this)
            }
            ControlKey.UP -> {
                if (keyControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                keyControl?.up(this)
            }
            ControlKey.LEFT -> {
                if (keyControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                keyControl?.left(this)
            }
            ControlKey.RIGHT -> {
                if (keyControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                keyControl?.right(this)
            }
            ControlKey.DOWN -> {
                if (keyControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                keyControl?.down(this)
            }
            ControlKey.FORWARD -> {
                if (mediaControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                mediaControl?.fastForward(this)
            }
            ControlKey.PREVIOUS -> {
                if (playlistControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                playlistControl?.previous(this)
            }
            ControlKey.PLAY -> {

            }
            ControlKey.NEXT -> {
                if (playlistControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                playlistControl?.next(this)
            }
            ControlKey.REWIND -> {
                if (mediaControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                mediaControl?.rewind(this)
            }
            ControlKey.BACK -> {
                if (keyControl == null) {
                    parentActivity.showToastServiceSupport()
                    return
                }
                keyControl?.back(this)
            }
            ControlKey.MICRO -> {

            }
        }
    }

    private fun vibrate() {
        // Vibration is on unless the stored preference is false; an unset key defaults to true.
        val vibration = App.defaultMMKV.decodeBool(Constants.VIBRATION, true)
        if (!vibration) return
        // API 26 and up use a one-shot effect at default amplitude, and older versions use the
        // duration-only call. Both vibrate for 80 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(
                VibrationEffect.createOneShot(
                    80,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            );
        } else {
            vibrator?.vibrate(80);
        }
    }

    /**
     * Each capability is fetched again on every call, from the device connected now. When no
     * device is connected, every field becomes null. MouseControl is resolved separately when the
     * touchpad tab is selected.
     */
    private fun initControls() {
        keyControl =
            App.connectableDevice?.getCapability(KeyControl::class.java)
        powerControl =
            App.connectableDevice?.getCapability(PowerControl::class.java)
        volumeControl =
            App.connectableDevice?.getCapability(VolumeControl::class.java)
        tvControl =
            App.connectableDevice?.getCapability(TVControl::class.java)
        mediaControl =
            App.connectableDevice?.getCapability(MediaControl::class.java)
        playlistControl =
            App.connectableDevice?.getCapability(PlaylistControl::class.java)
        textInputControl =
            App.connectableDevice?.getCapability(TextInputControl::class.java)
    }

    /**
     * Shared outcome for commands that pass this fragment as their listener; failures are only
     * logged.
     */
    override fun onError(error: ServiceCommandError?) {
        Log.d("bacdz", "key control error " + error?.message)
    }

    /**
     * Successful commands are only logged.
     */
    override fun onSuccess(`object`: Any?) {
        Log.d("bacdz", "key control success")
    }

    /**
     * Leaving the screen releases the mouse connection, as leaving the touchpad tab does, and the
     * destroyed views.
     */
    override fun onDestroyView() {
        mouseControl?.disconnectMouse()
        // Once cleared, any read of binding throws until onCreateView runs again.
        _binding = null
        super.onDestroyView()
    }
}
