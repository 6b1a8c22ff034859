package com.ralvanix.dpwork.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a touch listener: the view dims while pressed, down runs on ACTION_DOWN and
 * up on a release inside the view.
 */
public class TouchUtil {

    public interface DownListener {
        void down();
    }

    public interface UpListener {
        void up();
    }

    public static TouchUtil newInstance() {
        return new TouchUtil();
    }

    /**
     * @return true: the gesture is consumed, so the release reaches the listener
     */
    public boolean get(View view, MotionEvent event, DownListener down, UpListener up) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.6f);
                if (down != null) {
                    down.down();
                }
                break;
            case MotionEvent.ACTION_UP:
                view.setAlpha(1f);
                if (up != null && event.getX() >= 0 && event.getX() <= view.getWidth()
                        && event.getY() >= 0 && event.getY() <= view.getHeight()) {
                    up.up();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
        }
        return true;
    }
}
