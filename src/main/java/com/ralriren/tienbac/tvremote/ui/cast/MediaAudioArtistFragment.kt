/*
 * Reads every audio row from MediaStore, keeps .mp3, .wav and .ogg files that exist on disk, and
 * passes each to AlbumMediaAdapter under its artist name, shown in a two-column grid. onCreateView
 * runs initComponents before initViews because checkPermission calls getData at once, and getData
 * needs the binding and the adapter. Nothing loads unless audio read permission is already held.
 * Selecting an artist hands its items to PlayMediaAudioActivity through that activity's static
 * list.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.PlayMediaAudioActivity
import com.ralriren.tienbac.tvremote.adapter.AlbumMediaAdapter
import com.ralriren.tienbac.tvremote.databinding.FragmentMediaAlbumBinding
import com.ralriren.tienbac.tvremote.entity.AlbumMedia
import com.ralriren.tienbac.tvremote.listener.IAlbumListener
import com.ralriren.tienbac.tvremote.utils.Constants
import com.ralriren.tienbac.tvremote.utils.PermissionManger
import java.io.File

/**
 * Groups device audio by artist. It reuses the album layout and adapter, passing the artist name
 * where the album screen passes the bucket name.
 * The default gives the framework the no-argument constructor it recreates fragments with;
 * MainActivity then drops such restored fragments.
 */
class MediaAudioArtistFragment(
    private val mediaFragment: MediaFragment = MediaFragment()
) : Fragment(), IAlbumListener {

    private var _binding: FragmentMediaAlbumBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var parentActivity: MainActivity

    private var adapter: AlbumMediaAdapter? = null

    /**
     * Calls getData only when every returned permission entry is true; an empty result map also
     * counts as granted.
     */
    private val resultMediaPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            // Handle Permission granted/rejected
            var permissionGranted = true
            results.entries.forEach {
                if (it.value == false) permissionGranted = false
            }
            if (permissionGranted) {
                getData()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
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
        // The adapter gets MediaFragment.AUDIO as its type, with this fragment as the listener for
        // onSelectAlbum.
        adapter = AlbumMediaAdapter(requireActivity(), MediaFragment.AUDIO, this)
    }

    private fun initViews() {
        checkPermission()
    }

    private fun initEvents() {

    }

    /**
     * Replaces the player's shared list with this artist's items, so nothing from an earlier
     * selection remains, and starts at POSITION 0, the first of them.
     */
    override fun onSelectAlbum(albumMedia: AlbumMedia) {
        PlayMediaAudioActivity.mediaAudios.clear()
        PlayMediaAudioActivity.mediaAudios.addAll(albumMedia.mediaList)
        val intent = Intent(requireActivity(), PlayMediaAudioActivity::class.java)
        intent.putExtra(Constants.POSITION, 0)
        startActivity(intent)
    }

    private fun checkPermission() {
        if (PermissionManger.hasMediaAudiosPermission(requireActivity())) {
            getData()
        }
    }

    private fun getData() {
        // Attached on each call so the grid has a layout manager and adapter before any rows are
        // added.
        binding.rvMediaAlbum.layoutManager = GridLayoutManager(requireActivity(), 2)
        binding.rvMediaAlbum.adapter = adapter

        getAudioArtists()

    }

    private fun getAudioArtists() {
        val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ARTIST
        )

        // Unfiltered query over all audio rows, newest DATE_TAKEN first; the projection reads only
        // the path and artist columns.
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
        val artistNameColumnIndex =
            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
        while (cursor.moveToNext()) {
            // The elvis operator skips rows with no path before any extension test.
            val path = cursor.getString(dataColumnIndex) ?: continue
            val artistName = cursor.getString(artistNameColumnIndex)

            if (path.endsWith(".mp3") || path.endsWith(".wav") || path.endsWith(".ogg")) {
                Log.d("bacdz", artistName)
                // Unlike the album screen's audio query, only files that still exist on disk are
                // added, with the artist name as the album title.
                if (File(path).exists()) {
                    adapter?.addAlbum(artistName, path)
                }
            }
        }
        // Closed once every row has been read.
        cursor.close()

    }
}
