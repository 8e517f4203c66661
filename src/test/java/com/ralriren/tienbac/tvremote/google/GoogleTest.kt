/*
 * Robolectric tests of the Google features under the cast tab: sign-in, Drive browsing and
 * casting, Photos listing, document picking and sign-out. setUp plugs the TV in with the phone's
 * Wi-Fi address on loopback, then opens MainActivity on the cast tab. Drive and Photos calls go to
 * DriveStandInServer and PhotosStandInServer, each serving a temporary folder. tearDown destroys
 * the activity, stops both servers, clears the in-process property and nulls App's static fields,
 * so no test leaks state into the next. The helpers sign in by feeding back a sign-in result, then
 * poll with until for background work to show up.
 */
package com.ralriren.tienbac.tvremote.google

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Pair as AndroidPair
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.standin.StandInTv
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Status
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File as DriveFile
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import com.ralriren.tienbac.tvremote.adapter.DriveFileAdapter
import com.ralriren.tienbac.tvremote.listener.IDriveFileListener
import com.ralriren.tienbac.tvremote.ui.cast.CastFragment
import com.ralriren.tienbac.tvremote.utils.DriveServiceHelper
import com.ralriren.tienbac.tvremote.utils.PhotosLibraryClientFactory
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.drive.DriveStandInServer
import standin.photos.PhotosStandInServer
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class GoogleTest {
    /**
     * Each test gets its own folder, which the servers list and which is deleted afterwards.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val tv = StandInTv("Living room TV", "living-room", null, *StandInTv.ALL_CAPABILITIES.toTypedArray())
    private val server = DriveStandInServer()
    private val photos = PhotosStandInServer()
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()
    /**
     * Tag "3" is the cast fragment. screen looks up its child fragments by enum name, so null
     * means that screen's fragment was removed.
     */
    private val cast get() = main.supportFragmentManager.findFragmentByTag("3") as CastFragment
    private fun screen(tag: CastFragment.Cast) = cast.childFragmentManager.findFragmentByTag(tag.name)

    @Before
    fun setUp() {
        // The TV is connected before the activity is built, so the activity starts already linked
        // to it. The loopback Wi-Fi address is why cast URLs begin with 127.0.0.1.
        Screens.connectOnLoopback(tv)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.binding.navView.selectedItemId = R.id.navigation_cast
        Screens.idle()
    }

    @After
    fun tearDown() {
        // The activity is destroyed before the servers stop, so that no screen is still talking to
        // a stopped server.
        controller.pause().stop().destroy()
        server.stop()
        photos.stop()
        // Clearing the property makes later clients use the default endpoint unless a test sets it
        // again.
        System.clearProperty(PhotosLibraryClientFactory.IN_PROCESS_SERVER)
        StandInTv.unplugAll()
        App.connectableDevice = null
        App.account = null
        App.credential = null
        App.drive = null
        App.mDriveServiceHelper = null
    }

    /**
     * Opens a Google menu entry, which must first show the sign-in screen. The test does not run
     * SignInHubActivity. Instead it returns RESULT_OK with a default account and a success status
     * in the extras the sign-in result is read from.
     */
    private fun signIn(menuButton: Int) {
        main.findViewById<View>(menuButton).performClick()
        Screens.idle()
        assertTrue(screen(CastFragment.Cast.SIGN_IN)!!.isVisible)
        main.findViewById<View>(R.id.login_in).performClick()
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SignInHubActivity::class.java.name, request.component!!.className)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        Screens.idle()
    }

    /**
     * Polls up to 200 times, idling the main looper and then sleeping 25 ms. That gives background
     * threads about 5 s plus idle time before an AssertionError.
     */
    private fun until(what: () -> Boolean) {
        repeat(200) {
            Screens.idle()
            if (what()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting")
    }

    private fun rows(): List<String> = Screens.texts(main.findViewById(R.id.rv_drive_file))

    /**
     * Both the title and the exact ordered list of row texts must match, so rows that are left out
     * or reordered make this wait time out.
     */
    private fun showsFolder(title: String, vararg names: String) =
        until { main.binding.deviceName.text == title && rows() == names.toList() }

    private fun choose(name: String) {
        val rv = main.findViewById<RecyclerView>(R.id.rv_drive_file)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { Screens.texts(it) == listOf(name) }.performClick()
        Screens.idle()
    }

    /** Signs in, then opens Drive again over the stand-in server holding dir. */
    private fun openDrive(dir: File) {
        signIn(R.id.google_drive)
        // Sign-in sets up a Drive client for Google itself. This one is rooted at the local
        // server, with no request initializer. Going back and reopening Drive makes the screen
        // list files through the replaced client.
        val client = Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
            .setRootUrl(server.start(dir)).build()
        App.drive = client
        App.mDriveServiceHelper = DriveServiceHelper(client)
        main.binding.back.performClick()
        Screens.idle()
        main.findViewById<View>(R.id.google_drive).performClick()
    }

    @Test
    fun signInKeepsAccountAndOpensDrive() {
        signIn(R.id.google_drive)
        assertNotNull(App.account)
        assertNotNull(App.credential)
        assertNotNull(App.drive)
        assertNotNull(App.mDriveServiceHelper)
        assertEquals(View.VISIBLE, main.binding.logout.visibility)
        assertTrue(screen(CastFragment.Cast.DRIVE)!!.isVisible)
    }

    @Test
    fun driveListsFoldersImagesAndAudioThenDownloadsAndCastsAFileOnce() {
        val dir = tmp.newFolder()
        val bytes = ByteArray(3000) { it.toByte() }
        File(dir, "Trips").mkdir()
        File(dir, "Trips/beach.jpg").writeBytes(bytes)
        for (name in listOf("cover.png", "song.mp3", "clip.mp4", "notes.txt")) File(dir, name).writeText(name)
        openDrive(dir)
        // Of the root's five entries, clip.mp4 and notes.txt are not listed. Only the folder, the
        // image and the audio remain.
        showsFolder("Google Drive", "Trips", "cover.png", "song.mp3")
        choose("song.mp3")
        until { tv.mediaUrl == "http://127.0.0.1:8080/song.mp3" }
        assertTrue(tv.isMediaPlaying)
        choose("Trips")
        showsFolder("Trips", "beach.jpg")
        choose("beach.jpg")
        val url = "http://127.0.0.1:8080/beach.jpg"
        until { tv.mediaUrl == url }
        assertTrue(tv.awaitFetch(5000))
        // The TV fetched all 3000 bytes, and the same bytes are kept under filesDir/GoogleDrive at
        // the file's Drive folder path.
        assertEquals(bytes.size.toLong(), tv.fetchBytes)
        assertArrayEquals(bytes, File(main.filesDir, "GoogleDrive/Trips/beach.jpg").readBytes())
        // Gone from Drive: a second choice can only cast the kept download.
        File(dir, "Trips/beach.jpg").delete()
        // The TV's media is closed first, so reaching the URL again means the second choice cast
        // the kept download anew.
        tv.closeMedia(url)
        choose("beach.jpg")
        until { tv.mediaUrl == url }
    }

    @Test
    fun aRecycledDriveRowShowsOnlyItsOwnPicture() {
        // The adapter is built on its own, with a listener that ignores clicks, to test binding
        // alone.
        val adapter = DriveFileAdapter(main, object : IDriveFileListener { override fun clickDriveFile(file: DriveFile) {} })
        adapter.addDriveFile(DriveFile().setName("Trips").setMimeType("application/vnd.google-apps.folder"))
        adapter.addDriveFile(DriveFile().setName("notes.txt").setMimeType("text/plain"))
        // One holder is bound twice, as recycling does. The folder row sets a picture, and binding
        // the text file afterwards must clear it to null.
        val row = adapter.onCreateViewHolder(FrameLayout(main), 0)
        adapter.onBindViewHolder(row, 0)
        assertNotNull(row.photo.drawable)
        adapter.onBindViewHolder(row, 1)
        assertNull(row.photo.drawable)
    }

    @Test
    fun backLeavesFoldersInnermostFirstThenDrive() {
        val dir = tmp.newFolder()
        File(dir, "A/B").mkdirs()
        for (name in listOf("top.jpg", "A/a.jpg", "A/B/b.jpg")) File(dir, name).writeText(name)
        openDrive(dir)
        showsFolder("Google Drive", "A", "top.jpg")
        choose("A")
        showsFolder("A", "B", "a.jpg")
        choose("B")
        showsFolder("B", "b.jpg")
        main.binding.back.performClick()
        // Each back step returns to the parent listing, with its title and rows, innermost folder
        // first.
        showsFolder("A", "B", "a.jpg")
        main.binding.back.performClick()
        showsFolder("Google Drive", "A", "top.jpg")
        main.binding.back.performClick()
        Screens.idle()
        // Back at the root leaves Drive: its fragment is removed, the menu shows, the back button
        // is hidden and the title returns to the TV's name.
        assertNull(screen(CastFragment.Cast.DRIVE))
        assertTrue(screen(CastFragment.Cast.MENU)!!.isVisible)
        assertEquals(View.GONE, main.binding.back.visibility)
        assertEquals(tv.name, main.binding.deviceName.text)
    }

    @Test
    fun readFileRefusesTitlesOutsideFilesDir() {
        val dir = tmp.newFolder()
        File(dir, "a.jpg").writeText("a")
        val helper = DriveServiceHelper(Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
            .setRootUrl(server.start(dir)).build())
        // A sibling whose path starts with filesDir's own.
        val task = helper.readFile("a.jpg", main, "../files2/a.jpg")
        until { task.isComplete }
        assertTrue(task.exception is IOException)
        assertFalse(File(main.filesDir.parentFile, "files2/a.jpg").exists())
    }

    @Test
    @Config(shadows = [ShadowGoogleAuthUtil::class])
    fun photosListsImagesOverPagesThenCastsOneAndAFailedDownloadLeavesNoFile() {
        val dir = tmp.newFolder()
        val bytes = ByteArray(5000) { it.toByte() }
        // Two pages of three; the grid leaves the video and the text file out.
        for (name in listOf("a.mp4", "b.jpg", "c.png", "d.jpg", "e.gif", "notes.txt")) File(dir, name).writeText(name)
        File(dir, "f.jpg").writeBytes(bytes)
        // The property must be set before sign-in, since the Photos client is created afterwards
        // and reads it then.
        System.setProperty(PhotosLibraryClientFactory.IN_PROCESS_SERVER, photos.start(dir))
        signIn(R.id.google_photo)
        val grid = main.findViewById<RecyclerView>(R.id.rv_drive_photo)
        until { grid.adapter!!.itemCount == 5 && main.findViewById<View>(R.id.loading).visibility == View.INVISIBLE }
        // The recorded scope is space-separated, and one of its entries must be the read-only
        // Photos Library scope.
        assertTrue(ShadowGoogleAuthUtil.scope!!.split(" ").contains("https://www.googleapis.com/auth/photoslibrary.readonly"))
        // The last image, from the second page.
        grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        until { tv.mediaUrl != null }
        // The cast name is the listed name with .jpeg added, so f.jpg becomes f.jpg.jpeg, both in
        // the URL and in filesDir/Photos.
        assertEquals("http://127.0.0.1:8080/f.jpg.jpeg", tv.mediaUrl)
        assertTrue(tv.awaitFetch(5000))
        assertEquals(bytes.size.toLong(), tv.fetchBytes)
        assertArrayEquals(bytes, File(main.filesDir, "Photos/f.jpg.jpeg").readBytes())
        // Gone from the folder after it was listed: its download fails.
        File(dir, "b.jpg").delete()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A failure is seen only through a log line under tag bacdz whose message starts with
        // download fail.
        until { ShadowLog.getLogsForTag("bacdz").any { it.msg.startsWith("download fail") } }
        assertFalse(File(main.filesDir, "Photos/b.jpg.jpeg").exists())
        // The failed choice leaves no partial file and does not replace what the TV is showing.
        assertEquals("http://127.0.0.1:8080/f.jpg.jpeg", tv.mediaUrl)
    }

    @Test
    fun aFailedPhotosListingEndsTheSpinnerWithoutACrash() {
        val crashes = ArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Collects uncaught exceptions from any thread. The earlier handler is restored in finally
        // so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // No token shadow: the token request fails.
            signIn(R.id.google_photo)
            // Even when listing fails, the loading view must end up INVISIBLE.
            until { main.findViewById<View>(R.id.loading).visibility == View.INVISIBLE }
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun aPickedDocumentKeepsItsNameAndLines() {
        // Registers PickedDocument under the authority picked, so the URI below resolves to it.
        Robolectric.setupContentProvider(PickedDocument::class.java, "picked")
        val uri = Uri.parse("content://picked/notes")
        shadowOf(main.contentResolver).registerInputStream(uri, "a\nb".byteInputStream())
        val task = DriveServiceHelper(Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), null).build())
            .openFileUsingStorageAccessFramework(main.contentResolver, uri)
        until { task.isComplete }
        // The name comes from the provider's DISPLAY_NAME row. The stream a\nb comes back as
        // a\nb\n, with a newline after each line, including the last.
        assertEquals(AndroidPair.create("notes.txt", "a\nb\n"), task.result)
    }

    @Test
    fun signOutClearsAccountAndReturnsToSignIn() {
        signIn(R.id.google_photo)
        assertTrue(screen(CastFragment.Cast.PHOTO)!!.isVisible)
        main.binding.logout.performClick()
        // Sign-out asks for confirmation through a dialog, and its disconnect button finishes it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.disconnect).performClick()
        until { main.binding.logout.visibility == View.GONE }
        // After sign-out the account is null, the Photos fragment is removed and the sign-in
        // screen shows again.
        assertNull(App.account)
        assertNull(screen(CastFragment.Cast.PHOTO))
        assertTrue(screen(CastFragment.Cast.SIGN_IN)!!.isVisible)
    }
}

/** A document the user picked: its name from a query, its bytes registered by the test. */
class PickedDocument : ContentProvider() {
    /**
     * Returning true tells the system the provider loaded.
     */
    override fun onCreate() = true
    /**
     * Ignores the projection and the selection, and always returns one row whose DISPLAY_NAME is
     * notes.txt.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("notes.txt")) }
    /**
     * None of these is used here; each returns null or 0.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** Answers GoogleAccountCredential's token request as Google Play services would, keeping the scope asked for. */
@Implements(GoogleAuthUtil::class)
class ShadowGoogleAuthUtil {
    companion object {
        /**
         * Holds the scope from the latest getToken call, kept in the companion so a test can read
         * it afterwards.
         */
        var scope: String? = null

        @JvmStatic @Implementation
        fun getToken(context: Context, accountName: String, scope: String): String {
            // Records the scope and returns a token built from the account name. The token request
            // then succeeds without Play services.
            this.scope = scope
            return "token-of-$accountName"
        }
    }
}
