/*
 * Callback interface that hands a clicked Google Photos MediaItem to its implementer.
 */
package com.ralriren.tienbac.tvremote.listener

import com.google.photos.types.proto.MediaItem

interface IDrivePhotoListener {
    fun clickDrivePhoto(item: MediaItem)
}
