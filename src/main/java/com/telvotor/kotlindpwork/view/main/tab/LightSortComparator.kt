/*
 * Orders Light items by MainScreen.sortMode, read on each comparison: modes 0, 1 and any unknown
 * value group by mainType, highest first, then secondaryType, then deviceName, while modes 2 and 3
 * compare names only. Names use case-sensitive String.compareTo, so "Z" sorts before "a".
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.view.main.MainScreen
import java.util.Comparator

internal object LightSortComparator : Comparator<Light> {
    /**
     * A sortMode change during a running sort would mix two orderings within one pass.
     */
    override fun compare(p1: Light, p2: Light): Int = when (MainScreen.sortMode) {
        0->{//平平序
            if (p1.mainType==p2.mainType){//种类相同
                if (p1.secondaryType==p2.secondaryType){//小类相同
                    // A null name sorts last; two null names count as equal.
                    if (p1.deviceName==null) {
                        if (p2.deviceName==null) 0 else 1
                    } else if (p2.deviceName==null) {
                        -1
                    }else{
                        p1.deviceName!!.compareTo(p2.deviceName!!)
                    }
                } else {
                    p1.secondaryType.compareTo(p2.secondaryType)
                }
            }else{
                // Reversed operands put the larger mainType first: for 3 versus 1, 1.compareTo(3)
                // is -1, so the type 3 lamp leads.
                p2.mainType.compareTo(p1.mainType)
            }
        }
        1->{//降平序
            if (p2.mainType==p1.mainType){//种类相同
                if (p2.secondaryType==p1.secondaryType){//小类相同
                    if (p1.deviceName==null) {
                        if (p2.deviceName==null) 0 else 1
                    } else if (p2.deviceName==null) {
                        -1
                    }else{
                        // Name order is reversed here, but the null checks are not, so nameless
                        // lamps still sort last.
                        p2.deviceName!!.compareTo(p1.deviceName!!)
                    }
                } else {
                    // Unlike mode 0, secondaryType also runs from high to low in this mode.
                    p2.secondaryType.compareTo(p1.secondaryType)
                }
            }else{
                p2.mainType.compareTo(p1.mainType)
            }
        }
        2->{//Abc升
            if (p1.deviceName==null) {
                if (p2.deviceName==null) 0 else 1
            } else if (p2.deviceName==null) {
                -1
            }else{
                p1.deviceName!!.compareTo(p2.deviceName!!)
            }
        }
        3->{//Abc降
            if (p1.deviceName==null) {
                if (p2.deviceName==null) 0 else 1
            } else if (p2.deviceName==null) {
                -1
            }else{
                // Descending by name, with null names still placed last as in mode 2.
                p2.deviceName!!.compareTo(p1.deviceName!!)
            }
        }
        else->{//默认同平平序
            // Any sortMode other than 0 to 3 repeats mode 0 exactly.
            if (p1.mainType==p2.mainType){//种类相同
                if (p1.secondaryType==p2.secondaryType){//小类相同
                    if (p1.deviceName==null) {
                        if (p2.deviceName==null) 0 else 1
                    } else if (p2.deviceName==null) {
                        -1
                    }else{
                        p1.deviceName!!.compareTo(p2.deviceName!!)
                    }
                } else {
                    p1.secondaryType.compareTo(p2.secondaryType)
                }
            }else{
                p2.mainType.compareTo(p1.mainType)
            }
        }
    }
}
