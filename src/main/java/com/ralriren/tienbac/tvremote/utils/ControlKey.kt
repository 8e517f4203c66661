/*
 * String names for the remote-control buttons, held as compile-time constants in a companion
 * object so they are read as ControlKey.X. The values are short lowercase words and some contain
 * spaces. Any code that matches or sends them must keep the exact text, spaces included.
 */
package com.ralriren.tienbac.tvremote.utils

class ControlKey {
    companion object {
        const val POWER = "power"
        const val HOME = "home"
        const val EXIT = "exit"
        const val MENU = "menu"
        const val MUTE = "mute"
        const val APPLE_TV = "apple tv"
        const val PREVIOUS = "previous"
        const val REWIND = "rewind"
        const val NEXT = "next"
        const val FORWARD = "forward"
        const val YOUTUBE = "youtube"
        const val INPUT = "input"
        const val NETFLIX = "netflix"
        const val VOLUME_UP = "volume up"
        const val CHANEL_UP = "chanel up"
        const val CHANEL_DOWN = "chanel down"
        const val VOLUME_DOWN = "volume down"
        const val OK = "ok"
        const val UP = "up"
        const val DOWN = "down"
        const val LEFT = "left"
        const val RIGHT = "right"
        const val BACK = "back"
        const val PLAY = "play"
        const val KEYBOARD = "keyboard"
        const val MICRO = "micro"
        const val RESET = "reset"
        const val SNOW = "snow"
    }
}
