package com.ralvanix.dpwork.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Delayed tasks on the main thread, shared by all callers: stop cancels every pending one.
 */
public class DTimeUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void run(long delay, final DTimeUtilListener listener) {
        handler.postDelayed(listener::run, delay);
    }

    public static void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface DTimeUtilListener {
        void run();
    }
}
