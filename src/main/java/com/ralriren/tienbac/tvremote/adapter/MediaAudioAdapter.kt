/*
 * Lists AudioObject entries as rows with album art, name and artist, and reports the tapped row's
 * position to IMediaListener. Entries are appended through addMedia, which ignores an entry
 * already present by equality. getListPath returns the paths in row order, so a position passed to
 * onSelectMedia indexes the matching path in that list.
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
import com.ralriren.tienbac.tvremote.entity.AudioObject
import com.ralriren.tienbac.tvremote.listener.IMediaListener
import com.ralriren.tienbac.tvremote.utils.MyUtils

class MediaAudioAdapter(private val context: Context, private val listener: IMediaListener): RecyclerView.Adapter<MediaAudioAdapter.ViewHolderItem>() {
    private val medias = mutableListOf<AudioObject>()

    class ViewHolderItem(itemView: View): RecyclerView.ViewHolder(itemView) {
        var photo: ImageView = itemView.findViewById(R.id.audio_image)
        var name: TextView = itemView.findViewById(R.id.audio_name)
        var artist: TextView = itemView.findViewById(R.id.audio_artist)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_media_audio, parent, false)
        return ViewHolderItem(view)
    }

    override fun getItemCount(): Int {
        return medias.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val media = medias[position]
        // Art is looked up from the audio path on every bind. When the lookup returns null, the
        // music icon is set directly and no Glide load is started.
        val audioAlbumImageContentUri = MyUtils.getAudioAlbumImageContentUri(context, media.path)
        if (audioAlbumImageContentUri != null) {
            // The load is capped at 80dp square, converted to pixels for this screen. The music
            // icon shows as a placeholder until the art arrives.
            Glide.with(context).load(audioAlbumImageContentUri)
                .apply(RequestOptions().override(
                    MyUtils.dpToPixel(context, 80f).toInt(),
                    MyUtils.dpToPixel(context, 80f).toInt()
                ))
                .placeholder(R.drawable.lucide_music_2).into(holder.photo)
        } else {
            holder.photo.setImageResource(R.drawable.lucide_music_2)
        }


        holder.name.text = media.name
        holder.artist.text = media.artist

        holder.itemView.setOnClickListener {
            // The position is captured at bind time. Items are only ever appended, so it still
            // matches the index in getListPath.
            listener.onSelectMedia(position)
        }
    }

    fun addMedia(audio: AudioObject) {
        // The duplicate check uses AudioObject equality over the whole list.
        if (medias.contains(audio)) return
        medias.add(audio)
        // itemCount - 1 is the index of the entry just appended.
        notifyItemInserted(itemCount - 1)
    }

    fun getListPath(): List<String> {
        // Builds a new list on each call, in the same order as the rows.
        return medias.map { it.path }
    }
}
