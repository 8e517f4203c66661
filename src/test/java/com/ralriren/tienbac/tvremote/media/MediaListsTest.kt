package com.ralriren.tienbac.tvremote.media

import android.provider.MediaStore.Audio.Media.ARTIST
import com.ralriren.tienbac.tvremote.PlayMediaAudioActivity
import com.ralriren.tienbac.tvremote.PlayMediaPhotoActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaListsTest {
    @Before fun setUp() = Phone.setUp()
    @After fun tearDown() = Phone.tearDown()

    @Test
    fun photosListOnlyJpgPngJpegAndAnAlbumGroupsAFoldersPhotosWithItsCount() {
        val camera = listOf(Phone.add(Phone.IMAGES, "Camera", "a.jpg", 10), Phone.add(Phone.IMAGES, "Camera", "b.jpeg", 10))
        Phone.add(Phone.IMAGES, "Camera", "c.gif", 10)
        Phone.add(Phone.IMAGES, "Shots", "d.png", 10)
        val main = Phone.openCast(R.id.photo)
        assertEquals(3, Phone.list(main, R.id.rv_media).adapter!!.itemCount)
        Phone.tab(main, 1)
        assertEquals(listOf("Camera", "2", "Shots", "1"), Screens.texts(Phone.list(main, R.id.rv_media_album)))
        Phone.choose(main, R.id.rv_media_album, 0)
        assertEquals(PlayMediaPhotoActivity::class.java.name, started())
        assertEquals(camera, PlayMediaPhotoActivity.mediaPhotos)
    }

    @Test
    fun videosListMp4AndMpegAndAlbumsHoldOnlyFilesThatExist() {
        Phone.add(Phone.VIDEO, "Movies", "gone.mp4", -1)
        Phone.add(Phone.VIDEO, "Movies", "a.mp4", 10)
        Phone.add(Phone.VIDEO, "Movies", "b.avi", 10)
        Phone.add(Phone.VIDEO, "Clips", "c.mpeg", 10)
        val main = Phone.openCast(R.id.video)
        assertEquals(3, Phone.list(main, R.id.rv_media).adapter!!.itemCount)
        Phone.tab(main, 1)
        assertEquals(listOf("Movies", "1", "Clips", "1"), Screens.texts(Phone.list(main, R.id.rv_media_album)))
    }

    @Test
    fun musicListsExistingFilesWithArtistsAndGroupsThemByAlbumAndByArtist() {
        val ann = listOf(Phone.add(Phone.AUDIO, "Rock", "a.mp3", 10, ARTIST to "Ann"),
            Phone.add(Phone.AUDIO, "Jazz", "c.ogg", 10, ARTIST to "Ann"))
        Phone.add(Phone.AUDIO, "Rock", "b.wav", 10, ARTIST to "Bo")
        Phone.add(Phone.AUDIO, "Rock", "gone.m4a", -1, ARTIST to "Cy")
        val main = Phone.openCast(R.id.audio)
        assertEquals(listOf("a.mp3", "Ann", "c.ogg", "Ann", "b.wav", "Bo"), Screens.texts(Phone.list(main, R.id.rv_media)))
        Phone.tab(main, 1)
        assertEquals(listOf("Rock", "2", "Jazz", "1"), Screens.texts(Phone.list(main, R.id.rv_media_album)))
        // The Artist tab reads the provider when it opens: a file deleted since is left out.
        Phone.add(Phone.AUDIO, "Rock", "gone.mp3", -1, ARTIST to "Cy")
        Phone.tab(main, 2)
        assertEquals(listOf("Ann", "2", "Bo", "1"), Screens.texts(Phone.list(main, R.id.rv_media_album)))
        Phone.choose(main, R.id.rv_media_album, 0)
        assertEquals(PlayMediaAudioActivity::class.java.name, started())
        assertEquals(ann, PlayMediaAudioActivity.mediaAudios)
    }

    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className
}
