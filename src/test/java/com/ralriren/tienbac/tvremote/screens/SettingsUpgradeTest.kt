package com.ralriren.tienbac.tvremote.screens

import android.content.Intent
import android.os.Vibrator
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.standin.StandInTv
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import com.ralriren.tienbac.tvremote.UpgradeActivity
import com.ralriren.tienbac.tvremote.language.LanguageActivity
import com.ralriren.tienbac.tvremote.utils.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsUpgradeTest {
    private val tv = StandInTv("Living room TV", "living-room", null, *StandInTv.ALL_CAPABILITIES.toTypedArray())
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow reports whether a vibration is running and how long it was asked to last.
     */
    private val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))

    @After
    fun unplug() {
        App.connectableDevice = null
        StandInTv.unplugAll()
    }

    /** Main with the stand-in TV connected, on the Settings tab. */
    private fun main(): MainActivity {
        StandInTv.plugIn(tv)
        // The device is connected before MainActivity is built, so the screens see a TV already
        // attached.
        App.connectableDevice = ConnectableDevice(tv).apply { connect() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab(main, R.id.navigation_settings)
        return main
    }

    private fun tab(main: MainActivity, item: Int) {
        main.binding.navView.selectedItemId = item
        Screens.idle()
    }

    /** Presses up on the Remote tab; true when the key vibrated. */
    private fun keyVibrates(main: MainActivity): Boolean {
        // The key lives on the Remote tab, so the helper switches there and back again, leaving
        // Settings showing for the next step.
        tab(main, R.id.navigation_remote)
        Screens.idle(100)
        main.findViewById<View>(R.id.up).performClick()
        // Counts as vibrated only when a vibration of exactly 80 ms is running just after the tap.
        val vibrated = vibrator.isVibrating && vibrator.milliseconds == 80L
        Screens.idle(100)
        tab(main, R.id.navigation_settings)
        return vibrated
    }

    private fun started(main: MainActivity, id: Int): Intent {
        main.findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun settingsSaveVibrationThatKeysFollowAndOpenLanguagePrivacyShareRate() {
        // A saved false makes the switch start unchecked.
        App.defaultMMKV.encode(Constants.VIBRATION, false)
        val main = main()
        val switch = main.findViewById<SwitchCompat>(R.id.switch_vibration)
        assertFalse(switch.isChecked)
        assertFalse(keyVibrates(main))
        // Each tap on the switch saves the new state, and the next key press follows it: on
        // vibrates, off does not.
        switch.performClick()
        assertTrue(App.defaultMMKV.decodeBool(Constants.VIBRATION, false))
        assertTrue(keyVibrates(main))
        switch.performClick()
        assertFalse(App.defaultMMKV.decodeBool(Constants.VIBRATION, true))
        assertFalse(keyVibrates(main))
        // All three presses reach the TV, whatever the vibration setting.
        assertEquals(listOf("UP", "UP", "UP"), tv.keys)

        assertEquals(LanguageActivity::class.java.name, started(main, R.id.language).component!!.className)
        // The privacy row opens the policy page as its data.
        assertEquals("https://policy-host.example/policy.html", started(main, R.id.privacy_and_term).dataString)
        // Share wraps a SEND intent in a chooser. The subject is the app name and the text carries
        // the store page link.
        val chooser = started(main, R.id.share_app)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=YOUR_APP_ID"))
        // Rate opens the market link with ACTION_VIEW.
        val rate = started(main, R.id.rate_app)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=YOUR_APP_ID", rate.dataString)
        // A phone with no app for the store link: the tap does nothing.
        shadowOf(app).checkActivities(true)
        main.findViewById<View>(R.id.rate_app).performClick()
        // With checkActivities on and nothing able to handle the link, no activity is started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun vibrationIsOnByDefault() {
        val main = main()
        assertTrue(main.findViewById<SwitchCompat>(R.id.switch_vibration).isChecked)
        assertTrue(keyVibrates(main))
    }

    @Test
    fun upgradeOpensOnOptionTwoMovesToOptionOneAndUpgradeShowsNextUpdate() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.pro.performClick()
        val upgrade = Screens.next() as UpgradeActivity
        // The screen opens with option 2 chosen, and the sale badge shown.
        assertTrue(upgrade.findViewById<View>(R.id.sale_50).isShown)
        // Term and privacy both open the same policy page.
        for (link in listOf(R.id.term, R.id.privacy)) {
            upgrade.findViewById<View>(link).performClick()
            val view = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals("https://app-policy.example/policy.html", view.dataString)
        }
        assertFalse(upgrade.isFinishing)
        // Upgrade shows the not-yet-available toast and closes the screen.
        upgrade.findViewById<View>(R.id.upgrade).performClick()
        assertEquals("We will update this feature on next update", ShadowToast.getTextOfLatestToast())
        assertTrue(upgrade.isFinishing)

        val other = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        val option1 = other.findViewById<View>(R.id.background_option_1)
        val option2 = other.findViewById<View>(R.id.background_option_2)
        // On a fresh screen only option 2 carries a background highlight.
        assertNull(option1.background)
        assertNotNull(option2.background)
        // Choosing option 1 moves the highlight to it and hides the sale badge.
        other.findViewById<View>(R.id.option_1).performClick()
        assertFalse(other.findViewById<View>(R.id.sale_50).isShown)
        assertNotNull(option1.background)
        assertNull(option2.background)
        // Close finishes the screen.
        other.findViewById<View>(R.id.close).performClick()
        assertTrue(other.isFinishing)
    }
}
