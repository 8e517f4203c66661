/*
 * Callback interface for video playback: progress value, start with its duration, and finish.
 */
package com.ralriren.tienbac.tvremote.listener

interface IVideoProgressListener {
    fun onVideoProgress(progress: Int)
    fun onStartPlayVideo(duration: Int)
    fun onVideoPlayFinish()
}
