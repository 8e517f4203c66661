/*
 * Shows thumbnails for local photo or video paths and reports taps by position to IMediaListener.
 * setMediaType chooses how every row is drawn and returns the adapter, so it can be chained after
 * construction. Changing it sends no notification, so rows already bound keep their old style.
 * Paths are appended through addMedia, which skips a path already in the list. medias is public,
 * so callers can read the path for the position passed to onSelectMedia.
 */
package com.ralriren.tienbac.tvremote.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.listener.IMediaListener
import com.ralriren.tienbac.tvremote.ui.cast.MediaFragment

class MediaPhotoAdapter(private val context: Context, private val listener: IMediaListener): RecyclerView.Adapter<MediaPhotoAdapter.ViewHolderItem>() {

    private var mediaType = MediaFragment.PHOTO

    fun setMediaType(mediaType: Int): MediaPhotoAdapter {
        this.mediaType = mediaType
        return this
    }

    val medias = mutableListOf<String>()

    class ViewHolderItem(itemView: View): RecyclerView.ViewHolder(itemView) {
        var photo: ImageView = itemView.findViewById(R.id.photo)
        var play: ImageView = itemView.findViewById(R.id.play)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_media_photo, parent, false)
        return ViewHolderItem(view)
    }

    override fun getItemCount(): Int {
        return medias.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val media = medias[position]

        // Any value other than PHOTO is treated as video.
        if (mediaType == MediaFragment.PHOTO) {
            // Photos load at 300 by 300 pixels, with the play icon hidden.
            Glide.with(context).load(media).apply(RequestOptions().override(300, 300)).into(holder.photo)
            holder.play.visibility = View.GONE
        } else {
            val requestBuilder: RequestBuilder<Drawable?> =
                Glide.with(context).asDrawable().sizeMultiplier(0.1f)
            // Video frames load at 200 by 200 pixels, and the play icon is shown over them.
            Glide.with(context).load(media).thumbnail(requestBuilder).apply(RequestOptions().override(200, 200))
                .into(holder.photo)
            holder.play.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener {
            // The position is captured at bind time. Paths are only appended, so it stays valid as
            // an index into medias.
            listener.onSelectMedia(position)
        }
    }

    fun addMedia(path: String) {
        // Duplicates are skipped by exact string match on the path.
        if (medias.contains(path)) return
        medias.add(path)
        // The new row's index is itemCount - 1.
        notifyItemInserted(itemCount - 1)
    }
}
