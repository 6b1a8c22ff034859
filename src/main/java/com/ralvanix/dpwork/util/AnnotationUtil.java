package com.ralvanix.dpwork.util;

import com.ralvanix.dpwork.annotation.DpMainScreen;

/**
 * Annotation lookups over scanned classes.
 */
public class AnnotationUtil {

    /**
     * The first class annotated with @DpMainScreen, or null.
     */
    public static Class findDpInitAnnotation(Class[] classes) {
        for (Class cls : classes) {
            if (cls.isAnnotationPresent(DpMainScreen.class)) {
                return cls;
            }
        }
        return null;
    }
}
