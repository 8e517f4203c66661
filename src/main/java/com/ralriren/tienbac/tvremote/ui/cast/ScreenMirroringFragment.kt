/*
 * Lets the user start screen mirroring to the connected device in one of two ways, picked with a
 * two-tab bar. onCreateView inflates the binding, then initComponents caches the hosting
 * MainActivity and the ScreenMirroringControl capability of App.connectableDevice, initViews
 * builds the tabs and initEvents wires the start button. The tab listener writes mirrorType, and
 * the start button reads it to choose between asking the device to mirror through Connect SDK and
 * opening the system wireless display settings. The fragment itself is the start, stop and error
 * listener for mirroring, and each of those callbacks only logs.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.app.Presentation
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.connectsdk.service.capability.ScreenMirroringControl
import com.connectsdk.service.capability.ScreenMirroringControl.ScreenMirroringError
import com.connectsdk.service.capability.ScreenMirroringControl.ScreenMirroringErrorListener
import com.connectsdk.service.capability.ScreenMirroringControl.ScreenMirroringStartListener
import com.connectsdk.service.capability.ScreenMirroringControl.ScreenMirroringStopListener
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.databinding.FragmentScreenMirroringBinding
import com.google.android.material.tabs.TabLayout

class ScreenMirroringFragment : Fragment(), ScreenMirroringStartListener, ScreenMirroringStopListener, ScreenMirroringErrorListener {
    private var _binding: FragmentScreenMirroringBinding? = null
    /**
     * Non-null view of _binding; throws a NullPointerException if read before onCreateView assigns
     * it.
     */
    private val binding get() = _binding!!
    private lateinit var mainActivity: MainActivity
    /**
     * Starts as DIRECT_MIRROR to match tab 0, which TabLayout selects on its own as the first tab
     * added.
     */
    private var mirrorType: String = DIRECT_MIRROR
    /**
     * Null whenever App.connectableDevice is null at lookup time.
     */
    private var mirrorControl: ScreenMirroringControl? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScreenMirroringBinding.inflate(inflater, container, false)
        initComponents()
        initViews()
        initEvents()
        return binding.root
    }

    private fun initComponents() {
        // The cast throws ClassCastException if another activity hosts this fragment; the start
        // button needs mainActivity to open the discovery dialog.
        mainActivity = requireActivity() as MainActivity
        mirrorControl = App.connectableDevice?.getCapability(ScreenMirroringControl::class.java)
    }

    private fun initViews() {
        setUpTabLayout()
    }

    private fun initEvents() {
        // Handling onClick start mirroring button
        binding.start.setOnClickListener{
            // With no connected device, the tap opens device discovery instead, whatever mode is
            // selected.
            if (App.connectableDevice == null) {
                mainActivity.openDiscoveryDialog()
            } else {
                // No else branch is needed because the tab listener only ever stores one of the
                // two companion constants.
                when(mirrorType) {
                    DIRECT_MIRROR -> startDirectMirror()
                    MIRACAST -> enablingWiFiDisplay()
                }
            }
        }
    }

    private fun setUpTabLayout() {
        // List order sets tab positions: index 0 is direct mirror and index 1 is Miracast, as
        // onTabSelected expects.
        val tabs = listOf(getString(R.string.direct_mirror), getString(R.string.miracast))

        // Create tabs
        for (title in tabs) {
            val tab = binding.tabLayout.newTab()
            // The first tab is drawn in the selected colours (primary_2 background, gray_1 text)
            // by hand, because the listener is added after the tabs and so never fires for the
            // initial selection.
            if (tabs.indexOf(title) == 0) {
                val textView = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tablayout_mirroring, null) as TextView
                textView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.primary_2))
                textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_1))
                textView.text = title
                tab.customView = textView
            } else {
                val textView = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tablayout_mirroring, null) as TextView
                textView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.primary))
                textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.primary_2))
                textView.text = title
                tab.customView = textView
            }
            binding.tabLayout.addTab(tab)
        }

        // handling onclick tab
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val textView = tab?.customView as TextView?
                textView?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.primary_2))
                textView?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_1))
                // A null tab falls back to position 0, the direct mirror mode.
                when(tab?.position ?: 0) {
                    0 -> {
                        binding.directMirror.visibility = View.VISIBLE
                        binding.miracast.visibility = View.INVISIBLE
                        mirrorType = DIRECT_MIRROR
                    }
                    // Example: tapping the Miracast tab hides directMirror, shows miracast and
                    // sets mirrorType to MIRACAST, so the next start tap calls
                    // enablingWiFiDisplay.
                    1 -> {
                        binding.directMirror.visibility = View.INVISIBLE
                        binding.miracast.visibility = View.VISIBLE
                        mirrorType = MIRACAST
                    }
                }
            }

            // Puts the deselected tab back to the unselected colours, primary background with
            // primary_2 text.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val textView = tab?.customView as TextView?
                textView?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.primary))
                textView?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.primary_2))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) { }

        })
    }

    private fun startDirectMirror() {
        // Stops with only a log line when the connected device reports no ScreenMirroring
        // capability; with no device at all it takes the else branch, where mirrorControl becomes
        // null and nothing is started.
        if (App.connectableDevice != null && !App.connectableDevice!!.hasCapabilities("ScreenMirroringControl.ScreenMirroring")) {
            Log.d("TvRemoteLog", "no service")
        } else {
            // Look the capability up again from the device connected now, which may have changed
            // since initComponents ran.
            mirrorControl = App.connectableDevice?.getCapability(ScreenMirroringControl::class.java)

            val intent = Intent("android.settings.WIFI_DISPLAY_SETTINGS")
            if (mirrorControl != null) {
                // Passes this fragment as the start listener, so the result arrives in onStart or
                // onPairing below.
                mirrorControl?.startScreenMirroring(requireActivity(), intent, this)
                return
            }
        }
    }

    /**
     * Opens the wireless display settings. If no activity handles that action it tries the cast
     * settings next, and if that also throws, a toast tells the user the device is not supported.
     */
    private fun enablingWiFiDisplay() {
        try {
            startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
        } catch (e: ActivityNotFoundException) {
            Log.e("TvRemoteLog", e.message.toString())
            try {
                startActivity(Intent("android.settings.CAST_SETTINGS"))
            } catch (ex: Exception) {
                Toast.makeText(requireActivity(), "Device not supported", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The mirroring callbacks here only write to the log and leave the UI unchanged.
     */
    override fun onPairing() {
        Log.d("TvRemoteLog", "pairing")
    }

    override fun onStart(result: Boolean, secondScreen: Presentation?) {
        Log.d("TvRemoteLog", "start")
    }

    override fun onStop(result: Boolean) {
        Log.d("TvRemoteLog", "stop")
    }

    override fun onError(screenMirroringError: ScreenMirroringError?) {
        Log.d("TvRemoteLog", "error")
    }

    /**
     * These are the only values mirrorType takes.
     */
    companion object {
        const val DIRECT_MIRROR = "direct mirror"
        const val MIRACAST = "miracast"
    }

}
