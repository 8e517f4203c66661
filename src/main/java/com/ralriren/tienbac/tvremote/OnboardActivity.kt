/*
 * Runs the onboarding screen: a pager with no swiping, moved forward only by the next button,
 * which treats page index 2 as the last page. On create it starts native and interstitial ad
 * loading, logs analytics events, and shows the skip button after five seconds. Finishing with
 * next stores the ONBOARD flag in App.defaultMMKV, while skip does not. Both paths then open
 * MainActivity with SHOWADS set to INTER and close the task's stack.
 */
package com.ralriren.tienbac.tvremote

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.ralriren.tienbac.tvremote.adapter.OnBoardingViewpagerAdapter
import com.ralriren.tienbac.tvremote.databinding.ActivityOnboardBinding
import com.ralriren.tienbac.tvremote.utils.AdsUtils
import com.ralriren.tienbac.tvremote.utils.Constants
import com.ralriren.tienbac.tvremote.utils.MyUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity

class OnboardActivity : LocaleAwareCompatActivity() {
	private lateinit var binding: ActivityOnboardBinding
	
	private lateinit var adapter: OnBoardingViewpagerAdapter
	
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityOnboardBinding.inflate(layoutInflater)
		setContentView(binding.root)
		
		MyUtils.setUpStatusBar(this, R.color.primary)
		
		// Runs on the main thread 300 ms after creation, once the layout has been set.
		Handler(Looper.getMainLooper()).postDelayed({
			AdsUtils().showNativeonBoarding(this)
			AdsUtils().loadNative(this, false)
		}, 300)
		
		AdsUtils().loadAdInterstitialAds(this)
		
		val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
		firebaseAnalytics.logEvent("Onboard", Bundle())
		
		// Reveal the skip button after five seconds
		val countDownTimer = object : CountDownTimer(5000, 1000) {
			override fun onTick(millisUntilFinished: Long) {
			}
			override fun onFinish() {
				binding.skip.visibility = View.VISIBLE
			}
		}
		countDownTimer.start()
		
		// The order matters: initViews reads the lateinit adapter, which initComponents must
		// assign first.
		initComponents()
		initViews()
		initEvents()
	}
	
	private fun initComponents() {
		adapter = OnBoardingViewpagerAdapter(this)
	}
	
	private fun initViews() {
		binding.vpOnboard.adapter = adapter
		// Swiping is off, so pages change only through the next button's setCurrentItem.
		binding.vpOnboard.setUserInputEnabled(false)
		binding.indicator.attachTo(binding.vpOnboard)
	}
	
	private fun initEvents() {
		val bundle = Bundle()
		// Skip does not write Constants.ONBOARD, unlike finishing through next on the last page.
		binding.skip.setOnClickListener {
			FirebaseAnalytics.getInstance(this).logEvent("Onboard_skip", bundle)
			FirebaseAnalytics.getInstance(this).logEvent("Onboard_startMain", bundle)
			startActivity(Intent(this, MainActivity::class.java).putExtra("SHOWADS", "INTER"))
			// Finishes this activity and those below it in the task, so pressing back from
			// MainActivity won't return here.
			finishAffinity()
		}
		binding.next.setOnClickListener {
			FirebaseAnalytics.getInstance(this).logEvent("Onboard_next", bundle)
			
			// Example: starting from page 0, two taps on next reach page 2, and the third tap
			// saves the flag and opens MainActivity.
			if (binding.vpOnboard.currentItem == 2) {
				App.defaultMMKV.encode(Constants.ONBOARD, true)
				
				FirebaseAnalytics.getInstance(this).logEvent("Onboard_startMain", bundle)
				startActivity(Intent(this, MainActivity::class.java).putExtra("SHOWADS", "INTER"))
				finishAffinity()
			} else {
				binding.vpOnboard.setCurrentItem(binding.vpOnboard.currentItem + 1)
			}
		}
		binding.vpOnboard.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				super.onPageSelected(position)
				Log.e("Ralriren", "onPageSelected : $position")
				// The ad layout stays hidden after this, since the pager never moves back.
				if(position == 2) {
					binding.layoutAds2.visibility = View.GONE
					Log.e("Ralriren", "onPageSelected View.GONE")
				}
				// Pages 0 and 2 use the primary_2 dot color, and page 1 uses primary.
				if(binding.vpOnboard.currentItem == 0 || binding.vpOnboard.currentItem == 2) {
					binding.indicator.selectedDotColor = ContextCompat.getColor(this@OnboardActivity, R.color.primary_2)
				} else {
					binding.indicator.selectedDotColor = ContextCompat.getColor(this@OnboardActivity, R.color.primary)
				}
			}
		})
		
	}
}
