/*
 * Groups media path strings under one album with thumbnail, name, count and artist.
 */
package com.ralriren.tienbac.tvremote.entity

class AlbumMedia(
    val thumb: String,
    val name: String, var size: Int,
    val artist: String? = null,
    val mediaList: MutableList<String>
)
