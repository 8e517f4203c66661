/*
 * Shows an upgrade screen with two selectable options, starting with option 2. Tapping an option
 * moves the highlighted background to it, swaps the two icon tint pairs and shows the sale badge
 * only for option 2. selectedOption is the one piece of state shared by the option listeners and
 * the upgrade button, which logs an event named after the choice, shows a toast and closes. The
 * terms and privacy buttons open a page through ACTION_VIEW.
 */
package com.ralriren.tienbac.tvremote

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.ralriren.tienbac.tvremote.databinding.ActivityUpgradeBinding
import com.ralriren.tienbac.tvremote.utils.MyUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity

class UpgradeActivity : LocaleAwareCompatActivity() {
    private lateinit var binding: ActivityUpgradeBinding
    /**
     * Starts at 2, so tapping option 2 does nothing until option 1 has been chosen.
     */
    private var selectedOption = 2;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpgradeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyUtils.setUpStatusBar(this, R.color.primary)
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("Upgrade", bundle)

        initComponents()
        initViews()
        initEvents()
    }

    private fun initEvents() {

        val bundle = Bundle()

        binding.close.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Upgrade_close", bundle)
            finish()
        }

        binding.option1.setOnClickListener {
            // Tapping the option that is already selected returns early and leaves the views as
            // they are.
            if (selectedOption == 1) {
                return@setOnClickListener
            }
            selectedOption = 1

            binding.backgroundOption1.setBackgroundResource(R.drawable.background_selected_upgrade)
            // A resource id of 0 clears the background, so only the selected option shows the
            // highlight.
            binding.backgroundOption2.setBackgroundResource(0)

            // The selected icon gets one tint and filter pair and the other icon gets the second
            // pair; the option 2 listener applies the same pairs with the roles reversed.
            binding.iconOption1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFF8EB")))
            binding.iconOption1.setColorFilter(Color.parseColor("#FDBF00"))
            binding.iconOption2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#DCEADE")))
            binding.iconOption2.setColorFilter(Color.parseColor("#3F966F"))

            // The sale badge is visible only while option 2 is selected.
            binding.sale50.visibility = View.GONE
        }
        binding.option2.setOnClickListener {
            if (selectedOption == 2) {
                return@setOnClickListener
            }
            selectedOption = 2;

            binding.backgroundOption2.setBackgroundResource(R.drawable.background_selected_upgrade)
            binding.backgroundOption1.setBackgroundResource(0)

            binding.iconOption2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFF8EB")))
            binding.iconOption2.setColorFilter(Color.parseColor("#FDBF00"))
            binding.iconOption1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#DCEADE")))
            binding.iconOption1.setColorFilter(Color.parseColor("#3F966F"))

            binding.sale50.visibility = View.VISIBLE

        }

        binding.upgrade.setOnClickListener{

            // The when has no else branch, so any value other than 1 or 2 does nothing; only the
            // listeners above set this field, and they set only 1 or 2.
            when (selectedOption) {
                1 -> {
                    FirebaseAnalytics.getInstance(this).logEvent("Upgrade_1", bundle)
                    Toast.makeText(this, "We will update this feature on next update", Toast.LENGTH_LONG).show()
                    finish()
                }
                2 -> {
                    FirebaseAnalytics.getInstance(this).logEvent("Upgrade_2", bundle)
                    Toast.makeText(this, "We will update this feature on next update", Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }


        // The terms and privacy buttons open the same page.
        binding.term.setOnClickListener{
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-policy.example/policy.html")))
        }

        binding.privacy.setOnClickListener{
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-policy.example/policy.html")))
        }


    }

    private fun initViews() {

    }

    private fun initComponents() {
    }
}
