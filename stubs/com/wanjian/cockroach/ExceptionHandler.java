// Stand-in for com.wanjian.cockroach.ExceptionHandler (not served): the callbacks Cockroach reports crashes to.
package com.wanjian.cockroach;

public abstract class ExceptionHandler {
    /** An exception no code caught, on thread. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** An exception caught by the main loop once in safe mode. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** The main thread crashed and its loop now goes on under Cockroach. */
    protected abstract void onEnterSafeMode();

    /** The crash came from an activity's lifecycle, so its screen may stay black. */
    protected abstract void onMayBeBlackScreen(Throwable e);
}
