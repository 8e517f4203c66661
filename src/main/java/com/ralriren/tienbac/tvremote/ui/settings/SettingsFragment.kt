/*
 * Settings screen that shows a vibration flag from the App.defaultMMKV store in a switch, writes
 * each change back, and opens other screens or apps from its rows. onCreateView inflates the view
 * binding and then runs the init steps in a fixed order. The switch gets its value before its
 * listener is attached, so the initial value does not trigger a save. The binding exists only
 * between onCreateView and onDestroyView, and the binding getter throws outside that window.
 */
package com.ralriren.tienbac.tvremote.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.databinding.FragmentSettingsBinding
import com.ralriren.tienbac.tvremote.language.LanguageActivity
import com.ralriren.tienbac.tvremote.utils.Constants

class SettingsFragment : Fragment() {
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {


        _binding = FragmentSettingsBinding.inflate(inflater, container, false)

        initComponents()
        initViews()
        initEvents()

        return binding.root
    }

    private fun initComponents() {

    }

    private fun initViews() {
        // With nothing stored yet, the switch starts on (true).
        binding.switchVibration.isChecked = App.defaultMMKV.decodeBool(Constants.VIBRATION, true)
    }

    private fun initEvents() {
        binding.switchVibration.setOnCheckedChangeListener { _, isChecked ->
            App.defaultMMKV.encode(Constants.VIBRATION, isChecked)
        }

        binding.language.setOnClickListener {
            startActivity(Intent(requireActivity(), LanguageActivity::class.java))
        }

        binding.privacyAndTerm.setOnClickListener {
            // If no app can handle the view intent, the exception is caught and the tap does
            // nothing instead of crashing.
            try {
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://policy-host.example/policy.html")
                        )
                )
            } catch (e: ActivityNotFoundException) {
            }
        }

        binding.shareApp.setOnClickListener {
            try {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                // The share text is the localized message with blank lines around it, followed by
                // the store listing link.
                val shareMess = "\n${getString(R.string.share_message)}\n\n"
                sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        shareMess + "https://play.google.com/store/apps/details?id=YOUR_APP_ID" + "\n\n"
                )
                // createChooser always shows the app picker; any exception while building or
                // starting it is swallowed.
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.choose_one)))
            } catch (e: java.lang.Exception) {
            }
        }

        binding.rateApp.setOnClickListener {
            // As for privacy, a missing store app leaves the tap doing nothing.
            try {
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=YOUR_APP_ID")
                        )
                )
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the reference lets the old view hierarchy be collected while the fragment
        // object itself lives on.
        _binding = null
        super.onDestroyView()
    }
}
