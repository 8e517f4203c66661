/*
 * Loads one kind of local media from MediaStore into a list and starts the matching player
 * activity when an item is tapped. checkPermission either loads at once or requests access; the
 * request callback then loads the media or shows an explanation dialog, whose Allow button runs
 * checkPermission again. Each loader builds a fresh adapter, attaches it to the RecyclerView and
 * adds the paths that pass its filters. On selection the adapter's list is copied into the
 * player's static list, and the tapped position goes in the intent. The launch-listener callbacks
 * write the session and controls onto `mediaFragment`.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.PlayMediaAudioActivity
import com.ralriren.tienbac.tvremote.PlayMediaPhotoActivity
import com.ralriren.tienbac.tvremote.PlayMediaVideoActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.adapter.MediaAudioAdapter
import com.ralriren.tienbac.tvremote.adapter.MediaPhotoAdapter
import com.ralriren.tienbac.tvremote.databinding.FragmentMediaListBinding
import com.ralriren.tienbac.tvremote.entity.AudioObject
import com.ralriren.tienbac.tvremote.listener.IMediaListener
import com.ralriren.tienbac.tvremote.utils.Constants
import com.ralriren.tienbac.tvremote.utils.PermissionManger
import com.suddenh4x.ratingdialog.AppRating
import java.io.File

/**
 * Lists local media of one type and opens the matching player on selection. It is also the launch
 * listener and stores the launch results on `mediaFragment` so that fragment can close the session
 * later.
 * The defaults give the framework the no-argument constructor it recreates fragments with;
 * MainActivity then drops such restored fragments.
 */
class MediaListFragment(
    private val mediaFragment: MediaFragment = MediaFragment(),
    private val type: Int = MediaFragment.PHOTO
) : Fragment(), IMediaListener, MediaPlayer.LaunchListener {
    private var _binding: FragmentMediaListBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in initComponents, which runs before any list item can be tapped and call
     * onSelectMedia.
     */
    private lateinit var parentActivity: MainActivity
    /**
     * PHOTO and VIDEO fill this adapter. AUDIO fills `adapterMediaAudio`, so only one of the two
     * is ever non-null.
     */
    private var adapterMediaPhoto: MediaPhotoAdapter? = null
    private var adapterMediaAudio: MediaAudioAdapter? = null
    /**
     * Registered in a property initializer, since the Activity Result API requires registration
     * while the fragment is being created.
     */
    private val resultMediaPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            if (map.entries.all { it.value }) {
                // Shows the in-app review prompt right away (minimum days 0) before loading the
                // list.
                AppRating.Builder(requireActivity())
                    .useGoogleInAppReview().setMinimumDays(0).showNow()
                getData(type)
            } else {
                openRequestDialog()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMediaListBinding.inflate(inflater, container, false)
        initComponents()
        initViews()
        initEvents()
        return binding.root
    }

    private fun initComponents() {
        parentActivity = requireActivity() as MainActivity
    }

    private fun initViews() {
        checkPermission()
    }

    private fun initEvents() {

    }

    /**
     * With no connected device it only opens the discovery dialog. Otherwise the player's static
     * list is cleared and then refilled, so lists from earlier taps do not pile up. The position
     * indexes into that copy: tapping the third photo sends position 2 along with the whole photo
     * list.
     */
    override fun onSelectMedia(position: Int) {
        if (App.connectableDevice == null) {
            parentActivity.openDiscoveryDialog()
        } else {
            when (type) {
                MediaFragment.PHOTO -> {
                    PlayMediaPhotoActivity.mediaPhotos.clear()
                    PlayMediaPhotoActivity.mediaPhotos.addAll(
                        adapterMediaPhoto?.medias
                            ?: ArrayList()
                    )
                    val intent =
                        Intent(requireActivity(), PlayMediaPhotoActivity::class.java).apply {
                            putExtra(Constants.POSITION, position)
                        }
                    startActivity(intent)
                }

                // Video reads `adapterMediaPhoto` because getAllVideosPath stores its
                // MediaPhotoAdapter there.
                MediaFragment.VIDEO -> {
                    PlayMediaVideoActivity.mediaVideos.clear()
                    PlayMediaVideoActivity.mediaVideos.addAll(
                        adapterMediaPhoto?.medias
                            ?: ArrayList()
                    )
                    val intent =
                        Intent(requireActivity(), PlayMediaVideoActivity::class.java).apply {
                            putExtra(Constants.POSITION, position)
                        }
                    startActivity(intent)
                }

                MediaFragment.AUDIO -> {
                    PlayMediaAudioActivity.mediaAudios.clear()
                    // The audio player gets the adapter's `getListPath()`, in the order the adapter
                    // holds it.
                    PlayMediaAudioActivity.mediaAudios.addAll(
                        adapterMediaAudio?.getListPath()
                            ?: ArrayList()
                    )
                    val intent =
                        Intent(requireActivity(), PlayMediaAudioActivity::class.java).apply {
                            putExtra(Constants.POSITION, position)
                        }
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Checks the permission that matches `type` and loads at once if it is held. A type outside
     * the three codes does nothing.
     */
    private fun checkPermission() {
        when (type) {
            MediaFragment.PHOTO -> {
                if (PermissionManger.hasMediaImagesPermission(requireActivity())) {
                    getData(type)
                } else {
                    resultMediaPermission.launch(PermissionManger.requestMediaImages())
                }
            }

            MediaFragment.VIDEO -> {
                if (PermissionManger.hasMediaVideosPermission(requireActivity())) {
                    getData(type)
                } else {
                    resultMediaPermission.launch(PermissionManger.requestMediaVideos())
                }
            }

            MediaFragment.AUDIO -> {
                if (PermissionManger.hasMediaAudiosPermission(requireActivity())) {
                    getData(type)
                } else {
                    resultMediaPermission.launch(PermissionManger.requestMediaAudios())
                }
            }
        }
    }

    /**
     * Each loader replaces the RecyclerView's adapter, so calling this again rebuilds the list
     * from scratch.
     */
    private fun getData(type: Int) {
        when (type) {
            MediaFragment.PHOTO -> getAllImagesPath()
            MediaFragment.VIDEO -> getAllVideosPath()
            MediaFragment.AUDIO -> getAllAudiosPath()
        }
    }

    /**
     * Shows a 4-column grid of image paths, newest DATE_TAKEN first. If the query returns a null
     * cursor, the method returns with the new, empty adapter already attached.
     */
    private fun getAllImagesPath() {
        adapterMediaPhoto = MediaPhotoAdapter(requireActivity(), this)
        binding.rvMedia.layoutManager = GridLayoutManager(requireActivity(), 4)
        binding.rvMedia.adapter = adapterMediaPhoto
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        val orderBy = MediaStore.MediaColumns.DATE_TAKEN + " DESC"
        val cursor = requireActivity().contentResolver.query(uri, projection, null, null, orderBy)
            ?: return
        val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
        while (cursor.moveToNext()) {
            val absoluteImagesPath = cursor.getString(dataColumnIndex)
            if (absoluteImagesPath != null) {
                // The check is case-sensitive: "a.jpg" is kept, but "a.JPG" and "a.webp" are
                // skipped.
                if (absoluteImagesPath.endsWith(".jpg") || absoluteImagesPath.endsWith(".png") || absoluteImagesPath.endsWith(
                        ".jpeg"
                    )
                ) {
                    adapterMediaPhoto?.addMedia(absoluteImagesPath)
                }
            }
        }
        // The cursor is closed only after the loop completes.
        cursor.close()
    }

    /**
     * Same flow as getAllImagesPath, but it reads the video collection and tags the adapter with
     * the VIDEO type.
     */
    private fun getAllVideosPath() {
        adapterMediaPhoto = MediaPhotoAdapter(requireActivity(), this).setMediaType(MediaFragment.VIDEO)
        binding.rvMedia.layoutManager = GridLayoutManager(requireActivity(), 4)
        binding.rvMedia.adapter = adapterMediaPhoto
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        )
        val orderBy = MediaStore.MediaColumns.DATE_TAKEN + " DESC"
        val cursor = requireActivity().contentResolver.query(uri, projection, null, null, orderBy)
            ?: return
        val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
        while (cursor.moveToNext()) {
            val absoluteVideoPath = cursor.getString(dataColumnIndex)
            if (absoluteVideoPath != null) {
                // Only lowercase ".mp4" and ".mpeg" endings pass, so "clip.mkv" is skipped.
                if (absoluteVideoPath.endsWith(".mp4") || absoluteVideoPath.endsWith(".mpeg")) {
                    adapterMediaPhoto?.addMedia(absoluteVideoPath)
                }
            }
        }
        cursor.close()
    }

    /**
     * Shows a vertical list of AudioObject rows.
     */
    private fun getAllAudiosPath() {
        adapterMediaAudio = MediaAudioAdapter(requireActivity(), this)
        binding.rvMedia.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.rvMedia.adapter = adapterMediaAudio
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Artists.ARTIST,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.COMPOSER,
            MediaStore.Audio.Media.YEAR,
        )
        val orderBy = MediaStore.MediaColumns.DATE_TAKEN + " DESC"
        val cursor = requireActivity().contentResolver.query(uri, projection, null, null, orderBy)
            ?: return
        // Column indexes are looked up once before the loop; a missing column throws
        // IllegalArgumentException.
        val columnAudioPath = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
        val columnAudioName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
        val columnAuthor = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST)
        val columnAlbumName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
        while (cursor.moveToNext()) {
            // Rows with a null path or display name are skipped.
            val path = cursor.getString(columnAudioPath) ?: continue
            val name = cursor.getString(columnAudioName) ?: continue
            // A null artist becomes the localized unknown text in angle brackets; a null album is
            // passed on as null.
            val author = cursor.getString(columnAuthor) ?: "<${getString(R.string.unknown)}>"
            val albumName = cursor.getString(columnAlbumName)
            val audioObject = AudioObject(path, name, author, albumName)
            // Only files that exist on disk are added, so stale MediaStore rows do not show up.
            if (File(path).exists()) {
                adapterMediaAudio?.addMedia(audioObject)
            }
        }
        cursor.close()
    }

    /**
     * Builds a borderless, full-width dialog centered on screen whose message joins the app name
     * with the permission text for `type`.
     */
    private fun openRequestDialog() {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_request_permission)
        // With no window the dialog is never shown.
        val window = dialog.window ?: return
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes
        val content = window.findViewById<TextView>(R.id.content)
        val cancel = window.findViewById<TextView>(R.id.cancel)
        val allow = window.findViewById<TextView>(R.id.allow)

        when (type) {
            MediaFragment.PHOTO -> {
                content.text = "${getString(R.string.app_name)} ${getString(R.string.permission_image_require)}"
            }

            MediaFragment.VIDEO -> {
                content.text = "${getString(R.string.app_name)} ${getString(R.string.permission_video_require)}"
            }

            MediaFragment.AUDIO -> {
                content.text = "${getString(R.string.app_name)} ${getString(R.string.permission_audio_require)}"
            }
        }

        cancel.setOnClickListener { dialog.dismiss() }
        // Allow re-runs the whole check: it loads if access is now granted, or requests it again.
        allow.setOnClickListener {
            dialog.dismiss()
            checkPermission()
        }
        // Only the two buttons can close the dialog; back or outside taps do not.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Stores the session and controls on `mediaFragment` so that its onDestroy can close the
     * media. A null result sets all three to null.
     */
    override fun onSuccess(mediaLaunchObject: MediaPlayer.MediaLaunchObject?) {
        Log.d("castdebug", "play media success")
        mediaFragment.launchSession = mediaLaunchObject?.launchSession
        mediaFragment.mediaControl = mediaLaunchObject?.mediaControl
        mediaFragment.playListControl = mediaLaunchObject?.playlistControl
    }

    /**
     * Failures are only logged, and the fields stored on `mediaFragment` stay as they were.
     */
    override fun onError(error: ServiceCommandError?) {
        Log.d("castdebug", "play media error ${error?.message}")
    }

}
