// Stand-in for com.telink.util.EventListener of the vendor BLE-mesh SDK (not served).
package com.telink.util;

public interface EventListener<T> {

    void performed(Event<T> event);
}
