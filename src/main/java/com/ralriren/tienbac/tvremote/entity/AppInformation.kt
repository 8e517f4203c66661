/*
 * Describes one app by string id and name, icon id defaulting to 0.
 */
package com.ralriren.tienbac.tvremote.entity

class AppInformation(val icon: Int? = 0, val id:String, val name: String)
