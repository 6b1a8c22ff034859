/*
 * Type-level annotation kept at run time, with one boolean for the status bar text.
 */
package com.ralvanix.dpwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Status bar font colour of a screen.
 */
@Documented()
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DpStatus {
    // Defaults to false, so a bare @DpStatus does not ask for black status bar text.
    boolean blackFont() default false;
}
