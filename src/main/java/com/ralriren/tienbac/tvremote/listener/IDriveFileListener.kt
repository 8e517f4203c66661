/*
 * Callback interface that hands a clicked Google Drive API File to its implementer.
 */
package com.ralriren.tienbac.tvremote.listener

import com.google.api.services.drive.model.File

interface IDriveFileListener {
    fun clickDriveFile(file: File)
}
