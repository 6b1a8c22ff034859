package com.ralvanix.dpwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field filled by DpApplication.bindDataBase with the stored instance of the DBSerializable class value.
 */
@Documented()
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DpDataBase {
    Class value();
}
