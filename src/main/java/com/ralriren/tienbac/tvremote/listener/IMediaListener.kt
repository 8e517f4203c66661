/*
 * Callback interface that reports a selected media item by its integer position.
 */
package com.ralriren.tienbac.tvremote.listener

interface IMediaListener {
    fun onSelectMedia(position: Int)
}
