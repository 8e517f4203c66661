/*
 * Browses a Google Drive folder tree in a list and casts a chosen image, video or audio file to
 * the connected device. A stack of opened folders drives both navigation and the local cache path:
 * clicking a folder pushes it and reloads the list, the activity's back button pops it, and an
 * empty stack means the Drive root. A clicked media file is played from its copy under
 * filesDir/GoogleDrive, or downloaded there first. It is then served by a local web server on port
 * 8080, and its URL is handed to the device's media player. The launch listener keeps the session
 * so onDestroy can close the media and stop the server.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.adapter.DriveFileAdapter
import com.ralriren.tienbac.tvremote.databinding.FragmentGoogleDriveBinding
import com.ralriren.tienbac.tvremote.listener.IDriveFileListener
import com.ralriren.tienbac.tvremote.utils.MyUtils
import com.ralriren.tienbac.tvremote.utils.WebServer
import com.google.api.services.drive.model.File

import java.util.ArrayDeque

class GoogleDriveFragment : Fragment(), IDriveFileListener, MediaPlayer.LaunchListener {
    private var _binding: FragmentGoogleDriveBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after it is cleared.
     */
    private val binding get() = _binding!!
    private var mainActivity: MainActivity? = null
    private var castFragment: CastFragment? = null
    private var adapter: DriveFileAdapter? = null
    /**
     * Opened folders, deepest on top: push and pop work at the head, so peek gives the current
     * folder and iteration runs from deepest to shallowest.
     */
    private var stack: ArrayDeque<File> = ArrayDeque()
    private var mediaPlayer: MediaPlayer? = null
    private var launchSession: LaunchSession?= null
    private var mediaControl: MediaControl?=null
    /**
     * At most one server is held; each play call stops it before starting a new one on the same
     * port.
     */
    private var server: WebServer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentGoogleDriveBinding.inflate(inflater, container, false)
        // The order matters: initViews needs the adapter from initComponents, and its first
        // listing writes to mainActivity's title.
        initComponents()
        initViews()
        initEvents()
        return binding.root
    }

    private fun initComponents() {
        mainActivity = requireActivity() as MainActivity
        // The fragment must be hosted inside a CastFragment, otherwise this cast throws.
        castFragment = parentFragment as CastFragment
        adapter = DriveFileAdapter(requireActivity(), this)
    }

    private fun initViews() {
        binding.rvDriveFile.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.rvDriveFile.adapter = adapter
        getDriveFiles(null)
    }

    private fun initEvents() {
        // Takes over the activity's shared back button while this fragment lives; onDestroy puts
        // back a plain handler.
        mainActivity?.binding?.back?.setOnClickListener {
            if (stack.isEmpty()) {
                castFragment?.replaceFragment(CastMenuFragment())
                mainActivity?.binding?.deviceName?.text =
                    if (App.connectableDevice == null) getString(R.string.title_cast) else App.connectableDevice?.friendlyName
            } else {
                // Dropping the current folder leaves its parent on top, or an empty stack for the
                // root.
                stack.pop()
                if (stack.isEmpty()) {
                    getDriveFiles(null)
                } else {
                    getDriveFiles(stack.peek())
                }
            }
        }
    }

    override fun clickDriveFile(file: File) {
        // Drive marks folders by this mime type rather than by a file extension.
        if(file.mimeType == "application/vnd.google-apps.folder") {
            stack.push(file)
            getDriveFiles(file)
        } else {
            if(App.connectableDevice==null) {
                mainActivity?.openDiscoveryDialog()
                return;
            }
            // The capability is taken on each click, from the device connected now; the play
            // functions below, reached only from here, use it.
            mediaPlayer = App.connectableDevice?.getCapability(MediaPlayer::class.java)
            var currentPath = file.name;
            // Walks from the deepest folder outward, prefixing each name: with A then B pushed,
            // "x.jpg" becomes "B/x.jpg", then "A/B/x.jpg".
            for(folder in stack) {
                currentPath = folder.name+"/"+currentPath;
            }
            val filePath = requireActivity().filesDir.toString()+"/GoogleDrive/"+currentPath
            Log.d("bacdz",filePath)
            val checkFile = java.io.File(filePath)
            // Canonical paths resolve segments such as "..", so a name that would escape the
            // GoogleDrive folder stops here and nothing is played.
            if (!isInsideFolder(java.io.File(requireActivity().filesDir, "GoogleDrive"), checkFile)) {
                return
            }
            // A file already at that path is played as is, without downloading it again.
            if(checkFile.exists()) {
                if(file.mimeType.startsWith("image/")) {
                    playMediaImage(filePath)
                } else {
                    if(file.mimeType.startsWith("video/")) {
                        playMediaVideo(filePath)
                    } else {
                        if(file.mimeType.startsWith("audio/")) {
                            playMediaAudio(filePath)
                        }
                    }
                }
            } else {
                // readFile takes the name relative to filesDir, so it lands at filePath.
                App.mDriveServiceHelper?.readFile(file.id, requireActivity(), "GoogleDrive/"+currentPath)
                    ?.addOnSuccessListener {
                        if(file.mimeType.startsWith("image/")) {
                            playMediaImage(it.path)
                        } else {
                            if(file.mimeType.startsWith("video/")) {
                                playMediaVideo(it.path)
                            } else {
                                if(file.mimeType.startsWith("audio/")) {
                                    playMediaAudio(it.path)
                                }
                            }
                        }
                    }?.addOnFailureListener {
                        Log.d("bacdz","fail")
                    }
            }
        }
    }

    private fun isInsideFolder(base: java.io.File, file: java.io.File): Boolean {
        val basePath = base.canonicalPath
        // The separator is appended so that a sibling such as "GoogleDrive2/x" does not match the
        // prefix, and the base folder itself does not count as inside.
        return file.canonicalPath.startsWith(basePath + java.io.File.separator)
    }

    private fun getDriveFiles(folder: File?) {
        // Without a Drive helper the list and the title are left untouched.
        if (App.mDriveServiceHelper == null) {
            return;
        }
        adapter?.clear()
        binding.loading.visibility = View.VISIBLE
        // "root" is Drive's alias for the top folder, used when the stack is empty.
        val folderId = folder?.id ?: "root"
        val folderTitle = folder?.name ?: getString(R.string.google_drive)
        mainActivity?.binding?.deviceName?.text = folderTitle
        App.mDriveServiceHelper
            ?.queryFiles(folderId)!!
            .addOnSuccessListener { fileList ->
                binding.loading.visibility = View.INVISIBLE
                // An empty folder leaves the list empty, since it was cleared above.
                if (fileList.files.isEmpty()) return@addOnSuccessListener
                for (file in fileList.files) {
                    // Only folders, images and audio are listed; other types are skipped.
                    if (file.mimeType == ("application/vnd.google-apps.folder") || file.mimeType.startsWith(
                            "image/"
                        )
                        || file.mimeType.startsWith("audio/")
                    ) {
                        // webContentLink may be null, so a placeholder is logged instead.
                        Log.d("bacdz", file.webContentLink ?: "null")
                        adapter?.addDriveFile(file)
                    }
                }
            }
            .addOnFailureListener { exception ->
                binding.loading.visibility = View.INVISIBLE
                Log.e("bacdz", "Unable to query files.", exception)
            };
    }

    fun playMediaImage(path: String) {
        // Falls back to the current device when no capability was taken on click.
        if (mediaPlayer == null) {
            mediaPlayer = App.connectableDevice?.getCapability(MediaPlayer::class.java)
        }
        if(server!=null) {
            server?.stop();
        }
        val name = java.io.File(path).name
        // The server is given the media kind and the local path; the URL below names only the
        // file, e.g. "x.jpg" becomes ":8080/x.jpg" on this phone's IP.
        server = WebServer(8080,MediaFragment.PHOTO,path)
        server?.start() ;
        val url = "http://" + MyUtils.getIpAddress(requireActivity()) + ":8080/" + name;
        Log.d("bacdz",url)
        val mediaInfo = MediaInfo.Builder(url, "image/*").build()
        // Images are shown with displayImage rather than playMedia; the result reaches onSuccess
        // or onError below.
        mediaPlayer?.displayImage(mediaInfo, this)
    }

    fun playMediaVideo(path: String) {
        if (mediaPlayer == null) {
            mediaPlayer = App.connectableDevice?.getCapability(MediaPlayer::class.java)
        }
        if(server!=null) {
            server?.stop();
        }
        val name = java.io.File(path).name
        server = WebServer(8080,MediaFragment.VIDEO,path)
        server?.start() ;
        val url = "http://" + MyUtils.getIpAddress(requireActivity()) + ":8080/" + name;
        val mediaInfo = MediaInfo.Builder(url, "video/*").build()
        // In Connect SDK the boolean is shouldLoop, so video is asked to loop and audio, below, is
        // not.
        mediaPlayer?.playMedia(mediaInfo, true, this)
    }

    fun playMediaAudio(path: String) {
        if (mediaPlayer == null) {
            mediaPlayer = App.connectableDevice?.getCapability(MediaPlayer::class.java)
        }
        if(server!=null) {
            server?.stop();
        }
        val name = java.io.File(path).name
        server = WebServer(8080,MediaFragment.AUDIO,path)
        server?.start() ;
        val url = "http://" + MyUtils.getIpAddress(requireActivity()) + ":8080/" + name;
        val mediaInfo = MediaInfo.Builder(url, "audio/*").build()
        mediaPlayer?.playMedia(mediaInfo, false, this)
    }

    override fun onError(error: ServiceCommandError?) {
        Log.d("bacdz",error?.message.toString())
    }

    override fun onSuccess(mediaObject: MediaPlayer.MediaLaunchObject?) {
        Log.d("bacdz","launch media success")
        // Kept so that onDestroy can close what was launched; a later launch replaces both.
        this.launchSession = mediaObject?.launchSession
        this.mediaControl = mediaObject?.mediaControl
    }

    override fun onDestroy() {
        Log.d("bacdz","destroy")
        // The handler set in initEvents refers to this fragment's stack, so it is swapped for one
        // that only returns to the cast menu.
        mainActivity?.binding?.back?.setOnClickListener {
            castFragment?.replaceFragment(CastMenuFragment())
        }
        mainActivity?.binding?.deviceName?.text =
            if (App.connectableDevice == null) getString(R.string.title_cast) else App.connectableDevice?.friendlyName
        if(server!=null) {
            server?.stop();
        }
        // Media is closed only if a launch succeeded; the close result is ignored.
        this.launchSession?.let {
            mediaPlayer?.closeMedia(it,object : ResponseListener<Any> {
                override fun onSuccess(result: Any?) {}
                override fun onError(error: ServiceCommandError?) {}
            })
        }
        super.onDestroy()
    }
}
