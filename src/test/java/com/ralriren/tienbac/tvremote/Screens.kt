package com.ralriren.tienbac.tvremote

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.standin.StandInTv
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.time.Duration

/**
 * Runs the app the way Android does: the manifest's launcher activity first, then each activity
 * the app starts. With -Dstart=print each screen is printed with the texts it shows.
 */
object Screens {
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** The next activity the app started, created, started and resumed. */
    fun next(ms: Long = 1500): Activity {
        idle(ms)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: throw AssertionError("no activity was started")
        return start(intent)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        if (System.getProperty("start") == "print") {
            println(type.simpleName + ": " + texts(activity.window.decorView).joinToString(" | "))
        }
        return activity
    }

    /** The texts of the shown text views under view, in layout order. */
    fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        if (view !is ViewGroup) return own
        return own + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }

    /** Plugs tv in as the app's connected TV, with the phone's Wi-Fi address on loopback so the TV reaches the app's server. */
    fun connectOnLoopback(tv: StandInTv) {
        StandInTv.plugIn(tv)
        tv.setRemoteConnected(true)
        App.connectableDevice = ConnectableDevice(tv)
        val wifi = ShadowWifiInfo.newInstance()
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress())
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
    }
}
