package com.ralvanix.dpwork.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.dpwork.databinding.ButtonLayoutBinding;
import com.ralvanix.dpwork.databinding.DpDialogFragmentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Message dialog: an optional title, a message and a row of buttons. The buttons given to addButton
 * are built into bottomLin when initView runs; each click hands the dialog to its listener, which
 * closes it.
 */
public class DpDialogScreen extends DialogScreen<DpDialogFragmentBinding> {
    public TextView titleText, msgText;
    public LinearLayout bottomLin;
    public View titleLine;
    public RelativeLayout outTouch;

    public interface ButtonClickListener {
        void click(DialogScreen dialogScreen);
    }

    private final List<Object[]> buttons = new ArrayList<>();
    private String title = "";
    private String msg = "";

    public static DpDialogScreen create() {
        return new DpDialogScreen();
    }

    public DpDialogScreen setTitle(String text) {
        title = text;
        return this;
    }

    public DpDialogScreen setMsg(String text) {
        msg = text;
        return this;
    }

    public DpDialogScreen addButton(Context context, String buttonText, int textColor, ButtonClickListener buttonClickListener) {
        buttons.add(new Object[]{buttonText, textColor, buttonClickListener});
        return this;
    }

    public DpDialogScreen addButton(Context context, String buttonText, ButtonClickListener buttonClickListener) {
        return addButton(context, buttonText, 0, buttonClickListener);
    }

    @Override
    protected void initView() {
        titleText = thisVB.titleText;
        msgText = thisVB.msgText;
        bottomLin = thisVB.bottomLin;
        titleLine = thisVB.titleLine;
        outTouch = thisVB.outTouch;
        // An empty title hides the title and its line, as in DpSingleListDialogScreen.
        titleText.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
        titleLine.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
        titleText.setText(title);
        msgText.setText(msg);
        bottomLin.removeAllViews();
        for (Object[] b : buttons) {
            ButtonLayoutBinding button = ButtonLayoutBinding.inflate(getLayoutInflater(), bottomLin, false);
            button.okButton.setText((String) b[0]);
            if ((int) b[1] != 0) {
                button.okButton.setTextColor(color(getContext(), (int) b[1]));
            }
            ButtonClickListener listener = (ButtonClickListener) b[2];
            button.okButton.setOnClickListener(view -> listener.click(DpDialogScreen.this));
            bottomLin.addView(button.getRoot());
        }
        // Tapping outside the dialog body closes it without calling any listener.
        outTouch.setOnClickListener(view -> close());
    }

    @Override
    public void onBack() {
        close();
    }
}
