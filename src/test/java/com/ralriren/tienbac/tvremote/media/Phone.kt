package com.ralriren.tienbac.tvremote.media

import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.standin.StandInTv
import com.google.android.material.tabs.TabLayout
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.PlayMediaAudioActivity
import com.ralriren.tienbac.tvremote.PlayMediaPhotoActivity
import com.ralriren.tienbac.tvremote.PlayMediaVideoActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.file.Files

/** The media provider's part: answers the MediaStore queries from the rows a test added, keeping each cursor. */
class MediaStoreStandIn : ContentProvider() {
    override fun onCreate() = true
    /**
     * Builds a cursor holding only the requested columns. With no selection it returns every row
     * for the URI.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply {
            for (row in Phone.rows[uri].orEmpty()) {
                // With any selection it matches only the DATA column against the first argument,
                // whatever the selection text says.
                if (selection == null || row[MediaStore.MediaColumns.DATA] == args!![0]) addRow(projection!!.map { row[it] })
            }
            // Kept so that tests can assert that the app closed every cursor.
            Phone.cursors += this
        }
    /**
     * Writes and deletes are ignored; rows come only from Phone.add.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** The phone around the app: its media (provider and files), Wi-Fi on loopback, a connected stand-in TV. */
object Phone {
    val IMAGES: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val VIDEO: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    val AUDIO: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    /**
     * Rows keyed by content URI, each one a map from column name to value.
     */
    val rows = HashMap<Uri, MutableList<Map<String, String?>>>()
    val cursors = ArrayList<Cursor>()
    private val players = ArrayList<ActivityController<*>>()
    /**
     * A new temp directory for each test, removed in tearDown.
     */
    lateinit var dir: File
    lateinit var tv: StandInTv

    fun setUp(grant: Boolean = true) {
        rows.clear()
        cursors.clear()
        dir = Files.createTempDirectory("media").toFile()
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        if (grant) shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO)
        tv = StandInTv("TV", "tv", null, *StandInTv.ALL_CAPABILITIES.toTypedArray())
        Screens.connectOnLoopback(tv)
    }

    /** Destroys the players (their servers free port 8080) and resets the app's statics. */
    fun tearDown() {
        // Each player is taken through pause, stop and destroy, in lifecycle order.
        players.forEach { it.pause().stop().destroy() }
        players.clear()
        App.connectableDevice = null
        StandInTv.unplugAll()
        PlayMediaPhotoActivity.mediaPhotos.clear()
        PlayMediaVideoActivity.mediaVideos.clear()
        PlayMediaAudioActivity.mediaAudios.clear()
        dir.deleteRecursively()
    }

    /** A row for folder/name (its bucket is folder); the file holds size bytes unless size < 0 (no file). */
    fun add(uri: Uri, folder: String, name: String, size: Int, vararg columns: Pair<String, String?>): String {
        val file = File(dir, "$folder/$name")
        // Only a size of 0 or more creates the parent folders and writes that many bytes. A size
        // of -1 leaves a row that points to no file.
        if (size >= 0) file.apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(size) { (it % 251).toByte() })
        // The row holds the path, the folder as bucket and the name, and then the extra columns.
        // Because map plus lets later pairs win, an extra column replaces a base one with the same
        // key.
        rows.getOrPut(uri) { ArrayList() } += mapOf(MediaStore.MediaColumns.DATA to file.path,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to folder, MediaStore.MediaColumns.DISPLAY_NAME to name) + columns
        // The returned path equals the row's DATA value, which tests compare with the players'
        // lists.
        return file.path
    }

    /** Main > Cast > the given media button. */
    fun openCast(button: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Switches the bottom navigation to Cast before tapping the media button there.
        main.binding.navView.selectedItemId = R.id.navigation_cast
        Screens.idle()
        main.findViewById<View>(button).performClick()
        Screens.idle(500)
        return main
    }

    fun tab(main: Activity, index: Int) {
        // Throws if the tab index does not exist.
        main.findViewById<TabLayout>(R.id.tab_category).getTabAt(index)!!.select()
        Screens.idle(500)
    }

    fun list(main: Activity, id: Int): RecyclerView = main.findViewById(id)

    /**
     * The row must already be laid out; otherwise the double bang throws.
     */
    fun choose(main: Activity, id: Int, position: Int) =
        list(main, id).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /** The player the app started, kept to be destroyed in tearDown. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> player(): T {
        Screens.idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Builds whichever activity class the app's last intent named, with that intent. The
        // unchecked cast fails only where the caller uses T.
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent)
        players += controller
        // setup takes the activity through create, start and resume before it is returned.
        return controller.setup().get().also { Screens.idle(100) }
    }

    fun destroy(activity: Activity) {
        // Removing the controller from players keeps tearDown from destroying it a second time.
        // first throws if the activity is not tracked.
        players.first { it.get() === activity }.apply { players.remove(this) }.pause().stop().destroy()
    }

    /** Bytes of the last media the TV fetched, after the app's posted work ran. */
    fun fetched(ms: Long = 100): Long {
        Screens.idle(ms)
        // Fails the test unless awaitFetch returns true for its 5000 argument.
        assertTrue(tv.awaitFetch(5000))
        return tv.fetchBytes
    }
}
