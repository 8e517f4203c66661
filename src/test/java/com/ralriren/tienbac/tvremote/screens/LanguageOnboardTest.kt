/*
 * Covers the language picker and the onboarding pager. The language tests read which of the
 * sixteen rows is checked, from either the device locale or the code saved under "Language".
 * Saving stores the code, applies the locale and restarts the app at the splash screen. The
 * onboarding test pages through three title and content pairs with Next, then checks the saved
 * flag and the start of MainActivity. A second instance checks that Skip appears only about five
 * seconds after creation. The tests change the JVM default locale, so restoreLocale puts back the
 * one captured when the class was built.
 */
package com.ralriren.tienbac.tvremote.screens

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.OnboardActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import com.ralriren.tienbac.tvremote.SplashActivity
import com.ralriren.tienbac.tvremote.language.LanguageActivity
import com.zeugmasolutions.localehelper.LocaleHelper
import com.zeugmasolutions.localehelper.Locales
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageOnboardTest {
    /**
     * Captured when the test instance is built, before any test changes the default.
     */
    private val device = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(device)

    private fun language(): Activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get().also { Screens.idle() }

    /** The laid-out rows that are checked. */
    private fun checked(a: Activity): List<Int> {
        val list = a.findViewById<RecyclerView>(R.id.rv_list_language)
        assertEquals(16, list.adapter!!.itemCount)
        // Only rows with a laid-out view holder are inspected; rows never bound count as
        // unchecked.
        return (0 until 16).filter { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<CheckBox>(R.id.check)?.isChecked == true }
    }

    @Test
    fun settingsLanguageChoiceIsSavedAppliedAndRestartsAtSplash() {
        // With Korean as the device default, the picker checks row 10.
        Locale.setDefault(Locales.Korean)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.navView.selectedItemId = R.id.navigation_settings
        Screens.idle()
        main.findViewById<View>(R.id.language).performClick()
        val language = Screens.next() as LanguageActivity
        assertEquals(listOf(10), checked(language))
        // Row 11 is Portuguese, and tapping it moves the check there.
        val row = language.findViewById<RecyclerView>(R.id.rv_list_language).findViewHolderForAdapterPosition(11)!!.itemView
        assertEquals("Portuguese", row.findViewById<TextView>(R.id.tv_language).text)
        row.performClick()
        Screens.idle()
        assertEquals(listOf(11), checked(language))
        language.findViewById<View>(R.id.save).performClick()
        Screens.idle()
        // Save stores "pt" and applies it to both the JVM default and the activity's locale.
        assertEquals("pt", App.defaultMMKV.decodeString("Language"))
        assertEquals(Locales.Portuguese, Locale.getDefault())
        assertEquals(Locales.Portuguese, LocaleHelper.getLocale(language))
        assertTrue(App.defaultMMKV.decodeBool("set language", true))
        val splash = Screens.next() as SplashActivity
        // The flags must be exactly new task plus clear top.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, splash.intent.flags)
        assertTrue(language.isFinishing)
        // A fresh picker under a Korean default still checks row 11, so the saved code wins over
        // the device locale.
        Locale.setDefault(Locales.Korean)
        assertEquals(listOf(11), checked(language()))
    }

    @Test
    fun unknownLanguageCodeChecksEnglish() {
        App.defaultMMKV.encode("Language", "pl")
        // A saved code such as "pl" checks row 0, English.
        assertEquals(listOf(0), checked(language()))
        // The onboarding ad it asked for failed to load, so a later screen may ask again.
        assertFalse(App.loading_NativeAd_Onboarding)
    }

    @Test
    fun onboardingShowsThreePagesThenNextOrSkipOpensMain() {
        val onboard = Robolectric.buildActivity(OnboardActivity::class.java).setup().get()
        Screens.idle()
        val pages = listOf(
            R.string.title_onboard_1 to R.string.content_onboard_1,
            R.string.title_onboard_2 to R.string.content_onboard_2,
            R.string.title_onboard_3 to R.string.content_onboard_3
        )
        val pager = onboard.findViewById<ViewPager2>(R.id.vp_onboard)
        // Each page must be current and show exactly its title and content, and the activity must
        // not yet finish; Next then moves to the next page.
        for ((page, texts) in pages.withIndex()) {
            assertEquals(page, pager.currentItem)
            val shown = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!.itemView
            assertEquals(texts.toList().map { onboard.getString(it) }.toSet(), Screens.texts(shown).toSet())
            assertFalse(onboard.isFinishing)
            onboard.findViewById<View>(R.id.next).performClick()
            Screens.idle(500)
        }
        // After the third Next, the onboard flag is saved and the activity finishes into
        // MainActivity.
        assertTrue(App.defaultMMKV.decodeBool("onboard"))
        assertTrue(onboard.isFinishing)
        assertTrue(Screens.next(0) is MainActivity)

        // The time is read before the build, so the idle below ends 4900 ms after creation.
        val created = SystemClock.uptimeMillis()
        val skipping = Robolectric.buildActivity(OnboardActivity::class.java).setup().get()
        val skip = skipping.findViewById<View>(R.id.skip)
        Screens.idle(created + 4900 - SystemClock.uptimeMillis())
        // Skip is still hidden at 4.9 s and is showing by 5.1 s.
        assertFalse(skip.isShown)
        Screens.idle(200)
        assertTrue(skip.isShown)
        skip.performClick()
        assertTrue(skipping.isFinishing)
        assertTrue(Screens.next(0) is MainActivity)
    }
}
