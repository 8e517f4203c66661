/*
 * Wraps Android SharedPreferences in an encode/decode API: each instance opens the private
 * preference file named by its constructor key and keeps one editor for all writes. initialize
 * must run before any instance is built, because the init block reads the lateinit companion
 * context and throws UninitializedPropertyAccessException if it is unset. defaultMMKV opens one
 * fixed file name, and mmkvWithID opens a file per id.
 */
package com.ralriren.tienbac.tvremote.utils

import android.content.Context
import android.content.SharedPreferences

class MMKV(key : String) {
    private var sharedPreferences : SharedPreferences? = null
    private var editor : SharedPreferences.Editor? = null

    companion object{
        private lateinit var context: Context

        fun initialize(context: Context){
            this.context = context
        }

        fun defaultMMKV() = MMKV("Ralriren")
        fun mmkvWithID(id : String) = MMKV(id)
    }

    init {
        sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE)
        editor = sharedPreferences?.edit()
    }

    /**
     * Only String, Boolean, Int and Float are stored; any other type, null included, matches no
     * branch and only the unchanged editor is applied.
     */
    fun encode(key: String, value: Any?){
        when (value) {
            is String -> {
                editor?.putString(key, value)
            }
            is Boolean -> {
                editor?.putBoolean(key, value)
            }
            is Int -> {
                editor?.putInt(key, value)
            }
            is Float -> {
                editor?.putFloat(key, value)
            }
        }
        editor?.apply()
    }

    fun decodeString(key: String, defaultValue: String? = null): String? {
        return sharedPreferences?.getString(key, defaultValue)
    }

    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences?.getBoolean(key, defaultValue) ?: false
    }

    fun decodeFloat(key: String, defaultValue: Float = 0.0f): Float {
        return sharedPreferences?.getFloat(key, defaultValue) ?: 0.0f
    }

    fun decodeInt(key: String, defaultValue: Int = 0): Int {
        return sharedPreferences?.getInt(key, defaultValue) ?: 0
    }
}
