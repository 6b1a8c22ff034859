/*
 * Provides a shared stateless click listener that ignores every click, including a null view.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
