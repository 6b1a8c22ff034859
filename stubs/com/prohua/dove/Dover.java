// Stand-in for com.prohua.dove.Dover (not served): receives the result of a Dove call on the main thread.
package com.prohua.dove;

import io.reactivex.disposables.Disposable;

public abstract class Dover<T> {
    public abstract void don(Disposable disposable, T t);

    public abstract void die(Disposable disposable, Throwable throwable);
}
