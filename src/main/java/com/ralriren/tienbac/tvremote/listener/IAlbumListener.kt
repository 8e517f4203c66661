/*
 * Callback interface that hands a selected AlbumMedia to its implementer.
 */
package com.ralriren.tienbac.tvremote.listener

import com.ralriren.tienbac.tvremote.entity.AlbumMedia

interface IAlbumListener {
    fun onSelectAlbum(albumMedia: AlbumMedia)
}
