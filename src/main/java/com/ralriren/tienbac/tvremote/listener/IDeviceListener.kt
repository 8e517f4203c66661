/*
 * Callback interface that hands a selected ConnectableDevice to its implementer.
 */
package com.ralriren.tienbac.tvremote.listener

import com.connectsdk.device.ConnectableDevice

interface IDeviceListener {
    fun onDeviceSelect(device: ConnectableDevice)
}
