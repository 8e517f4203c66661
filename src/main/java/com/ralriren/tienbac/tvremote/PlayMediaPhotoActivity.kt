/*
 * Plays a list of local photos as a timed slideshow and casts each one to the connected TV. A
 * ViewPager2 shows the photos from the shared mediaPhotos list, and a main-thread handler advances
 * a progress bar until the next page is selected. On each page change, stopPlayMedia halts the
 * tick chain and startPlayMedia restarts it. Each photo is served by a local WebServer and sent to
 * the device's MediaPlayer, whose launch session is closed in onDestroy.
 */
package com.ralriren.tienbac.tvremote

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.ralriren.tienbac.tvremote.adapter.MediaPhotoViewpagerAdapter
import com.ralriren.tienbac.tvremote.databinding.ActivityPlayMediaPhotoBinding
import com.ralriren.tienbac.tvremote.ui.cast.MediaFragment
import com.ralriren.tienbac.tvremote.utils.AdsUtils
import com.ralriren.tienbac.tvremote.utils.Constants
import com.ralriren.tienbac.tvremote.utils.MyUtils
import com.ralriren.tienbac.tvremote.utils.WebServer
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity
import java.io.File

class PlayMediaPhotoActivity : LocaleAwareCompatActivity(), MediaPlayer.LaunchListener {
    companion object {
        /**
         * Must be filled before this activity starts. Pager positions index this list directly, so
         * the adapter must be built from the same list in the same order.
         */
        var mediaPhotos: MutableList<String> = ArrayList()
    }

    private lateinit var binding: ActivityPlayMediaPhotoBinding
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var url: String
    private var server: WebServer? = null
    private var adapter: MediaPhotoViewpagerAdapter? = null
    private var isPlaying = true
    private var mediaControl: MediaControl? = null
    private var launchSession: LaunchSession? = null
    /**
     * This is the number of 10 ms ticks per photo, so 600 ticks gives each photo about six
     * seconds.
     */
    private val maxDuration = 600

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayMediaPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyUtils.setUpStatusBar(this, R.color.primary)
        AdsUtils().showInterstitialAds(this)
        initComponents()
        // initViews runs before initEvents, so no page callback exists yet when the starting
        // position is set. That is why initViews starts the first playback itself.
        initViews()
        initEvents()
    }

    private fun initComponents() {

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEvents() {
        binding.back.setOnClickListener { finish() }
        binding.play.setOnClickListener {
            // Resuming keeps the bar's current progress, so the photo's remaining time continues.
            // The image is also sent to the TV again.
            isPlaying = !isPlaying
            if (isPlaying) {
                startPlayMedia()
            } else {
                pausePlayMedia()
            }
        }
        binding.vpMediaList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // This clears isPlaying, so the running tick chain stops at its next check.
                // Playback then restarts for the newly selected page after 10 ms.
                stopPlayMedia()
                Handler(Looper.getMainLooper()).postDelayed({
                    startPlayMedia()
                }, 10)
            }
        })
        binding.previous.setOnClickListener {
            val position = binding.vpMediaList.currentItem - 1
            if (position < 0) {
                return@setOnClickListener
            } else {
                binding.vpMediaList.currentItem = position
            }
        }
        binding.next.setOnClickListener {
            val position = binding.vpMediaList.currentItem + 1
            if (position >= mediaPhotos.size) {
                return@setOnClickListener
            } else {
                binding.vpMediaList.currentItem = position
            }
        }
        // Consume touches so the user cannot drag the progress bar
        binding.duration.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
                return true
            }

        })
    }

    private fun initViews() {
        binding.duration.max = maxDuration
        binding.duration.progress = 0
        adapter = MediaPhotoViewpagerAdapter(this)
        binding.vpMediaList.adapter = adapter
        for (mediaPhoto in mediaPhotos) {
            adapter?.addMedia(mediaPhoto)
        }
        // The position extra defaults to 0. If mediaPhotos is empty, no playback starts.
        binding.vpMediaList.currentItem = intent.getIntExtra(Constants.POSITION, 0)
        if (mediaPhotos.size > 0) {
            startPlayMedia()
        }
    }

    /**
     * Each call posts a new tick chain. Every tick adds 1 to the bar and reposts itself every 10
     * ms while isPlaying stays true. For example, a bar at 600 reaches 601, which is over
     * maxDuration.
     */
    private fun startPlayMedia() {
        isPlaying = true
        binding.play.setImageResource(R.drawable.pause)
        val media = mediaPhotos[binding.vpMediaList.currentItem]
        playMediaImage(media)
        val handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                if (!isPlaying) return
                val progress = binding.duration.progress + 1
                if (progress > maxDuration) {
                    val position = binding.vpMediaList.currentItem + 1
                    if (position >= mediaPhotos.size) {
                        // On the last photo the bar resets, playback pauses and the chain ends
                        // without advancing.
                        binding.duration.progress = 0
                        pausePlayMedia()
                    } else {
                        // Changing the page fires onPageSelected, which resets the bar and starts
                        // the next photo. For that reason this chain ends here rather than
                        // continuing.
                        binding.vpMediaList.currentItem = position
                    }
                    return
                }
                binding.duration.progress = progress
                handler.postDelayed(this, 10)
            }
        }
        handler.post(runnable)
    }

    private fun stopPlayMedia() {
        // Unlike pausePlayMedia, this resets the bar to 0 and leaves the play icon unchanged.
        isPlaying = false
        binding.duration.progress = 0
    }

    private fun pausePlayMedia() {
        isPlaying = false
        binding.play.setImageResource(R.drawable.play)
    }

    private fun playMediaImage(path: String) {
        if (mediaPlayer == null) {
            // The capability is looked up only while no player is cached. With no connected
            // device, the result stays null and the photo is shown only locally.
            mediaPlayer = App.connectableDevice?.getCapability(MediaPlayer::class.java)
        }
        // The toast appears only when a device is connected but offers no MediaPlayer capability.
        if (mediaPlayer == null && App.connectableDevice != null) {
            Toast.makeText(this, getString(R.string.service_not_support), Toast.LENGTH_SHORT).show()
        }
        // The server starts once, on port 8080, for the first photo. Later photos only change its
        // path, and url keeps the URL built here. The label names the photo shown now.
        val extractPath = File(path).name
        binding.name.text = extractPath
        if (server == null) {
            server = WebServer(8080, MediaFragment.PHOTO, path)
            server!!.start()
            url = "http://${MyUtils.getIpAddress(this)}:8080/$extractPath"
            Log.d("bacdz", url)
        } else {
            server!!.setPath(path)
        }
        val mediaInfo = MediaInfo.Builder(url, "image/*").build()
        mediaPlayer?.displayImage(mediaInfo, this)
    }

    override fun onError(error: ServiceCommandError?) {
        Log.d("bacdz", error?.message.toString())
    }

    /**
     * The stored session is what onDestroy uses to close the image on the TV.
     */
    override fun onSuccess(mediaLaunchObject: MediaPlayer.MediaLaunchObject?) {
        Log.d("bacdz", "launch media success")
        launchSession = mediaLaunchObject?.launchSession
        mediaControl = mediaLaunchObject?.mediaControl
    }

    /**
     * This clears isPlaying, so the tick chain stops. Returning to the screen does not resume
     * until play is pressed.
     */
    override fun onPause() {
        pausePlayMedia()
        super.onPause()
    }

    override fun onDestroy() {
        Log.d("bacdz", "destroy")
        // The server is stopped before the launch session is closed. If no launch ever succeeded,
        // launchSession is null and nothing is closed on the TV.
        server?.stop()
        stopPlayMedia()
        launchSession?.let {
            mediaPlayer?.closeMedia(it, object : ResponseListener<Any> {
                override fun onError(error: ServiceCommandError?) {

                }

                override fun onSuccess(result: Any?) {

                }
            })
        }
        super.onDestroy()
    }
}
