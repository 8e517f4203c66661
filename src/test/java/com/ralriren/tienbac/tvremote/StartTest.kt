package com.ralriren.tienbac.tvremote

import com.connectsdk.standin.StandInTv
import com.ralriren.tienbac.tvremote.language.LanguageActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun plugInTv() {
        StandInTv.plugIn(StandInTv("Living room TV", "living-room", null, *StandInTv.ALL_CAPABILITIES.toTypedArray()))
    }

    @After
    fun unplug() = StandInTv.unplugAll()

    @Test
    fun firstLaunchChoosesLanguageAndOnboardsThenLaterLaunchOpensMain() {
        assertTrue(Screens.launch() is SplashActivity)
        val language = Screens.next() as LanguageActivity
        language.findViewById<android.view.View>(R.id.save).performClick()
        val onboard = Screens.next() as OnboardActivity
        repeat(3) { onboard.findViewById<android.view.View>(R.id.next).performClick(); Screens.idle() }
        assertTrue(Screens.next() is MainActivity)
        assertTrue(Screens.launch() is SplashActivity)
        assertTrue(Screens.next() is MainActivity)
    }
}
