/*
 * Describes one audio item by path, name, artist and nullable album.
 */
package com.ralriren.tienbac.tvremote.entity

class AudioObject(val path: String, val name: String, val artist: String, val album: String?)
