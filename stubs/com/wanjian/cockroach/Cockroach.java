// Stand-in for com.wanjian.cockroach.Cockroach (not served): keeps the app alive after uncaught exceptions, reporting them.
package com.wanjian.cockroach;

import android.content.Context;
import android.os.Looper;

public final class Cockroach {
    private static boolean installed;

    private Cockroach() {
    }

    /**
     * An uncaught exception on another thread is reported (that thread ends). On the main thread it is
     * reported, safe mode starts and the main loop goes on, each later exception there being a bandage one.
     */
    public static synchronized void install(Context context, ExceptionHandler handler) {
        if (installed) return;
        installed = true;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            handler.onUncaughtExceptionHappened(thread, throwable);
            if (thread != Looper.getMainLooper().getThread()) return;
            handler.onEnterSafeMode();
            if (fromLifecycle(throwable)) handler.onMayBeBlackScreen(throwable);
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable e) {
                    handler.onBandageExceptionHappened(e);
                    if (fromLifecycle(e)) handler.onMayBeBlackScreen(e);
                }
            }
        });
    }

    /** Whether the exception was thrown while the framework launched, resumed, paused or stopped an activity. */
    private static boolean fromLifecycle(Throwable e) {
        for (StackTraceElement el : e.getStackTrace()) {
            if (el.getClassName().startsWith("android.app.ActivityThread") && el.getMethodName().matches("(handle|perform)(Launch|Resume|Pause|Stop)Activity.*")) {
                return true;
            }
        }
        return false;
    }
}
