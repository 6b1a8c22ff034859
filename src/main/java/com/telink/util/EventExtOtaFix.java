/*
 * Callback whose single method receives two integers, a code and data.
 */
package com.telink.util;

public interface EventExtOtaFix {
	void performed(int code, int data);
}
