/*
 * Shows a list of streaming apps as tiles and reports the tapped app's id to the listener. The
 * constructor seeds the list with two entries. Each row shows either an icon or the name text,
 * chosen from the icon value, and addAppInfo appends further apps keyed by id.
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
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.entity.AppInformation
import com.ralriren.tienbac.tvremote.listener.IAppListener

class AppAdapter(private val context: Context, private val listener: IAppListener) : RecyclerView.Adapter<AppAdapter.ViewHolderItem>() {
    private val apps = mutableListOf<AppInformation>()

    init {
        apps.add(AppInformation(R.drawable.youtube, "YouTube", "Youtube"))
        apps.add(AppInformation(R.drawable.netflix, "netflix", "Netflix"))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false)
        return ViewHolderItem(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val appInfo = apps[position]
        // An icon of 0 switches the row to text, hiding the image and showing the name. Any other
        // value, null included, shows the image and hides the name.
        holder.icon.visibility = if (appInfo.icon == null || appInfo.icon != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.name.visibility = if (appInfo.icon != null && appInfo.icon == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.name.text = appInfo.name

        // This uses the same test as the icon visibility, so Glide loads only for rows whose image
        // is shown and never receives a 0 resource id.
        if (appInfo.icon == null || appInfo.icon != 0) {
            Glide.with(context).load(appInfo.icon).into(holder.icon)
        }

        holder.itemView.setOnClickListener {
            listener.onClickApp(appInfo.id)
        }
    }

    override fun getItemCount(): Int {
        return apps.size
    }

    fun addAppInfo(info: AppInformation) {
        // Apps are compared by id only, so an info whose id is already listed is dropped even if
        // its icon or name differs.
        val itemInsert = apps.filter {
            it.id == info.id
        }
        if (itemInsert.isEmpty()) {
            apps.add(info)
        }
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.app_icon)
        var name: TextView = itemView.findViewById(R.id.app_name)
    }
}
