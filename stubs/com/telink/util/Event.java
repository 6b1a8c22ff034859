// Stand-in for com.telink.util.Event of the vendor BLE-mesh SDK (not served): only the members this app calls.
package com.telink.util;

public class Event<T> {

    protected final T type;

    public Event(T type) {
        this.type = type;
    }

    public T getType() {
        return type;
    }
}
