/*
 * Callback whose single method receives an Event carrying a value of type T.
 */
package com.telink.util;

public interface EventExtFix<T> {

	void performed(Event<T> event);
}
