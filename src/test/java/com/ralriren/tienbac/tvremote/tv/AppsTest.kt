/*
 * Drives the apps tab of MainActivity under Robolectric with one TV connected. It checks that the
 * grid lists the TV's apps and that a tap launches the chosen app, or keeps the running app and
 * shows the failure toast when the TV refuses.
 */
package com.ralriren.tienbac.tvremote.tv

import androidx.recyclerview.widget.RecyclerView
import com.ralriren.tienbac.tvremote.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppsTest : TvBase() {
    @Test
    fun gridShowsTheTvsAppsAndATapLaunchesOne() {
        val tv = plug("Living room TV", "living-room")
        tv.installApp("YouTube", "YouTube")
        tv.installApp("tv.news", "News")
        tv.installApp("tv.weather", "Weather")
        tv.refuseLaunch("tv.weather")
        connect(tv)
        tab(R.id.navigation_apps)
        val grid = view<RecyclerView>("2", R.id.rv_app)
        // The first two children show no text, so only News and Weather appear by name.
        assertEquals(listOf(emptyList(), emptyList(), listOf("News"), listOf("Weather")), rows(grid))
        click(grid.getChildAt(2))
        assertEquals("tv.news", tv.runningApp)
        assertNull(ShadowToast.getLatestToast())
        click(grid.getChildAt(3))
        assertEquals("tv.news", tv.runningApp)
        assertEquals(main.getString(R.string.action_fail), ShadowToast.getTextOfLatestToast())
        click(grid.getChildAt(0))
        assertEquals("YouTube", tv.runningApp)
        // Destroying the activity is expected to leave no app running on the TV.
        controller.pause().stop().destroy()
        assertNull(tv.runningApp)
    }
}
