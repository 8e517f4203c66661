/*
 * Gives the media read permission to check and to request for images, videos and audio. Each check
 * and each request goes through mediaPermission, so on a given device they always name the same
 * permission. Before API 33 all three types resolve to READ_EXTERNAL_STORAGE, so one grant covers
 * every type.
 */
package com.ralriren.tienbac.tvremote.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Media read permissions: the per-type READ_MEDIA_* permission from Android 13 (API 33) on,
 * READ_EXTERNAL_STORAGE before that.
 */
object PermissionManger {
    fun hasMediaImagesPermission(context: Context): Boolean =
        isGranted(context, mediaPermission(Manifest.permission.READ_MEDIA_IMAGES))

    fun hasMediaVideosPermission(context: Context): Boolean =
        isGranted(context, mediaPermission(Manifest.permission.READ_MEDIA_VIDEO))

    fun hasMediaAudiosPermission(context: Context): Boolean =
        isGranted(context, mediaPermission(Manifest.permission.READ_MEDIA_AUDIO))

    fun requestMediaImages(): Array<String> =
        arrayOf(mediaPermission(Manifest.permission.READ_MEDIA_IMAGES))

    fun requestMediaVideos(): Array<String> =
        arrayOf(mediaPermission(Manifest.permission.READ_MEDIA_VIDEO))

    fun requestMediaAudios(): Array<String> =
        arrayOf(mediaPermission(Manifest.permission.READ_MEDIA_AUDIO))

    /**
     * For example, on API 32 requestMediaAudios returns an array holding only
     * READ_EXTERNAL_STORAGE. On API 33 or later it returns READ_MEDIA_AUDIO.
     */
    private fun mediaPermission(permission: String): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permission
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Any result other than PERMISSION_GRANTED, including a denial, counts as not granted.
     */
    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
