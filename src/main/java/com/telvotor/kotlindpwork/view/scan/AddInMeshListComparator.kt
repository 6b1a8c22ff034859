package com.telvotor.kotlindpwork.view.scan

import com.telvotor.kotlindpwork.bean.Light

// Strongest signal first; equal signal falls back to higher secondaryType first
object AddInMeshListComparator : Comparator<Light> {
    override fun compare(o1: Light, o2: Light): Int {
        // This gives a descending order: an rssi of -40 sorts before -70.
        return if (o1.rssi == o2.rssi) {
            o2.secondaryType.compareTo(o1.secondaryType)
        } else {
            o2.rssi.compareTo(o1.rssi)
        }
    }
}
