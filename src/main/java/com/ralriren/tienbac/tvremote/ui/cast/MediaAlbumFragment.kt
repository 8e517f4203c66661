/*
 * Reads MediaStore rows of one media kind, filters them by file extension, and feeds each
 * remaining row to AlbumMediaAdapter as a bucket name and file path pair, shown in a two-column
 * grid. onCreateView must run initComponents before initViews, because checkPermission goes
 * straight into getData, which needs both the binding and the adapter. Loading happens only when
 * the matching read permission is already held. Selecting an album hands its items to the player
 * activity through that activity's shared static list and opens it at position 0.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.PlayMediaAudioActivity
import com.ralriren.tienbac.tvremote.PlayMediaPhotoActivity
import com.ralriren.tienbac.tvremote.PlayMediaVideoActivity
import com.ralriren.tienbac.tvremote.adapter.AlbumMediaAdapter
import com.ralriren.tienbac.tvremote.databinding.FragmentMediaAlbumBinding
import com.ralriren.tienbac.tvremote.entity.AlbumMedia
import com.ralriren.tienbac.tvremote.listener.IAlbumListener
import com.ralriren.tienbac.tvremote.utils.Constants
import com.ralriren.tienbac.tvremote.utils.PermissionManger
import java.io.File

/**
 * Lists the device's media of one kind, picked by type (MediaFragment.PHOTO, VIDEO or AUDIO), as
 * albums in a two-column grid. Picking an album opens the matching player on that album's items.
 * The defaults give the framework the no-argument constructor it recreates fragments with;
 * MainActivity then drops such restored fragments.
 */
class MediaAlbumFragment(
    private val mediaFragment: MediaFragment = MediaFragment(),
    private val type: Int = MediaFragment.PHOTO
) : Fragment(), IAlbumListener {

    private var _binding: FragmentMediaAlbumBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView assigns _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Set in initComponents by a cast, so hosting this fragment in any activity other than
     * MainActivity throws ClassCastException there.
     */
    private lateinit var parentActivity: MainActivity

    /**
     * Built in initComponents with this fragment's type and with this fragment as the listener
     * that receives onSelectAlbum; the query methods fill it through the safe call
     * adapter?.addAlbum.
     */
    private var adapter: AlbumMediaAdapter? = null

    /**
     * Treats the request as granted only if every returned entry is true, so one denied permission
     * among, say, two requested leaves the grid empty, while an empty result map counts as
     * granted.
     */
    private val resultMediaPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            // Handle Permission granted/rejected
            var permissionGranted = true
            results.entries.forEach {
                if (it.value == false) permissionGranted = false
            }
            if (permissionGranted) {
                getData(type)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container, since the framework attaches the returned root
        // view itself.
        _binding = FragmentMediaAlbumBinding.inflate(inflater, container, false)

        // Init components
        initComponents()

        // Init views
        initViews()

        // Init events
        initEvents()

        return binding.root;
    }

    private fun initComponents() {
        parentActivity = requireActivity() as MainActivity
        adapter = AlbumMediaAdapter(requireActivity(), type, this)
    }

    private fun initViews() {
        checkPermission()
    }

    private fun initEvents() {

    }

    /**
     * Clears the player's companion list first so items from a previously opened album do not
     * remain, then copies this album's mediaList into it; the items travel through that static
     * list, and the intent carries only POSITION 0, the first item.
     */
    override fun onSelectAlbum(albumMedia: AlbumMedia) {
        when (type) {
            MediaFragment.PHOTO -> {
                PlayMediaPhotoActivity.mediaPhotos.clear()
                PlayMediaPhotoActivity.mediaPhotos.addAll(albumMedia.mediaList)
                val intent = Intent(requireActivity(), PlayMediaPhotoActivity::class.java)
                intent.putExtra(Constants.POSITION, 0)
                startActivity(intent)
            }

            MediaFragment.VIDEO -> {
                PlayMediaVideoActivity.mediaVideos.clear()
                PlayMediaVideoActivity.mediaVideos.addAll(albumMedia.mediaList)
                val intent = Intent(requireActivity(), PlayMediaVideoActivity::class.java)
                intent.putExtra(Constants.POSITION, 0)
                startActivity(intent)
            }

            MediaFragment.AUDIO -> {
                PlayMediaAudioActivity.mediaAudios.clear()
                PlayMediaAudioActivity.mediaAudios.addAll(albumMedia.mediaList)
                val intent = Intent(requireActivity(), PlayMediaAudioActivity::class.java)
                intent.putExtra(Constants.POSITION, 0)
                startActivity(intent)
            }

            else -> {

            }
        }
    }

    /**
     * Without the permission for this type nothing is queried. A type other than PHOTO, VIDEO or
     * AUDIO loads nothing.
     */
    private fun checkPermission() {
        when (type) {
            MediaFragment.PHOTO -> {
                if (PermissionManger.hasMediaImagesPermission(requireActivity())) {
                    getData(type)
                }
            }

            MediaFragment.VIDEO -> {
                if (PermissionManger.hasMediaVideosPermission(requireActivity())) {
                    getData(type)
                }
            }

            MediaFragment.AUDIO -> {
                if (PermissionManger.hasMediaAudiosPermission(requireActivity())) {
                    getData(type)
                }
            }
        }
    }

    private fun getData(type: Int) {
        // Layout manager and adapter are attached on every call, so a second call, for example
        // from the permission callback, replaces the layout manager instead of stacking another.
        binding.rvMediaAlbum.layoutManager = GridLayoutManager(requireActivity(), 2)
        binding.rvMediaAlbum.adapter = adapter

        // The type parameter, not the field, chooses the query; both callers pass the field, so
        // the two always agree.
        when (type) {
            MediaFragment.PHOTO -> {
                getPhotoAlbums()
            }

            MediaFragment.VIDEO -> {
                getVideoAlbums()
            }

            MediaFragment.AUDIO -> {
                getAudioAlbums()
            }

        }

    }

    private fun getPhotoAlbums() {
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )

        // No selection filters the query, so every external image row is read, and DATE_TAKEN DESC
        // hands rows to the adapter newest first.
        val cursor =
            requireActivity().contentResolver.query(
                uri,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC"
            )

        // A null cursor means the provider query could not run; the grid then stays empty.
        if (cursor == null) return
        val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        val displayNameColumnIndex =
            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        while (cursor.moveToNext()) {
            val path = cursor.getString(dataColumnIndex)
            val displayName = cursor.getString(displayNameColumnIndex)

            // Rows without a file path are skipped here; rows without a bucket name are skipped by
            // the next check.
            if (path == null) continue

            // endsWith is case-sensitive, so a path ending in .JPG or .PNG is left out; photo
            // files are not checked for existence, unlike videos.
            if (displayName != null && (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(
                    ".jpeg"
                ))
            ) {
                adapter?.addAlbum(displayName, path)
            }
        }
        // Closed only after the loop has read every row.
        cursor.close()

    }

    private fun getVideoAlbums() {
        val uri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        )

        val cursor =
            requireActivity().contentResolver.query(
                uri,
                projection,
                null,
                null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC"
            )

        if (cursor == null) return
        val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
        val displayNameColumnIndex =
            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
        while (cursor.moveToNext()) {
            val path = cursor.getString(dataColumnIndex)
            val displayName = cursor.getString(displayNameColumnIndex)

            if (path == null) continue

            // Only .mp4 and .mpeg paths whose file still exists on disk are added, so a row still
            // indexed after its file was deleted is dropped.
            if (displayName != null && (path.endsWith(".mp4") || path.endsWith(".mpeg"))
                && File(path).exists()
            ) {
                adapter?.addAlbum(displayName, path)
            }
        }
        cursor.close()
    }

    private fun getAudioAlbums() {
        val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Audio.Media.ARTIST
        )

        // Same unfiltered, newest-first query as for photos, run over audio rows.
        val cursor =
            requireActivity().contentResolver.query(
                uri,
                projection,
                null,
                null,
                MediaStore.Audio.Media.DATE_TAKEN + " DESC"
            )

        if (cursor == null) return
        val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
        val displayNameColumnIndex =
            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME)
        while (cursor.moveToNext()) {
            val path = cursor.getString(dataColumnIndex)
            val displayName = cursor.getString(displayNameColumnIndex)

            if (path == null) continue

            // Audio keeps .mp3, .wav and .ogg paths, again case-sensitive and without the
            // existence check used for videos.
            if (displayName != null && (path.endsWith(".mp3") || path.endsWith(".wav") || path.endsWith(
                    ".ogg"
                ))
            ) {
                adapter?.addAlbum(displayName, path)
            }
        }
        cursor.close()
    }
}
