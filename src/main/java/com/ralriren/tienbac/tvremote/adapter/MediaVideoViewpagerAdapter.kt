/*
 * Plays local video paths one per pager page, muted, and mirrors the playing page's position onto
 * a shared SeekBar. Each bind sets the path and builds a ticker that copies the current position
 * to the bar every 10 ms while the video plays. When a page's player is prepared, it becomes the
 * adapter's current player and ticker, which pause and resume act on. On completion the player is
 * released, the current reference is cleared and IVideoProgressListener is told. Pages prepare on
 * their own, so the page that prepared last is the one controlled.
 */
package com.ralriren.tienbac.tvremote.adapter

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.listener.IVideoProgressListener
import com.ralriren.tienbac.tvremote.utils.MyUtils

class MediaVideoViewpagerAdapter(private val context: Context,
                                 private val durationProgress: SeekBar,
                                 private val listener: IVideoProgressListener): RecyclerView.Adapter<MediaVideoViewpagerAdapter.ViewHolderItem>() {
    private val medias = mutableListOf<String>()
    /**
     * Player of the page that prepared last. It is null before any prepare and after a completion.
     */
    private var video: MediaPlayer? = null
    /**
     * Ticker of the page that last prepared, the one pause() and resume() act on.
     */
    private var runnable: Runnable? = null

    class ViewHolderItem(itemView: View): RecyclerView.ViewHolder(itemView) {
        var video: VideoView = itemView.findViewById(R.id.video)
        /**
         * Kept on the holder so the runnable can repost itself by reference.
         */
        var onEveryTick: Runnable? = null
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_media_video_viewpager, parent, false)

        return ViewHolderItem(view)
    }

    override fun getItemCount(): Int {
        return medias.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val media = medias[position]

        holder.video.setVideoPath(media)

        // Rebuilt on every bind so that it reads this holder's video. It reposts itself only while
        // the video plays, so it stops after a pause or at the end.
        holder.onEveryTick = Runnable {
            val currentPosition = holder.video.currentPosition
            durationProgress.setProgress(currentPosition)
            if (holder.video.isPlaying) {
                durationProgress.postDelayed(holder.onEveryTick, 10)
            }
        }

        holder.video.setOnPreparedListener {
            video = it
            runnable = holder.onEveryTick
            // Setting both channels to 0 mutes playback.
            it.setVolume(0f, 0f)
            holder.video.start()
            // The bar's maximum comes from the file's duration, read through MyUtils rather than
            // from the player, and truncated to an Int.
            val duration = MyUtils.getDurationFromFilePath(context, media).toInt()
            durationProgress.setMax(duration)
            durationProgress.setProgress(0)
            // Starts the ticker; from here it keeps reposting itself while the video plays.
            durationProgress.postDelayed(holder.onEveryTick, 10)
        }

        holder.video.setOnCompletionListener {
            // Cleared before release so that pause and resume no longer reach the released player.
            video = null
            it.release()
            listener.onVideoPlayFinish()
        }

    }

    fun addMedia(media: String) {
        medias.add(media)
        notifyItemInserted(itemCount - 1)
    }

    fun getMedia(position: Int): String {
        return medias[position]
    }

    fun pause() {
        Log.d("devlog", "pause " + (video != null))
        // Does nothing when no player is current. The ticker stops on its next run because
        // isPlaying becomes false.
        video?.pause()
    }

    fun resume() {
        video?.start()
        // The ticker stopped during the pause, so it is posted again to resume updating the bar.
        durationProgress.postDelayed(runnable, 10)
    }
}
