/*
 * Callback interface for a download: progress value, success, failure with its exception, and
 * running out of memory.
 */
package com.ralriren.tienbac.tvremote.listener

interface IDownloadFileListener {
    fun onProgress(progress: Int)
    fun onDownloadSuccess()
    fun onDownloadFail(e: Exception)
    fun outOfMemoryError()
}
