/*
 * Type-level annotation kept at run time, holding an array of permission strings.
 */
package com.ralvanix.dpwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Permissions the host activity requests at start.
 */
@Documented()
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DpPermission {
    // Has no default, so every use must state the array, even an empty one.
    String[] value();
}
