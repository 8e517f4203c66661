/*
 * Shows the apps of the connected TV in a three-column grid and launches the one the user taps.
 * When the view is built, connectTV checks App.connectableDevice. With no device, it shows the
 * connect prompt and clears the adapter. With a device, it asks the Launcher capability for the
 * app list and fills a new AppAdapter. A tap reaches onClickApp, which calls launchApp with this
 * fragment as the AppLaunchListener, and the LaunchSession it returns is kept until onDestroy
 * closes it.
 */
package com.ralriren.tienbac.tvremote.ui.apps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.ads.control.admob.Admob
import com.connectsdk.core.AppInfo
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.adapter.AppAdapter
import com.ralriren.tienbac.tvremote.databinding.FragmentAppsBinding
import com.ralriren.tienbac.tvremote.entity.AppInformation
import com.ralriren.tienbac.tvremote.listener.IAppListener

class AppsFragment : Fragment(), IAppListener, Launcher.AppLaunchListener {

    private var _binding: FragmentAppsBinding? = null
    private var mainActivity: MainActivity? = null
    private var adapter: AppAdapter? = null
    /**
     * Stays null when no device is connected or the device has no Launcher capability, and
     * onClickApp tells these two cases apart.
     */
    private var launcher: Launcher? = null
    /**
     * Holds the session from the last successful launch, is cleared on a launch error, and is
     * closed in onDestroy.
     */
    private var launchSession: LaunchSession? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAppsBinding.inflate(inflater, container, false)

        // The binding must be inflated first, because connectTV in initViews reads binding and the
        // connect prompt.
        initComponents()
        initViews()
        initEvents()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Admob.getInstance().loadSmallNativeFragment(requireActivity(), getString(R.string.admob_native), view)
    }

    private fun initComponents() {
        // Throws a ClassCastException if the host activity is not a MainActivity.
        mainActivity = requireActivity() as MainActivity
    }

    private fun initViews() {
        binding.rvApp.layoutManager = GridLayoutManager(requireActivity(), 3)

        connectTV()
    }

    private fun initEvents() {
        binding.connect.setOnClickListener {
            mainActivity?.openDiscoveryDialog()
        }
    }

    /**
     * Rebuilds the list from scratch on each call, so apps from an earlier call are dropped along
     * with the old adapter.
     */
    fun connectTV() {
        binding.connectContainer.visibility =
            if (App.connectableDevice != null) View.GONE else View.VISIBLE

        if (App.connectableDevice == null) {
            adapter = null
            binding.rvApp.adapter = null
        } else {
            adapter = AppAdapter(requireActivity(), this)
            binding.rvApp.adapter = adapter
            // getCapability returns null when the device lacks Launcher, and then no list is
            // requested and the grid stays empty.
            launcher = App.connectableDevice?.getCapability(
                Launcher::class.java
            )
            launcher?.getAppList(object : Launcher.AppListListener {
                override fun onSuccess(appList: List<AppInfo>?) {
                    // Every entry gets icon 0; only id and name come from the TV.
                    for (app in appList!!) {
                        adapter?.addAppInfo(
                            AppInformation(
                                0, id = app.id, name = app.name
                            )
                        )
                    }
                    // The adapter is refreshed once, after every app has been added.
                    adapter?.notifyDataSetChanged()
                }

                // Errors are ignored here, so the grid simply stays empty.
                override fun onError(error: ServiceCommandError?) {

                }
            })
        }
    }

    override fun onDestroy() {
        // This closes the last launched session, if there is one, and ignores the result of the
        // close.
        launchSession?.close(object : ResponseListener<Any> {
            override fun onSuccess(result: Any?) {

            }

            override fun onError(error: ServiceCommandError?) {

            }
        })
        super.onDestroy()
    }

    // implement interface IAppListener
    override fun onClickApp(appId: String) {
        // With a device but no Launcher, a toast says the service is unsupported. With no device
        // at all, launcher is null and the tap does nothing.
        if (launcher == null && App.connectableDevice != null) {
            mainActivity?.showToastServiceSupport()
            return
        }

        launcher?.launchApp(appId, this@AppsFragment)
    }

    // implement interface AppLaunchListener
    override fun onError(error: ServiceCommandError?) {
        // A failed launch drops any stored session, so onDestroy will not close it.
        launchSession = null
        Toast.makeText(requireActivity(), getString(R.string.action_fail), Toast.LENGTH_SHORT)
            .show()
    }

    override fun onSuccess(session: LaunchSession?) {
        launchSession = session
    }
}
