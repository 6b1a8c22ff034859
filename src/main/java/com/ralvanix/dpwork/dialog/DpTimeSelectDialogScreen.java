/*
 * Shows an hour, minute and second picker dialog: factories choose the layout and optional blur,
 * chained setters store a title, a flag to hide the seconds column, default indices and a click
 * listener, and initView applies them to three cyclic wheels. The wheel item at index i is the
 * text of i (0 to 23 for hours, 0 to 59 for minutes and seconds), so a wheel's current index is
 * also its numeric value. The confirm area passes the three indices to the listener and then
 * closes. The cancel area, a tap outside and back close without calling the listener.
 */
package com.ralvanix.dpwork.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.ralvanix.dpwork.R;
import com.ralvanix.dpwork.annotation.DpSlidingAnim;
import com.ralvanix.dpwork.databinding.DpTimeDialogFragmentBinding;
import com.ralvanix.dpwork.dialog.dialogInterface.IDpTimeSelectDialogScreen;
import com.ralvanix.dpwork.util.TouchUtil;

import java.util.ArrayList;
import java.util.List;

@DpSlidingAnim
public class DpTimeSelectDialogScreen extends DialogScreen<DpTimeDialogFragmentBinding> implements IDpTimeSelectDialogScreen {
    public TextView timeLinText;
    public LinearLayout downTouch;
    public LinearLayout noTouch;
    public WheelView wheelView1,wheelView2,wheelView3;
    public RelativeLayout outTouch;
    public RelativeLayout secondView;
    private String title = "";
    /**
     * Starts true; setNoSecond is the only way to clear it.
     */
    private boolean showSecond=true;
    ButtonClickListener buttonClickListener;
    public interface ButtonClickListener {
        void click(DialogScreen dialogScreen, int hour, int minu, int second);
    }

    /**
     * Starting indices for the hour, minute and second wheels; because index equals value, they
     * are also the starting time.
     */
    private int default1 = 0, default2 = 0, default3 = 0;

    public static DpTimeSelectDialogScreen create() {
        DpTimeSelectDialogScreen toastScreen = new DpTimeSelectDialogScreen();
        toastScreen.dpLayoutId = R.layout.dp_time_dialog_fragment;
        return toastScreen;
    }

    public static DpTimeSelectDialogScreen createBlur() {
        DpTimeSelectDialogScreen toastScreen = new DpTimeSelectDialogScreen();
        toastScreen.dpLayoutId = R.layout.dp_time_dialog_fragment;
        toastScreen.isBlur = true;
        return toastScreen;
    }

    @Override
    public DpTimeSelectDialogScreen setTitle(String text) {
        title = text;
        return this;
    }

    @Override
    public DpTimeSelectDialogScreen setNoSecond() {
        showSecond = false;
        return this;
    }

    @Override
    public DpTimeSelectDialogScreen setDefault(int default1, int default2, int default3) {
        this.default1 = default1;
        this.default2 = default2;
        this.default3 = default3;
        return this;
    }

    @Override
    public DpTimeSelectDialogScreen setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    @Override
    protected void initView() {
        timeLinText = thisVB.timeLinText;
        downTouch = thisVB.downTouch;
        noTouch = thisVB.noTouch;
        wheelView1 = thisVB.wheelView1;
        wheelView2 = thisVB.wheelView2;
        wheelView3 = thisVB.wheelView3;
        outTouch = thisVB.outTouch;
        secondView = thisVB.secondView;
        // An empty title hides the heading; a null title would make equals throw a
        // NullPointerException.
        if (title.equals("")) {
            timeLinText.setVisibility(View.GONE);
        } else {
            timeLinText.setVisibility(View.VISIBLE);
            timeLinText.setText(title);
        }
        // This only hides the seconds container; wheelView3 is still filled and its index is still
        // passed as the third click argument, which stays at default3.
        if (!showSecond) {
            secondView.setVisibility(View.GONE);
        }
        // Builds the labels "0" through "23", so position i holds the text of i.
        final List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "");
        }
        wheelView1.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return hourList.size();
            }

            @Override
            public Object getItem(int pos) {
                return hourList.get(pos);
            }

            @Override
            public int indexOf(Object obj) {
                return hourList.size();
            }
        });
        wheelView1.setCurrentItem(default1);
        wheelView1.setDividerColor(Color.TRANSPARENT);
        // Cyclic wheels wrap around, so scrolling past 23 continues at 0 and past 59 continues at
        // 0.
        wheelView1.setCyclic(true);
        wheelView1.setTextColorCenter(Color.BLACK);

        // Labels "0" through "59" for minutes; the seconds list below is built the same way.
        final List<String> minuList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuList.add(i + "");
        }
        wheelView2.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return minuList.size();
            }

            @Override
            public Object getItem(int pos) {
                return minuList.get(pos);
            }

            @Override
            public int indexOf(Object obj) {
                return minuList.size();
            }
        });
        wheelView2.setCurrentItem(default2);
        wheelView2.setDividerColor(Color.TRANSPARENT);
        wheelView2.setCyclic(true);
        wheelView2.setTextColorCenter(Color.BLACK);

        final List<String> secondList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            secondList.add(i + "");
        }
        wheelView3.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return secondList.size();
            }

            @Override
            public Object getItem(int pos) {
                return secondList.get(pos);
            }

            @Override
            public int indexOf(Object obj) {
                return secondList.size();
            }
        });
        wheelView3.setCurrentItem(default3);
        wheelView3.setDividerColor(Color.TRANSPARENT);
        wheelView3.setCyclic(true);
        wheelView3.setTextColorCenter(Color.BLACK);

        outTouch.setOnClickListener(view -> {
            close();
        });
        downTouch.setLongClickable(true);
        // The first TouchUtil callback is empty; the second calls the listener (if one was set)
        // and then closes the dialog whether or not a listener exists.
        downTouch.setOnTouchListener((view, event) -> TouchUtil.newInstance().get(downTouch, event, () -> {

        }, () -> {
            if (buttonClickListener != null) {
                // Current indices are passed directly as the time; for example, wheels resting at
                // indices 14, 5 and 9 report hour 14, minute 5 and second 9.
                buttonClickListener.click(this, wheelView1.getCurrentItem(), wheelView2.getCurrentItem(), wheelView3.getCurrentItem());
            }
            close();
        }));
        noTouch.setLongClickable(true);
        // The cancel area closes the dialog through its second TouchUtil callback without calling
        // buttonClickListener.
        noTouch.setOnTouchListener((view, event) -> TouchUtil.newInstance().get(noTouch, event, () -> {

        }, () -> close()));
    }

    @Override
    public void onBack() {
        close();
    }

    @Override
    public void onDelListener() {

    }
}
