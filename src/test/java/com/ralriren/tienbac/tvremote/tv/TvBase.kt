package com.ralriren.tienbac.tvremote.tv

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.standin.StandInTv
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.Screens
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** MainActivity on an empty stand-in network; each test plugs in its TVs. */
abstract class TvBase {
    lateinit var controller: ActivityController<MainActivity>
    val main: MainActivity get() = controller.get()

    @Before
    fun startMain() {
        App.connectableDevice = null
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun endMain() {
        if (!main.isDestroyed) controller.pause().stop().destroy()
        App.connectableDevice = null
        StandInTv.unplugAll()
    }

    fun plug(name: String, label: String, pin: String? = null, vararg caps: String = StandInTv.ALL_CAPABILITIES.toTypedArray()) =
        StandInTv(name, label, pin, *caps).also { StandInTv.plugIn(it) }

    fun click(view: View) {
        view.performClick()
        Screens.idle()
    }

    fun tab(item: Int) {
        main.binding.navView.selectedItemId = item
        Screens.idle()
    }

    /** A view of the tab fragment with this tag ("1" Remote ... "4" Settings). */
    fun <T : View> view(tag: String, id: Int): T = main.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(id)

    fun <T : View> dialogView(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)

    /** The discovery dialog's list, opened by the connect button. */
    fun discover(): RecyclerView {
        click(main.binding.connect)
        return dialogView(R.id.rv_devices)
    }

    /** Each row's shown texts. */
    fun rows(list: RecyclerView) = (0 until list.childCount).map { Screens.texts(list.getChildAt(it)) }

    fun typePin(pin: String) {
        dialogView<EditText>(R.id.pin_code).setText(pin)
        click(dialogView<View>(R.id.ok))
    }

    /** Picks the TV in the discovery dialog, types its PIN if it has one, waits out the loading dialog. */
    fun connect(tv: StandInTv) {
        val list = discover()
        click(list.getChildAt(rows(list).indexOfFirst { it.contains(tv.name) }))
        tv.pin?.let { typePin(it) }
        Screens.idle(5000)
    }
}
