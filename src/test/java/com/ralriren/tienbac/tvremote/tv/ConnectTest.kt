/*
 * Covers finding TVs in the discovery dialog and connecting to one with or without a PIN, as well
 * as disconnecting, a wrong PIN and a TV reported twice. Each test checks both the plugged-in TV's
 * own state and what MainActivity shows: the header name, the visible tab fragment, dialogs and
 * toasts.
 */
package com.ralriren.tienbac.tvremote.tv

import android.view.View
import android.widget.TextView
import com.connectsdk.standin.StandInTv
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConnectTest : TvBase() {
    @Test
    fun discoveryListsTheTvsAndPinPairingConnects() {
        val tv = plug("Living room TV", "living-room", "1234")
        val bedroom = plug("Bedroom TV", "bedroom")
        tab(R.id.navigation_apps)
        val list = discover()
        // Each row shows the TV's name followed by its label.
        assertEquals(listOf(listOf("Living room TV", "living-room"), listOf("Bedroom TV", "bedroom")), rows(list))
        // Unplugging a TV while the dialog is open removes its row once the main looper runs.
        StandInTv.unplug(bedroom)
        Screens.idle()
        assertEquals(listOf(listOf("Living room TV", "living-room")), rows(list))
        click(list.getChildAt(0))
        typePin("1234")
        assertTrue(tv.isRemoteConnected)
        assertEquals("Living room TV", App.connectableDevice?.friendlyName)
        assertEquals("Living room TV", main.binding.deviceName.text)
        // Connecting switches to the fragment tagged "1", even though the apps tab was selected
        // before discovery.
        assertTrue(main.supportFragmentManager.findFragmentByTag("1")!!.isVisible)
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // After 5000 ms of idle time the loading dialog is gone, and the latest dialog is one
        // whose ok button text starts with OK and an opening parenthesis.
        Screens.idle(5000)
        assertFalse(loading.isShowing)
        assertTrue(dialogView<TextView>(R.id.ok).text.startsWith(main.getString(R.string.ok) + " ("))
    }

    @Test
    fun tvConfirmedOnItsScreenConnectsAndDisconnectClearsIt() {
        val tv = plug("Bedroom TV", "bedroom")
        val list = discover()
        click(list.getChildAt(0))
        val ok = main.getString(R.string.ok) + " ("
        // Without a PIN the TV confirms at once, so this dialog is already showing right after the
        // tap.
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.ok)?.text?.startsWith(ok) == true })
        assertTrue(tv.isRemoteConnected)
        assertEquals("Bedroom TV", main.binding.deviceName.text)
        Screens.idle(5000)
        tab(R.id.navigation_apps)
        click(main.binding.connect)
        // The disconnect dialog's text ends with a line holding the connected TV's name.
        assertTrue(dialogView<TextView>(R.id.content).text.endsWith("\nBedroom TV"))
        click(dialogView<TextView>(R.id.disconnect))
        assertNull(App.connectableDevice)
        assertFalse(tv.isRemoteConnected)
        assertTrue(view<View>("2", R.id.connect_container).isShown)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun wrongPinFailsWithTheCannotConnectToast() {
        val tv = plug("Living room TV", "living-room", "1234")
        click(discover().getChildAt(0))
        typePin("9999")
        assertFalse(tv.isRemoteConnected)
        assertNull(App.connectableDevice)
        assertEquals(main.getString(R.string.title_remote), main.binding.deviceName.text)
        assertEquals(main.getString(R.string.cannot_connect_device), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTvFoundTwiceIsListedOnceAndNothingIsListedAfterCancel() {
        plug("Living room TV", "living-room")
        plug("Living room TV", "living-room")
        val list = discover()
        assertEquals(listOf(listOf("Living room TV", "living-room")), rows(list))
        // After cancel the old list stops updating: a TV plugged in later leaves it at one row,
        // while a new discovery shows both TVs.
        click(dialogView<View>(R.id.cancel))
        plug("Bedroom TV", "bedroom")
        Screens.idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(listOf(listOf("Living room TV", "living-room"), listOf("Bedroom TV", "bedroom")), rows(discover()))
    }
}
