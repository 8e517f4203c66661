/*
 * Callback interface that reports a tapped app by its id string, which AppsFragment passes to the
 * TV launcher.
 */
package com.ralriren.tienbac.tvremote.listener

interface IAppListener {
    fun onClickApp(appId: String)
}
