/*
 * Shared string constants, used as preference keys (such as VIBRATION in settings) and as a log
 * tag (TAG).
 */
package com.ralriren.tienbac.tvremote.utils

class Constants {
    companion object {
        const val VIBRATION = "vibration"
        const val ONBOARD = "onboard"
        const val LANGUAGE = "Language"
        const val SET_LANGUAGE = "set language"
        const val TOKEN = "IdToken"
        const val TAG = "RemoteTag"
        const val POSITION = "position"
    }
}
