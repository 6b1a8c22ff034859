/*
 * Opens a dialog to set how many lights to show. On confirm, the entry is clamped into
 * ScanScreen.numSearch and the searchEdit field, then lightList2 is rebuilt from the front of
 * lightList and both lists redraw. Empty input counts as 100, and non-numeric input returns early
 * with the dialog still open.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.databinding.ScanScreenLayoutBinding

class SearchNumClick(private val binding:ScanScreenLayoutBinding,private val screen: ScanScreen) : View.OnClickListener {

    override fun onClick(view: View) {
        DpEditTextDialogScreen.create().setTitle(screen.getString(R.string.修改数量)).setTitleStyle(R.color.mainColor,14)
                .addButton(screen.context,screen.getString(R.string.确定),object : DpEditTextDialogScreen.ButtonClickListener{
                    override fun click(dialog: DialogScreen<ViewBinding>, s: String) {
                        if(s == ""){
                            ScanScreen.numSearch = 100
                            binding.searchEdit.setText("100")
                        }else{
                            // Non-numeric input keeps the dialog open.
                            if (s.toIntOrNull() == null) return
                            when {
                                // Values are clamped to 1..100: for example, 250 becomes 100, and
                                // 0 or -5 becomes 1, and the field shows the clamped number.
                                s.toInt()>100 -> {
                                    ScanScreen.numSearch = 100
                                    binding.searchEdit.setText("100")
                                }
                                s.toInt()<1 -> {
                                    ScanScreen.numSearch = 1
                                    binding.searchEdit.setText("1")
                                }
                                else -> {
                                    ScanScreen.numSearch = s.toInt()
                                    binding.searchEdit.setText(s)
                                }
                            }
                        }
                        dialog.close()
                        screen.lightList2.clear()
                        val num = screen.here.searchEdit.text.toString().toInt()
                        // lightList2 takes the first num lights, or all of them when lightList
                        // holds num or fewer; with num 100, 40 lights are all copied, while 150
                        // lights yield indices 0 to 99.
                        if(screen.lightList.size > num){
                            for(i in 0 until num){
                                screen.lightList2.add(screen.lightList[i])
                            }
                        }else{
                            for(i in 0 until screen.lightList.size){
                                screen.lightList2.add(screen.lightList[i])
                            }
                        }
                        // The count and both adapters are refreshed only after lightList2 is
                        // rebuilt, so the second list shows the new subset.
                        screen.refreshNum()
                        screen.dpAdapter.notifyDataSetChanged()
                        screen.dpAdapter2.notifyDataSetChanged()
                    }
                })
                .open(screen.fragmentManager())
    }
}
