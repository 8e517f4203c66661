/*
 * Shows the online-image screen: onCreateView inflates its view binding, runs initComponents,
 * initViews and initEvents in that order, and returns the root view; the three init steps have
 * empty bodies, so the screen is whatever the layout holds.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralriren.tienbac.tvremote.databinding.FragmentOnlineImageBinding

class OnlineImageFragment : Fragment() {
    private var _binding: FragmentOnlineImageBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView assigns _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnlineImageBinding.inflate(inflater, container, false)
        initComponents()
        initViews()
        initEvents()
        return binding.root
    }

    private fun initComponents() {

    }
    private fun initViews() {

    }
    private fun initEvents() {

    }

}
