/*
 * Keeps the list of discovered Connect SDK devices, showing each device's friendly name and IP
 * address and passing a tapped device to the listener. It is changed through addDevice,
 * updateDevice, removeDevice and clearDevices. All of these except clearDevices match by id rather
 * than by object identity, so a new object for a known device replaces or removes the old entry.
 * addDevice and removeDevice return the count after the change. A null argument changes nothing,
 * and those two then return the current count.
 */
package com.ralriren.tienbac.tvremote.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.device.ConnectableDevice
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.listener.IDeviceListener

class DeviceAdapter(private val context: Context, private val listener: IDeviceListener) : RecyclerView.Adapter<DeviceAdapter.ViewHolderItem>() {
    /**
     * While entries are added through addDevice, the list holds at most one entry per id, because
     * a second one is refused.
     */
    private val connectableDevices: MutableList<ConnectableDevice> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false)
        return ViewHolderItem(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val device = connectableDevices[position]
        holder.name.text = device.friendlyName
        holder.ip.text = device.ipAddress

        holder.itemView.setOnClickListener {
            listener.onDeviceSelect(device)
        }
    }

    override fun getItemCount(): Int {
        return connectableDevices.size
    }

    fun addDevice(connectableDevice: ConnectableDevice?): Int {
        if (connectableDevice == null) return connectableDevices.size
        val itemInsert = connectableDevices.filter {
            it.id == connectableDevice.id
        }
        if (itemInsert.isEmpty()) {
            connectableDevices.add(connectableDevice)
            // This is the index of the device just appended.
            notifyItemInserted(connectableDevices.size - 1)
        }
        return connectableDevices.size
    }

    fun clearDevices() {
        connectableDevices.clear()
        notifyDataSetChanged()
    }

    fun removeDevice(connectableDevice: ConnectableDevice?): Int {
        if (connectableDevice == null) return connectableDevices.size
        val itemDelete = connectableDevices.filter {
            it.id == connectableDevice.id
        }
        if (itemDelete.isNotEmpty()) {
            // Each removal is notified at the index the device has before it is taken out, so the
            // position matches the list at that moment.
            itemDelete.forEach {
                notifyItemRemoved(connectableDevices.indexOf(it))
                connectableDevices.remove(it)
            }
        }
        return connectableDevices.size
    }

    fun updateDevice(connectableDevice: ConnectableDevice?) {
        if (connectableDevice == null) return
        val itemUpdate = connectableDevices.filter {
            it.id == connectableDevice.id
        }
        // The stored object is replaced at the same index, so list order is kept, and an id that
        // isn't listed changes nothing. There is no payload overload here, so the "update" payload
        // still leads to a full bind.
        itemUpdate.forEach {
            val index = connectableDevices.indexOf(it)
            connectableDevices[index] = connectableDevice
            notifyItemChanged(index, "update")
        }
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.device_name)
        var ip: TextView = itemView.findViewById(R.id.device_ip)
    }

}
