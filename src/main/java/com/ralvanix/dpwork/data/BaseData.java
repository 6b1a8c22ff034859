package com.ralvanix.dpwork.data;

import java.io.Serializable;

/**
 * Data that a screen or dialog carries from the one that opened it; subclasses hold the fields.
 */
public class BaseData implements Serializable {
}
