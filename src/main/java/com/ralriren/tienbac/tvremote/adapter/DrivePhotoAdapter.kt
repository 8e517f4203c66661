/*
 * Shows MediaItem thumbnails in a RecyclerView and passes taps back through IDrivePhotoListener.
 * Items arrive one at a time through addDrivePhoto, which skips any item already in the list by
 * equality and appends the rest at the end. clear empties the list. Each bound row loads a sized
 * image from the item's baseUrl and hides the play icon.
 */
package com.ralriren.tienbac.tvremote.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.listener.IDrivePhotoListener
import com.google.photos.types.proto.MediaItem

class DrivePhotoAdapter(private val context: Context, private val listener: IDrivePhotoListener): RecyclerView.Adapter<DrivePhotoAdapter.ViewHolderItem>() {
    private val files = mutableListOf<MediaItem>()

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
        return files.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val media = files[position]

        // The suffix is added to baseUrl to ask for a 300 by 300 image. The play overlay is hidden
        // on every row.
        Glide.with(context).load(media.baseUrl + "=w300-h300").into(holder.photo)
        holder.play.visibility = View.GONE

        holder.itemView.setOnClickListener {
            listener.clickDrivePhoto(media)
        }
    }

    fun addDrivePhoto(mediaItem: MediaItem) {
        // Duplicates are found by MediaItem equality, scanning the whole list.
        if (files.contains(mediaItem)) return
        files.add(mediaItem)
        // After the add, itemCount - 1 is the new last index; for example, the fifth item goes to
        // position 4.
        notifyItemInserted(itemCount - 1)
    }

    fun clear() {
        // The removal is reported before the list is emptied, while itemCount still holds the old
        // count. Read after clear, it would be 0 and no rows would be removed.
        notifyItemRangeRemoved(0, itemCount)
        files.clear()
    }
}
