package com.ralvanix.dpwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Presenter field filled with a new instance of the model class value.
 */
@Documented()
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DpIModel {
    Class value();
}
