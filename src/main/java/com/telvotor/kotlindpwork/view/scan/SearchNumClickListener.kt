/*
 * Sets how many scanned lights the second list shows. A text dialog takes the count and clamps it
 * into 1..80, then stores it in ScanOneScreen.numSearch and in the search field. It then refills
 * lightList2 with the leading entries of lightList and refreshes both adapters and the counter.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View

import androidx.viewbinding.ViewBinding

import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.databinding.ScanScreenLayoutBinding

class SearchNumClickListener(
    private val binding: ScanScreenLayoutBinding,
    private val scanScreen: ScanOneScreen
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DpEditTextDialogScreen.create()
            .setTitle(scanScreen.getString(R.string.修改数量))
            .setTitleStyle(R.color.mainColor, 14)
            .addButton(
                scanScreen.context, scanScreen.getString(
                    R.string.确定
                ), object : DpEditTextDialogScreen.ButtonClickListener {
                    // Input with spaces or beyond Int range, such as 99999999999, fails
                    // toIntOrNull and also keeps the dialog open.
                    override fun click(screen: DialogScreen<ViewBinding>, s: String) {
                        // Blank input closes the dialog and leaves the count and both lists
                        // unchanged.
                        if (s.isBlank()) {
                            screen.close()
                            return
                        }
                        // Non-numeric text keeps the dialog open.
                        if (s.toIntOrNull() == null) return
                        // Input is clamped to 1..80, so 120 becomes 80 and 0 becomes 1.
                        if (Integer.parseInt(s) > 80) {
                            // numSearch is reached through the class name, so it belongs to
                            // ScanOneScreen itself rather than to this screen instance.
                            ScanOneScreen.numSearch = 80
                            binding.searchEdit.text = "80"
                        } else if (Integer.parseInt(s) < 1) {
                            ScanOneScreen.numSearch = 1
                            binding.searchEdit.text = "1"
                        } else {
                            ScanOneScreen.numSearch = Integer.parseInt(s)
                            binding.searchEdit.text = s
                        }

                        screen.close()
                        scanScreen.lightList2.clear()
                        // The count is parsed again from scanScreen.here.searchEdit instead of
                        // reusing the clamped value above.
                        val num = Integer.parseInt(scanScreen.here.searchEdit.text.toString())
                        // Copies min(num, lightList.size) lights: with 30 found and num 80 all 30
                        // are copied, and with 100 found only the first 80.
                        if (scanScreen.lightList.size > num) {
                            for (i in 0 until num) {
                                scanScreen.lightList2.add(scanScreen.lightList[i])
                            }
                        } else {
                            for (i in scanScreen.lightList.indices) {
                                scanScreen.lightList2.add(scanScreen.lightList[i])
                            }
                        }

                        // The counter and both adapters are refreshed only after lightList2 has
                        // been rebuilt, so they show the new contents.
                        scanScreen.refreshNum()
                        scanScreen.dpAdapter.notifyDataSetChanged()
                        scanScreen.dpAdapter2.notifyDataSetChanged()
                    }
                }).open(scanScreen.fragmentManager())
    }
}
