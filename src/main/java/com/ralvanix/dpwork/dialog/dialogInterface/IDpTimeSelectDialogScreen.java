package com.ralvanix.dpwork.dialog.dialogInterface;

import com.ralvanix.dpwork.dialog.DpTimeSelectDialogScreen;

/**
 * Time picker contract: title, seconds wheel, default time and the confirm listener.
 */
public interface IDpTimeSelectDialogScreen {

    DpTimeSelectDialogScreen setTitle(String text);

    DpTimeSelectDialogScreen setNoSecond();

    DpTimeSelectDialogScreen setDefault(int hour, int minute, int second);

    DpTimeSelectDialogScreen setButtonClickListener(DpTimeSelectDialogScreen.ButtonClickListener listener);
}
