/*
 * Builder contract for the list dialog: every method returns the dialog, so calls can be chained.
 */
package com.ralvanix.dpwork.dialog.dialogInterface;

import android.content.Context;

import com.ralvanix.dpwork.dialog.DpSingleListDialogScreen;

/**
 * List dialog contract: a title and buttons with an optional icon and text colour.
 */
public interface IDpSingleListDialogScreen {

    DpSingleListDialogScreen setTitle(String text);

    /**
     * The four addButton overloads differ in two ways: whether a text colour is given, and whether
     * they take a ButtonClickListener or a ButtonListener.
     */
    DpSingleListDialogScreen addButton(Context context, int iconRes, String text, DpSingleListDialogScreen.ButtonClickListener listener);

    DpSingleListDialogScreen addButton(Context context, int iconRes, String text, int textColor, DpSingleListDialogScreen.ButtonClickListener listener);

    DpSingleListDialogScreen addButton(Context context, int iconRes, String text, DpSingleListDialogScreen.ButtonListener listener);

    DpSingleListDialogScreen addButton(Context context, int iconRes, String text, int textColor, DpSingleListDialogScreen.ButtonListener listener);
}
