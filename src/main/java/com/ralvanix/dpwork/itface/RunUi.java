package com.ralvanix.dpwork.itface;

/**
 * Work posted to the UI thread by runUi.
 */
public interface RunUi {
    void run();
}
