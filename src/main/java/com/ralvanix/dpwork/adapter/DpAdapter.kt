package com.ralvanix.dpwork.adapter

import android.content.Context
import android.view.View
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder

/**
 * The framework's list adapter: one item layout per row of the list (plus optional head and foot
 * layouts). Built as `DpAdapter.newLine(context, list, layout).itemView(...)`, where itemView takes
 * either an OnBindItemView or a block run on each row's [ItemScope].
 */
open class DpAdapter(context: Context?, list: List<*>, layoutId: Int, headLayoutId: Int, footLayoutId: Int) :
    UniversalAdapter(context, list, layoutId, headLayoutId, footLayoutId) {

    class Line<T>(
        private val context: Context?, private val list: List<T>,
        private val layoutId: Int, private val headLayoutId: Int, private val footLayoutId: Int
    ) {
        fun itemView(onBindItemView: OnBindItemView): DpAdapter =
            DpAdapter(context, list, layoutId, headLayoutId, footLayoutId).apply { setOnBindItemView(onBindItemView) }

        fun itemView(block: ItemScope<T>.() -> Unit): DpAdapter =
            itemView(OnBindItemView { holder, position -> ItemScope(holder, list[position]).block() })
    }

    /**
     * One bound row: its holder and its list item.
     */
    class ItemScope<T>(val holder: UniversalViewHolder, val item: T) {
        /** A click on the view hands the row's item to onClick. */
        fun setDpButton(viewId: Int, onClick: (T) -> Unit) {
            holder.vbi<View>(viewId).setOnClickListener { onClick(item) }
        }

        fun setDpText(viewId: Int, text: (T) -> CharSequence) {
            holder.setText(viewId, text(item))
        }

        fun setDpVisibility(viewId: Int, visibility: Int) {
            holder.vbi<View>(viewId).visibility = visibility
        }

        fun setDpImageResource(viewId: Int, id: Int) {
            holder.setImageResource(viewId, id)
        }
    }

    companion object {
        @JvmStatic
        fun <T> newLine(context: Context?, list: List<T>, layoutId: Int): Line<T> =
            Line(context, list, layoutId, 0, 0)

        @JvmStatic
        fun <T> newLine(context: Context?, list: List<T>, layoutId: Int, headLayoutId: Int, footLayoutId: Int): Line<T> =
            Line(context, list, layoutId, headLayoutId, footLayoutId)
    }
}
