/*
 * Declares the operations a dialog screen offers to the framework and to callers, with no bodies.
 * Implementations decide how opening, the close variants and the animations behave.
 */
package com.ralvanix.dpwork.dialog.dialogInterface;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.github.florent37.viewanimator.AnimationListener;
import com.ralvanix.dpwork.dialog.DialogScreen;
import com.ralvanix.dpwork.itface.RunUi;

/**
 * Dialog contract: opening, closing with the mask animations, and helpers.
 */
public interface IDialogScreen {

    Activity getActivityContext();

    void showAnimView();

    /**
     * The Stop listener gives a place to run code once the hide animation has ended.
     */
    void hideAnimView(AnimationListener.Stop stop);

    int isAnimShow();

    void animShowGone();

    String lang(@StringRes int resId);

    /**
     * Takes a colour resource id and returns the resolved colour as an int.
     */
    int color(Context context, @ColorRes int resId);

    void close();

    void close(AnimationListener.Stop stop);

    void closeEx();

    void closeEx(AnimationListener.Stop stop);

    DialogScreen open(FragmentManager fragmentManager);

    DialogScreen opes(IDialogScreen self, FragmentManager fragmentManager);

    FragmentManager fragmentManager();

    boolean slidingAnim();

    boolean blurAnim();

    void runUi(RunUi runUi);

    void onBack();

    void onDelListener();
}
