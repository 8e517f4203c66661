/*
 * Lists the user's Google Photos images in a three-column grid and casts a tapped item to the
 * connected TV. The listing runs on an IO coroutine and posts each image to the adapter on the
 * main thread. A tap reuses or downloads the file into app storage, serves it from a local web
 * server on port 8080, and sends that URL to the device's MediaPlayer. The launch callbacks keep
 * the session, and onDestroy uses the shared server, player and session to stop serving and close
 * the media on the TV.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.adapter.DrivePhotoAdapter
import com.ralriren.tienbac.tvremote.databinding.FragmentGooglePhotoBinding
import com.ralriren.tienbac.tvremote.listener.IDownloadFileListener
import com.ralriren.tienbac.tvremote.listener.IDrivePhotoListener
import com.ralriren.tienbac.tvremote.utils.MyUtils
import com.ralriren.tienbac.tvremote.utils.PhotosLibraryClientFactory
import com.ralriren.tienbac.tvremote.utils.WebServer
import com.google.photos.types.proto.MediaItem
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GooglePhotoFragment : Fragment(), IDrivePhotoListener, MediaPlayer.LaunchListener {
    private var _binding: FragmentGooglePhotoBinding? = null
    /**
     * The non-null accessor throws if _binding is still null, so it must only be used after
     * onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    private var adapter: DrivePhotoAdapter? = null

    private var mainActivity: MainActivity? = null
    private var castFragment: CastFragment? = null

    private var mediaPlayer: MediaPlayer? = null
    private var mediaControl: MediaControl? = null

    private var launchSession: LaunchSession? = null

    private var server: WebServer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated before the init calls because initViews uses it and starts the
        // listing that shows the spinner.
        _binding = FragmentGooglePhotoBinding.inflate(inflater, container, false)
        initComponents()
        initViews()
        initEvents()
        return binding.root
    }

    private fun initComponents() {
        // Both casts throw ClassCastException unless the host is MainActivity and the parent
        // fragment is CastFragment.
        mainActivity = requireActivity() as MainActivity
        castFragment = parentFragment as CastFragment
        adapter = DrivePhotoAdapter(requireActivity(), this)
    }

    private fun initViews() {
        binding.rvDrivePhoto.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rvDrivePhoto.adapter = adapter
        // The listing starts only after the adapter is attached, so the items it posts appear in
        // the grid.
        getMediaItems()
    }

    private fun initEvents() {

    }

    override fun clickDrivePhoto(item: MediaItem) {
        // With no connected device, the discovery dialog opens and nothing is downloaded.
        if (App.connectableDevice == null) {
            mainActivity?.openDiscoveryDialog()
            return
        }
        val dir = File("${requireActivity().filesDir}/Photos")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val id = item.id
        val type = item.mimeType
        // The suffix is the MIME subtype, for example "image/jpeg" gives "jpeg" and the file
        // "<id>.jpeg". If the type has no slash, lastIndexOf gives -1, so +1 gives 0 and the whole
        // type is used.
        val suffix = type.substring(type.lastIndexOf("/") + 1)
        val name = "${id}.${suffix}"
        val file = File(dir, name)
        // An existing file is cast at once. Each failure callback deletes the file, so the next
        // tap downloads it again. MIME types that are neither image nor video do nothing in either
        // branch.
        if (!file.exists()) {
            if (item.mimeType.startsWith("image/")) {
                // Images and videos append different suffixes to baseUrl. Casting starts only from
                // onDownloadSuccess, after the file is fully written.
                MyUtils.downloadFile(
                    "${item.baseUrl}=d",
                    file,
                    object : IDownloadFileListener {
                        override fun onProgress(progress: Int) {
                            Log.d("bacdz", progress.toString())
                        }

                        override fun onDownloadSuccess() {
                            Log.d("bacdz", "download success ${file.path}")
                            playMediaImage(file.path)
                        }

                        override fun onDownloadFail(e: Exception) {
                            Log.d("bacdz", "download fail ${e.message}")
                            file.delete()
                        }

                        override fun outOfMemoryError() {
                            Log.d("bacdz", "download out of memory")
                            file.delete()
                        }

                    })
            } else if (item.mimeType.startsWith("video/")) {
                MyUtils.downloadFile(
                    "${item.baseUrl}=dv",
                    file,
                    object : IDownloadFileListener {
                        override fun onProgress(progress: Int) {
                            Log.d("bacdz", progress.toString())
                        }

                        override fun onDownloadSuccess() {
                            Log.d("bacdz", "download success ${file.path}")
                            playMediaVideo(file.path)
                        }

                        override fun onDownloadFail(e: Exception) {
                            Log.d("bacdz", "download fail ${e.message}")
                            file.delete()
                        }

                        override fun outOfMemoryError() {
                            Log.d("bacdz", "download out of memory")
                            file.delete()
                        }

                    })
            }
        } else {
            if (item.mimeType.startsWith("image/")) {
                playMediaImage(file.path)
            } else if (item.mimeType.startsWith("video/")) {
                playMediaVideo(file.path)
            }
        }
    }

    fun playMediaImage(path: String) {
        // The capability is looked up on each cast, from the device connected now. If no device
        // is connected, it is null and nothing is sent.
        mediaPlayer = App.connectableDevice?.getCapability(MediaPlayer::class.java)
        // The old server is stopped before a new one is created because every server binds port
        // 8080. Only the most recently chosen file is served.
        server?.stop()
        val file = File(path)
        val fileName = file.name
        server = WebServer(8080, MediaFragment.PHOTO, path)
        server?.start()
        // The TV fetches the file from this phone's IP on the same port the server uses, with the
        // file name as the path. Changing the port means changing both lines.
        val url = "http://${MyUtils.getIpAddress(requireActivity())}:8080/$fileName"
        Log.d("bacdz", url)
        val mediaInfo =
            MediaInfo.Builder(url, "image/*").build()
        mediaPlayer?.displayImage(mediaInfo, this)
    }

    fun playMediaVideo(path: String) {
        // The player is looked up again on each cast, just as for images. The result arrives in
        // onSuccess or onError below.
        mediaPlayer = App.connectableDevice?.getCapability(MediaPlayer::class.java)
        server?.stop()
        val file = File(path)
        val fileName = file.name
        server = WebServer(8080, MediaFragment.VIDEO, path)
        server?.start()
        val url = "http://${MyUtils.getIpAddress(requireActivity())}:8080/$fileName"
        val mediaInfo =
            MediaInfo.Builder(url, "video/*").build()
        mediaPlayer?.playMedia(mediaInfo, true, this)
    }


    private fun getMediaItems() {
        // The spinner is shown on the main thread before the background listing starts.
        binding.loading.visibility = View.VISIBLE
        val handler = Handler(Looper.getMainLooper())
        // The media listing is a network call, so it runs on the IO dispatcher. Each view and
        // adapter update is posted back to the main thread. A failed listing, such as a network
        // error or a refused token, is logged and ends the spinner.
        val failed = CoroutineExceptionHandler { _, e ->
            Log.d("bacdz", "list media fail ${e.message}")
            handler.post { binding.loading.visibility = View.INVISIBLE }
        }
        CoroutineScope(Dispatchers.IO).launch(failed) {
            val credentials = App.credential
            // A null App.credential throws here. The exception reaches the handler above, which
            // logs it and hides the spinner.
            val accessToken = credentials!!.token
            val photoClient = PhotosLibraryClientFactory.createClient(accessToken)
            // iterateAll walks every page of the listing, fetching further pages while it loops on
            // this IO thread.
            val response = photoClient?.listMediaItems()
            // The spinner is hidden once the first response arrives, before the items are posted.
            handler.post { binding.loading.visibility = View.INVISIBLE }
            if (response != null) {
                for (photo in response.iterateAll()) {
                    // Only image items are posted, one at a time, to the adapter on the main
                    // thread.
                    if (photo.mimeType.startsWith("image/")) {
                        handler.post {
                            adapter?.addDrivePhoto(photo)
                        }
                    }
                }
            }
            photoClient?.close()
        }
    }

    /**
     * A failed image or video launch is only logged.
     */
    override fun onError(error: ServiceCommandError?) {
        Log.d("bacdz", error?.message.toString())
    }

    override fun onSuccess(obj: MediaPlayer.MediaLaunchObject?) {
        Log.d("bacdz", "launch media success")
        // The session is kept so that onDestroy can close the media on the TV.
        launchSession = obj?.launchSession
        mediaControl = obj?.mediaControl
    }

    /**
     * The parent's back button is pointed at CastMenuFragment. The header shows the device's
     * friendly name, or the cast title when no device is connected. After that, serving stops and
     * any launched media is closed.
     */
    override fun onDestroy() {
        Log.d("bacdz", "destroy")
        mainActivity?.binding?.back?.setOnClickListener {
            castFragment?.replaceFragment(CastMenuFragment())
        }
        mainActivity?.binding?.apply {
            deviceName.text = if (App.connectableDevice == null) getString(R.string.title_cast)
            else App.connectableDevice?.friendlyName
        }
        server?.stop()
        // Media is closed only if a launch succeeded. The result of the close call is ignored.
        if (launchSession != null) {
            mediaPlayer?.closeMedia(launchSession, object : ResponseListener<Any> {
                override fun onSuccess(`object`: Any?) {

                }

                override fun onError(error: ServiceCommandError?) {

                }

            })
        }
        super.onDestroy()
    }
}
