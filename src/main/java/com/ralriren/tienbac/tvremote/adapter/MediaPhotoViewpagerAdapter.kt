/*
 * Supplies one full-page image per path for a pager, loading each with Glide at the view's own
 * size. Paths are appended in call order with no duplicate check. getMedia returns the path at a
 * page position and throws for an index outside 0 until the count.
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

class MediaPhotoViewpagerAdapter(private val context: Context): RecyclerView.Adapter<MediaPhotoViewpagerAdapter.ViewHolderItem>() {
    private val medias = mutableListOf<String>()

    class ViewHolderItem(itemView: View): RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.image)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_media_photo_viewpager, parent, false)
        return ViewHolderItem(view)
    }

    override fun getItemCount(): Int {
        return medias.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val media = medias[position]
        Glide.with(context).load(media).into(holder.image)

    }

    fun addMedia(media: String) {
        medias.add(media)
        // The new page's index is itemCount - 1; for example, the third path added becomes page 2.
        notifyItemInserted(itemCount - 1)
    }

    fun getMedia(position: Int): String {
        return medias[position]
    }
}
