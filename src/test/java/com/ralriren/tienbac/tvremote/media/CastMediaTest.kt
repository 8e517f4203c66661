package com.ralriren.tienbac.tvremote.media

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.standin.StandInTv
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.PlayMediaAudioActivity
import com.ralriren.tienbac.tvremote.PlayMediaPhotoActivity
import com.ralriren.tienbac.tvremote.PlayMediaVideoActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CastMediaTest {
    /**
     * A getter rather than a stored val, because the test instance is built before setUp replaces
     * Phone.tv; a val would capture the previous test's TV or hit an uninitialized lateinit.
     */
    private val tv get() = Phone.tv

    @Before fun setUp() = Phone.setUp()
    @After fun tearDown() = Phone.tearDown()

    @Test
    fun photoIsCastFromTheServerAndTheSlideshowPausesAndMovesThroughTheList() {
        // Sizes 300 and 500 let fetched() tell the two photos apart.
        Phone.add(Phone.IMAGES, "Camera", "a.png", 300)
        Phone.add(Phone.IMAGES, "Camera", "b.png", 500)
        Phone.choose(Phone.openCast(R.id.photo), R.id.rv_media, 0)
        val player = Phone.player<PlayMediaPhotoActivity>()
        // 300 bytes means the first row, a.png, was served to the TV.
        assertEquals(300L, Phone.fetched())
        assertEquals("image/png", tv.fetchContentType)
        // Seven seconds pass after this tap with the pager still on item 0, so the slideshow is
        // stopped at this point.
        player.findViewById<View>(R.id.play).performClick()
        Screens.idle(7000)
        assertEquals(0, player.findViewById<ViewPager2>(R.id.vp_media_list).currentItem)
        // The second tap restarts the slideshow. No new fetch happens at once (still 300 bytes),
        // but within 6.1 s it moves on to b.png (500 bytes).
        player.findViewById<View>(R.id.play).performClick()
        assertEquals(300L, Phone.fetched())
        Screens.idle(6100)
        assertEquals(500L, Phone.fetched())
        assertEquals("b.png", player.findViewById<TextView>(R.id.name).text)
        // Previous and next each make the TV fetch the neighbouring photo again.
        player.findViewById<View>(R.id.previous).performClick()
        assertEquals(300L, Phone.fetched())
        player.findViewById<View>(R.id.next).performClick()
        assertEquals(500L, Phone.fetched())
    }

    @Test
    fun videoIsCastSkippingAMissingFileAndPlayPauseGoToTheTv() {
        // A size of -1 gives a provider row with no file on disk, and that row sits at position 0.
        Phone.add(Phone.VIDEO, "Movies", "gone.mp4", -1)
        Phone.add(Phone.VIDEO, "Movies", "clip.mp4", 700)
        Phone.choose(Phone.openCast(R.id.video), R.id.rv_media, 0)
        val player = Phone.player<PlayMediaVideoActivity>()
        // Choosing the missing file shows the cast_fail toast, and the 700-byte clip.mp4 is what
        // the TV ends up fetching.
        assertEquals(player.getString(R.string.cast_fail), ShadowToast.getTextOfLatestToast())
        assertEquals(700L, Phone.fetched())
        assertEquals("video/mp4", tv.fetchContentType)
        assertTrue(tv.isMediaPlaying)
        // Each tap on play toggles playback on the TV itself.
        player.findViewById<View>(R.id.play).performClick()
        assertFalse(tv.isMediaPlaying)
        player.findViewById<View>(R.id.play).performClick()
        assertTrue(tv.isMediaPlaying)
    }

    @Test
    fun videoPlayerGivesItsControlsBackWhenTheTvHasNoPlayer() {
        Phone.add(Phone.VIDEO, "Movies", "clip.mp4", 700)
        val main = Phone.openCast(R.id.video)
        // Swapped in after the Cast screen opened but before the tap: this TV offers only a
        // key-control capability and has no media player.
        App.connectableDevice = ConnectableDevice(StandInTv("Old TV", "old", null, "KeyControl.Any"))
        Phone.choose(main, R.id.rv_media, 0)
        val player = Phone.player<PlayMediaVideoActivity>()
        // With no player service, the activity shows service_not_support, hides the spinner and
        // leaves the play button visible.
        assertEquals(player.getString(R.string.service_not_support), ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, player.findViewById<View>(R.id.loading).visibility)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.play).visibility)
    }

    @Test
    fun musicIsCastAndSeekPauseAndResumeGoToTheTv() {
        // The extra ARTIST column is merged into the row, and the list shows it under the name.
        val song = Phone.add(Phone.AUDIO, "Music", "song.mp3", 400, MediaStore.Audio.Media.ARTIST to "Ann")
        val tune = Phone.add(Phone.AUDIO, "Music", "tune.mp3", 200, MediaStore.Audio.Media.ARTIST to "Bo")
        // Registers a duration of 60000 ms for each file's URI, so the player reads a 60 s length
        // from the metadata retriever.
        for (file in listOf(song, tune)) ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(
            RuntimeEnvironment.getApplication(), Uri.fromFile(File(file))), METADATA_KEY_DURATION, "60000")
        val main = Phone.openCast(R.id.audio)
        assertEquals(listOf("song.mp3", "Ann", "tune.mp3", "Bo"), Screens.texts(Phone.list(main, R.id.rv_media)))
        Phone.choose(main, R.id.rv_media, 0)
        val player = Phone.player<PlayMediaAudioActivity>()
        assertEquals(400L, Phone.fetched())
        assertEquals("audio/mp3", tv.fetchContentType)
        val bar = player.findViewById<SeekBar>(R.id.duration)
        // Setting progress from code does not fire the touch callbacks, so the test calls
        // onStopTrackingTouch itself. Half the bar of a 60000 ms track is a seek to 30000 ms.
        bar.progress = bar.max / 2
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(30000L, tv.mediaPosition)
        player.findViewById<View>(R.id.play).performClick()
        assertFalse(tv.isMediaPlaying)
        player.findViewById<View>(R.id.play).performClick()
        assertTrue(tv.isMediaPlaying)
        // Next moves on to tune.mp3, which the 200-byte fetch and the name label confirm.
        player.findViewById<View>(R.id.next).performClick()
        assertEquals(200L, Phone.fetched())
        assertEquals("tune.mp3", player.findViewById<TextView>(R.id.name).text)
    }

    @Test
    fun withNoTvChoosingAnItemOpensDiscovery() {
        // With no device connected, tapping an item opens the device-discovery dialog and no
        // player is started.
        App.connectableDevice = null
        Phone.add(Phone.IMAGES, "Camera", "a.png", 300)
        Phone.choose(Phone.openCast(R.id.photo), R.id.rv_media, 0)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rv_devices))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun refusedPermissionShowsADialogNamingTheKindWhereAllowAsksAgainAndCancelCloses() {
        val app = RuntimeEnvironment.getApplication()
        // Images and video are refused; audio keeps the grant from Phone.setUp.
        shadowOf(app).denyPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        Phone.add(Phone.IMAGES, "Camera", "a.png", 300)
        val main = Phone.openCast(R.id.photo)
        answer(main, PERMISSION_DENIED)
        val photos = ShadowDialog.getLatestDialog()
        // The dialog text is "TV Remote " followed by the string for the kind that was refused.
        assertEquals("TV Remote " + app.getString(R.string.permission_image_require),
            photos.findViewById<TextView>(R.id.content).text)
        // Allow asks again. After the grant and a granted answer, the dialog closes and the single
        // photo is listed.
        photos.findViewById<View>(R.id.allow).performClick()
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES)
        answer(main, PERMISSION_GRANTED)
        assertFalse(photos.isShowing)
        assertEquals(1, Phone.list(main, R.id.rv_media).adapter!!.itemCount)

        // Back returns to the Cast menu so that the video button can be tapped.
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        main.findViewById<View>(R.id.video).performClick()
        Screens.idle(500)
        answer(main, PERMISSION_DENIED)
        val videos = ShadowDialog.getLatestDialog()
        assertEquals("TV Remote " + app.getString(R.string.permission_video_require),
            videos.findViewById<TextView>(R.id.content).text)
        // The request is captured before Cancel so the test can show that Cancel starts no new
        // request.
        val request = shadowOf(main).lastRequestedPermission
        videos.findViewById<View>(R.id.cancel).performClick()
        assertFalse(videos.isShowing)
        assertSame(request, shadowOf(main).lastRequestedPermission)
    }

    /** Answers the app's latest permission request as the system would, once each. */
    private fun answer(main: MainActivity, result: Int) {
        // Uses whatever request the shadow recorded last, and sends a single result for it.
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        // Runs the work the callback posted, so dialogs and lists are updated before the test
        // checks them.
        Screens.idle()
    }
}
