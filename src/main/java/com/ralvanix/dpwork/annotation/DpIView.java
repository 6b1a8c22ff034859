package com.ralvanix.dpwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Presenter field filled with the view the presenter is linked to.
 */
@Documented()
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DpIView {}
