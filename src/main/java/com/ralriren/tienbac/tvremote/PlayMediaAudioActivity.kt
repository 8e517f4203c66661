/*
 * Casts a list of local audio file paths to a connected TV one track at a time, with a pager to
 * choose the track and a seek bar that serves as a local progress clock. Selecting a page stops
 * the clock and, 10 ms later, starts the track at the current index. Its duration sets the bar's
 * range, a local web server exposes the file, and the device's MediaPlayer is asked to play that
 * URL. A successful launch hands back a MediaControl that enables pause, resume and seek, and
 * starts a main-thread runnable that advances the bar every 10 ms and turns the page when the
 * track ends. Every such runnable reads the shared isPlaying flag before each tick.
 */
package com.ralriren.tienbac.tvremote

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.SeekBar
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.ralriren.tienbac.tvremote.adapter.MediaAudioViewpagerAdapter
import com.ralriren.tienbac.tvremote.databinding.ActivityPlayMediaAudioBinding
import com.ralriren.tienbac.tvremote.ui.cast.MediaFragment
import com.ralriren.tienbac.tvremote.utils.AdsUtils
import com.ralriren.tienbac.tvremote.utils.Constants
import com.ralriren.tienbac.tvremote.utils.MyUtils
import com.ralriren.tienbac.tvremote.utils.WebServer
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity
import java.io.File

class PlayMediaAudioActivity : LocaleAwareCompatActivity(), MediaPlayer.LaunchListener {
    private lateinit var binding: ActivityPlayMediaAudioBinding
    private var adapter: MediaAudioViewpagerAdapter? = null
    private var launchSession: LaunchSession? = null
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var url: String
    private var mediaControl: MediaControl? = null
    /**
     * Clearing this flag is how the progress clock stops: each tick runnable returns without
     * reposting once it reads false.
     */
    var isPlaying = true
    private var server: WebServer? = null
    // duration max
    var maxDuration = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayMediaAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyUtils.setUpStatusBar(this, R.color.primary)
        AdsUtils().showInterstitialAds(this)

        initComponents()
        initViews()
        initEvents()
    }

    private fun initViews() {
        adapter = MediaAudioViewpagerAdapter(this)
        binding.vpMediaList.adapter = adapter
        for (mediaAudio in mediaAudios) {
            adapter!!.addMedia(mediaAudio)
        }
        // The page-change callback is registered later, in initEvents, so this jump does not
        // trigger playback; the first track is started explicitly below.
        binding.vpMediaList.currentItem = intent.getIntExtra(Constants.POSITION, 0)
        // startPlayMedia indexes into the list, so an empty list must not reach it.
        if(mediaAudios.size > 0){
            startPlayMedia()
        }
    }

    private fun initComponents() {

    }

    private fun initEvents() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.play.setOnClickListener {
            // The flag is flipped before the call, so it already holds the new state that
            // resumeMedia or pausePlayMedia applies.
            isPlaying = !isPlaying
            if (isPlaying) {
                resumeMedia()
            } else {
                pausePlayMedia()
            }
        }
        binding.vpMediaList.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // stopPlayMedia only resets local state; the delayed startPlayMedia then reads the
            // page that is now current.
            override fun onPageSelected(position: Int) {
                stopPlayMedia()
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    startPlayMedia()
                }, 10)
            }
        })
        binding.previous.setOnClickListener {
            val index = binding.vpMediaList.currentItem - 1
            // On the first track the button does nothing.
            if (index < 0) return@setOnClickListener
            binding.vpMediaList.currentItem = index
        }
        binding.next.setOnClickListener {
            val index = binding.vpMediaList.currentItem + 1
            // On the last track the button does nothing, which also ends the skip chain in
            // startPlayMedia's error path.
            if (index >= mediaAudios.size) return@setOnClickListener
            binding.vpMediaList.currentItem = index
        }
        binding.duration.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // mediaControl exists only after a launch has succeeded, so seeks made before then
                // are dropped. The bar counts tens of milliseconds; seek takes milliseconds.
                if (mediaControl == null) return
                mediaControl?.seek((binding.duration.progress * 10L), object : ResponseListener<Any?> {
                        override fun onSuccess(`object`: Any?) {}
                        override fun onError(error: ServiceCommandError) {}
                    })
            }
        })
    }

    /**
     * Bar units are 10 ms. For example, a 185,004 ms file gives a max of 18,500 and a label built
     * from 185,000, because integer division drops the remainder. If an IllegalArgumentException
     * is thrown here, a toast is shown and the next track is tried.
     */
    private fun startPlayMedia() {
        isPlaying = true
        binding.play.setImageResource(R.drawable.pause)
        val mediaAudio = mediaAudios[binding.vpMediaList.currentItem]
        try {
            maxDuration = MyUtils.getDurationFromFilePath(this, mediaAudio).toInt() / 10
            binding.duration.max = maxDuration
            binding.duration.progress = 0
            binding.maxDuration.text = MyUtils.timeToMinutes(maxDuration * 10)
            playMediaAudio(mediaAudio)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(this, getString(R.string.cast_fail), Toast.LENGTH_SHORT).show()
            binding.next.callOnClick()
        }
    }

    /**
     * Touches neither the remote device nor the play icon; it only halts the local clock and
     * rewinds the bar.
     */
    private fun stopPlayMedia() {
        isPlaying = false
        binding.duration.progress = 0

    }

    /**
     * The icon and flag change even when nothing has launched; the remote pause is sent only once
     * a MediaControl exists.
     */
    private fun pausePlayMedia() {
        isPlaying = false
        binding.play.setImageResource(R.drawable.play)
        if (mediaControl == null) return
        mediaControl?.pause(object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {}
                override fun onError(error: ServiceCommandError) {}
            })
    }


    /**
     * Only after the device confirms play does a new tick loop start, continuing from the bar's
     * current progress.
     */
    private fun resumeMedia() {
        isPlaying = true
        binding.play.setImageResource(R.drawable.pause)
        if (mediaControl == null) return
        mediaControl?.play(object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {
                val handler = Handler(Looper.getMainLooper())
                handler.post(object : Runnable{
                    override fun run() {
                        if (!isPlaying) return
                        // One unit per tick, posted every 10 ms, so the bar follows elapsed local
                        // time rather than the position reported by the device.
                        var curDuration = binding.duration.progress+1
                        // Past the end, the next page is selected and its callback starts that
                        // track; on the last track the bar resets and the loop ends.
                        if (curDuration > maxDuration) {
                            val index = binding.vpMediaList.currentItem + 1
                            if (index >= mediaAudios.size) {
                                binding.duration.progress = 0

                            }else{
                                Log.d("audiocast", index.toString())
                                binding.vpMediaList.currentItem = index
                            }
                            return
                        }
                        binding.duration.progress = curDuration
                        binding.currentDuration.text = MyUtils.timeToMinutes(curDuration * 10)
                        handler.postDelayed(this, 10)
                    }

                })
            }

            override fun onError(error: ServiceCommandError) {}
        })

    }

    private fun playMediaAudio(path: String) {
        // The capability is looked up once and reused for later tracks.
        if (mediaPlayer == null) {
            mediaPlayer = App.connectableDevice
                ?.getCapability(MediaPlayer::class.java)
        }
        // Without a MediaPlayer the playMedia call below is skipped by the safe call, but the
        // label and server are still set up; the toast appears only when a device is connected.
        if (mediaPlayer == null) {
            if (App.connectableDevice != null) {
                Toast.makeText(this,
                    getString(R.string.service_not_support),
                    Toast.LENGTH_SHORT).show()

            }
        }
        // The server on port 8080 is started only on the first play. Later files just replace its
        // path, and url keeps the URL built on that first play. The label names the file played
        // now.
        val file = File(path)
        val fileName = file.name
        binding.name.text = fileName
        if (server == null) {
            server = WebServer(8080, MediaFragment.AUDIO, path)
            server!!.start()
            url = "http://" + MyUtils.getIpAddress(this) + ":8080/" + fileName
        } else {
            server!!.setPath(path)
        }
        // The launch result comes back to this activity's onSuccess or onError.
        val mediaInfo = MediaInfo.Builder(url, "audio/*").build()
        mediaPlayer?.playMedia(mediaInfo, false, this)
    }

    /**
     * A failed launch is only logged; mediaControl and the clock are left as they were.
     */
    override fun onError(error: ServiceCommandError?) {
        Log.d("audiocast", error?.message.toString())
    }

    /**
     * Keeps the session for closeMedia in onDestroy and the control for pause, resume and seek,
     * then starts the same tick loop that resumeMedia uses.
     */
    override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject?) {
        Log.d("audiocast", "launch media success")
        launchSession = `object`?.launchSession
        mediaControl = `object`?.mediaControl
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable{
            override fun run() {
                if(!isPlaying) return
                var curDuration = binding.duration.progress + 1
                if (curDuration > maxDuration) {
                    val index = binding.vpMediaList.currentItem + 1
                    if (index >= mediaAudios.size) {
                        binding.duration.progress = 0
                    }else{
                        Log.d("audiocast", index.toString())
                        binding.vpMediaList.currentItem = index
                    }
                    return
                }
                binding.currentDuration.text = MyUtils.timeToMinutes(curDuration * 10)
                binding.duration.progress = curDuration
                handler.postDelayed(this, 10)
            }

        })
    }

    override fun onPause() {
        // Leaving the screen pauses the device too if a launch has succeeded; returning does not
        // resume it automatically.
        pausePlayMedia()
        super.onPause()
    }

    override fun onDestroy() {
        Log.d("audiocast", "destroy")
        // The server is stopped first, and stopPlayMedia clears isPlaying so no pending tick
        // reposts itself. The remote media is closed only if a launch produced a session.
        server?.stop()
        stopPlayMedia()
        if (launchSession != null) mediaPlayer?.closeMedia(launchSession,
            object : ResponseListener<Any?> {
                override fun onSuccess(o: Any?) {}
                override fun onError(error: ServiceCommandError) {}
            })
        super.onDestroy()
    }

    companion object {
        /**
         * Shared list that the launching screen fills before start. The intent extra
         * Constants.POSITION indexes into it.
         */
        var mediaAudios: MutableList<String> = ArrayList()
    }
}
