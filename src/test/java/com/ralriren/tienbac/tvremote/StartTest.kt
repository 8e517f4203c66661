/*
 * Robolectric tests of the launch path and of the main screen's bottom-tab navigation. Before each
 * test a StandInTv with every capability is plugged in, and after each test all are unplugged. The
 * tests move through activities with Screens and assert which tab fragment is visible, by tag "1"
 * to "4". The tests also check the title in deviceName and how the back button behaves.
 */
package com.ralriren.tienbac.tvremote

import android.view.View
import com.connectsdk.standin.StandInTv
import com.ralriren.tienbac.tvremote.language.LanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun plugInTv() {
        // Plugged in fresh for every test and removed by unplug, so no TV carries over from one
        // test to the next.
        StandInTv.plugIn(StandInTv("Living room TV", "living-room", null, *StandInTv.ALL_CAPABILITIES.toTypedArray()))
    }

    @After
    fun unplug() = StandInTv.unplugAll()

    @Test
    fun firstLaunchChoosesLanguageAndOnboardsThenLaterLaunchOpensMain() {
        assertTrue(Screens.launch() is SplashActivity)
        val language = Screens.next() as LanguageActivity
        language.findViewById<View>(R.id.save).performClick()
        val onboard = Screens.next() as OnboardActivity
        // Three Next clicks move through onboarding. Screens.next then picks up the activity the
        // last click started.
        repeat(3) { onboard.findViewById<View>(R.id.next).performClick(); Screens.idle() }
        val main = Screens.next() as MainActivity
        // Tag "1" is the remote tab, as the tab table in the last test shows.
        assertTrue(main.supportFragmentManager.findFragmentByTag("1")!!.isVisible)
        assertTrue(Screens.launch() is SplashActivity)
        assertTrue(Screens.next() is MainActivity)
    }

    @Test
    fun aRecreatedMainHoldsOneFragmentPerTabAfterCastScreensWereOpen() {
        var controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        for (screen in listOf(R.id.photo, R.id.google_drive)) {
            // The cast tab must be selected each time, because after a recreate the remote tab is
            // shown again.
            controller.get().binding.navView.selectedItemId = R.id.navigation_cast
            Screens.idle()
            controller.get().findViewById<View>(screen).performClick()
            Screens.idle(500)
            // The main activity is recreated after each cast screen is opened. Exactly one
            // fragment per tab must remain, with no duplicates, and only "1" is visible. The tags
            // are sorted because the order of the fragments is not part of the rule.
            controller = controller.recreate()
            Screens.idle()
            val tabs = controller.get().supportFragmentManager.fragments
            assertEquals(listOf("1", "2", "3", "4"), tabs.map { it.tag }.sorted())
            assertEquals(listOf("1"), tabs.filter { it.isVisible }.map { it.tag })
        }
    }

    @Test
    fun eachTabShowsItsFragmentAndTitleAndCastBackReturnsToItsMenu() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each entry maps a nav item to its fragment tag and to the title shown in deviceName.
        // Remote comes last, so the loop ends with the screen back on the remote tab.
        val tabs = listOf(
            Triple(R.id.navigation_apps, "2", R.string.title_apps),
            Triple(R.id.navigation_cast, "3", R.string.title_cast),
            Triple(R.id.navigation_settings, "4", R.string.title_settings),
            Triple(R.id.navigation_remote, "1", R.string.title_remote)
        )
        for ((item, tag, title) in tabs) {
            main.binding.navView.selectedItemId = item
            Screens.idle()
            for (other in listOf("1", "2", "3", "4")) {
                // For each selected tab, exactly one of the four fragments is visible and the
                // other three are hidden.
                assertEquals(other == tag, main.supportFragmentManager.findFragmentByTag(other)!!.isVisible)
            }
            assertEquals(main.getString(title), main.binding.deviceName.text)
        }
        main.binding.navView.selectedItemId = R.id.navigation_cast
        Screens.idle()
        main.findViewById<View>(R.id.screen_mirroring).performClick()
        Screens.idle()
        // Opening screen mirroring shows the back button. System back then hides it and shows the
        // cast menu again.
        assertEquals(View.VISIBLE, main.binding.back.visibility)
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertEquals(View.GONE, main.binding.back.visibility)
        assertTrue(main.findViewById<View>(R.id.screen_mirroring).isShown)
    }
}
