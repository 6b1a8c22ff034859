package com.telvotor.kotlindpwork.weight

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The lamp grid. The lists are rebuilt while bound, so a layout pass that finds them shorter than
 * the adapter said is skipped instead of crashing.
 */
class ExGirlManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
