/*
 * Checks the remote tab against a plugged-in TV: the key buttons, volume and channel, mute, the
 * vibration setting, the touchpad on the second inner tab, switching TVs, the discovery prompt
 * when no TV is connected, and the not-supported toast for a TV lacking a capability. Keys are
 * clicked in the fragment tagged "1". Touch events go straight to its mouse_control view, and the
 * looper runs after each event.
 */
package com.ralriren.tienbac.tvremote.tv

import android.content.Context
import android.os.SystemClock
import android.os.VibratorManager
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RemoteTest : TvBase() {
    private fun key(id: Int) = click(view<View>("1", id))

    /**
     * VibratorManager needs API 31 or higher; the shadow of its default vibrator reports whether a
     * vibration is running and how long it lasts.
     */
    private fun vibrator() = shadowOf((main.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator)

    private fun touch(action: Int, x: Float, y: Float) {
        view<View>("1", R.id.mouse_control).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        Screens.idle()
    }

    @Test
    fun eachKeyReachesTheTvAndTheSettingDecidesVibration() {
        val tv = plug("Living room TV", "living-room")
        connect(tv)
        for (id in listOf(R.id.up, R.id.down, R.id.left, R.id.right, R.id.button_ok, R.id.back, R.id.home, R.id.previous, R.id.next)) key(id)
        assertEquals(listOf("UP", "DOWN", "LEFT", "RIGHT", "OK", "BACK", "HOME", "PREVIOUS", "NEXT"), tv.keys)
        assertTrue(vibrator().isVibrating)
        // The last key press vibrated for 80 ms.
        assertEquals(80, vibrator().milliseconds)
        for (id in listOf(R.id.volume_up, R.id.volume_up, R.id.volume_down, R.id.chanel_up, R.id.chanel_up, R.id.chanel_down)) key(id)
        // Two ups and one down give 11, so the TV starts at volume 10; the channel likewise goes
        // from 1 to 2.
        assertEquals(11, tv.volume)
        assertEquals(2, tv.channel)
        key(R.id.keyboard)
        assertTrue(tv.isTextInputSubscribed)
        tab(R.id.navigation_settings)
        click(view<View>("4", R.id.switch_vibration))
        tab(R.id.navigation_remote)
        // Letting 100 ms pass ends the earlier 80 ms vibration, so the check after power shows
        // that no new vibration started once the setting was off.
        Screens.idle(100)
        key(R.id.power)
        assertFalse(tv.isOn)
        assertFalse(vibrator().isVibrating)
    }

    @Test
    fun muteReadsTheTvThenSetsTheOpposite() {
        val tv = plug("Living room TV", "living-room")
        connect(tv)
        key(R.id.mute)
        assertTrue(tv.isMuted)
        key(R.id.mute)
        assertFalse(tv.isMuted)
    }

    @Test
    fun touchpadMovesAndClicksWhileItsTabIsShown() {
        val tv = plug("Living room TV", "living-room")
        connect(tv)
        val tabs = view<TabLayout>("1", R.id.tab_switch_center_control)
        tabs.getTabAt(1)!!.select()
        assertTrue(tv.isMouseConnected)
        touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(MotionEvent.ACTION_MOVE, 50f, 60f)
        // The pointer moves by the finger's travel since the down event: (50-10, 60-10) = (40,
        // 50).
        assertEquals(40f, tv.pointerX)
        assertEquals(50f, tv.pointerY)
        // Back up and left: the pointer follows the finger's travel, not its position.
        touch(MotionEvent.ACTION_MOVE, 30f, 45f)
        touch(MotionEvent.ACTION_UP, 30f, 45f)
        // The second move travels (-20, -15) from (50, 60), so the pointer ends at (20, 35); an up
        // after moving counts no click.
        assertEquals(20f, tv.pointerX)
        assertEquals(35f, tv.pointerY)
        assertEquals(0, tv.clicks)
        touch(MotionEvent.ACTION_DOWN, 20f, 20f)
        // A down then an up only 5 pixels away counts as one click.
        touch(MotionEvent.ACTION_UP, 25f, 25f)
        assertEquals(1, tv.clicks)
        // Leaving the touchpad tab disconnects the mouse.
        tabs.getTabAt(0)!!.select()
        assertFalse(tv.isMouseConnected)
    }

    @Test
    fun afterSwitchingTvsKeysVolumeAndTouchpadReachTheTvConnectedNow() {
        val kitchen = plug("Kitchen TV", "kitchen")
        val den = plug("Den TV", "den")
        val tabs = view<TabLayout>("1", R.id.tab_switch_center_control)
        connect(kitchen)
        key(R.id.up)
        tabs.getTabAt(1)!!.select()
        // The touchpad is opened and closed on the kitchen TV first, so the later move must still
        // reach the den TV.
        tabs.getTabAt(0)!!.select()
        click(main.binding.connect)
        click(dialogView<View>(R.id.disconnect))
        connect(den)
        key(R.id.down)
        key(R.id.volume_up)
        tabs.getTabAt(1)!!.select()
        touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(MotionEvent.ACTION_MOVE, 40f, 30f)
        assertEquals(listOf("UP"), kitchen.keys)
        assertEquals(listOf("DOWN"), den.keys)
        assertEquals(11, den.volume)
        assertTrue(den.isMouseConnected)
        assertEquals(30f, den.pointerX)
        // From (10, 10) to (40, 30) the den pointer moves (30, 20), and the den volume rose from
        // 10 to 11.
        assertEquals(20f, den.pointerY)
    }

    @Test
    fun withNoTvAKeyTheImageCastAndMirroringOpenDiscovery() {
        val tv = plug("Living room TV", "living-room")
        val discoveryOpen = { ShadowDialog.getLatestDialog().let { it.isShowing && it.findViewById<View>(R.id.rv_devices) != null } }
        key(R.id.up)
        assertTrue(discoveryOpen())
        assertFalse(vibrator().isVibrating)
        assertEquals(emptyList<String>(), tv.keys)
        tab(R.id.navigation_cast)
        click(view<View>("3", R.id.online_images))
        click(dialogView<View>(R.id.cast))
        assertTrue(discoveryOpen())
        click(view<View>("3", R.id.screen_mirroring))
        // Dismissing the latest dialog first means the check below can only pass on a dialog that
        // start opens.
        ShadowDialog.getLatestDialog().dismiss()
        click(view<View>("3", R.id.start))
        assertTrue(discoveryOpen())
        assertFalse(tv.isMirroring)
    }

    @Test
    fun aTvWithoutAControlShowsNotSupported() {
        // The TV is given only KeyControl.Any as a capability, and no PIN.
        val tv = plug("Living room TV", "living-room", null, "KeyControl.Any")
        connect(tv)
        val notSupported = main.getString(R.string.service_not_support)
        key(R.id.chanel_up)
        assertEquals(notSupported, ShadowToast.getTextOfLatestToast())
        // The channel stays at its starting 1.
        assertEquals(1, tv.channel)
        // Clearing toasts makes each later check see a toast from its own action.
        ShadowToast.reset()
        view<TabLayout>("1", R.id.tab_switch_center_control).getTabAt(1)!!.select()
        Screens.idle()
        assertEquals(notSupported, ShadowToast.getTextOfLatestToast())
        assertFalse(tv.isMouseConnected)
        ShadowToast.reset()
        tab(R.id.navigation_apps)
        click(view<RecyclerView>("2", R.id.rv_app).getChildAt(0))
        assertEquals(notSupported, ShadowToast.getTextOfLatestToast())
    }
}
