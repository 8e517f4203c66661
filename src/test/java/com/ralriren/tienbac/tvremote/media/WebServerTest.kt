package com.ralriren.tienbac.tvremote.media

import android.view.View
import com.ralriren.tienbac.tvremote.PlayMediaVideoActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.ui.cast.MediaFragment
import com.ralriren.tienbac.tvremote.utils.WebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WebServerTest {
    @Before fun setUp() = Phone.setUp()
    @After fun tearDown() = Phone.tearDown()

    @Test
    fun thePlayersServerAnswersARangeOnTheTvsUrlFollowsTheListAndFreesThePortWhenClosed() {
        // The file's bytes are kept so that the test can compare the exact slices served.
        val a = File(Phone.add(Phone.VIDEO, "Movies", "a.mp4", 1000)).readBytes()
        Phone.add(Phone.VIDEO, "Movies", "b.mp4", 600)
        Phone.choose(Phone.openCast(R.id.video), R.id.rv_media, 0)
        val player = Phone.player<PlayMediaVideoActivity>()
        val url = Phone.tv.mediaUrl
        // bytes=100-199 is inclusive, so 100 bytes come back. copyOfRange ends at 200 because its
        // end is exclusive.
        assertEquals(Reply(206, "bytes 100-199/1000", a.copyOfRange(100, 200)), get(url, "bytes=100-199"))
        player.findViewById<View>(R.id.next).performClick()
        assertEquals(600L, Phone.fetched())
        // After next, the same URL now serves b.mp4 (600 bytes).
        assertEquals(url, Phone.tv.mediaUrl)
        // Once the player is destroyed, a new server starts and stops on 8080 again, which shows
        // that the port was released.
        Phone.destroy(player)
        WebServer(8080, MediaFragment.VIDEO, "").apply { start() }.stop()
    }

    @Test
    fun rangesFollowHttp() {
        val path = Phone.add(Phone.VIDEO, "Movies", "a.mp4", 1000)
        val a = File(path).readBytes()
        val server = WebServer(8080, MediaFragment.VIDEO, path).apply { start() }
        try {
            val url = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":8080/a.mp4"
            // With no Range header the reply is 200 with the whole body and no Content-Range.
            assertEquals(Reply(200, null, a), get(url, null))
            // A suffix range of -100 on 1000 bytes means the last 100 bytes: 900 to 999.
            assertEquals(Reply(206, "bytes 900-999/1000", a.copyOfRange(900, 1000)), get(url, "bytes=-100"))
            // An open end runs to the last byte, so 990- covers 990 to 999.
            assertEquals(Reply(206, "bytes 990-999/1000", a.copyOfRange(990, 1000)), get(url, "bytes=990-"))
            // An end past the file is cut to 999, the last byte.
            assertEquals(Reply(206, "bytes 995-999/1000", a.copyOfRange(995, 1000)), get(url, "bytes=995-2000"))
            // A start of 1000 equals the size, so no byte can be served and the reply is 416.
            assertEquals(416, get(url, "bytes=1000-").status)
        } finally {
            // Stopped in finally so that a failed assertion does not leave 8080 bound for the next
            // test.
            server.stop()
        }
    }

    /**
     * The type defaults to video/mp4 so expected replies can leave it out.
     */
    private class Reply(val status: Int, val contentRange: String?, val body: ByteArray, val type: String? = "video/mp4") {
        override fun equals(other: Any?) = other is Reply && status == other.status &&
            contentRange == other.contentRange && body.contentEquals(other.body) && type == other.type
        override fun toString() = "$status $contentRange $type ${body.size} bytes"
        /**
         * Hashing only the status agrees with equals, because equal replies always share a status.
         */
        override fun hashCode() = status
    }

    private fun get(url: String, range: String?): Reply {
        val c = URL(url).openConnection() as HttpURLConnection
        if (range != null) c.setRequestProperty("Range", range)
        // HttpURLConnection throws on inputStream for error statuses, so replies of 400 and above
        // are read from errorStream.
        val body = (if (c.responseCode < 400) c.inputStream else c.errorStream).use { it.readBytes() }
        return Reply(c.responseCode, c.getHeaderField("Content-Range"), body, c.contentType).also { c.disconnect() }
    }
}
