package com.ralvanix.dpwork.util;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Hides the navigation bar of a dialog window.
 */
public class NavigationBarUtil {

    /**
     * Immersive flags; the window is made not focusable so that showing it does not bring the bar
     * back. clearFocusNotAle gives the focus back afterwards.
     */
    public static void hideNavigationBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
