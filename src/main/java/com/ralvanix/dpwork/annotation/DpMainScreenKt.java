/*
 * Declares a runtime type annotation naming a Class. DpInitCore.bindUI reads it to create the
 * activity's root screen.
 */
package com.ralvanix.dpwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented()
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DpMainScreenKt {
    Class value();
}
