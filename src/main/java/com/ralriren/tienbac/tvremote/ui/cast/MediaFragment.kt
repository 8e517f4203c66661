/*
 * Shows a tab strip and a non-swipeable pager of category pages for one media kind, and keeps the
 * handles of whatever it has cast so they can be closed later. onCreateView inflates the binding
 * first and then builds the tabs, so everything after it can read `binding`. The pager adapter
 * gets this fragment and `type`. `launchSession`, `mediaControl` and `playListControl` are public
 * so that outside code, such as MediaListFragment's launch listener, can fill them. onDestroy
 * reads them to stop the server and close the session.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.PlaylistControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.adapter.ViewPagerMediaPhotoAdapter
import com.ralriren.tienbac.tvremote.databinding.FragmentMediaBinding
import com.ralriren.tienbac.tvremote.utils.WebServer
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Hosts the category tabs for one media kind. `type` must be PHOTO, VIDEO or AUDIO from the
 * companion object, and only AUDIO adds a third tab.
 * The default gives the framework the no-argument constructor it recreates fragments with;
 * MainActivity then drops such restored fragments.
 */
class MediaFragment(private val type: Int = PHOTO) : Fragment() {
    private var _binding: FragmentMediaBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has assigned `_binding`.
     */
    private val binding get() = _binding!!

    private var parentActivity: MainActivity? = null

    /**
     * Filled from outside; onDestroy uses `mediaPlayer` together with `launchSession` to close
     * what was launched.
     */
    var mediaPlayer: MediaPlayer? = null
    var launchSession: LaunchSession? = null
    var mediaControl: MediaControl? = null
    var playListControl: PlaylistControl? = null
    private var server: WebServer? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMediaBinding.inflate(inflater, container, false)
        initComponents()
        initViews()
        initEvents()
        return binding.root
    }

    private fun initComponents() {
        parentActivity = requireActivity() as MainActivity
    }

    private fun initViews() {
        setUpTabLayout()
    }

    /**
     * Returns the first child fragment in the resumed state, or null when none is resumed.
     */
    fun currentFragment(): Fragment? {
        return childFragmentManager.fragments.firstOrNull{it.isResumed}
    }

    private fun setUpTabLayout() {
        // `attach()` below fills the tabs from the adapter, so the labels shown in the end come
        // from the mediator callback.
        binding.tabCategory.addTab(binding.tabCategory.newTab().setText(getString(R.string.all)))
        binding.tabCategory.addTab(binding.tabCategory.newTab().setText(getString(R.string.album)))
        if (type == AUDIO) {
            binding.tabCategory.addTab(binding.tabCategory.newTab().setText(getString(R.string.artist)))
        }
        val viewPagerAdapter = ViewPagerMediaPhotoAdapter(requireActivity(), this, type)
        // Swiping is off, so the page changes only when a tab is selected.
        binding.vpMedia.isUserInputEnabled = false
        binding.vpMedia.adapter = viewPagerAdapter
        // Maps the page index to a label: 0 is All, 1 is Album, and any other index is Artist,
        // such as index 2 on the AUDIO pager.
        TabLayoutMediator(binding.tabCategory, binding.vpMedia) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.all)
                }

                1 -> {
                    tab.text = getString(R.string.album)
                }

                else -> {
                    tab.text = getString(R.string.artist)
                }
            }
        }.attach()
    }

    private fun initEvents() {

    }

    /**
     * Stops the server if there is one, then asks `mediaPlayer` to close the stored session; both
     * callback results are ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        server?.run {
            stop()
        }
        launchSession?.let {
            mediaPlayer?.closeMedia(it, object : ResponseListener<Any> {
                override fun onSuccess(result: Any?) {}
                override fun onError(error: ServiceCommandError?) {}

            })
        }
    }

    /**
     * Type codes passed to MediaListFragment and the pager adapter.
     */
    companion object {
        const val PHOTO = 0
        const val VIDEO = 1
        const val AUDIO = 2
    }
}
