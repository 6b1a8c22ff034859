/*
 * One-shot delay timer built on RxJava. run subscribes on the io scheduler, holds a single item
 * for the given milliseconds, and delivers it on the Android main thread. The listener is called
 * from onComplete. The Disposable saved in onSubscribe lets stop cancel a pending run before the
 * listener fires.
 */
package com.ralvanix.dpwork.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * describe:这是一个定时器工具
 */

public class DTime {

    /**
     * Shared by every instance and used only to tag the emitted string; for example, the third run
     * in the process emits "DTimeUtil3".
     */
    private static int pid = 0;
    /**
     * Holds the subscription of the latest run. Calling run again on the same instance replaces
     * it, so stop only cancels that latest one.
     */
    private Disposable disposable;

    public static DTime one() {
        return new DTime();
    }

    //delay 延迟执行时间，毫秒值，1000 = 1s
    public DTime run(long delay, final DTimeUtilListener dTimeUtilListener) {
        pid++;
        Observable.just("DTimeUtil" + pid).delay(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())//指定的是上游发送事件的线程
                .observeOn(AndroidSchedulers.mainThread()) //指定的是下游接收事件的线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This is called during subscribe, so disposable is already set when run
                        // returns.
                        disposable = d;
                        Lag.i("Timer Start");
                    }

                    @Override
                    public void onNext(String value) {
                        Lag.i("Timer is running:" + value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Lag.i("Timer throw:" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread after the delayed item. A timer disposed before
                        // then never reaches this.
                        dTimeUtilListener.run();
                        Lag.i("Timer is complete");
                    }
                });
        return this;
    }

    public DTime stop() {
        // Does nothing if run was never called, or if the timer already completed or was stopped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            Lag.i("Timer is dispose");
        }
        return this;
    }

    public interface DTimeUtilListener {
        void run();
    }
}
