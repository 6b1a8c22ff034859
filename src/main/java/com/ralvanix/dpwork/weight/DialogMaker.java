/*
 * Builds and shows a loading dialog at once. Its message text lives in the inflated layout, and
 * the caller gets the dialog back to update or dismiss later.
 */
package com.ralvanix.dpwork.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.ralvanix.dpwork.R;
import com.ralvanix.dpwork.databinding.LoadLoadingLayoutBinding;

/**
 * Loading dialogs. The wait dialog shows its message in load_loading_layout, and setTitle changes
 * that message.
 */
public class DialogMaker {

    public static Dialog showCommenWaitDialog(Context context, String msg, DialogInterface.OnCancelListener listener, boolean cancelable, Object tag) {
        final LoadLoadingLayoutBinding binding = LoadLoadingLayoutBinding.inflate(LayoutInflater.from(context));
        // With this override, later setTitle calls on the returned dialog rewrite the same message
        // text view instead of a window title.
        Dialog dialog = new Dialog(context, R.style.NobackDialog) {
            @Override
            public void setTitle(CharSequence title) {
                binding.dialogContentTv.setText(title);
            }
        };
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            // A transparent window background lets only the layout's own shape show instead of the
            // default dialog frame. The null check covers a dialog that has no window.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // This goes through the override, so the message lands in the layout's text view.
        dialog.setTitle(msg);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(listener);
        dialog.show();
        return dialog;
    }
}
