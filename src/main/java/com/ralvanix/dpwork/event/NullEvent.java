package com.ralvanix.dpwork.event;

/**
 * Empty EventBus event, so that every screen and dialog has a subscriber method to register.
 */
public class NullEvent {
}
