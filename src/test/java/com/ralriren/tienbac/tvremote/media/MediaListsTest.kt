package com.ralriren.tienbac.tvremote.media

import android.provider.MediaStore.Audio.Media.ARTIST
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.google.photos.types.proto.MediaItem
import com.ralriren.tienbac.tvremote.PlayMediaAudioActivity
import com.ralriren.tienbac.tvremote.PlayMediaPhotoActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import com.ralriren.tienbac.tvremote.adapter.DrivePhotoAdapter
import com.ralriren.tienbac.tvremote.adapter.MediaAudioAdapter
import com.ralriren.tienbac.tvremote.adapter.MediaAudioViewpagerAdapter
import com.ralriren.tienbac.tvremote.adapter.MediaPhotoAdapter
import com.ralriren.tienbac.tvremote.adapter.MediaPhotoViewpagerAdapter
import com.ralriren.tienbac.tvremote.adapter.MediaVideoViewpagerAdapter
import com.ralriren.tienbac.tvremote.entity.AudioObject
import com.ralriren.tienbac.tvremote.listener.IDrivePhotoListener
import com.ralriren.tienbac.tvremote.listener.IMediaListener
import com.ralriren.tienbac.tvremote.listener.IVideoProgressListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // These two paths, in this order, are the Camera album that the player should receive.
        val camera = listOf(Phone.add(Phone.IMAGES, "Camera", "a.jpg", 10), Phone.add(Phone.IMAGES, "Camera", "b.jpeg", 10))
        // A gif is dropped, so the main list counts 3: a.jpg, b.jpeg and d.png.
        Phone.add(Phone.IMAGES, "Camera", "c.gif", 10)
        Phone.add(Phone.IMAGES, "Shots", "d.png", 10)
        val main = Phone.openCast(R.id.photo)
        assertEquals(3, Phone.list(main, R.id.rv_media).adapter!!.itemCount)
        Phone.tab(main, 1)
        // Album rows read as the name and then the count: Camera holds 2 and Shots holds 1.
        assertEquals(listOf("Camera", "2", "Shots", "1"), Screens.texts(Phone.list(main, R.id.rv_media_album)))
        Phone.choose(main, R.id.rv_media_album, 0)
        assertEquals(PlayMediaPhotoActivity::class.java.name, started())
        assertEquals(camera, PlayMediaPhotoActivity.mediaPhotos)
        assertAllClosed()
    }

    @Test
    fun videosListMp4AndMpegAndAlbumsHoldOnlyFilesThatExist() {
        // gone.mp4 has a row but no file.
        Phone.add(Phone.VIDEO, "Movies", "gone.mp4", -1)
        Phone.add(Phone.VIDEO, "Movies", "a.mp4", 10)
        Phone.add(Phone.VIDEO, "Movies", "b.avi", 10)
        Phone.add(Phone.VIDEO, "Clips", "c.mpeg", 10)
        val main = Phone.openCast(R.id.video)
        // The count of 3 is gone.mp4, a.mp4 and c.mpeg, with b.avi dropped, so the all-videos list
        // still shows the missing file.
        assertEquals(3, Phone.list(main, R.id.rv_media).adapter!!.itemCount)
        Phone.tab(main, 1)
        // The albums do leave it out: Movies counts only a.mp4, so it shows 1.
        assertEquals(listOf("Movies", "1", "Clips", "1"), Screens.texts(Phone.list(main, R.id.rv_media_album)))
        assertAllClosed()
    }

    @Test
    fun musicListsExistingFilesWithArtistsAndGroupsThemByAlbumAndByArtist() {
        val ann = listOf(Phone.add(Phone.AUDIO, "Rock", "a.mp3", 10, ARTIST to "Ann"),
            Phone.add(Phone.AUDIO, "Jazz", "c.ogg", 10, ARTIST to "Ann"))
        Phone.add(Phone.AUDIO, "Rock", "b.wav", 10, ARTIST to "Bo")
        Phone.add(Phone.AUDIO, "Rock", "gone.m4a", -1, ARTIST to "Cy")
        val main = Phone.openCast(R.id.audio)
        // mp3, ogg and wav are all listed, while gone.m4a is dropped because its file is missing.
        assertEquals(listOf("a.mp3", "Ann", "c.ogg", "Ann", "b.wav", "Bo"), Screens.texts(Phone.list(main, R.id.rv_media)))
        Phone.tab(main, 1)
        // Rock holds a.mp3 and b.wav, so it shows 2. The missing m4a is not counted.
        assertEquals(listOf("Rock", "2", "Jazz", "1"), Screens.texts(Phone.list(main, R.id.rv_media_album)))
        // The Artist tab reads the provider when it opens: a file deleted since is left out.
        Phone.add(Phone.AUDIO, "Rock", "gone.mp3", -1, ARTIST to "Cy")
        Phone.tab(main, 2)
        // Both of Cy's rows lack files, so that artist never appears, and Ann's two tracks come
        // from different folders.
        assertEquals(listOf("Ann", "2", "Bo", "1"), Screens.texts(Phone.list(main, R.id.rv_media_album)))
        Phone.choose(main, R.id.rv_media_album, 0)
        assertEquals(PlayMediaAudioActivity::class.java.name, started())
        assertEquals(ann, PlayMediaAudioActivity.mediaAudios)
        assertAllClosed()
    }

    @Test
    fun everyMediaListReportsAnAddedItemAtTheIndexItTook() {
        val context = RuntimeEnvironment.getApplication()
        // Listeners that do nothing, needed only so that the adapters can be constructed.
        val select = object : IMediaListener { override fun onSelectMedia(position: Int) {} }
        val video = object : IVideoProgressListener {
            override fun onVideoProgress(progress: Int) {}
            override fun onStartPlayVideo(duration: Int) {}
            override fun onVideoPlayFinish() {}
        }
        val photo = object : IDrivePhotoListener { override fun clickDrivePhoto(item: MediaItem) {} }
        // Two appends into an empty adapter should be reported at 0 and then 1.
        val first = listOf(0, 1)
        assertEquals(first, insertedAt(MediaPhotoAdapter(context, select)) { addMedia("p$it.jpg") })
        assertEquals(first, insertedAt(MediaAudioAdapter(context, select)) { addMedia(AudioObject("a$it.mp3", "a$it.mp3", "Ann", null)) })
        assertEquals(first, insertedAt(MediaPhotoViewpagerAdapter(context)) { addMedia("p$it.jpg") })
        assertEquals(first, insertedAt(MediaAudioViewpagerAdapter(context)) { addMedia("a$it.mp3") })
        assertEquals(first, insertedAt(MediaVideoViewpagerAdapter(context, SeekBar(context), video)) { addMedia("v$it.mp4") })
        assertEquals(first, insertedAt(DrivePhotoAdapter(context, photo)) { addDrivePhoto(MediaItem.newBuilder().setId("m$it").build()) })
    }

    /** The positions the adapter reports for two items added one after the other. */
    private fun <A : RecyclerView.Adapter<*>> insertedAt(adapter: A, add: A.(Int) -> Unit): List<Int> {
        // Records positionStart from each insert notification. An adapter that calls
        // notifyDataSetChanged instead records nothing, and the assertion then fails.
        val at = ArrayList<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { at += positionStart }
        })
        // The index 0 or 1 is passed to add, so each call builds a different item.
        repeat(2) { adapter.add(it) }
        return at
    }

    /**
     * The isNotEmpty guard stops the check from passing when no query ran, because all on an empty
     * list is true.
     */
    private fun assertAllClosed() = assertTrue(Phone.cursors.isNotEmpty() && Phone.cursors.all { it.isClosed })

    /**
     * The class of the next activity the app started. The double bang throws if none was started.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className
}
