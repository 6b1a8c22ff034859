/*
 * The setters and addButton only record values, and initView copies them into the bound views when
 * the dialog builds its layout. Setup done after initView does not reach the screen until initView
 * runs again. Closing after a click is left to each listener, while tapping outside or pressing
 * back closes the dialog without calling any listener.
 */
package com.ralvanix.dpwork.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.dpwork.databinding.ButtonLayoutBinding;
import com.ralvanix.dpwork.databinding.DpEditDialogFragmentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Input dialog: a title, one text field and a row of buttons. Each click hands the dialog and the
 * text typed so far to its listener, which closes the dialog when the text is accepted.
 */
public class DpEditTextDialogScreen extends DialogScreen<DpEditDialogFragmentBinding> {
    public TextView titleText;
    public EditText editText;
    public LinearLayout bottomLin;
    public RelativeLayout outTouch;

    public interface ButtonClickListener {
        void click(DialogScreen dialogScreen, String text);
    }

    /**
     * Each entry is {button text, listener}, kept in the order they were added, which is the order
     * the buttons are added to bottomLin.
     */
    private final List<Object[]> buttons = new ArrayList<>();
    private String title = "";
    /**
     * 0 means unset, and initView then keeps the layout's own colour; titleSize uses 0 the same
     * way.
     */
    private int titleColor = 0;
    private int titleSize = 0;

    public static DpEditTextDialogScreen create() {
        return new DpEditTextDialogScreen();
    }

    public DpEditTextDialogScreen setTitle(String text) {
        title = text;
        return this;
    }

    /**
     * @param textColor colour resource of the title
     * @param textSize  title size in sp
     */
    public DpEditTextDialogScreen setTitleStyle(int textColor, int textSize) {
        titleColor = textColor;
        titleSize = textSize;
        return this;
    }

    /**
     * Buttons are only recorded here and are built in initView, so one added while the dialog is
     * showing does not appear until initView runs again.
     */
    public DpEditTextDialogScreen addButton(Context context, String buttonText, ButtonClickListener buttonClickListener) {
        buttons.add(new Object[]{buttonText, buttonClickListener});
        return this;
    }

    @Override
    protected void initView() {
        titleText = thisVB.titleText;
        editText = thisVB.editText;
        bottomLin = thisVB.bottomLin;
        outTouch = thisVB.outTouch;
        // An empty title hides only the title view; the text field and the buttons still show.
        titleText.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
        titleText.setText(title);
        if (titleColor != 0) {
            titleText.setTextColor(color(getContext(), titleColor));
        }
        if (titleSize != 0) {
            // The size is given in sp, so it follows the user's font scale.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        // Clearing bottomLin first means a repeated initView over the same layout does not add
        // every button twice.
        bottomLin.removeAllViews();
        for (Object[] b : buttons) {
            ButtonLayoutBinding button = ButtonLayoutBinding.inflate(getLayoutInflater(), bottomLin, false);
            button.okButton.setText((String) b[0]);
            ButtonClickListener listener = (ButtonClickListener) b[1];
            // The text is read at click time rather than when the button is built, so the listener
            // gets what the user has typed.
            button.okButton.setOnClickListener(view -> listener.click(DpEditTextDialogScreen.this, editText.getText().toString()));
            bottomLin.addView(button.getRoot());
        }
        outTouch.setOnClickListener(view -> close());
    }

    @Override
    public void onBack() {
        close();
    }
}
