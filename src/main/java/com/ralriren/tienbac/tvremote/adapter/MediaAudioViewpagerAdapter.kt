/*
 * Provides full-page album-art views for a pager over audio file paths. Each bind decodes the art
 * from the path at 600 by 600 through MyUtils.getAlbumImage. When no art is found, it shows the
 * music icon inset by 40dp of padding. Paths are appended in call order with no duplicate check,
 * and getMedia maps a page position back to its path.
 */
package com.ralriren.tienbac.tvremote.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView

import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.utils.MyUtils

class MediaAudioViewpagerAdapter(private val context: Context): RecyclerView.Adapter<MediaAudioViewpagerAdapter.ViewHolderItem>() {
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
        // The decode is a direct call, so it runs on the thread that binds the page.
        val bitmap = MyUtils.getAlbumImage(media, 600, 600)
        if (bitmap != null) {
            holder.image.clearColorFilter()
            holder.image.setImageBitmap(bitmap)
            // Padding is reset to zero so that a recycled page that once showed the inset icon
            // draws the art edge to edge.
            holder.image.setPadding(0)
        } else {
            holder.image.setImageResource(R.drawable.lucide_music)
            // 40dp is converted to pixels and applied to all four sides.
            val padding = MyUtils.dpToPixel(context, 40f).toInt()
            holder.image.setPadding(padding)
        }

    }

    fun addMedia(media: String) {
        medias.add(media)
        notifyItemInserted(itemCount - 1)
    }

    fun getMedia(position: Int): String {
        return medias[position]
    }
}
