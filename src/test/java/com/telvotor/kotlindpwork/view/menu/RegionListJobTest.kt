/*
 * Drives the drawer's region list through one region's whole life and checks each step in three
 * places: the key table in DatabaseHelper, the rows on screen, and the mesh the app is joined to.
 * The helpers re-read the recycler after every change and find rows by their shown name, never by
 * a fixed position. Switching region replaces CoreApp.mesh and the lights that answer.
 */
package com.telvotor.kotlindpwork.view.menu

import android.view.View
import android.widget.TextView
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.util.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Test

/** Drawer "区域": add a region, rename it, search and sort the list, switch to it and back, delete it. */
class RegionListJobTest : StartedApp() {
    /**
     * Reads every adapter row's name in adapter order, so the checks see the list's real order:
     * the new region sits ahead of home until the sort button is tapped.
     */
    private fun names(screen: RegionListScreen) = (0 until screen.dpAdapter.itemCount).map {
        row(screen.here.dpRecycler, it).findViewById<TextView>(R.id.nameTv).text.toString()
    }

    /**
     * A name that is not listed gives index -1, so call this only for names the test has just seen
     * on screen.
     */
    private fun rowOf(screen: RegionListScreen, name: String, id: Int): View =
        row(screen.here.dpRecycler, names(screen).indexOf(name)).findViewById(id)

    private fun type(screen: RegionListScreen, text: String) {
        // Takes the newest edit dialog, since older ones can still be listed on the fragment
        // manager; OK is found in the first child of its button bar.
        val dialog = screen.fragmentManager().fragments.filterIsInstance<DpEditTextDialogScreen>().last()
        dialog.editText.setText(text)
        tap(ButtonLayoutBinding.bind(dialog.bottomLin.getChildAt(0)).okButton)
    }

    /**
     * Each light as name:status, sorted so the check does not depend on the order Lights keeps
     * them in.
     */
    private fun lights() = Lights.getInstance().lights().map { it.deviceName + ":" + it.connectionStatus }.sorted()

    @Test
    fun addRenameSearchSortSwitchDelete() {
        openDrawerRow(0)
        val screen = top<RegionListScreen>()
        val home = CoreApp.nowKey
        assertEquals(listOf(home.name), names(screen))

        tap(screen.here.addBt)
        type(screen, "Office")
        // The new key is the only one whose username differs from home's, so single() also proves
        // that exactly one key was added.
        val added = DatabaseHelper.get().keyAll().single { it.username != home.username }
        assertEquals("Office", added.name)
        assertEquals(listOf("Office", home.name), names(screen))

        tap(rowOf(screen, "Office", R.id.editLin))
        type(screen, "Shop")
        assertEquals("Shop", DatabaseHelper.get().keyAll().single { it.username == added.username }.name)

        // run() after each text change lets the filter reach the list before the names are read.
        screen.here.searchTv.setText("Sh"); run()
        assertEquals(listOf("Shop"), names(screen))
        screen.here.searchTv.setText(""); run()
        tap(screen.here.regionPaiBt)
        assertEquals(listOf(home.name, "Shop"), names(screen))

        // switch to the new region: its mesh holds no lights; back home: the region's lights answer again
        tap(rowOf(screen, "Shop", R.id.itemEditIcon), 5000)
        // The mesh name follows the region key's username, not its shown name.
        assertEquals(added.username, CoreApp.mesh.name)
        assertEquals(emptyList<String>(), lights())
        tap(rowOf(screen, home.name, R.id.itemEditIcon), 5000)
        assertEquals(home.username, CoreApp.mesh.name)
        assertEquals(listOf("L001:ON", "L002:OFF", "L003:ON"), lights())

        // hold the row: its delete icon shows; confirm
        hold(rowOf(screen, "Shop", R.id.bgItem))
        tap(rowOf(screen, "Shop", R.id.itemDelIcon))
        val confirm = screen.fragmentManager().fragments.filterIsInstance<DpDialogScreen>().last()
        tap(ButtonLayoutBinding.bind(confirm.bottomLin.getChildAt(0)).okButton)
        assertEquals(listOf(home.username), DatabaseHelper.get().keyAll().map { it.username })
        assertEquals(listOf(home.name), names(screen))
    }
}
