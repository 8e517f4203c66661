/*
 * Casts a list of local video files to a connected TV one at a time, and plays a muted copy of the
 * same file on screen as a preview that drives the progress bar. The list is the shared companion
 * list mediaVideos, and position indexes into it, starting from the intent extra. castMediaVideo
 * hides the controls and calls playMediaVideo, which points a local WebServer at the file and asks
 * the device's MediaPlayer to play its URL. The launch callbacks onSuccess and onError bring the
 * controls back; onSuccess also starts the preview and keeps the MediaControl used by pause and
 * resume. onDestroy stops the server and the preview and closes the TV session.
 */
package com.ralriren.tienbac.tvremote

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.ralriren.tienbac.tvremote.databinding.ActivityPlayMediaVideoBinding
import com.ralriren.tienbac.tvremote.ui.cast.MediaFragment
import com.ralriren.tienbac.tvremote.utils.AdsUtils
import com.ralriren.tienbac.tvremote.utils.Constants
import com.ralriren.tienbac.tvremote.utils.MyUtils
import com.ralriren.tienbac.tvremote.utils.WebServer
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity
import java.io.File

/**
 * Implementing LaunchListener lets playMediaVideo pass this activity as the callback for each
 * launch.
 */
class PlayMediaVideoActivity : LocaleAwareCompatActivity(), MediaPlayer.LaunchListener {
    private var mediaPlayer: MediaPlayer? = null
    private var mediaControl: MediaControl? = null
    private var launchSession: LaunchSession? = null
    private var onEveryTick: Runnable? = null
    private var isPlaying = true
    /**
     * Index into mediaVideos. It must be in range whenever castMediaVideo runs.
     */
    private var position = 0
    private lateinit var url: String
    private var server: WebServer? = null
    /**
     * Stays 0, so the bar starts with max 0 until the preview is prepared and sets the real
     * duration.
     */
    private var maxDuration = 0
    private lateinit var binding: ActivityPlayMediaVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayMediaVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyUtils.setUpStatusBar(this, R.color.primary)
        AdsUtils().showInterstitialAds(this)
        initComponents()
        // initViews must run before initEvents, because initEvents ends by casting
        // mediaVideos[position] and needs position read from the intent first.
        initViews()
        initEvents()
    }

    private fun initViews() {
        binding.duration.max = maxDuration
        binding.duration.progress = 0
        position = intent.getIntExtra(Constants.POSITION, 0)
    }

    private fun initEvents() {
        binding.back.setOnClickListener { finish() }
        binding.play.setOnClickListener {
            isPlaying = !isPlaying
            if (isPlaying) resumePlayMedia() else pausePlayMedia()
        }

        binding.previous.setOnClickListener {
            // At the first entry, position goes 0 to -1, is clamped back to 0, and nothing is
            // recast.
            position--
            if (position < 0) position = 0 else castMediaVideo()
        }

        binding.next.setOnClickListener {
            // With 3 videos at position 2, position becomes 3, is clamped to 2, and nothing is
            // recast.
            position++
            if (position >= mediaVideos.size) position = mediaVideos.size - 1 else castMediaVideo()
        }

        // The progress bar only displays playback position; it ignores touches.
        binding.duration.setOnTouchListener { _: View?, _: MotionEvent? -> true }
        // After removeAt, the following entry moves into the same index, so position is left
        // unchanged and that entry is cast.
        binding.video.setOnErrorListener { _, _, _ ->
            mediaVideos.removeAt(position)
            if (position < mediaVideos.size) castMediaVideo()
            // Returning true reports the error as handled, so no error dialog and no completion
            // follow to move position on again.
            true
        }
        castMediaVideo()
    }

    private fun castMediaVideo() {
        binding.loading.visibility = View.VISIBLE
        binding.play.visibility = View.INVISIBLE
        binding.previous.visibility = View.INVISIBLE
        binding.next.visibility = View.INVISIBLE
        // Requires a non-empty list and an in-range position. Controls stay hidden until a launch
        // callback shows them again.
        playMediaVideo(mediaVideos[position])
    }

    private fun startPlayMedia() {
        isPlaying = true
        binding.play.setImageResource(R.drawable.pause)
        // Stopping first ends the previous preview before the new path is loaded.
        binding.video.stopPlayback()
        binding.video.setVideoPath(mediaVideos[position])
        // The ticker reposts itself every 10 ms only while the preview plays, so a pause ends the
        // loop and resume must post it again.
        onEveryTick = Runnable {
            val currentPosition = binding.video.currentPosition
            binding.duration.progress = currentPosition
            binding.currentDuration.text = MyUtils.timeToMinutes(currentPosition)
            if (binding.video.isPlaying) {
                binding.duration.postDelayed(onEveryTick, 10)
            }
        }
        binding.video.setOnPreparedListener { mp ->
            // Local preview stays muted; the sound comes from the TV.
            mp.setVolume(0.0f, 0.0f)
            binding.video.start()
            // The bar's maximum is read from the file itself, not from the prepared player.
            val duration = MyUtils.getDurationFromFilePath(this, mediaVideos[position]).toInt()
            binding.maxDuration.text = MyUtils.timeToMinutes(duration)
            binding.duration.max = duration
            binding.duration.progress = 0
            binding.duration.postDelayed(onEveryTick, 10)
        }
        // After the last entry, position equals the list size and nothing is cast; pressing
        // previous then brings it back to the last index and recasts.
        binding.video.setOnCompletionListener {
            position++
            if (position < mediaVideos.size) castMediaVideo()
        }
    }

    /**
     * Called only from onDestroy.
     */
    private fun stopPlayMedia() {
        isPlaying = false
        binding.duration.progress = 0
        binding.video.stopPlayback()
    }

    private fun pausePlayMedia() {
        isPlaying = false
        binding.play.setImageResource(R.drawable.play)
        // The local preview pauses only after the TV confirms. On error, isPlaying and the icon
        // go back to playing.
        mediaControl?.pause(object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {
                binding.video.pause()
            }

            override fun onError(error: ServiceCommandError?) {
                isPlaying = true
                binding.play.setImageResource(R.drawable.pause)
            }
        })
    }

    private fun resumePlayMedia() {
        isPlaying = true
        binding.play.setImageResource(R.drawable.pause)
        mediaControl?.play(object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {
                binding.video.start()
                // Restarts the ticker, which stopped itself while the preview was paused.
                binding.duration.postDelayed(onEveryTick, 10)
            }

            override fun onError(error: ServiceCommandError?) {
                isPlaying = false
                binding.play.setImageResource(R.drawable.play)
            }
        })
    }

    private fun playMediaVideo(path: String) {
        val file = File(path)
        if (!file.exists()) {
            Toast.makeText(this, getString(R.string.cast_fail), Toast.LENGTH_SHORT).show()
            // A missing file skips ahead through the next button. On the last entry, position is
            // clamped and nothing is cast, so the controls come back first.
            onError(null)
            binding.next.callOnClick()
            return
        }
        // The capability is looked up once and cached for later videos.
        if (mediaPlayer == null) {
            mediaPlayer = App.connectableDevice?.getCapability(
                MediaPlayer::class.java
            )
        }
        // The toast appears only when a device is connected but lacks the capability; with no
        // device this step is silent.
        if (mediaPlayer == null) {
            if (App.connectableDevice != null) {
                Toast.makeText(this, getString(R.string.service_not_support), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // The server and the URL are set up only on the first call. Later videos reuse that same
        // URL, built from the first file's name, and only the file the server serves changes. The
        // label names the video cast now.
        val name = file.name
        binding.name.text = name
        if (server == null) {
            // The server always listens on port 8080, and the URL below uses the same port.
            server = WebServer(8080, MediaFragment.VIDEO, path)
            server?.start()
            url = "http://" + MyUtils.getIpAddress(this) + ":8080/" + name
        } else {
            // Only the served file changes; url keeps its first value.
            server?.setPath(path)
        }
        val mediaInfo =
            MediaInfo.Builder(url, "video/*").build()
        // Without a player nothing is launched, so the controls come back as on a failed launch.
        mediaPlayer?.playMedia(mediaInfo, true, this) ?: onError(null)
    }

    override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject?) {
        Log.d("playvideo", "launch media success")
        // Kept so onDestroy can close the session on the TV.
        launchSession = launchObject?.launchSession
        mediaControl = launchObject?.mediaControl
        binding.loading.visibility = View.INVISIBLE
        binding.play.visibility = View.VISIBLE
        binding.previous.visibility = View.VISIBLE
        binding.next.visibility = View.VISIBLE
        startPlayMedia()
    }

    override fun onError(error: ServiceCommandError?) {
        // A null error, as passed from playMediaVideo, is logged as the text "null".
        Log.d("playvideo", error?.message.toString())
        binding.loading.visibility = View.INVISIBLE
        binding.play.visibility = View.VISIBLE
        binding.previous.visibility = View.VISIBLE
        binding.next.visibility = View.VISIBLE
    }

    private fun initComponents() {}
    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        Log.d("playvideo", "destroy")
        // The server stops first, then the preview, then the TV session is closed.
        server?.stop()
        stopPlayMedia()
        // A session exists only after a successful launch. Both results of closeMedia are ignored.
        if (launchSession != null) {
            mediaPlayer?.closeMedia(launchSession, object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {}
                override fun onError(error: ServiceCommandError?) {}
            })
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Static list shared across instances. This activity reads it and removes entries whose
         * preview fails.
         */
        var mediaVideos: MutableList<String> = ArrayList()
    }
}
