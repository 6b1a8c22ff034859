package com.telvotor.kotlindpwork.view.menu

import android.widget.TextView
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.menu.ota.OTAVerListScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Drawer "单灯升级" and "Mesh升级": firmware from the server into the connected lamp, then through the mesh. */
class OtaJobTest : StartedApp() {

    private fun drawer(index: Int) {
        val main = top<MainScreen>()
        tap(main.here.menuBt)
        tap(row(main.here.drawerLayoutRecyclerView, index), 3000)
    }

    /** The info text of each lamp row, by name. */
    private fun infos(list: androidx.recyclerview.widget.RecyclerView) = (0 until list.adapter!!.itemCount).associate {
        val r = row(list, it)
        r.findViewById<TextView>(R.id.nameTv).text.toString() to r.findViewById<TextView>(R.id.infoTv).text.toString()
    }

    @Test
    fun upgradeMainLamp() {
        drawer(5)
        val single = top<SingleOtaListScreen>()
        assertEquals("固件版本：V1.2", infos(single.here.dpRecycler)["L001"]) // the connected lamp, type 2/128
        tap(single.here.finBt, 2000)
        val ver = top<OTAVerListScreen>()
        assertEquals("V1.3", row(ver.here.dpRecycler, 0).findViewById<TextView>(R.id.nameTv).text.toString())
        tap(row(ver.here.dpRecycler, 0).findViewById(R.id.bgItem), 6000)
        assertEquals("升级完成", ver.here.msgTv.text.toString())
        tap(ver.here.backBt2)
        tap(single.here.backBt)
        drawer(5) // the version read from the lamp again
        assertEquals("固件版本：V1.3", infos(top<SingleOtaListScreen>().here.dpRecycler)["L001"])
    }

    @Test
    fun upgradeMesh() {
        drawer(6)
        var mesh = top<MeshOtaListScreen>()
        assertEquals("固件版本：V1.1", infos(mesh.here.dpRecycler)["L003"])
        // L002 (V1.2, type 3 as L003) becomes the connected lamp and passes its firmware on
        val names = (0 until 3).map { row(mesh.here.dpRecycler, it).findViewById<TextView>(R.id.nameTv).text.toString() }
        tap(row(mesh.here.dpRecycler, names.indexOf("L002")).findViewById(R.id.backBgBt), 6000)
        tap(mesh.here.finBt, 6000)
        assertEquals("升级完成", mesh.here.msgTv.text.toString())
        tap(mesh.here.backBt)
        drawer(6)
        mesh = top()
        assertEquals("固件版本：V1.2", infos(mesh.here.dpRecycler)["L003"])
    }

    @Test
    fun stopMeshUpgrade() {
        drawer(6)
        var mesh = top<MeshOtaListScreen>()
        val names = (0 until 3).map { row(mesh.here.dpRecycler, it).findViewById<TextView>(R.id.nameTv).text.toString() }
        tap(row(mesh.here.dpRecycler, names.indexOf("L002")).findViewById(R.id.backBgBt), 6000)
        tap(mesh.here.finBt, 0)
        // the first progress shows; the next comes half a second later, after the screen has gone
        for (i in 0 until 50) if (!mesh.here.msgTv.text.startsWith("进度")) run(20)
        assertTrue(mesh.here.msgTv.text.toString(), mesh.here.msgTv.text.startsWith("进度"))
        // leaving the screen stops the upgrade: L003 keeps its firmware
        tap(mesh.here.backBt, 3000)
        drawer(6)
        mesh = top()
        assertEquals("固件版本：V1.1", infos(mesh.here.dpRecycler)["L003"])
        // an upgrade from the new screen runs to the end; the screen left handles none of its progress
        tap(row(mesh.here.dpRecycler, names.indexOf("L002")).findViewById(R.id.backBgBt), 6000)
        tap(mesh.here.finBt, 6000)
        assertEquals("升级完成", mesh.here.msgTv.text.toString())
    }
}
