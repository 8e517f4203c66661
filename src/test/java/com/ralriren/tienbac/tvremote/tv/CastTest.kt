/*
 * Exercises the cast tab: casting an image URL typed into a dialog, and starting screen mirroring
 * either directly on the TV or through the system's cast settings. A local JDK HttpServer serves a
 * real image, so the test can check that the TV fetched it. The last test switches TVs to check
 * that mirroring follows the current connection.
 */
package com.ralriren.tienbac.tvremote.tv

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class CastTest : TvBase() {
    private fun cast(id: Int) {
        tab(R.id.navigation_cast)
        click(view<View>("3", id))
    }

    @Test
    fun anImageUrlIsShownAndFetchedByTheTv() {
        val image = ByteArray(3000) { it.toByte() }
        // Port 0 lets the system pick a free port on the loopback address; the URL below reads the
        // bound port back from server.address.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/cat.png") {
            it.responseHeaders.add("Content-Type", "image/png")
            it.sendResponseHeaders(200, image.size.toLong())
            it.responseBody.use { out -> out.write(image) }
        }
        server.start()
        try {
            val tv = plug("Living room TV", "living-room")
            connect(tv)
            val url = "http://${server.address.address.hostAddress}:${server.address.port}/cat.png"
            cast(R.id.online_images)
            // Typing may take longer than the wait for a pending cast.
            Screens.idle(11000)
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            dialogView<EditText>(R.id.url).setText(url)
            click(dialogView<View>(R.id.cast))
            assertEquals(url, tv.mediaUrl)
            assertEquals("image/*", tv.mediaMimeType)
            // Waits up to 10000 ms for the TV to fetch the URL, then checks that all 3000 bytes
            // arrived.
            assertTrue(tv.awaitFetch(10000))
            assertEquals(3000L, tv.fetchBytes)
            assertEquals("image/png", tv.fetchContentType)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun directMirrorStartsOnTheTvAndMiracastFallsBackToCastSettingsThenAToast() {
        val tv = plug("Living room TV", "living-room")
        connect(tv)
        cast(R.id.screen_mirroring)
        click(view<View>("3", R.id.start))
        assertTrue(tv.isMirroring)
        assertTrue(ShadowLog.getLogsForTag("TvRemoteLog").any { it.msg == "start" })
        view<TabLayout>("3", R.id.tab_layout).getTabAt(1)!!.select()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // With checkActivities on, starting an activity that nothing resolves fails, so with no
        // settings screen registered the app falls back to the toast.
        app.checkActivities(true)
        click(view<View>("3", R.id.start))
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast())
        // Each pass registers one more settings action; once both resolve, the WIFI_DISPLAY one is
        // started, so it is tried before CAST_SETTINGS.
        for (action in listOf("android.settings.CAST_SETTINGS", "android.settings.WIFI_DISPLAY_SETTINGS")) {
            val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = action } }
            shadowOf(main.packageManager).addResolveInfoForIntent(Intent(action), info)
            click(view<View>("3", R.id.start))
            assertEquals(action, app.nextStartedActivity.action)
        }
    }

    @Test
    fun afterSwitchingTvsDirectMirrorStartsOnTheTvConnectedNow() {
        val kitchen = plug("Kitchen TV", "kitchen")
        val den = plug("Den TV", "den")
        connect(kitchen)
        cast(R.id.screen_mirroring)
        click(view<View>("3", R.id.start))
        // Reset so the final assertion shows that the second start did not reach the kitchen TV.
        kitchen.isMirroring = false
        click(main.binding.connect)
        click(dialogView<View>(R.id.disconnect))
        connect(den)
        click(view<View>("3", R.id.start))
        assertTrue(den.isMirroring)
        assertFalse(kitchen.isMirroring)
    }
}
