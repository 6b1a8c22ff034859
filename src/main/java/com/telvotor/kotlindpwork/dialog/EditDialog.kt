package com.telvotor.kotlindpwork.dialog

import android.text.InputType
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.DialogScreenKt
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.databinding.DpEditDialogFragmentBinding
import com.telvotor.kotlindpwork.R

/**
 * Number entry: the field starts with text; OK hands the typed number (0 when it is none) to
 * onEditListener and closes, and a tap outside closes without it.
 */
class EditDialog(
    var onEditListener: (Int) -> Unit = {},
    var text: String = ""
) : DialogScreenKt<DpEditDialogFragmentBinding>() {

    override fun mainInit() {
        here.editText.inputType = InputType.TYPE_CLASS_NUMBER
        here.editText.setText(text)
        here.bottomLin.removeAllViews()
        val ok = ButtonLayoutBinding.inflate(layoutInflater, here.bottomLin, false)
        ok.okButton.text = getString(R.string.确定)
        ok.okButton.setOnClickListener {
            onEditListener(here.editText.text.toString().toIntOrNull() ?: 0)
            close()
        }
        here.bottomLin.addView(ok.root)
        here.outTouch.setOnClickListener { close() }
    }

    fun show(screen: BaseScreen<*>) {
        open(screen.fragmentManager())
    }
}
