/*
 * Builds a list-style dialog: a static factory picks the layout and can turn on blur, chained
 * setTitle and addButton calls store a title and inflated button rows, and initView later copies
 * the bound views, shows or hides the title and attaches every stored row to the bottom container.
 * Each addButton overload inflates one of two row layouts depending on whether an image resource
 * id is given, sets the row's text and optional color, and wires a touch handler on the row's
 * background that calls the caller's listener. Tapping outside the dialog, back, and the second
 * touch callback on the message text all close it.
 */
package com.ralvanix.dpwork.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.dpwork.R;
import com.ralvanix.dpwork.databinding.DpListDialogFragmentBinding;
import com.ralvanix.dpwork.dialog.dialogInterface.IDpSingleListDialogScreen;
import com.ralvanix.dpwork.util.TouchUtil;

import java.util.ArrayList;
import java.util.List;

public class DpSingleListDialogScreen extends DialogScreen<DpListDialogFragmentBinding> implements IDpSingleListDialogScreen {
    public TextView titleText,msgText;
    public LinearLayout bottomLin;
    public View titleLine;
    /**
     * Single-callback listener used by the overloads that only need to react to the row's release
     * callback; ButtonListener below receives both callbacks.
     */
    public interface ButtonClickListener{
        void click(DialogScreen dialogScreen);
    }
    public interface ButtonListener{
        void down(DialogScreen dialogScreen);
        void up(DialogScreen dialogScreen);
    }
    /**
     * Inflated rows kept in the order addButton was called; they are not attached to any parent
     * until initView adds them to bottomLin in this same order.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * The empty string means "no title"; initView hides the title text and its divider for it.
     */
    private String title = "";
    public RelativeLayout outTouch;

    /**
     * Both factories set the same layout id; createBlur differs only by also setting isBlur on the
     * base class.
     */
    public static DpSingleListDialogScreen create() {
        DpSingleListDialogScreen toastScreen = new DpSingleListDialogScreen();
        toastScreen.dpLayoutId = R.layout.dp_list_dialog_fragment;
        return toastScreen;
    }

    public static DpSingleListDialogScreen createBlur() {
        DpSingleListDialogScreen toastScreen = new DpSingleListDialogScreen();
        toastScreen.dpLayoutId = R.layout.dp_list_dialog_fragment;
        toastScreen.isBlur = true;
        return toastScreen;
    }

    @Override
    protected void initView() {
        titleText = thisVB.titleText;
        msgText = thisVB.msgText;
        bottomLin = thisVB.bottomLin;
        titleLine = thisVB.titleLine;
        outTouch = thisVB.outTouch;
        // A null title would make this equals call throw a NullPointerException, so setTitle must
        // be given a non-null string.
        if(title.equals(""))
        {
            titleText.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }else{
            titleText.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        // Clearing first leaves the stored rows as the only children, and detaches any row still
        // held by bottomLin from an earlier run so it can be added again.
        bottomLin.removeAllViews();
        for (int i = 0; i < viewList.size(); i++) {
            bottomLin.addView(viewList.get(i));
        }
        msgText.setLongClickable(true);
        // The first callback passed to TouchUtil is empty, so only the second one acts, and it
        // closes the dialog.
        msgText.setOnTouchListener((view, motionEvent) -> TouchUtil.newInstance().get(msgText, motionEvent, () -> {

        }, () -> close()));
        outTouch.setOnClickListener(view -> {
            close();
        });
    }

    @Override
    public void onBack() {
        close();
    }

    @Override
    public void onDelListener() {

    }

    @Override
    public DpSingleListDialogScreen setTitle(String text) {
        title = text;
        return this;
    }

    @Override
    public DpSingleListDialogScreen addButton(Context context, int ganJinId, String buttonText, ButtonClickListener buttonClickListener) {
        View button = null;
        if (ganJinId == 0) {
            button = LayoutInflater.from(context).inflate(R.layout.button_list_layout, null);
        } else {
            button = LayoutInflater.from(context).inflate(R.layout.button_list_frame_layout, null);
        }
        ImageView okImg = button.findViewById(R.id.okImg);
        TextView okButton = button.findViewById(R.id.okButton);
        View backBg = button.findViewById(R.id.backBg);
        if (ganJinId != 0) {
            okImg.setImageResource(ganJinId);
        } else {
            okImg.setVisibility(View.GONE);
        }
        okButton.setText(buttonText);
        backBg.setLongClickable(true);
        // The long-clickable background receives the touches; only the second TouchUtil callback
        // calls buttonClickListener, without a null check, so the listener must be non-null.
        backBg.setOnTouchListener((view, event) -> TouchUtil.newInstance().get(backBg, event, () -> {
        }, new TouchUtil.UpListener() {
            @Override
            public void up() {
                buttonClickListener.click(DpSingleListDialogScreen.this);
            }
        }));
        // The row is only stored here; it appears once initView copies viewList into bottomLin.
        viewList.add(button);
        return this;
    }

    @Override
    public DpSingleListDialogScreen addButton(Context context, int ganJinId, String buttonText, int textColor, ButtonClickListener buttonClickListener) {
        View button = null;
        if (ganJinId == 0) {
            button = LayoutInflater.from(context).inflate(R.layout.button_list_layout, null);
        } else {
            button = LayoutInflater.from(context).inflate(R.layout.button_list_frame_layout, null);
        }
        ImageView okImg = button.findViewById(R.id.okImg);
        TextView okButton = button.findViewById(R.id.okButton);
        View backBg = button.findViewById(R.id.backBg);
        if (ganJinId != 0) {
            okImg.setImageResource(ganJinId);
        } else {
            okImg.setVisibility(View.GONE);
        }
        okButton.setText(buttonText);
        okButton.setTextColor(color(context,textColor));
        backBg.setLongClickable(true);
        backBg.setOnTouchListener((view, event) -> TouchUtil.newInstance().get(backBg, event, () -> {
        }, new TouchUtil.UpListener() {
            @Override
            public void up() {
                buttonClickListener.click(DpSingleListDialogScreen.this);
            }
        }));
        viewList.add(button);
        return this;
    }

    @Override
    public DpSingleListDialogScreen addButton(Context context, int ganJinId, String buttonText, ButtonListener buttonListener) {
        View button = null;
        if (ganJinId == 0) {
            button = LayoutInflater.from(context).inflate(R.layout.button_list_layout, null);
        } else {
            button = LayoutInflater.from(context).inflate(R.layout.button_list_frame_layout, null);
        }
        ImageView okImg = button.findViewById(R.id.okImg);
        TextView okButton = button.findViewById(R.id.okButton);
        View backBg = button.findViewById(R.id.backBg);
        if (ganJinId != 0) {
            okImg.setImageResource(ganJinId);
        } else {
            okImg.setVisibility(View.GONE);
        }
        okButton.setText(buttonText);
        backBg.setLongClickable(true);
        backBg.setOnTouchListener((view, event) -> TouchUtil.newInstance().get(backBg, event, () -> {
            if (buttonListener != null) {
                // Inside a lambda, this refers to the enclosing dialog, so down receives the same
                // object that up receives through DpSingleListDialogScreen.this.
                buttonListener.down(this);
            }
        }, new TouchUtil.UpListener() {
            @Override
            public void up() {
                if (buttonListener != null) {
                    buttonListener.up(DpSingleListDialogScreen.this);
                }
            }
        }));
        viewList.add(button);
        return this;
    }

    @Override
    public DpSingleListDialogScreen addButton(Context context, int ganJinId, String buttonText, int textColor, ButtonListener buttonListener) {
        View button = null;
        if (ganJinId == 0) {
            button = LayoutInflater.from(context).inflate(R.layout.button_list_layout, null);
        } else {
            button = LayoutInflater.from(context).inflate(R.layout.button_list_frame_layout, null);
        }
        ImageView okImg = button.findViewById(R.id.okImg);
        TextView okButton = button.findViewById(R.id.okButton);
        View backBg = button.findViewById(R.id.backBg);
        if (ganJinId != 0) {
            okImg.setImageResource(ganJinId);
        } else {
            okImg.setVisibility(View.GONE);
        }
        okButton.setText(buttonText);
        okButton.setTextColor(color(context,textColor));
        backBg.setLongClickable(true);
        backBg.setOnTouchListener((view, event) -> TouchUtil.newInstance().get(backBg, event, () -> {
            if (buttonListener != null) {
                buttonListener.down(this);
            }
        }, new TouchUtil.UpListener() {
            @Override
            public void up() {
                if (buttonListener != null) {
                    buttonListener.up(DpSingleListDialogScreen.this);
                }
            }
        }));
        viewList.add(button);
        return this;
    }
}
