package com.ralvanix.dpwork.annotation.net;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field filled by DpApplication.bindDoveInit with the Dove client of interfaceClass at url.
 * Entries of globalParams and headers are "key:value"; times are in seconds.
 */
@Documented()
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DoveInit {
    String url();

    Class interfaceClass();

    String[] globalParams() default {};

    String[] headers() default {};

    int connectTime() default 15;

    int disConnectTime() default 15;
}
