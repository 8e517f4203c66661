/*
 * Groups media paths into named albums and shows one card per album, with a thumbnail, the album
 * name and how many items it holds. Callers feed it through addAlbum, which either appends a new
 * album or raises an existing album's count and extends its path list. A count change is sent with
 * the "size" payload, so the three-argument bind rewrites only the count text and the thumbnail is
 * not reloaded. A tap passes the bound AlbumMedia to the listener.
 */
package com.ralriren.tienbac.tvremote.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.entity.AlbumMedia
import com.ralriren.tienbac.tvremote.listener.IAlbumListener
import com.ralriren.tienbac.tvremote.ui.cast.MediaFragment
import com.ralriren.tienbac.tvremote.utils.MyUtils

/**
 * type picks how thumbnails load: PHOTO and VIDEO load album.thumb at 300x300 and AUDIO loads
 * audio album art.
 * Any other value loads no image but still binds name and count.
 */
class AlbumMediaAdapter(private val context: Context, private val type: Int,
                        private val listener: IAlbumListener) : RecyclerView.Adapter<AlbumMediaAdapter.ViewHolderItem>() {
    /**
     * Albums are kept in insertion order, and the adapter position equals the list index. Names
     * are unique because addAlbum merges entries that share a name.
     */
    private val albums: MutableList<AlbumMedia> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_album_photo, parent, false)
        return ViewHolderItem(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val album = albums [position]
        // type is fixed for the adapter's life, so every row in one adapter takes the same branch.
        when(type) {
            MediaFragment.PHOTO -> {
                Glide.with(context).load(album.thumb).apply(
                    RequestOptions().override(300, 300)).into(holder.photo)
                holder.artist.visibility = View.GONE
            }
            MediaFragment.VIDEO -> {
                val requestBuilder = Glide.with(context).asDrawable().sizeMultiplier(0.1f)
                Glide.with(context).load(album.thumb).thumbnail(requestBuilder).apply(
                    RequestOptions().override(300, 300)).into(holder.photo)
                holder.artist.visibility = View.GONE
            }
            MediaFragment.AUDIO -> {
                // For AUDIO, album.thumb is not loaded directly but passed to
                // MyUtils.getAudioAlbumImageContentUri. A null result falls back to the music
                // drawable.
                val audioAlbum = MyUtils.getAudioAlbumImageContentUri(context, album.thumb)
                if (audioAlbum != null) {
                    // Unlike photos and videos, the 300 here goes through MyUtils.dpToPixel before
                    // use.
                    Glide.with(context).load(audioAlbum).apply(
                        RequestOptions().override(MyUtils.dpToPixel(context, 300f).toInt(),
                            MyUtils.dpToPixel(context, 300f).toInt())
                    ).placeholder(R.drawable.lucide_music_2).into(holder.photo)
                } else {
                    Glide.with(context).load(R.drawable.lucide_music_2).into(holder.photo)
                }
            }
        }

        holder.name.text = album.name
        holder.size.text = album.size.toString()

        // The listener gets the same AlbumMedia object held in albums, so its mediaList also
        // reflects addAlbum calls made after binding.
        holder.itemView.setOnClickListener {
            listener.onSelectAlbum(album)
        }
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload list means a partial update, and only the "size" payload sent by
        // addAlbum changes anything; the image and name stay as they were bound. An empty list
        // goes to the default, which runs the full two-argument bind.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                when(payload) {
                    "size" -> holder.size.text = albums[position].size.toString()
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    fun addAlbum(albumName: String, pathPhoto: String, artist: String? = null) {
        // Albums match by exact name only, and pathPhoto is not checked against mediaList, so
        // adding the same path twice counts it twice.
        val itemInsert = albums.filter {
            it.name == albumName
        }
        if (itemInsert.isEmpty()) {
            // A new album starts at count 1 and uses its first path both as thumb and as the only
            // mediaList entry. For example, adding "Camera" with a.jpg and then with b.jpg gives
            // one row with size 2, thumb a.jpg and mediaList [a.jpg, b.jpg].
            val albumInfo = AlbumMedia(pathPhoto, albumName, 1, mediaList = mutableListOf(pathPhoto))
            albums.add(albumInfo)
            // itemCount - 1 is the index of the album just appended.
            notifyItemInserted(itemCount - 1)
        } else {
            val index = albums.indexOf(itemInsert[0])
            albums[index].size += 1
            albums[index].mediaList.add(pathPhoto)
            // The "size" payload routes the rebind to the payload overload, so the count text
            // changes and the thumbnail is not reloaded.
            notifyItemChanged(index, "size")
        }
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photo: ImageView = itemView.findViewById(R.id.photo)
        var name: TextView = itemView.findViewById(R.id.album_name)
        var size: TextView = itemView.findViewById(R.id.album_size)
        var artist: TextView = itemView.findViewById(R.id.artist)
    }

}
