package com.telvotor.kotlindpwork.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a view that acts on release: half alpha while pressed, then doThing().
 */
public class TouchExt {

    public interface TouchExtListener {
        void doThing();
    }

    public static boolean alpTouch(View v, MotionEvent e, TouchExtListener l) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                v.setAlpha(1f);
                l.doThing();
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
        }
        return true;
    }
}
