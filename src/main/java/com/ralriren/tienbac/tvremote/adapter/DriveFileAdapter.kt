/*
 * Lists Google Drive API File entries, showing each file's name with a folder icon or an image
 * thumbnail, and passes the tapped File to the listener. Entries are appended one at a time
 * through addDriveFile and shown in the order they arrive. clear drops all of them at once.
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
import com.ralriren.tienbac.tvremote.listener.IDriveFileListener
import com.ralriren.tienbac.tvremote.utils.MyUtils
import com.google.api.services.drive.model.File

class DriveFileAdapter(private val context: Context, private val listener: IDriveFileListener) : RecyclerView.Adapter<DriveFileAdapter.ViewHolderItem>() {
    /**
     * The list index equals the adapter position.
     */
    private val driveFiles : MutableList<File> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_drive_file, parent, false)
        return ViewHolderItem(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val driveFile = driveFiles[position]
        holder.name.text = driveFile.name
        // Folders get the folder drawable. Images get their thumbnailLink at 80dp. Other MIME
        // types show no image, so a recycled row drops the one it had.
        Glide.with(context).clear(holder.photo)
        holder.photo.setImageDrawable(null)
        if (driveFile.mimeType == "application/vnd.google-apps.folder") {
            holder.photo.setImageResource(R.drawable.folder)
        }
        // The folder MIME type does not start with "image/", so at most one of these two branches
        // sets an image.
        if (driveFile.mimeType.startsWith("image/")) {
            Glide.with(context).load(driveFile.thumbnailLink).apply(
                RequestOptions().override(MyUtils.dpToPixel(context, 80f).toInt(), MyUtils.dpToPixel(context, 80f).toInt())
            ).into(holder.photo)
        }

        holder.itemView.setOnClickListener {
            listener.clickDriveFile(driveFile)
        }
    }

    override fun getItemCount(): Int {
        return driveFiles.size
    }

    fun addDriveFile(file: File) {
        // contains relies on File's equals, so an entry equal to one already listed is skipped,
        // and no change is notified.
        if (driveFiles.contains(file)) return
        driveFiles.add(file)
        notifyItemInserted(itemCount - 1)
    }

    fun clear() {
        notifyItemRangeRemoved(0, itemCount)
        driveFiles.clear()
    }

    class ViewHolderItem(itemView: View): RecyclerView.ViewHolder(itemView) {
        var photo: ImageView = itemView.findViewById(R.id.thumb)
        var name: TextView = itemView.findViewById(R.id.name)
    }
}
